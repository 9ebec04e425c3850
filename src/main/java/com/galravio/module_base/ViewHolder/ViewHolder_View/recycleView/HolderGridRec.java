/*
 * Shows a matrix column as a header plus a grid of scripts. The holder owns one GridLayoutManager
 * and one GridAdapter over its own list. setRecStytle stores the cell cap, setRecSpan sets the
 * number of columns, and setData copies at most the capped number of scripts, then refreshes.
 * setRecStytle must run before setData for its cap to apply to that bind. GridAdapter is shared
 * with HolderListGridRec.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_Grid.Default_Grid_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_Grid.Video_Grid_ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 矩阵栏目（样式 16，布局 component_recycler）：列头和稿件宫格；每行 columnNumberofrow 格，最多显示 columnNumberOfPage 格
 */
public class HolderGridRec extends RecyclerView.ViewHolder {

    private final TextView component_Rec_title;
    private final RecyclerView component_Rec_view;
    private final GridLayoutManager layoutManager;
    private final List<ColumnChildBean.ScriptsBean> data = new ArrayList<>();
    private final GridAdapter adapter;
    /**
     * 0 means no cap. The field stays 0 until setRecStytle is called.
     */
    private int maxCount;
    /**
     * Item decorations accumulate on a RecyclerView, so this flag keeps the divider from being
     * added again on every rebind.
     */
    private boolean hasLine = false;

    public HolderGridRec(Context context, View itemView) {
        super(itemView);
        component_Rec_title = itemView.findViewById(R.id.component_Rec_title);
        component_Rec_view = itemView.findViewById(R.id.component_Rec_view);
        // Starts with 4 columns until setRecSpan changes it.
        layoutManager = new GridLayoutManager(context, 4);
        component_Rec_view.setLayoutManager(layoutManager);
        adapter = new GridAdapter(context, data, false);
        component_Rec_view.setAdapter(adapter);
    }

    /** matrixStyle 为矩阵样式，numberOfPage 为显示的格数（0 为全部） */
    public void setRecStytle(int matrixStyle, int numberOfPage) {
        // Stored only; the cap takes effect on the next setData.
        maxCount = numberOfPage;
    }

    /** 每行 numberOfRow 格（0 时每行 4 格） */
    public void setRecSpan(int numberOfPage, int numberOfRow, int scriptCount, int indicator, int matrixStyle, int scriptCount2) {
        // Examples: numberOfRow 3 with 5 scripts gives 3 columns. numberOfRow 4 with 2 scripts
        // gives 2. numberOfRow 4 with 0 scripts gives 1, because max keeps the span at least 1.
        // numberOfRow 0 gives 4. The other arguments do not affect the result.
        layoutManager.setSpanCount(numberOfRow > 0 ? Math.min(numberOfRow, Math.max(scriptCount, 1)) : 4);
    }

    public void setData(ColumnChildBean bean, boolean showLine) {
        // The header shows only when the column header flag is exactly 1.
        component_Rec_title.setVisibility(bean.getColumnHeaderflag() == 1 ? View.VISIBLE : View.GONE);
        component_Rec_title.setText(bean.getColumnName());
        // Passing false later does not remove a divider that was already added.
        if (showLine && !hasLine) {
            hasLine = true;
            component_Rec_view.addItemDecoration(new DividerItemDecoration(itemView.getContext(), DividerItemDecoration.HORIZONTAL));
        }
        data.clear();
        List<ColumnChildBean.ScriptsBean> scripts = bean.getScripts();
        // Example: maxCount 8 with 12 scripts copies the first 8. addAll copies the subList's
        // elements, so data does not stay tied to the bean's list. getScripts must not be null.
        data.addAll(maxCount > 0 && scripts.size() > maxCount ? scripts.subList(0, maxCount) : scripts);
        // A full refresh is used because the list contents are replaced wholesale.
        adapter.notifyDataSetChanged();
    }

    /** 稿件宫格的适配器：video 为 true 时用小视频格 */
    public static class GridAdapter extends RecyclerView.Adapter<Default_Grid_ViewHolder> {
        private final Context context;
        private final List<ColumnChildBean.ScriptsBean> list;
        private final boolean video;

        public GridAdapter(Context context, List<ColumnChildBean.ScriptsBean> list, boolean video) {
            this.context = context;
            this.list = list;
            this.video = video;
        }

        @NonNull
        @Override
        public Default_Grid_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so the layout's own size attributes
            // apply inside the grid.
            View view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
            // Both variants share the item_grid layout. The return type requires
            // Video_Grid_ViewHolder to be a Default_Grid_ViewHolder.
            return video ? new Video_Grid_ViewHolder(view) : new Default_Grid_ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Default_Grid_ViewHolder holder, int position) {
            holder.setData(list.get(position));
        }

        @Override
        public int getItemCount() {
            // The count comes from the list the owner refills, so the owner must notify after each
            // change.
            return list.size();
        }
    }
}
