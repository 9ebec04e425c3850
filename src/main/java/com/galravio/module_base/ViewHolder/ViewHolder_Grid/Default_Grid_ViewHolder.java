/*
 * Binds one grid cell from a ScriptsBean: the title text, the first cover loaded with rounded
 * corners, and a click that opens the item through PageUtils.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_Grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_base.utils.PageUtils;

/**
 * 宫格中的一格（布局 item_grid）：封面和标题，点击打开稿件
 */
public class Default_Grid_ViewHolder extends RecyclerView.ViewHolder {

    private final ImageView item_grid_pic;
    private final TextView item_grid_title;

    public Default_Grid_ViewHolder(View itemView) {
        super(itemView);
        item_grid_pic = itemView.findViewById(R.id.item_grid_pic);
        item_grid_title = itemView.findViewById(R.id.item_grid_title);
    }

    public void setData(ColumnChildBean.ScriptsBean bean) {
        item_grid_title.setText(bean.getTitle());
        // Uses the first cover only; a null or empty list gives "" instead of an index error.
        String cover = bean.getCoverimgPathList() != null && bean.getCoverimgPathList().size() > 0 ? bean.getCoverimgPathList().get(0) : "";
        GlideUtils.getInstance().setRadiusImg(itemView.getContext(), item_grid_pic, cover, AppResource.AppMipmap.perch_pic_small,
                DimenUtils.getInstance().getPX(R.dimen.dp_4));
        // The listener is replaced on every bind, so a recycled cell opens the bean it shows now.
        itemView.setOnClickListener(v -> PageUtils.getInstance().selectPage(itemView.getContext(), bean, PageUtils.getInstance().PageType_Activity));
    }
}
