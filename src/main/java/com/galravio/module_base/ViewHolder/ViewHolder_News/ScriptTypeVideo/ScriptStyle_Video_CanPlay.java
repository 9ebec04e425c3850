/*
 * Binds one ColumnChildBean.ScriptsBean video item to a row that plays the video inline in a
 * StandardGSYVideoPlayer. The constructor looks up the child views by id, and setData does the
 * rest of the work. It chooses a video URL, builds a Glide-loaded cover as the player's thumbnail,
 * and wires the fullscreen button through an OrientationUtils created on each bind. It then fills
 * title, reading volume, time and source in the same way as the other video rows. The context must
 * be an AppCompatActivity, because setData casts it for the thumbnail view, for OrientationUtils
 * and for fullscreen.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeVideo;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptStyleBind;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.utils.TextViewUtils;
import com.galravio.module_base.view.MyWidgetView.video.StandardGSYVideoPlayer;

/**
 * 视频 可播放
 */

public class ScriptStyle_Video_CanPlay extends BaseScriptStyleHolder {

    public View itemView;
    private Context context;
    private TextView ScriptStyle_Video_CanPlay_Title;
    private StandardGSYVideoPlayer ScriptStyle_Video_CanPlay_GSYVideo;
    private TextView ScriptStyle_Video_CanPlay_readingVolume;
    private TextView ScriptStyle_Video_CanPlay_time;
    private TextView ScriptStyle_Video_CanPlay_source;
    private ImageView ScriptStyle_Video_CanPlay_readingVolume_img;

    private StandardGSYVideoPlayer itemPlayer;
    private StandardGSYVideoPlayer curPlayer;

    protected boolean isPlay;

    private OrientationUtils orientationUtils;


    /**
     * Only finds views here; the player gets no URL, thumbnail or fullscreen handling until
     * setData runs.
     */
    public ScriptStyle_Video_CanPlay(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        ScriptStyle_Video_CanPlay_Title = itemView.findViewById(R.id.ScriptStyle_Video_CanPlay_Title);
        ScriptStyle_Video_CanPlay_GSYVideo = itemView.findViewById(R.id.ScriptStyle_Video_CanPlay_GSYVideo);
        ScriptStyle_Video_CanPlay_readingVolume = itemView.findViewById(R.id.ScriptStyle_Video_CanPlay_readingVolume);
        ScriptStyle_Video_CanPlay_time = itemView.findViewById(R.id.ScriptStyle_Video_CanPlay_time);
        ScriptStyle_Video_CanPlay_source = itemView.findViewById(R.id.ScriptStyle_Video_CanPlay_source);
        ScriptStyle_Video_CanPlay_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_Video_CanPlay_readingVolume_img);
    }

    @Override
    public <T> void setData(T data) {
        // Input that is null or is not a ScriptsBean leaves the player and all text views
        // unchanged.
        if (data != null && data instanceof ColumnChildBean.ScriptsBean) {
            ColumnChildBean.ScriptsBean ci = (ColumnChildBean.ScriptsBean) data;
            setViewClick(ci);

            // URL choice in order: the low-quality URL if it is non-null and non-empty, else the
            // normal video URL under the same test, else the source link with no check at all.
            // Example: with a low URL of "" and a video URL of "v.mp4", "v.mp4" is passed to
            // setUp.
            if(ci.getVideoLowUrl()!=null&&ci.getVideoLowUrl().length()>0){
                ScriptStyle_Video_CanPlay_GSYVideo.setUp(ci.getVideoLowUrl(), true, "");
            }else if(ci.getVideoUrl()!=null&&ci.getVideoUrl().length()>0){
                ScriptStyle_Video_CanPlay_GSYVideo.setUp(ci.getVideoUrl(), true, "");
            }else{
                ScriptStyle_Video_CanPlay_GSYVideo.setUp(ci.getSourceLink(), true, "");
            }

            // A new ImageView is built on every bind and replaces the player's thumbnail, so a
            // rebound row does not keep the previous item's cover view. The cast throws
            // ClassCastException if context is not an AppCompatActivity.
            ImageView thumbImageView = new ImageView((AppCompatActivity) context);
            thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The first cover path, or none when the list is null or empty.
            String cover = ci.getCoverimgPathList() == null || ci.getCoverimgPathList().isEmpty() ? "" : ci.getCoverimgPathList().get(0);
            Log.d("ScriptStyle_Video_CanPl", "视频封面地址 --> " + cover);
            // Glide fills the view asynchronously, so the thumbnail can stay blank until the image
            // arrives.
            Glide.with(context).load(cover).into(thumbImageView);
            ScriptStyle_Video_CanPlay_GSYVideo.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            ScriptStyle_Video_CanPlay_GSYVideo.setThumbImageView(thumbImageView);


            ScriptStyle_Video_CanPlay_GSYVideo.getBackButton().setVisibility(View.GONE);
            //外部辅助的旋转，帮助全屏
            orientationUtils = new OrientationUtils((AppCompatActivity) context, ScriptStyle_Video_CanPlay_GSYVideo);
            //不自动旋转
            orientationUtils.setEnable(false);
            //设置全屏按键功能
            ScriptStyle_Video_CanPlay_GSYVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Orientation is resolved before the player enters window fullscreen on the
                    // same activity.
                    orientationUtils.resolveByClick();
                    ScriptStyle_Video_CanPlay_GSYVideo.startWindowFullscreen((AppCompatActivity) context, true, true);
                }
            });


            // Only a top tag of exactly "1" decorates the title through
            // TextViewUtils.showTopImage.
            if (ci.getReleaseToptag().equals("1")) {
                ScriptStyle_Video_CanPlay_Title.setText(TextViewUtils.showTopImage(context, ci.getTitle()));
            } else {
                ScriptStyle_Video_CanPlay_Title.setText(ci.getTitle());
            }

            // With the videoPageView flag off, the reading volume views are left as they were.
            if (AppResource.AppOther.videoPageView) {
                setReadingVolumeText(ScriptStyle_Video_CanPlay_readingVolume, ScriptStyle_Video_CanPlay_readingVolume_img, ci);
            }
            ScriptStyleBind.time(ScriptStyle_Video_CanPlay_time, ci);

            // The source line is hidden with GONE when the source is null or empty and shown again
            // otherwise, because the holder can be rebound.
            if (ci.getSource() != null && !"".equals(ci.getSource())) {
                ScriptStyle_Video_CanPlay_source.setText(ci.getSource());
                ScriptStyle_Video_CanPlay_source.setVisibility(View.VISIBLE);
            } else {
                ScriptStyle_Video_CanPlay_source.setVisibility(View.GONE);
            }
        }
    }

}
