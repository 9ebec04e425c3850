/*
 * Binds a column to a row with an optional header and a horizontal list of scripts, using the same
 * Horizontal_3_RecAdapter as HolderHorizontal_3_Rec. The adapter is given the data field once in
 * the constructor, and setData clears that list, refills it from the bean's scripts and notifies
 * the adapter. The header, the "more" link and its listener are set on every bind, because a
 * recycled row otherwise keeps the previous column's values.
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
import com.galravio.module_base.adapter.Horizontal_3_RecAdapter;
import com.galravio.module_base.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class HolderHorizontal_Live extends RecyclerView.ViewHolder {

    public HolderHorizontal_Live(Context context, View itemView) {
        super(itemView);
        this.context = context;
        component_Rec_H_title_layout = itemView.findViewById(R.id.component_Rec_H_title_layout);
        component_Rec_H_title_name = itemView.findViewById(R.id.component_Rec_H_title_name);
        component_Rec_H_title_more = itemView.findViewById(R.id.component_Rec_H_title_more);
        component_Rec_H_view = itemView.findViewById(R.id.component_Rec_H_view);
        component_Rec_H_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The field initializer has run by now, so data is not null. The adapter keeps this
        // reference, so the list must be refilled in place rather than reassigned.
        adapter = new Horizontal_3_RecAdapter<ColumnChildBean.ScriptsBean>(context, data);
        component_Rec_H_view.setAdapter(adapter);
        component_Rec_H_title_more_txt = itemView.findViewById(R.id.component_Rec_H_title_more_txt);
        component_Rec_H_title_more_img = itemView.findViewById(R.id.component_Rec_H_title_more_img);
    }

    private Context context;
    private RelativeLayout component_Rec_H_title_layout;
    private TextView component_Rec_H_title_name;
    private LinearLayout component_Rec_H_title_more;
    private RecyclerView component_Rec_H_view;
    private Horizontal_3_RecAdapter adapter;
    private TextView component_Rec_H_title_more_txt;
    private ImageView component_Rec_H_title_more_img;

    /**
     * Read by the adapter; setData rewrites its contents.
     */
    private List<ColumnChildBean.ScriptsBean> data = new ArrayList<>();

    public void setData(ColumnChildBean bean) {
        // Runs before the null check. A null bean empties the list without notifying the adapter
        // and leaves the header as it was.
        data.clear();
        if (bean != null) {

            //判断列头
            if (bean.getColumnHeaderflag() == 1) {//显示列头
                // A header flag of 1 shows the header. Any other value takes the else branch and
                // hides it.
                component_Rec_H_title_layout.setVisibility(View.VISIBLE);
                component_Rec_H_title_name.setText(bean.getColumnName());
                //判断“更多”
                if (bean.getTag() != 0) { //有更多
                    component_Rec_H_title_more.setVisibility(View.VISIBLE);
                    // A fresh listener per bind, bound to this bean. It opens the column page with
                    // false as the second argument.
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

            // getScripts() has to be non-null, since ArrayList.addAll(null) throws.
            data.addAll(bean.getScripts());
            adapter.notifyDataSetChanged();

            // While in touch mode, the list cannot take focus once this is false, so the request
            // below only matters for key navigation.
            component_Rec_H_view.setFocusableInTouchMode(false);
            component_Rec_H_view.requestFocus();
        }
    }
}
