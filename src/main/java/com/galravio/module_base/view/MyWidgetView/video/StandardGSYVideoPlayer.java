/*
 * Extends the GSY library player of the same simple name without changes; classes in this package
 * that want the library type import it by its full name, as SampleVideo and Gsy_LeLink_Video do,
 * because a single-type import wins over a same-package class.
 */
package com.galravio.module_base.view.MyWidgetView.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表内可播放的视频控件：GSYVideoPlayer 的标准播放器
 */
public class StandardGSYVideoPlayer extends com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
