/*
 * Binds an event live-stream card whose status badge depends on the current time compared with the
 * bean's begin and end times, which are given in seconds. setData picks one of three state methods
 * (not started, live, ended). Each of them sets the visibility of the badge layout, its animated
 * icon and the time text, so a reused holder keeps no visibility from an earlier bean. It then
 * wires the more button to a share dialog, loads the cover with two fallback levels, shows the
 * title and an optional author, and finally hands the whole-item tap to setViewClick in the base
 * class.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeActivityLive;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.utils.BottomDialog;
import com.galravio.module_base.utils.FrescoUtils;

public class ScriptStyle_EventLive_New extends BaseScriptStyleHolder {
    private Context context;
    /**
     * This hides the inherited ViewHolder.itemView. Both fields hold the view passed to the
     * constructor.
     */
    public View itemView;
    // Item 中所有的 View
    private SimpleDraweeView ScriptStyle_EventLive_New_Pic;
    private LinearLayout ScriptStyle_EventLive_New_State_Layout;
    private SimpleDraweeView ScriptStyle_EventLive_New_State_Pic;
    private TextView ScriptStyle_EventLive_New_State_Txt;
    private TextView ScriptStyle_EventLive_New_userNum;
    private TextView ScriptStyle_EventLive_New_Author;
    private TextView ScriptStyle_EventLive_New_Title;
    private ImageView ScriptStyle_EventLive_New_More;

    public ScriptStyle_EventLive_New(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;

        this.ScriptStyle_EventLive_New_Pic = itemView.findViewById(R.id.ScriptStyle_EventLive_New_Pic);
        this.ScriptStyle_EventLive_New_State_Layout = itemView.findViewById(R.id.ScriptStyle_EventLive_New_State_Layout);
        this.ScriptStyle_EventLive_New_State_Pic = itemView.findViewById(R.id.ScriptStyle_EventLive_New_State_Pic);
        this.ScriptStyle_EventLive_New_State_Txt = itemView.findViewById(R.id.ScriptStyle_EventLive_New_State_Txt);
        this.ScriptStyle_EventLive_New_userNum = itemView.findViewById(R.id.ScriptStyle_EventLive_New_userNum);
        this.ScriptStyle_EventLive_New_Author = itemView.findViewById(R.id.ScriptStyle_EventLive_New_Author);
        this.ScriptStyle_EventLive_New_Title = itemView.findViewById(R.id.ScriptStyle_EventLive_New_Title);
        this.ScriptStyle_EventLive_New_More = itemView.findViewById(R.id.ScriptStyle_EventLive_New_More);
    }

    public <T> void setData(T data) {
        // The log runs on every call, before the type check.
        Log.d("ScriptStyle_EventLive_N", "活动直播2 -> 刷新列表状态");

        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }

        final ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;

        // 根据当前时间来显示 Item 样式
        long nowMills = TimeUtils.getNowMills();

        // Appending "000" to the decimal text multiplies the seconds value by 1000, so "1500"
        // becomes 1500000 ms and can be compared with nowMills. A non-numeric value, such as a
        // null time turned into "null000", makes parseLong throw NumberFormatException.
        long beginMills = Long.parseLong(bean.getBeginTime() + "000");
        long endMills = Long.parseLong(bean.getEndTime() + "000");
        // Both comparisons are strict. When now equals the begin or the end instant, neither of
        // the first two tests passes, so the ended state is shown.
        if (beginMills < nowMills && nowMills < endMills) {
            showPlayingState(bean);
        } else if (beginMills > nowMills) {
            showNoStartState(bean);
        } else {
            showPlayEndState(bean);
        }

        // 更多点击监听事件
        ScriptStyle_EventLive_New_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each tap, and it reads the bean captured at bind
                // time.
                BottomDialog dialog = new BottomDialog();

                String imgPath = "";
                // The share image prefers the first low-resolution path, then the first full path,
                // and otherwise falls back to an empty string. Null lists are checked here, but
                // empty entries are not.
                if (bean.getCoverimgLowPathList() != null && bean.getCoverimgLowPathList().size() > 0) {
                    imgPath = bean.getCoverimgLowPathList().get(0);
                } else if (bean.getCoverimgPathList() != null && bean.getCoverimgPathList().size() > 0) {
                    imgPath = bean.getCoverimgPathList().get(0);
                }

                dialog.showShareDialog(context, "ShareType_Live_Event_New", bean.getReleaseSourceId(),
                        imgPath, bean.getTitle(), bean.getNews());
            }
        });

        // 封面图
        try {
            // If the low list is null or empty, get(0) throws and the cover is retried with the
            // literal "null" as low path. If the full list also fails, both paths are "null" and
            // only the big placeholder remains.
            FrescoUtils.setFrescoImg(ScriptStyle_EventLive_New_Pic, bean.getCoverimgLowPathList().get(0), bean.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_big);
        } catch (Exception e) {
            try {
                FrescoUtils.setFrescoImg(ScriptStyle_EventLive_New_Pic, "null", bean.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_big);
            } catch (Exception ee) {
                FrescoUtils.setFrescoImg(ScriptStyle_EventLive_New_Pic, "null", "null", AppResource.AppMipmap.perch_pic_big);
            }
        }

        // 标题与作者
        ScriptStyle_EventLive_New_Title.setText(bean.getTitle());
        // Visibility is set in both branches, so an author hidden for one bean reappears when a
        // reused holder binds a bean that has one.
        if (bean.getAuthor() != null && !"".equals(bean.getAuthor())) {
            ScriptStyle_EventLive_New_Author.setVisibility(View.VISIBLE);
            ScriptStyle_EventLive_New_Author.setText(bean.getAuthor());
        } else {
            ScriptStyle_EventLive_New_Author.setVisibility(View.GONE);
        }

        // 点击监听事件
        setViewClick(bean);
    }

    // 未开始的状态
    private void showNoStartState(ColumnChildBean.ScriptsBean bean) {
        // In the not-started state the badge shows text without the animated icon, and userNum is
        // reused to show the start time.
        ScriptStyle_EventLive_New_State_Layout.setVisibility(View.VISIBLE);
        ScriptStyle_EventLive_New_State_Pic.setVisibility(View.GONE);

        ScriptStyle_EventLive_New_userNum.setVisibility(View.VISIBLE);

        ScriptStyle_EventLive_New_State_Txt.setText("未开始");
        // The begin time is converted from seconds to milliseconds the same way as in setData,
        // then formatted by timeConversion.
        ScriptStyle_EventLive_New_userNum.setText(timeConversion(Long.parseLong(bean.getBeginTime() + "000")));
    }

    // 直播中的状态
    private void showPlayingState(ColumnChildBean.ScriptsBean bean) {
        // In the live state the badge shows the animated icon, and userNum is hidden.
        ScriptStyle_EventLive_New_State_Layout.setVisibility(View.VISIBLE);
        ScriptStyle_EventLive_New_State_Pic.setVisibility(View.VISIBLE);

        ScriptStyle_EventLive_New_userNum.setVisibility(View.GONE);

        // 设置 img播放Gif动画
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)  //设置自动播放
                .setUri(getMipmapToUri(R.mipmap.video_eventlive_holder_state_playing_gif))
                .build();
        // The new controller replaces the view's previous one. Auto-play starts the packaged GIF
        // animation without any user action.
        ScriptStyle_EventLive_New_State_Pic.setController(controller);

        ScriptStyle_EventLive_New_State_Txt.setText("直播中");
    }

    // 已结束的状态
    private void showPlayEndState(ColumnChildBean.ScriptsBean bean) {
        // In the ended state the whole badge is hidden, and userNum carries the status text
        // instead of a time.
        ScriptStyle_EventLive_New_State_Layout.setVisibility(View.GONE);
        ScriptStyle_EventLive_New_State_Pic.setVisibility(View.GONE);

        ScriptStyle_EventLive_New_userNum.setVisibility(View.VISIBLE);

        ScriptStyle_EventLive_New_userNum.setText("已结束");
    }

    private String timeConversion(long time) {
        // The pattern gives month, day and 24-hour time with no year, and TimeUtils formats it
        // with the device's default time zone.
        String startTimeStr = TimeUtils.millis2String(time, "MM月dd日 HH:mm");
        Log.d("ScriptStyle_EventLive_N", "列表中的开始时间 -> " + startTimeStr);
        return startTimeStr;
    }

    private Uri getMipmapToUri(int mipmapId) {
        Resources resources = context.getResources();
        Uri uri = Uri.parse((ContentResolver.SCHEME_ANDROID_RESOURCE +"://"+ resources.getResourcePackageName(mipmapId)+ "/" + resources.getResourceTypeName(mipmapId) + "/" + resources.getResourceEntryName(mipmapId)));
        return uri;
    }
}
