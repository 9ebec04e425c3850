/*
 * Left-image live-event row, bound like the big-image one but with an extra select mode. When the
 * bean is in select state, the row shows a checked or unchecked mark and gets no detail click.
 * Sources are cut at 8 characters, and the small placeholder is used.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeActivityLive;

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
 * 活动直播 左图
 */
public class ScriptStyle_EventLive_LeftImage extends BaseScriptStyleHolder {

    private Context context;
    private SimpleDraweeView ScriptStyle_EventLive_LeftImage_Pic;
    private TextView ScriptStyle_EventLive_LeftImage_Title;
    private TextView ScriptStyle_EventLive_LeftImage_State;
    private TextView ScriptStyle_EventLive_LeftImage_readingVolume;
    private ImageView ScriptStyle_EventLive_LeftImage_readingVolume_img;
    private TextView ScriptStyle_EventLive_LeftImage_time;
    private TextView ScriptStyle_EventLive_LeftImage_source;

    public ScriptStyle_EventLive_LeftImage(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
        // ScriptStyle_Select_Pic is not declared in this class; it is the inherited field for the
        // select mark, found here in this layout.
        ScriptStyle_Select_Pic = itemView.findViewById(R.id.ScriptStyle_Select_Pic);
        ScriptStyle_EventLive_LeftImage_Pic = itemView.findViewById(R.id.ScriptStyle_EventLive_LeftImage_Pic);
        ScriptStyle_EventLive_LeftImage_Title = itemView.findViewById(R.id.ScriptStyle_EventLive_LeftImage_Title);
        ScriptStyle_EventLive_LeftImage_State = itemView.findViewById(R.id.ScriptStyle_EventLive_LeftImage_State);
        ScriptStyle_EventLive_LeftImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_EventLive_LeftImage_readingVolume);
        ScriptStyle_EventLive_LeftImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_EventLive_LeftImage_readingVolume_img);
        ScriptStyle_EventLive_LeftImage_time = itemView.findViewById(R.id.ScriptStyle_EventLive_LeftImage_time);
        ScriptStyle_EventLive_LeftImage_source = itemView.findViewById(R.id.ScriptStyle_EventLive_LeftImage_source);
    }

    @Override
    public <T> void setData(T data) {
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
        // 选择状态（我的收藏等列表）只显示选中标记，不打开详情
        itemView.setOnClickListener(null);
        // isSelectState chooses the mode, and isSelect only chooses the icon: item_select when
        // true, item_un_select when false.
        if (bean.isSelectState()) {
            ScriptStyle_Select_Pic.setVisibility(View.VISIBLE);
            ScriptStyle_Select_Pic.setImageResource(bean.isSelect() ? R.mipmap.item_select : R.mipmap.item_un_select);
        } else {
            ScriptStyle_Select_Pic.setVisibility(View.GONE);
            // Only normal mode reaches setViewClick.
            setViewClick(bean);
        }
        // liveCover prefers the image in BaseApp.liveImgData for this bean's releaseSourceId over
        // the first cover.
        ScriptStyleBind.liveCover(ScriptStyle_EventLive_LeftImage_Pic, bean, AppResource.AppMipmap.perch_pic_small);
        ScriptStyleBind.title(context, ScriptStyle_EventLive_LeftImage_Title, bean);
        ScriptStyleBind.liveState(ScriptStyle_EventLive_LeftImage_State, bean);
        // The reading count follows AppResource.AppOther.isShowReading at each bind; when it is
        // off, both the text and the icon are hidden.
        if (AppResource.AppOther.isShowReading) {
            ScriptStyle_EventLive_LeftImage_readingVolume.setVisibility(View.VISIBLE);
            // Only the text view is made visible here; the icon is left to setReadingVolumeText.
            setReadingVolumeText(ScriptStyle_EventLive_LeftImage_readingVolume, ScriptStyle_EventLive_LeftImage_readingVolume_img, bean);
        } else {
            ScriptStyle_EventLive_LeftImage_readingVolume.setVisibility(View.GONE);
            ScriptStyle_EventLive_LeftImage_readingVolume_img.setVisibility(View.GONE);
        }
        ScriptStyleBind.time(ScriptStyle_EventLive_LeftImage_time, bean);
        // With max 8, a 10-character source shows 6 characters plus "..."; 8 or fewer show as they
        // are.
        ScriptStyleBind.source(ScriptStyle_EventLive_LeftImage_source, bean, 8);
    }
}
