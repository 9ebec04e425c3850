/*
 * Card in a horizontal list: the constructor finds the cover and title views once, and setData
 * fills them from a ScriptsBean. It also wires the click through PageUtils, using the Context
 * given at construction.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_List;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.PageUtils;

/**
 * 横向列表的卡片（布局 item_listitem_h_01）：封面和标题，点击打开稿件
 */
public class News_HorizontalList_ViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final SimpleDraweeView item_listitem_oneSimPic;
    private final TextView item_listitem_title_txt;

    public News_HorizontalList_ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        item_listitem_oneSimPic = itemView.findViewById(R.id.item_listitem_oneSimPic);
        item_listitem_title_txt = itemView.findViewById(R.id.item_listitem_title_txt);
    }

    /**
     * Any data that is not a ScriptsBean is skipped, leaving the views as they were.
     */
    public <T> void setData(T data) {
        if (data instanceof ColumnChildBean.ScriptsBean) {
            ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
            item_listitem_title_txt.setText(bean.getTitle());
            // Takes the first cover; with a null or empty list the text "null" is passed instead,
            // unlike the "" used by the grid cell.
            String cover = bean.getCoverimgPathList() != null && bean.getCoverimgPathList().size() > 0 ? bean.getCoverimgPathList().get(0) : "null";
            FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", cover, AppResource.AppMipmap.perch_pic_small, 0);
            // Set on each bind, so a recycled card opens the bean it currently shows.
            itemView.setOnClickListener(v -> PageUtils.getInstance().selectPage(context, bean, PageUtils.getInstance().PageType_Activity));
        }
    }
}
