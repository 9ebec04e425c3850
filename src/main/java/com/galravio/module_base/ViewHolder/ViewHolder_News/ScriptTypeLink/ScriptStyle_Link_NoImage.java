/*
 * Binds a text-only outer-link item: title, optional reading count, optional time and source, with
 * no cover. setData verifies the type, binds the item click, and fills each view through
 * ScriptStyleBind or base-class helpers. AppResource.AppOther.outerLinkPageView and
 * AppResource.AppOther.outerLinkCreateTime decide, on every bind, whether the count and the time
 * appear.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeLink;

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
 * 外链 无图
 */
public class ScriptStyle_Link_NoImage extends BaseScriptStyleHolder {

    /**
     * Passed only to ScriptStyleBind.title.
     */
    private Context context;
    private TextView ScriptStyle_Link_NoImage_Title;
    private TextView ScriptStyle_Link_NoImage_readingVolume;
    private ImageView ScriptStyle_Link_NoImage_readingVolume_img;
    private TextView ScriptStyle_Link_NoImage_time;
    private TextView ScriptStyle_Link_NoImage_source;

    /**
     * No cover and no select mark are looked up, so setData never binds images or select state.
     */
    public ScriptStyle_Link_NoImage(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
        ScriptStyle_Link_NoImage_Title = itemView.findViewById(R.id.ScriptStyle_Link_NoImage_Title);
        ScriptStyle_Link_NoImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_Link_NoImage_readingVolume);
        ScriptStyle_Link_NoImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_Link_NoImage_readingVolume_img);
        ScriptStyle_Link_NoImage_time = itemView.findViewById(R.id.ScriptStyle_Link_NoImage_time);
        ScriptStyle_Link_NoImage_source = itemView.findViewById(R.id.ScriptStyle_Link_NoImage_source);
    }

    @Override
    public <T> void setData(T data) {
        // Returns with nothing changed for null or for any type other than ScriptsBean.
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
        // The click is bound on every valid bind, because there is no select-state branch here.
        setViewClick(bean);
        ScriptStyleBind.title(context, ScriptStyle_Link_NoImage_Title, bean);
        // When true, only the count text is made visible here. When false, both the text and the
        // icon are hidden.
        if (AppResource.AppOther.outerLinkPageView) {
            ScriptStyle_Link_NoImage_readingVolume.setVisibility(View.VISIBLE);
            setReadingVolumeText(ScriptStyle_Link_NoImage_readingVolume, ScriptStyle_Link_NoImage_readingVolume_img, bean);
        } else {
            ScriptStyle_Link_NoImage_readingVolume.setVisibility(View.GONE);
            ScriptStyle_Link_NoImage_readingVolume_img.setVisibility(View.GONE);
        }
        // A false flag hides the time. A true flag delegates to ScriptStyleBind.time without
        // setting visibility here.
        if (AppResource.AppOther.outerLinkCreateTime) {
            ScriptStyleBind.time(ScriptStyle_Link_NoImage_time, bean);
        } else {
            ScriptStyle_Link_NoImage_time.setVisibility(View.GONE);
        }
        // Passes 18, the value shared by the full-width layouts.
        ScriptStyleBind.source(ScriptStyle_Link_NoImage_source, bean, 18);
    }
}
