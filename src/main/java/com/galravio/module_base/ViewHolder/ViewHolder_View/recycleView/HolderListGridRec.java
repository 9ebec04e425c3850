/*
 * Shows an icon column as an optional header over a fixed four-per-row grid. It reuses
 * HolderGridRec.GridAdapter with non-video cells over this holder's own list. setData replaces the
 * list contents and refreshes, with no cap on how many scripts show.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图标栏目（样式 4096，布局 component_list_grid）：列头和每行 4 个的图标宫格
 */
public class HolderListGridRec extends RecyclerView.ViewHolder {

    private final TextView component_ListGrid_title;
    private final List<ColumnChildBean.ScriptsBean> data = new ArrayList<>();
    private final HolderGridRec.GridAdapter adapter;

    public HolderListGridRec(Context context, View itemView) {
        super(itemView);
        component_ListGrid_title = itemView.findViewById(R.id.component_ListGrid_title);
        RecyclerView component_ListGrid_view = itemView.findViewById(R.id.component_ListGrid_view);
        // The column count is fixed at 4 here, unlike HolderGridRec, where setRecSpan changes it.
        component_ListGrid_view.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new HolderGridRec.GridAdapter(context, data, false);
        component_ListGrid_view.setAdapter(adapter);
    }

    public void setData(ColumnChildBean bean, boolean isHideListTitle) {
        // Both conditions must hold. For example, a header flag of 1 with isHideListTitle true
        // still hides the header. The text is set either way.
        component_ListGrid_title.setVisibility(bean.getColumnHeaderflag() == 1 && !isHideListTitle ? View.VISIBLE : View.GONE);
        component_ListGrid_title.setText(bean.getColumnName());
        data.clear();
        // The adapter holds this same list, so it is refilled in place and then refreshed.
        data.addAll(bean.getScripts());
        adapter.notifyDataSetChanged();
    }
}
