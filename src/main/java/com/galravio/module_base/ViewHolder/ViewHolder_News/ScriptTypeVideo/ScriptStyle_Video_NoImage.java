/*
 * Binds one ColumnChildBean.ScriptsBean video item to a text-only row with no cover image. The
 * constructor looks up the title, reading volume, time and source views once by id. setData hands
 * the item to setViewClick, then fills those views. Any other input type is ignored.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeVideo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptStyleBind;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.utils.TextViewUtils;

/**
 * 视频 无图
 */

public class ScriptStyle_Video_NoImage extends BaseScriptStyleHolder{

    public View itemView;
    private Context context;
    private TextView ScriptStyle_Video_NoImage_Title;
    private TextView ScriptStyle_Video_NoImage_readingVolume;
    private TextView ScriptStyle_Video_NoImage_time;
    private TextView ScriptStyle_Video_NoImage_source;
    private ImageView ScriptStyle_Video_NoImage_readingVolume_img;


    public ScriptStyle_Video_NoImage(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        ScriptStyle_Video_NoImage_Title = itemView.findViewById(R.id.ScriptStyle_Video_NoImage_Title);
        ScriptStyle_Video_NoImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_Video_NoImage_readingVolume);
        ScriptStyle_Video_NoImage_time = itemView.findViewById(R.id.ScriptStyle_Video_NoImage_time);
        ScriptStyle_Video_NoImage_source = itemView.findViewById(R.id.ScriptStyle_Video_NoImage_source);
        ScriptStyle_Video_NoImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_Video_NoImage_readingVolume_img);
    }

    @Override
    public <T> void setData(T data) {
        // Input that is null or is not a ScriptsBean returns without touching any view.
        if (data != null && data instanceof ColumnChildBean.ScriptsBean) {
            ColumnChildBean.ScriptsBean ci = (ColumnChildBean.ScriptsBean) data;
            // Click handling is set up before any text is filled, on every bind.
            setViewClick(ci);

            // Only a release top tag of exactly "1" routes the title through
            // TextViewUtils.showTopImage; other values show the plain title.
            if (ci.getReleaseToptag().equals("1")) {
                ScriptStyle_Video_NoImage_Title.setText(TextViewUtils.showTopImage(context, ci.getTitle()));
            } else {
                ScriptStyle_Video_NoImage_Title.setText(ci.getTitle());
            }

            // The global videoPageView flag decides whether the reading volume is set. When it is
            // off, those views keep whatever state they already had.
            if (AppResource.AppOther.videoPageView) {
                setReadingVolumeText(ScriptStyle_Video_NoImage_readingVolume, ScriptStyle_Video_NoImage_readingVolume_img, ci);
            }

            // Filling the time field is left to the shared ScriptStyleBind helper, the same one
            // the other video rows call.
            ScriptStyleBind.time(ScriptStyle_Video_NoImage_time, ci);

            // The source line is hidden with GONE when null or empty, so it takes no space, and
            // made VISIBLE again otherwise because the holder may be rebound.
            if (ci.getSource() != null && !"".equals(ci.getSource())) {
                ScriptStyle_Video_NoImage_source.setText(ci.getSource());
                ScriptStyle_Video_NoImage_source.setVisibility(View.VISIBLE);
            } else {
                ScriptStyle_Video_NoImage_source.setVisibility(View.GONE);
            }
        }
    }

}
