/*
 * A GSY video player with screen-casting controls through the Lelink SDK. Outside code wires the
 * cast, more, back, change-device and stop buttons through the getters and reports cast progress
 * through the setters, and each setter redraws the overlay text. setLeState switches between local
 * and cast playback: it shows or hides the overlay, pauses local playback when casting starts, and
 * stops the cast and resumes local playback when it ends. Going fullscreen creates a second
 * instance that copies this cast state, and getFullVideo returns it.
 */
package com.galravio.module_base.view.MyWidgetView.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.module_base.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带投屏的播放器：投屏、更多按钮；投屏中盖一层显示设备名、节目名、投屏状态与进度，
 * 并可返回、换设备、停止投屏
 */
public class Gsy_LeLink_Video extends StandardGSYVideoPlayer {
    private ImageView leLinkButton;
    private ImageView moreButton;
    private View leLinkLayout;
    private TextView leLinkMsg;
    private TextView leLinkProgress;
    private TextView leLinkBack;
    private TextView leLinkChangeLink;
    private TextView leLinkStopLink;
    /**
     * True while casting; only setLeState changes it.
     */
    private boolean leState;
    /**
     * Whether the cast device is playing, which picks the status text in the overlay.
     */
    private boolean lePlayState;
    private String leMediaName;
    private String leEquipmentName;
    /**
     * Set only by startWindowFullscreen, so getFullVideo returns null before the first fullscreen.
     */
    private Gsy_LeLink_Video fullVideo;

    public Gsy_LeLink_Video(Context context) {
        super(context);
    }

    public Gsy_LeLink_Video(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public Gsy_LeLink_Video(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gsy_lelink_video;
    }

    @Override
    protected void init(Context context) {
        // The lookups follow super.init; every id must exist in gsy_lelink_video, or findViewById
        // leaves the field null.
        super.init(context);
        leLinkButton = findViewById(R.id.gsyVideo_leLink);
        moreButton = findViewById(R.id.gsyVideo_more);
        leLinkLayout = findViewById(R.id.gsyVideo_leLink_layout);
        leLinkMsg = findViewById(R.id.gsyVideo_leLink_msg);
        leLinkProgress = findViewById(R.id.gsyVideo_leLink_progress);
        leLinkBack = findViewById(R.id.gsyVideo_leLink_back);
        leLinkChangeLink = findViewById(R.id.gsyVideo_leLink_changeLink);
        leLinkStopLink = findViewById(R.id.gsyVideo_leLink_stopLink);
    }

    @Override
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Cast state is kept per instance, so the fullscreen copy gets the names and play state
        // first and setLeState last; that call then draws the copy's overlay with them and, while
        // casting, pauses the copy's local playback.
        fullVideo = (Gsy_LeLink_Video) super.startWindowFullscreen(context, actionBar, statusBar);
        fullVideo.leMediaName = leMediaName;
        fullVideo.leEquipmentName = leEquipmentName;
        fullVideo.lePlayState = lePlayState;
        fullVideo.setLeState(leState);
        return fullVideo;
    }

    /** 全屏时的播放器 */
    public Gsy_LeLink_Video getFullVideo() {
        return fullVideo;
    }

    public View getStartButton() {
        return findViewById(R.id.start);
    }

    public ImageView getLeLinkButton() {
        return leLinkButton;
    }

    public ImageView getMoreButton() {
        return moreButton;
    }

    public TextView getLeLinkBackButton() {
        return leLinkBack;
    }

    public TextView getLeLinkChangeLinkButton() {
        return leLinkChangeLink;
    }

    public TextView getLeLinkStopButton() {
        return leLinkStopLink;
    }

    /** 是否在投屏：投屏时暂停本地播放；停止投屏时停掉投屏设备上的播放，恢复本地播放 */
    public void setLeState(boolean leState) {
        // The previous value decides the exit path: the cast device is stopped and local playback
        // resumed only on a change from true to false, so calling with false while not casting
        // just hides the overlay.
        boolean wasLeState = this.leState;
        this.leState = leState;
        leLinkLayout.setVisibility(leState ? VISIBLE : GONE);
        showLeMsg();
        if (leState) {
            onVideoPause();
        } else if (wasLeState) {
            LelinkSourceSDK.getInstance().stopPlay();
            onVideoResume();
        }
    }

    public boolean getLeState() {
        return leState;
    }

    /** 投屏设备是否在播放 */
    public void setLePlayState(boolean lePlayState) {
        this.lePlayState = lePlayState;
        showLeMsg();
    }

    public boolean getLePlayState() {
        return lePlayState;
    }

    /** 投屏播放进度（秒） */
    public void setLeProgress(long position, long duration) {
        // Shows position and duration as minutes:seconds; for example, 65 and 3600 give "01:05 /
        // 60:00".
        leLinkProgress.setText(time(position) + " / " + time(duration));
    }

    public void setLeMediaName(String leMediaName) {
        this.leMediaName = leMediaName;
        showLeMsg();
    }

    public String getLeMediaName() {
        return leMediaName;
    }

    public void setLeEquipmentName(String leEquipmentName) {
        this.leEquipmentName = leEquipmentName;
        showLeMsg();
    }

    public String getLeEquipmentName() {
        return leEquipmentName;
    }

    private void showLeMsg() {
        // Null names become empty, so with no device name, lePlayState false and media "Ep1", the
        // overlay reads " 投屏连接中" on the first line and "Ep1" on the second.
        leLinkMsg.setText((leEquipmentName == null ? "" : leEquipmentName) + (lePlayState ? " 投屏播放中" : " 投屏连接中")
                + "\n" + (leMediaName == null ? "" : leMediaName));
    }

    private static String time(long seconds) {
        // Minutes are not wrapped into hours, so 3725 seconds shows as "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
