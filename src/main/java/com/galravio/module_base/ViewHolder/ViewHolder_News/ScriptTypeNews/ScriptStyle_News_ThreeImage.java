/*
 * Binds a ScriptsBean into a row with a title and three pictures. The constructor finds the three
 * picture views and the text views. setData attaches the click through setViewClick and calls
 * ScriptStyleBind.cover once per picture with indices 0, 1 and 2, so each view gets a different
 * entry of the bean's images. The reading views depend on AppResource.AppOther.isShowReading, and
 * time and source are filled last.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeNews;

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
 * 新闻 三图
 */
public class ScriptStyle_News_ThreeImage extends BaseScriptStyleHolder {

    /**
     * Kept for ScriptStyleBind.title.
     */
    private Context context;
    /**
     * The three picture fields map in order to cover indices 0, 1 and 2 in setData.
     */
    private SimpleDraweeView ScriptStyle_News_ThreeImage_Pic1;
    private SimpleDraweeView ScriptStyle_News_ThreeImage_Pic2;
    private SimpleDraweeView ScriptStyle_News_ThreeImage_Pic3;
    private TextView ScriptStyle_News_ThreeImage_Title;
    private TextView ScriptStyle_News_ThreeImage_readingVolume;
    private ImageView ScriptStyle_News_ThreeImage_readingVolume_img;
    private TextView ScriptStyle_News_ThreeImage_time;
    private TextView ScriptStyle_News_ThreeImage_source;

    /**
     * All views are looked up once, so the layout must contain all eight ids used below.
     */
    public ScriptStyle_News_ThreeImage(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
        ScriptStyle_News_ThreeImage_Pic1 = itemView.findViewById(R.id.ScriptStyle_News_ThreeImage_Pic1);
        ScriptStyle_News_ThreeImage_Pic2 = itemView.findViewById(R.id.ScriptStyle_News_ThreeImage_Pic2);
        ScriptStyle_News_ThreeImage_Pic3 = itemView.findViewById(R.id.ScriptStyle_News_ThreeImage_Pic3);
        ScriptStyle_News_ThreeImage_Title = itemView.findViewById(R.id.ScriptStyle_News_ThreeImage_Title);
        ScriptStyle_News_ThreeImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_News_ThreeImage_readingVolume);
        ScriptStyle_News_ThreeImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_News_ThreeImage_readingVolume_img);
        ScriptStyle_News_ThreeImage_time = itemView.findViewById(R.id.ScriptStyle_News_ThreeImage_time);
        ScriptStyle_News_ThreeImage_source = itemView.findViewById(R.id.ScriptStyle_News_ThreeImage_source);
    }

    @Override
    public <T> void setData(T data) {
        // Returns before any view is touched when data is null or not a ScriptsBean.
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
        setViewClick(bean);
        // Swapping these indices would swap which image goes into which slot. All three calls use
        // the same AppResource.AppMipmap resource.
        ScriptStyleBind.cover(ScriptStyle_News_ThreeImage_Pic1, bean, 0, AppResource.AppMipmap.perch_pic_small);
        ScriptStyleBind.cover(ScriptStyle_News_ThreeImage_Pic2, bean, 1, AppResource.AppMipmap.perch_pic_small);
        ScriptStyleBind.cover(ScriptStyle_News_ThreeImage_Pic3, bean, 2, AppResource.AppMipmap.perch_pic_small);
        ScriptStyleBind.title(context, ScriptStyle_News_ThreeImage_Title, bean);
        if (AppResource.AppOther.isShowReading) {
            ScriptStyle_News_ThreeImage_readingVolume.setVisibility(View.VISIBLE);
            setReadingVolumeText(ScriptStyle_News_ThreeImage_readingVolume, ScriptStyle_News_ThreeImage_readingVolume_img, bean);
        } else {
            ScriptStyle_News_ThreeImage_readingVolume.setVisibility(View.GONE);
            // The icon is hidden explicitly, because setReadingVolumeText does not run on this
            // path.
            ScriptStyle_News_ThreeImage_readingVolume_img.setVisibility(View.GONE);
        }
        ScriptStyleBind.time(ScriptStyle_News_ThreeImage_time, bean);
        // Passes 18, as the big-image and text-only layouts do.
        ScriptStyleBind.source(ScriptStyle_News_ThreeImage_source, bean, 18);
    }
}
