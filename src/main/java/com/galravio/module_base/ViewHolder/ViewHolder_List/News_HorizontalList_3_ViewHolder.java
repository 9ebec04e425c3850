/*
 * Binds a ScriptsBean into a list row with a Fresco cover image and a title. For the source types
 * treated as live (5, 6 or 8), it adds a status badge chosen by comparing the current time with
 * the item's begin and end times; rows of other types hide the badge. setData picks one of three
 * state methods, which only toggle the visibility and text of the shared badge views, so each bind
 * has to set them again. Live covers come from BaseApp.liveImgData when an entry exists, otherwise
 * from the item's low- and full-size cover lists. A tap on the row opens the item through
 * PageUtils.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_List;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.PageUtils;

/*
 * 左侧带图
 * */
public class News_HorizontalList_3_ViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    public View itemView;

    //左侧图片
    private SimpleDraweeView item_listitem_oneSimPic;
    //标题
    private TextView item_listitem_title_txt;

    //活动状态使用 -----------------------------------------

    //活动状态布局
    private LinearLayout ScriptStyle_EventLive_New_State_Layout;
    //活动状态图片
    private SimpleDraweeView ScriptStyle_EventLive_New_State_Pic;
    //活动状态文字
    private TextView ScriptStyle_EventLive_New_State_Txt;
    //开始时间/已结束提示
    private TextView ScriptStyle_EventLive_New_userNum;

    //----------------------------------------------

    public News_HorizontalList_3_ViewHolder(Context context, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;

        ScriptStyle_EventLive_New_State_Layout = itemView.findViewById(R.id.ScriptStyle_EventLive_New_State_Layout);
        ScriptStyle_EventLive_New_State_Pic = itemView.findViewById(R.id.ScriptStyle_EventLive_New_State_Pic);
        ScriptStyle_EventLive_New_State_Txt = itemView.findViewById(R.id.ScriptStyle_EventLive_New_State_Txt);
        ScriptStyle_EventLive_New_userNum = itemView.findViewById(R.id.ScriptStyle_EventLive_New_userNum);

        item_listitem_oneSimPic = itemView.findViewById(R.id.item_listitem_oneSimPic);
        item_listitem_title_txt = itemView.findViewById(R.id.item_listitem_title_txt);
    }

    /**
     * Does nothing unless data is a ScriptsBean, so a recycled row bound with other data keeps its
     * previous title, image and badge.
     */
    public <T> void setData(T data) {
        if (data != null && data instanceof ColumnChildBean.ScriptsBean) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageUtils.getInstance().selectPage(context, (ColumnChildBean.ScriptsBean) data, PageUtils.getInstance().PageType_Activity);
                }
            });

            ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;

            //如果是直播，则显示直播状态
            if(bean.getReleaseSourceType()==5 || bean.getReleaseSourceType()==6 || bean.getReleaseSourceType()==8){

                // Both times are strings of whole seconds. Long.parseLong below throws
                // NumberFormatException if either is not numeric.
                if(bean.getBeginTime() != null && bean.getBeginTime().length() > 0 && bean.getEndTime() != null && bean.getEndTime().length() > 0){
                    //说明属于直播，判断开始时间和当前时间的关系
                    long currTime = TimeUtils.getNowMills();
                    // Appending "000" turns seconds into milliseconds, to match getNowMills.
                    long outTime = Long.parseLong(bean.getBeginTime()+"000");
                    long endTime = Long.parseLong(bean.getEndTime()+"000");
                    //播放时间到了
                    if (outTime < currTime && currTime < endTime){
                        // Both bounds are strict. With begin 100 s and end 200 s, now at 150 s
                        // shows playing and now at 50 s shows not started. Now at 250 s, or
                        // exactly at 100 s or 200 s, falls through to ended, because neither
                        // earlier test holds.
                        showPlayingState(bean);
                    }else if (outTime > currTime){
                        //说明播放时间未到
                        showNoStartState(bean);
                    }else {
                        //直播已结束
                        showPlayEndState(bean);
                    }
                }else {
                    // A live item without both times gets no badge, icon or start-time text.
                    // State_Txt keeps whatever it held before.
                    ScriptStyle_EventLive_New_State_Layout.setVisibility(View.GONE);
                    ScriptStyle_EventLive_New_State_Pic.setVisibility(View.GONE);
                    ScriptStyle_EventLive_New_userNum.setVisibility(View.GONE);
                }

                item_listitem_title_txt.setText(bean.getTitle());

                // Any exception in this block, from the liveImgData lookup or from loading, drops
                // to the catch, which loads the cover from the item's own lists instead.
                try {
                    String value = BaseApp.liveImgData.getString(((ColumnChildBean.ScriptsBean) data).getReleaseSourceId());
                    if(value != null){
                        // A live image found for the release source id is loaded without caching,
                        // with the first full-size cover passed alongside. get(0) on an empty
                        // cover list throws here and sends control to the catch.
                        FrescoUtils.setFrescoImgWithNotCache(item_listitem_oneSimPic , value , ((ColumnChildBean.ScriptsBean) data).getCoverimgPathList().get(0) , AppResource.AppMipmap.perch_pic_small , 0 );
                    }else {
                        // When both exist, the first low-resolution cover goes first and the
                        // full-size one second. An empty low path is passed when only the
                        // full-size cover exists. The literal "null" path is passed when there is
                        // no full-size cover. perch_pic_small is the placeholder resource in each
                        // case.
                        if (((ColumnChildBean.ScriptsBean) data).getCoverimgPathList().size() > 0 && ((ColumnChildBean.ScriptsBean) data).getCoverimgPathList().get(0).length() > 0){
                            if (((ColumnChildBean.ScriptsBean) data).getCoverimgLowPathList().size() > 0 && ((ColumnChildBean.ScriptsBean) data).getCoverimgLowPathList().get(0).length() > 0){
                                FrescoUtils.setFrescoImg(item_listitem_oneSimPic, ((ColumnChildBean.ScriptsBean) data).getCoverimgLowPathList().get(0) , ((ColumnChildBean.ScriptsBean) data).getCoverimgPathList().get(0) , AppResource.AppMipmap.perch_pic_small , 0  );
                            }else {
                                FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", ((ColumnChildBean.ScriptsBean) data).getCoverimgPathList().get(0) , AppResource.AppMipmap.perch_pic_small , 0  );
                            }
                        }else {
                            FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", "null", AppResource.AppMipmap.perch_pic_small , 0);
                        }
                    }
                    Log.d("News_HorizontalList_Vie", "直播ID --> " + ((ColumnChildBean.ScriptsBean) data).getReleaseSourceId());
                    Log.d("News_HorizontalList_Vie", "直播ID 所对应的图片地址 --> " + value);
                }catch (Exception e){
                    Log.d("News_HorizontalList_Vie", "直播ID 获取对应的图片地址异常 --> " + e,e);
                    // Same cover choice as the live path above, used when the lookup or the live
                    // load failed.
                    if (bean.getCoverimgPathList().size() > 0 && bean.getCoverimgPathList().get(0).length() > 0){
                        if (bean.getCoverimgLowPathList().size() > 0 && bean.getCoverimgLowPathList().get(0).length() > 0){
                            FrescoUtils.setFrescoImg(item_listitem_oneSimPic, bean.getCoverimgLowPathList().get(0) , bean.getCoverimgPathList().get(0) , AppResource.AppMipmap.perch_pic_small , 0  );
                        }else {
                            FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", bean.getCoverimgPathList().get(0) , AppResource.AppMipmap.perch_pic_small , 0  );
                        }
                    }else {
                        FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", "null", AppResource.AppMipmap.perch_pic_small , 0);
                    }
                }

            }else {
                ScriptStyle_EventLive_New_State_Layout.setVisibility(View.GONE);
                ScriptStyle_EventLive_New_State_Pic.setVisibility(View.GONE);
                ScriptStyle_EventLive_New_userNum.setVisibility(View.GONE);


                item_listitem_title_txt.setText(bean.getTitle());

                // Non-live items use the same low/full/"null" cover choice, without any
                // liveImgData lookup.
                if (bean.getCoverimgPathList().size() > 0 && bean.getCoverimgPathList().get(0).length() > 0){
                    if (bean.getCoverimgLowPathList().size() > 0 && bean.getCoverimgLowPathList().get(0).length() > 0){
                        FrescoUtils.setFrescoImg(item_listitem_oneSimPic, bean.getCoverimgLowPathList().get(0) , bean.getCoverimgPathList().get(0) , AppResource.AppMipmap.perch_pic_small , 0  );
                    }else {
                        FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", bean.getCoverimgPathList().get(0) , AppResource.AppMipmap.perch_pic_small , 0  );
                    }
                }else {
                    FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", "null", AppResource.AppMipmap.perch_pic_small , 0);
                }

            }
        }
    }

    /**
     * Badge for a live item that has not started: the text "未开始", no animated icon, and below it
     * the start time. That time is formatted by timeConversion after the same
     * seconds-to-milliseconds conversion.
     */
    private void showNoStartState(ColumnChildBean.ScriptsBean bean) {
        ScriptStyle_EventLive_New_State_Layout.setVisibility(View.VISIBLE);
        ScriptStyle_EventLive_New_State_Pic.setVisibility(View.GONE);
        ScriptStyle_EventLive_New_userNum.setVisibility(View.VISIBLE);

        ScriptStyle_EventLive_New_State_Txt.setText("未开始");
        ScriptStyle_EventLive_New_userNum.setText(timeConversion(Long.parseLong(bean.getBeginTime()+"000" )));
    }

    /**
     * Badge for a live item in progress: the animated icon is shown and the start-time text is
     * hidden, since showNoStartState or showPlayEndState may have made it visible on a recycled
     * row.
     */
    private void showPlayingState(ColumnChildBean.ScriptsBean bean) {
        ScriptStyle_EventLive_New_State_Layout.setVisibility(View.VISIBLE);
        ScriptStyle_EventLive_New_State_Pic.setVisibility(View.VISIBLE);
        ScriptStyle_EventLive_New_userNum.setVisibility(View.GONE);

        //设置播放动画图片
        AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(getMipmapToUri(R.mipmap.video_eventlive_holder_state_playing_gif)).build();
        // setAutoPlayAnimations(true) makes the drawee start the GIF as soon as it loads. The GIF
        // comes through a resource URI from getMipmapToUri.
        ScriptStyle_EventLive_New_State_Pic.setController(mDraweeController);

        ScriptStyle_EventLive_New_State_Txt.setText("直播中");
    }

    /**
     * The ended state hides the whole badge layout but shows the userNum text, reused to read
     * "已结束" in place of the start time.
     */
    private void showPlayEndState(ColumnChildBean.ScriptsBean bean) {
        ScriptStyle_EventLive_New_State_Layout.setVisibility(View.GONE);
        ScriptStyle_EventLive_New_State_Pic.setVisibility(View.GONE);
        ScriptStyle_EventLive_New_userNum.setVisibility(View.VISIBLE);

        ScriptStyle_EventLive_New_userNum.setText("已结束");
    }
    /**
     * 时间转换
     */
    private String timeConversion(long currTime) {
        //只显示 月 日 小时分钟
        String data = TimeUtils.millis2String(currTime, "MM月dd日 HH:mm");
        Log.d("ScriptStyle_EventLive_N", "列表中的开始时间 -> " + data);
        return data;
    }

    private Uri getMipmapToUri(int rID) {
        Resources mResources = context.getResources();

        Uri uri = Uri.parse("android.resource://" + mResources.getResourcePackageName(rID) + "/"
                + mResources.getResourceTypeName(rID) + "/"
                + mResources.getResourceEntryName(rID));
        return uri;
    }
}
