/*
 * Binds a column whose child columns, rather than scripts, fill a horizontal list shown by
 * Horizontal_Hot_RecAdapter. The adapter is built once over the data field, and setData clears,
 * refills and notifies through that same list. The header and its "more" link are decided on each
 * bind from the header flag and the tag, so a recycled row never keeps the previous column's
 * header.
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
import com.galravio.module_base.adapter.Horizontal_Hot_RecAdapter;
import com.galravio.module_base.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class HolderHorizontal_Hot_Rec extends RecyclerView.ViewHolder {

    public HolderHorizontal_Hot_Rec(Context context, View itemView) {
        super(itemView);
        this.context = context;
        component_Rec_H_title_layout = itemView.findViewById(R.id.component_Rec_H_title_layout);
        component_Rec_H_title_name = itemView.findViewById(R.id.component_Rec_H_title_name);
        component_Rec_H_title_more = itemView.findViewById(R.id.component_Rec_H_title_more);
        component_Rec_H_view = itemView.findViewById(R.id.component_Rec_H_view);
        component_Rec_H_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // data already holds an empty list here because field initializers run before the
        // constructor body. The adapter keeps this list, so only its contents may change.
        adapter = new Horizontal_Hot_RecAdapter<ColumnChildBean>(context, data);
        component_Rec_H_view.setAdapter(adapter);
        component_Rec_H_title_more_txt = itemView.findViewById(R.id.component_Rec_H_title_more_txt);
        component_Rec_H_title_more_img = itemView.findViewById(R.id.component_Rec_H_title_more_img);
    }

    private Context context;
    private RelativeLayout component_Rec_H_title_layout;
    private TextView component_Rec_H_title_name;
    private LinearLayout component_Rec_H_title_more;
    private RecyclerView component_Rec_H_view;
    private Horizontal_Hot_RecAdapter adapter;
    private TextView component_Rec_H_title_more_txt;
    private ImageView component_Rec_H_title_more_img;

    /**
     * Holds child column beans, not script items, unlike the other horizontal holders.
     */
    private List<ColumnChildBean> data = new ArrayList<>();

    public void setData(ColumnChildBean bean) {
        // The list is emptied before the null check. A null bean leaves it empty, but skips the
        // notify and the header updates.
        data.clear();
        if (bean != null) {

            //判断列头
            if (bean.getColumnHeaderflag() == 1) {//显示列头
                // The header is shown only when the flag equals 1. Every other value hides it.
                component_Rec_H_title_layout.setVisibility(View.VISIBLE);
                component_Rec_H_title_name.setText(bean.getColumnName());
                //判断“更多”
                if (bean.getTag() != 0) { //有更多
                    component_Rec_H_title_more.setVisibility(View.VISIBLE);
                    // Replaced on each bind, so the click always opens the column page for the
                    // current bean, passing false.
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

            // getChildren() must not return null, because size() is called on it directly.
            List<ColumnChildBean> children = bean.getChildren();
            // The adapter is notified on every bind of a column. With no children the list stays
            // empty from the clear above.
            if (children.size() > 0) {
                data.addAll(children);
            }
            adapter.notifyDataSetChanged();

            // Outside key navigation this request does not focus the list, since the list is not
            // focusable in touch mode.
            component_Rec_H_view.setFocusableInTouchMode(false);
            component_Rec_H_view.requestFocus();
        }
    }
}
