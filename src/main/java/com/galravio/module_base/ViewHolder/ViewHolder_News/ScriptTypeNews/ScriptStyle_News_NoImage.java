/*
 * Binds a ScriptsBean into a text-only row with a title, an optional reading count, a time and a
 * source. There is no picture view and no ScriptStyleBind.cover call. Views are found once in the
 * constructor, and setData attaches the click through setViewClick before filling each view.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeNews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptStyleBind;

/**
 * 新闻 无图
 */
public class ScriptStyle_News_NoImage extends BaseScriptStyleHolder {

    /**
     * Used only for ScriptStyleBind.title.
     */
    private Context context;
    private TextView ScriptStyle_News_NoImage_Title;
    private TextView ScriptStyle_News_NoImage_readingVolume;
    private ImageView ScriptStyle_News_NoImage_readingVolume_img;
    private TextView ScriptStyle_News_NoImage_time;
    private TextView ScriptStyle_News_NoImage_source;

    public ScriptStyle_News_NoImage(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
        ScriptStyle_News_NoImage_Title = itemView.findViewById(R.id.ScriptStyle_News_NoImage_Title);
        ScriptStyle_News_NoImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_News_NoImage_readingVolume);
        ScriptStyle_News_NoImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_News_NoImage_readingVolume_img);
        ScriptStyle_News_NoImage_time = itemView.findViewById(R.id.ScriptStyle_News_NoImage_time);
        ScriptStyle_News_NoImage_source = itemView.findViewById(R.id.ScriptStyle_News_NoImage_source);
    }

    @Override
    public <T> void setData(T data) {
        // Anything other than a non-null ScriptsBean returns without touching the views.
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
        // This holder has no selection check, so setViewClick runs on every valid bind, before any
        // view is filled.
        setViewClick(bean);
        ScriptStyleBind.title(context, ScriptStyle_News_NoImage_Title, bean);
        if (AppResource.AppOther.isShowReading) {
            ScriptStyle_News_NoImage_readingVolume.setVisibility(View.VISIBLE);
            setReadingVolumeText(ScriptStyle_News_NoImage_readingVolume, ScriptStyle_News_NoImage_readingVolume_img, bean);
        } else {
            // The icon is hidden along with the text because setReadingVolumeText does not run on
            // this path.
            ScriptStyle_News_NoImage_readingVolume.setVisibility(View.GONE);
            ScriptStyle_News_NoImage_readingVolume_img.setVisibility(View.GONE);
        }
        ScriptStyleBind.time(ScriptStyle_News_NoImage_time, bean);
        // Passes 18, the same value as the big-image and three-image layouts.
        ScriptStyleBind.source(ScriptStyle_News_NoImage_source, bean, 18);
    }
}
