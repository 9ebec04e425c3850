/*
 * Binds a list column's header row. It shows the column name, and shows a "more" link only when
 * the column's tag is non-zero; the link opens that column's page.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.custom;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.PageUtils;

/**
 * 列表栏目的列头（布局 column_title）：栏目名，tag 不为 0 时有"更多"；isHideListTitle 时不显示
 */
public class ColumnTitle_ViewHolder extends RecyclerView.ViewHolder {

    private final View column_title_layout;
    private final TextView column_title_name;
    private final TextView column_title_more;

    public ColumnTitle_ViewHolder(View itemView) {
        super(itemView);
        column_title_layout = itemView.findViewById(R.id.column_title_layout);
        column_title_name = itemView.findViewById(R.id.column_title_name);
        column_title_more = itemView.findViewById(R.id.column_title_more);
    }

    public void setData(ColumnChildBean bean, boolean isHideListTitle) {
        // Only the inner layout is hidden, so the row itself stays in the list.
        column_title_layout.setVisibility(isHideListTitle ? View.GONE : View.VISIBLE);
        column_title_name.setText(bean.getColumnName());
        column_title_more.setVisibility(bean.getTag() != 0 ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, even while "more" is hidden. Each bind replaces it,
        // so it always opens the currently bound column.
        column_title_more.setOnClickListener(v -> PageUtils.getInstance().toColumnActivity(bean, false));
    }
}
