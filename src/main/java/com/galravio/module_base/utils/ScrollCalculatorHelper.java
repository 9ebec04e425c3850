/*
 * Starts and stops inline video in a RecyclerView from its scroll callbacks. When the list comes
 * to rest, onScrollStateChanged starts the first visible player under playId whose vertical center
 * lies in the range. While the list moves, onScroll stops all playback once that player leaves the
 * range or the window. Both methods share the playing field, which records the player last
 * started.
 */
package com.galravio.module_base.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表视频自动播放：列表停下时，播放第一个中心点落在 [rangeTop, rangeBottom]（屏幕坐标）内的播放器（id 为 playId）；
 * 正在播放的视频滚出这一范围时停止
 */
public class ScrollCalculatorHelper {

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    /**
     * Player last started by onScrollStateChanged; it is null until then and again after onScroll
     * releases it.
     */
    private StandardGSYVideoPlayer playing;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // Children are scanned in layout order and the loop returns at the first match, so at
            // most one player is started per idle.
            for (int i = 0; i < view.getChildCount(); i++) {
                View player = view.getChildAt(i).findViewById(playId);
                if (player instanceof StandardGSYVideoPlayer && inRange(player)) {
                    // A player that is already tracked and in STATE_PLAYING is left alone; any
                    // other state, or a different player, calls startPlayLogic.
                    if (player != playing || ((StandardGSYVideoPlayer) player).getCurrentState() != StandardGSYVideoPlayer.STATE_PLAYING) {
                        playing = (StandardGSYVideoPlayer) player;
                        playing.startPlayLogic();
                    }
                    return;
                }
            }
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        // A detached player, or one whose center has left the range, stops all playback through
        // GSYVideoManager, and clearing playing lets the next idle start a player afresh.
        if (playing != null && (!playing.isAttachedToWindow() || !inRange(playing))) {
            playing = null;
            GSYVideoManager.releaseAllVideos();
        }
    }

    private boolean inRange(View player) {
        int[] location = new int[2];
        player.getLocationOnScreen(location);
        // Uses the vertical center on screen: a player at y 300 with height 200 has center 400,
        // which lies inside a range of 200 to 900; both bounds are inclusive.
        int center = location[1] + player.getHeight() / 2;
        return center >= rangeTop && center <= rangeBottom;
    }
}
