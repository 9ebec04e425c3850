/*
 * Binds an outer-link item that has a single cover image, and adds a select mark used in select
 * mode. setData settles click versus select-mark state first. It then binds cover, title, reading
 * count, time and source through ScriptStyleBind and base-class helpers. The reading count is
 * gated by AppResource.AppOther.outerLinkPageView and the time by
 * AppResource.AppOther.outerLinkCreateTime, each checked at every bind.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeLink;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptStyleBind;

/**
 * 外链 左图
 */
public class ScriptStyle_Link_LeftImage extends BaseScriptStyleHolder {

    /**
     * Kept for the ScriptStyleBind.title call.
     */
    private Context context;
    private SimpleDraweeView ScriptStyle_Link_LeftImage_Pic;
    private TextView ScriptStyle_Link_LeftImage_Title;
    private TextView ScriptStyle_Link_LeftImage_readingVolume;
    private ImageView ScriptStyle_Link_LeftImage_readingVolume_img;
    private TextView ScriptStyle_Link_LeftImage_time;
    private TextView ScriptStyle_Link_LeftImage_source;

    /**
     * This constructor also resolves the inherited ScriptStyle_Select_Pic. The layout needs that
     * id, because setData calls setVisibility on the field without a null check.
     */
    public ScriptStyle_Link_LeftImage(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
        ScriptStyle_Select_Pic = itemView.findViewById(R.id.ScriptStyle_Select_Pic);
        ScriptStyle_Link_LeftImage_Pic = itemView.findViewById(R.id.ScriptStyle_Link_LeftImage_Pic);
        ScriptStyle_Link_LeftImage_Title = itemView.findViewById(R.id.ScriptStyle_Link_LeftImage_Title);
        ScriptStyle_Link_LeftImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_Link_LeftImage_readingVolume);
        ScriptStyle_Link_LeftImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_Link_LeftImage_readingVolume_img);
        ScriptStyle_Link_LeftImage_time = itemView.findViewById(R.id.ScriptStyle_Link_LeftImage_time);
        ScriptStyle_Link_LeftImage_source = itemView.findViewById(R.id.ScriptStyle_Link_LeftImage_source);
    }

    @Override
    public <T> void setData(T data) {
        // Null or a non-ScriptsBean argument returns before the listener or any view changes.
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
        // 选择状态（我的收藏等列表）只显示选中标记，不打开详情
        itemView.setOnClickListener(null);
        // When the bean is in select state, the mark reflects bean.isSelect() and no click is
        // rebound, so the cleared listener stays null. Outside select state the mark is hidden and
        // setViewClick attaches the click again.
        if (bean.isSelectState()) {
            ScriptStyle_Select_Pic.setVisibility(View.VISIBLE);
            ScriptStyle_Select_Pic.setImageResource(bean.isSelect() ? R.mipmap.item_select : R.mipmap.item_un_select);
        } else {
            ScriptStyle_Select_Pic.setVisibility(View.GONE);
            setViewClick(bean);
        }
        // Slot 0 with the small placeholder. The big and top holders use perch_pic_big instead.
        ScriptStyleBind.cover(ScriptStyle_Link_LeftImage_Pic, bean, 0, AppResource.AppMipmap.perch_pic_small);
        ScriptStyleBind.title(context, ScriptStyle_Link_LeftImage_Title, bean);
        // When outerLinkPageView is true, only the text is made visible here and the icon is left
        // to setReadingVolumeText. When it is false, both are hidden.
        if (AppResource.AppOther.outerLinkPageView) {
            ScriptStyle_Link_LeftImage_readingVolume.setVisibility(View.VISIBLE);
            setReadingVolumeText(ScriptStyle_Link_LeftImage_readingVolume, ScriptStyle_Link_LeftImage_readingVolume_img, bean);
        } else {
            ScriptStyle_Link_LeftImage_readingVolume.setVisibility(View.GONE);
            ScriptStyle_Link_LeftImage_readingVolume_img.setVisibility(View.GONE);
        }
        // When outerLinkCreateTime is false, the time view is hidden. When it is true, only
        // ScriptStyleBind.time runs, and this code does not touch the view's visibility.
        if (AppResource.AppOther.outerLinkCreateTime) {
            ScriptStyleBind.time(ScriptStyle_Link_LeftImage_time, bean);
        } else {
            ScriptStyle_Link_LeftImage_time.setVisibility(View.GONE);
        }
        // Passes 8, matching the other single-side image holders.
        ScriptStyleBind.source(ScriptStyle_Link_LeftImage_source, bean, 8);
    }
}
