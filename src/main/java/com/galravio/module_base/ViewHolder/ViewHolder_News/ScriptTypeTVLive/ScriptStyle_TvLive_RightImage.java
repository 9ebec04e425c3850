/*
 * Binds a TV live script to a right-image list row. The constructor looks up the cover, title,
 * state, reading-count, time and source views once. setData then fills them from a
 * ColumnChildBean.ScriptsBean through the shared ScriptStyleBind helpers. It accepts only script
 * beans and returns early for null or any other type.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeTVLive;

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
 * 电视直播 右图
 */
public class ScriptStyle_TvLive_RightImage extends BaseScriptStyleHolder {

    /**
     * Kept for the title binding, which is the only step here that needs a Context.
     */
    private Context context;
    private SimpleDraweeView ScriptStyle_TvLive_RightImage_Pic;
    private TextView ScriptStyle_TvLive_RightImage_Title;
    private TextView ScriptStyle_TvLive_RightImage_State;
    private TextView ScriptStyle_TvLive_RightImage_readingVolume;
    private ImageView ScriptStyle_TvLive_RightImage_readingVolume_img;
    private TextView ScriptStyle_TvLive_RightImage_time;
    private TextView ScriptStyle_TvLive_RightImage_source;

    public ScriptStyle_TvLive_RightImage(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
        ScriptStyle_TvLive_RightImage_Pic = itemView.findViewById(R.id.ScriptStyle_TvLive_RightImage_Pic);
        ScriptStyle_TvLive_RightImage_Title = itemView.findViewById(R.id.ScriptStyle_TvLive_RightImage_Title);
        ScriptStyle_TvLive_RightImage_State = itemView.findViewById(R.id.ScriptStyle_TvLive_RightImage_State);
        ScriptStyle_TvLive_RightImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_TvLive_RightImage_readingVolume);
        ScriptStyle_TvLive_RightImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_TvLive_RightImage_readingVolume_img);
        ScriptStyle_TvLive_RightImage_time = itemView.findViewById(R.id.ScriptStyle_TvLive_RightImage_time);
        ScriptStyle_TvLive_RightImage_source = itemView.findViewById(R.id.ScriptStyle_TvLive_RightImage_source);
    }

    @Override
    public <T> void setData(T data) {
        // The instanceof test already rejects null. On an early return no view is touched, so a
        // recycled row keeps whatever the previous bind put there.
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
        // Hands the bean to the base class before any field is filled, so the row's click handling
        // refers to the current script.
        setViewClick(bean);
        // The cover falls back to the small placeholder image.
        ScriptStyleBind.liveCover(ScriptStyle_TvLive_RightImage_Pic, bean, AppResource.AppMipmap.perch_pic_small);
        ScriptStyleBind.title(context, ScriptStyle_TvLive_RightImage_Title, bean);
        ScriptStyleBind.liveState(ScriptStyle_TvLive_RightImage_State, bean);
        // Both branches set visibility explicitly, because a recycled row would otherwise keep the
        // previous bean's state. The hidden branch also hides the icon. The visible branch leaves
        // the icon to setReadingVolumeText.
        if (AppResource.AppOther.isShowReading) {
            ScriptStyle_TvLive_RightImage_readingVolume.setVisibility(View.VISIBLE);
            setReadingVolumeText(ScriptStyle_TvLive_RightImage_readingVolume, ScriptStyle_TvLive_RightImage_readingVolume_img, bean);
        } else {
            ScriptStyle_TvLive_RightImage_readingVolume.setVisibility(View.GONE);
            ScriptStyle_TvLive_RightImage_readingVolume_img.setVisibility(View.GONE);
        }
        ScriptStyleBind.time(ScriptStyle_TvLive_RightImage_time, bean);
        ScriptStyleBind.source(ScriptStyle_TvLive_RightImage_source, bean, 8);
    }
}
