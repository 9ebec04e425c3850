/*
 * Binds one column bean to a list row made of an optional title header and a horizontally
 * scrolling list of the column's script items. The constructor looks up the views once and gives
 * the adapter the data list field. setData empties and refills that same list object and then
 * notifies the adapter, so the adapter always shows what the last bind put there. The header, the
 * "more" link and the focus request are set again on every bind, because a recycled holder keeps
 * whatever the previous column left.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.Horizontal2RecAdapter;
import com.galravio.module_base.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class HolderHorizontalRec2 extends RecyclerView.ViewHolder {

    public HolderHorizontalRec2(Context context, View itemView) {
        super(itemView);
        this.context = context;
        component_Rec_H_title_layout = itemView.findViewById(R.id.component_Rec_H_title_layout);
        component_Rec_H_title_name = itemView.findViewById(R.id.component_Rec_H_title_name);
        component_Rec_H_title_more = itemView.findViewById(R.id.component_Rec_H_title_more);
        component_Rec_H_view = itemView.findViewById(R.id.component_Rec_H_view);
        component_Rec_H_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Field initializers run right after super(), so data is already a list at this point. The
        // adapter keeps this reference, so data may only be cleared and refilled, never
        // reassigned.
        adapter = new Horizontal2RecAdapter<ColumnChildBean.ScriptsBean>(context, data);
        component_Rec_H_view.setAdapter(adapter);
        component_Rec_H_title_more_txt = itemView.findViewById(R.id.component_Rec_H_title_more_txt);
        component_Rec_H_title_more_img = itemView.findViewById(R.id.component_Rec_H_title_more_img);
    }

    private Context context;
    private RelativeLayout component_Rec_H_title_layout;
    private TextView component_Rec_H_title_name;
    private LinearLayout component_Rec_H_title_more;
    private RecyclerView component_Rec_H_view;
    private Horizontal2RecAdapter adapter;
    private TextView component_Rec_H_title_more_txt;
    private ImageView component_Rec_H_title_more_img;

    /**
     * The same list object the adapter reads from.
     */
    private List<ColumnChildBean.ScriptsBean> data = new ArrayList<>();

    public void setData(ColumnChildBean bean) {
        // This runs before the null check. For a null bean the list is emptied, but the adapter is
        // not notified and the header keeps its previous state.
        data.clear();
        if (bean != null) {

            //判断列头
            if (bean.getColumnHeaderflag() == 1) {//显示列头
                // Only a flag of exactly 1 shows the header. 0 or any other value hides it.
                component_Rec_H_title_layout.setVisibility(View.VISIBLE);
                component_Rec_H_title_name.setText(bean.getColumnName());
                //判断“更多”
                if (bean.getTag() != 0) { //有更多
                    component_Rec_H_title_more.setVisibility(View.VISIBLE);
                    // Each bind sets a new listener in place of the old one, so a click opens the
                    // column of the bean bound last, with false as the second argument.
                    component_Rec_H_title_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PageUtils.getInstance().toColumnActivity(bean, false);
                        }
                    });
                } else {
                    component_Rec_H_title_more.setVisibility(View.GONE);
                }
            } else {
                component_Rec_H_title_layout.setVisibility(View.GONE);
            }

            // getScripts() must not return null here, because ArrayList.addAll(null) throws a
            // NullPointerException.
            data.addAll(bean.getScripts());
            adapter.notifyDataSetChanged();

            // In touch mode, a view that is not focusable in touch mode cannot take focus, so the
            // request below only moves focus during key navigation.
            component_Rec_H_view.setFocusableInTouchMode(false);
            component_Rec_H_view.requestFocus();
        }
    }
}
