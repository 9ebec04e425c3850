/*
 * A GSY player set up from a list of quality variants: it stores the list and plays the first
 * entry's URL.
 */
package com.galravio.module_base.view.MyWidgetView.video;

import android.content.Context;
import android.util.AttributeSet;

import com.galravio.module_base.Bean.SwitchVideoModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * 可切换清晰度的播放器：播放列表中的第一路视频
 */
public class SampleVideo extends StandardGSYVideoPlayer {
    private List<SwitchVideoModel> urlList;

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        urlList = url;
        // The list must have at least one entry, since get(0) throws on an empty list; the result
        // is whatever the single-URL setUp returns.
        return setUp(url.get(0).getUrl(), cacheWithPlay, title);
    }

    /** 回到未播放时的界面状态 */
    public void initUIState() {
        // Passes STATE_NORMAL to onStateChanged, the state the player shows before playback.
        onStateChanged(STATE_NORMAL);
    }
}
