/*
 * Binds a ColumnChildBean into a block that shows the column name and up to three of its scripts
 * as clickable titles. setData copies the first three entries of the scripts list into three
 * slots, each paired with its own layout and TextView. A filled slot shows the title and opens
 * that script through PageUtils on tap; an empty slot is hidden.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_List;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.PageUtils;

import java.util.List;

public class News_HorizontalList_Hot_ViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    public View itemView;
    private LinearLayout item_listitem_1_layout;
    private TextView item_listitem_title_1_txt;

    private LinearLayout item_listitem_2_layout;
    private TextView item_listitem_title_2_txt;

    private LinearLayout item_listitem_3_layout;
    private TextView item_listitem_title_3_txt;
    //标题
    private TextView item_listitem_title;


    public News_HorizontalList_Hot_ViewHolder(Context context, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;
        item_listitem_1_layout = itemView.findViewById(R.id.item_listitem_1_layout);
        item_listitem_2_layout = itemView.findViewById(R.id.item_listitem_2_layout);
        item_listitem_3_layout = itemView.findViewById(R.id.item_listitem_3_layout);

        item_listitem_title = itemView.findViewById(R.id.item_listitem_title);

        item_listitem_title_1_txt = itemView.findViewById(R.id.item_listitem_title_1_txt);
        item_listitem_title_2_txt = itemView.findViewById(R.id.item_listitem_title_2_txt);
        item_listitem_title_3_txt = itemView.findViewById(R.id.item_listitem_title_3_txt);
    }

    /**
     * data must be a ColumnChildBean: any other non-null type throws ClassCastException at the
     * cast, and null leaves the row unchanged.
     */
    public <T> void setData(T data) {
        if (data != null) {
            ColumnChildBean bean = (ColumnChildBean) data;

            item_listitem_title.setText(bean.getColumnName());

            ColumnChildBean.ScriptsBean data_1 = null;
            ColumnChildBean.ScriptsBean data_2 = null;
            ColumnChildBean.ScriptsBean data_3 = null;

            List<ColumnChildBean.ScriptsBean> scriptsBeanList = bean.getScripts();
            // Each index is read in its own try, so a short or null scripts list empties only the
            // later slots. For example, a list of two fills slots 1 and 2 and leaves data_3 null.
            // The ignored exception is the IndexOutOfBoundsException or NullPointerException from
            // get.
            try {
                data_1 = scriptsBeanList.get(0);
            } catch (Exception e) {

            }

            try {
                data_2 = scriptsBeanList.get(1);
            } catch (Exception e) {

            }

            try {
                data_3 = scriptsBeanList.get(2);
            } catch (Exception e) {

            }

            if (data_1 != null) {
                item_listitem_1_layout.setVisibility(View.VISIBLE);
                item_listitem_title_1_txt.setText(data_1.getTitle());
                // The slot value is copied into a final local so the anonymous listener can
                // capture it. The listener is set on the title TextView, not the slot layout, so
                // only the text area opens the script.
                final ColumnChildBean.ScriptsBean finalData = data_1;
                item_listitem_title_1_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageUtils.getInstance().selectPage(context, finalData, PageUtils.getInstance().PageType_Activity);
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space in the layout, whatever
                // the number of scripts in the column.
                item_listitem_1_layout.setVisibility(View.INVISIBLE);
            }

            if (data_2 != null) {
                item_listitem_2_layout.setVisibility(View.VISIBLE);
                item_listitem_title_2_txt.setText(data_2.getTitle());
                final ColumnChildBean.ScriptsBean finalData = data_2;
                item_listitem_title_2_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageUtils.getInstance().selectPage(context, finalData, PageUtils.getInstance().PageType_Activity);
                    }
                });
            } else {
                item_listitem_2_layout.setVisibility(View.INVISIBLE);
            }

            if (data_3 != null) {
                item_listitem_3_layout.setVisibility(View.VISIBLE);
                item_listitem_title_3_txt.setText(data_3.getTitle());
                final ColumnChildBean.ScriptsBean finalData = data_3;
                item_listitem_title_3_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageUtils.getInstance().selectPage(context, finalData, PageUtils.getInstance().PageType_Activity);
                    }
                });
            } else {
                item_listitem_3_layout.setVisibility(View.INVISIBLE);
            }

        }
    }
}
