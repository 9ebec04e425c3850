/*
 * Shows a horizontal column: an optional header with a "more" link, and a horizontally scrolling
 * list of script cards. The anonymous adapter reads the holder's data list directly. setData
 * therefore clears the list, refills it from the bean and notifies a full refresh. The
 * RecyclerView is needed only during setup, so it is not kept as a field.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_List.News_HorizontalList_ViewHolder;
import com.galravio.module_base.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 横版栏目（样式 4，布局 component_recycler_h）：可选列头（"更多"），稿件横向滚动，卡片为 News_HorizontalList_ViewHolder
 */
public class HolderHorizontalRec extends RecyclerView.ViewHolder {

    private final RelativeLayout component_Rec_H_title_layout;
    private final TextView component_Rec_H_title_name;
    private final LinearLayout component_Rec_H_title_more;
    /**
     * Read directly by the adapter below. It must be changed in place and followed by a notify.
     */
    private final List<ColumnChildBean.ScriptsBean> data = new ArrayList<>();
    private final RecyclerView.Adapter<News_HorizontalList_ViewHolder> adapter;

    public HolderHorizontalRec(Context context, View itemView) {
        super(itemView);
        component_Rec_H_title_layout = itemView.findViewById(R.id.component_Rec_H_title_layout);
        component_Rec_H_title_name = itemView.findViewById(R.id.component_Rec_H_title_name);
        component_Rec_H_title_more = itemView.findViewById(R.id.component_Rec_H_title_more);
        RecyclerView component_Rec_H_view = itemView.findViewById(R.id.component_Rec_H_view);
        component_Rec_H_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecyclerView.Adapter<News_HorizontalList_ViewHolder>() {
            @NonNull
            @Override
            public News_HorizontalList_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each card is inflated from item_listitem_h_01 against the parent without
                // attaching, then wrapped in News_HorizontalList_ViewHolder.
                return new News_HorizontalList_ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_listitem_h_01, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull News_HorizontalList_ViewHolder holder, int position) {
                holder.setData(data.get(position));
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
        component_Rec_H_view.setAdapter(adapter);
    }

    public void setData(ColumnChildBean bean) {
        // Cleared before the header branch so that the list is rebuilt from this bean alone.
        data.clear();
        // Only a header flag of exactly 1 shows the header. Otherwise the whole header layout is
        // hidden, so its "more" state does not matter.
        if (bean.getColumnHeaderflag() == 1) {
            component_Rec_H_title_layout.setVisibility(View.VISIBLE);
            component_Rec_H_title_name.setText(bean.getColumnName());
            // Example: tag 0 hides "more" and tag 2 shows it. The listener is set either way and
            // opens the bound column.
            component_Rec_H_title_more.setVisibility(bean.getTag() != 0 ? View.VISIBLE : View.GONE);
            component_Rec_H_title_more.setOnClickListener(v -> PageUtils.getInstance().toColumnActivity(bean, false));
        } else {
            component_Rec_H_title_layout.setVisibility(View.GONE);
        }
        // getScripts must not be null, because addAll(null) throws.
        data.addAll(bean.getScripts());
        adapter.notifyDataSetChanged();
    }
}
