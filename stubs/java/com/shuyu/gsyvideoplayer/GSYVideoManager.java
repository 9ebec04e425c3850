// Stand-in for GSYVideoPlayer's manager, a video renderer. Nothing is fetched or decoded: it keeps
// the play state of the one player that owns playback (preparing, playing, paused), a position
// clock that runs while playing, the mute flag and the decoder options, and it moves a player into
// and out of an activity's content for fullscreen. A stream never ends by itself here.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private StandardGSYVideoPlayer owner;
    private int prepareToken;
    private boolean playing;
    private long position;
    private long playingSince;
    private boolean needMute;
    private List<VideoOptionModel> optionModelList;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** Makes the player the owner of playback; it is told it is prepared on the main thread. */
    public void prepare(StandardGSYVideoPlayer player) {
        if (owner != null && owner != player) {
            owner.onStateChanged(StandardGSYVideoPlayer.STATE_NORMAL);
        }
        owner = player;
        playing = false;
        position = 0;
        final int token = ++prepareToken;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (token == prepareToken && owner != null) {
                    playing = true;
                    playingSince = SystemClock.uptimeMillis();
                    owner.onPrepared();
                }
            }
        });
    }

    public boolean isOwner(StandardGSYVideoPlayer player) {
        return owner == player;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (owner != null && !playing && owner.getCurrentState() == StandardGSYVideoPlayer.STATE_PAUSE) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            owner.onStateChanged(StandardGSYVideoPlayer.STATE_PLAYING);
        }
    }

    public void pause() {
        if (owner != null && playing) {
            position = getCurrentPosition();
            playing = false;
            owner.onStateChanged(StandardGSYVideoPlayer.STATE_PAUSE);
        }
    }

    public void seekTo(long msec) {
        position = Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    public void releaseMediaPlayer() {
        prepareToken++;
        playing = false;
        position = 0;
        if (owner != null) {
            StandardGSYVideoPlayer old = owner;
            owner = null;
            old.onStateChanged(StandardGSYVideoPlayer.STATE_NORMAL);
        }
    }

    /** Hands playback from one view to another (the small player and its fullscreen copy). */
    public void switchOwner(StandardGSYVideoPlayer from, StandardGSYVideoPlayer to) {
        if (owner == from) {
            owner = to;
        }
    }

    public static void releaseAllVideos() {
        INSTANCE.releaseMediaPlayer();
    }

    public static boolean isFullState(Activity activity) {
        return findFullPlayer(activity) != null;
    }

    /** Leaves fullscreen in the activity of the context; false when nothing was fullscreen. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = activityOf(context);
        StandardGSYVideoPlayer full = findFullPlayer(activity);
        if (full == null) {
            return false;
        }
        ((ViewGroup) full.getParent()).removeView(full);
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        full.quitFullscreen(activity);
        return true;
    }

    public static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static StandardGSYVideoPlayer findFullPlayer(Activity activity) {
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                return (StandardGSYVideoPlayer) child;
            }
        }
        return null;
    }
}
