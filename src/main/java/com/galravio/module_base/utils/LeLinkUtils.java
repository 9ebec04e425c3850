/*
 * Keeps one player view in memory across pages while casting, so the video page reopened from the
 * cast badge can read the media and device names; it holds the view until replaced.
 */
package com.galravio.module_base.utils;

import android.view.View;

/**
 * 投屏中离开视频页时留下的播放器，从投屏悬浮窗回到视频页时从它取媒体名和设备名
 */
public class LeLinkUtils {
    private static final LeLinkUtils instance = new LeLinkUtils();

    private View videoView;

    public static LeLinkUtils getInstance() {
        return instance;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }
}
