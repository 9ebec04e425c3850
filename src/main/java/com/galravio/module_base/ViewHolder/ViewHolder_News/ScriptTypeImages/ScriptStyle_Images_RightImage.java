/*
 * Binds an atlas item with a single cover beside the title, filling cover, title, reading count,
 * time and source. The child views are resolved once in the constructor. setData binds the click
 * unconditionally and delegates each field to ScriptStyleBind or to base-class helpers. The
 * reading count is shown or hidden from AppResource.AppOther.atlasPageView on each bind.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeImages;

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
 * 图集 右图
 */
public class ScriptStyle_Images_RightImage extends BaseScriptStyleHolder {

    /**
     * Held only so setData can hand it to ScriptStyleBind.title.
     */
    private Context context;
    private SimpleDraweeView ScriptStyle_Images_RightImage_Pic;
    private TextView ScriptStyle_Images_RightImage_Title;
    private TextView ScriptStyle_Images_RightImage_readingVolume;
    private ImageView ScriptStyle_Images_RightImage_readingVolume_img;
    private TextView ScriptStyle_Images_RightImage_time;
    private TextView ScriptStyle_Images_RightImage_source;

    /**
     * Every view is looked up a single time here. Unlike the left-image holder, no select mark is
     * resolved, and setData never touches one.
     */
    public ScriptStyle_Images_RightImage(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
        ScriptStyle_Images_RightImage_Pic = itemView.findViewById(R.id.ScriptStyle_Images_RightImage_Pic);
        ScriptStyle_Images_RightImage_Title = itemView.findViewById(R.id.ScriptStyle_Images_RightImage_Title);
        ScriptStyle_Images_RightImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_Images_RightImage_readingVolume);
        ScriptStyle_Images_RightImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_Images_RightImage_readingVolume_img);
        ScriptStyle_Images_RightImage_time = itemView.findViewById(R.id.ScriptStyle_Images_RightImage_time);
        ScriptStyle_Images_RightImage_source = itemView.findViewById(R.id.ScriptStyle_Images_RightImage_source);
    }

    @Override
    public <T> void setData(T data) {
        // Returns without changes for null or for anything that is not a ScriptsBean.
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
        // The click is always bound, since this holder has no select state to suppress it.
        setViewClick(bean);
        // Slot 0 of the bean is bound with the small placeholder, the same call the left-image
        // holder makes.
        ScriptStyleBind.cover(ScriptStyle_Images_RightImage_Pic, bean, 0, AppResource.AppMipmap.perch_pic_small);
        ScriptStyleBind.title(context, ScriptStyle_Images_RightImage_Title, bean);
        // A true flag makes only the count text visible here and leaves the icon to
        // setReadingVolumeText. A false flag hides both views.
        if (AppResource.AppOther.atlasPageView) {
            ScriptStyle_Images_RightImage_readingVolume.setVisibility(View.VISIBLE);
            setReadingVolumeText(ScriptStyle_Images_RightImage_readingVolume, ScriptStyle_Images_RightImage_readingVolume_img, bean);
        } else {
            ScriptStyle_Images_RightImage_readingVolume.setVisibility(View.GONE);
            ScriptStyle_Images_RightImage_readingVolume_img.setVisibility(View.GONE);
        }
        ScriptStyleBind.time(ScriptStyle_Images_RightImage_time, bean);
        // Passes 8, matching the left-image holders rather than the 18 used by the full-width
        // layouts.
        ScriptStyleBind.source(ScriptStyle_Images_RightImage_source, bean, 8);
    }
}
