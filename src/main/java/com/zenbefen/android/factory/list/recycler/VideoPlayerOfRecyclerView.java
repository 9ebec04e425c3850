/*
 * Wraps a platform VideoView that plays one url inside a container the screen supplies. The calls
 * have an order: initVideoView creates the player, setParams gives the container, setPlayInfo sets
 * the path, and startMoveFloatContainer moves the player into the container and starts it. Calling
 * the later ones first fails on a null field. The lifecycle methods pass through to the player,
 * and onConfigurationChanged switches its height between full height in landscape and the initial
 * height.
 */
package com.zenbefen.android.factory.list.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;

import java.util.Map;

/**
 * Stand-in for the framework's list video player (a renderer, not rebuilt): the platform's VideoView
 * plays the url in the screen's video container; it does not float along with the list.
 */
public class VideoPlayerOfRecyclerView {
    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private VideoView player;
    private LinearLayout container;
    private int portraitHeight;

    public void initVideoView(Context context, Map<String, String> moduleData, int width, int height) {
        player = new VideoView(context);
        // Kept so that onConfigurationChanged can go back to it after landscape.
        portraitHeight = height;
        player.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void setParams(LinearLayout fullContainer, LinearLayoutManager layoutManager) {
        container = fullContainer;
    }

    public void setFragmentParent(View tintManager, RelativeLayout layout) {
    }

    /** The stand-in does not follow the list's scrolling. */
    public IListScrollListener getScrollListener() {
        // Returns null, so a caller that attaches it to the list must check for null first.
        return null;
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return null;
    }

    public void setPlayInfo(ListVideoBean bean, String sign) {
        player.setVideoPath(bean.getUrl());
    }

    public void startMoveFloatContainer(View from, boolean animate) {
        // Clears the container first so that the player is its only child.
        container.removeAllViews();
        container.addView(player);
        container.setVisibility(View.VISIBLE);
        player.start();
    }

    public VideoView getVideoPlayer() {
        return player;
    }

    public void onConfigurationChanged(Configuration config) {
        boolean land = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams lp = player.getLayoutParams();
        // Only the height changes and the width stays as set in initVideoView. Landscape gives
        // MATCH_PARENT, and portrait gives the height passed to initVideoView.
        lp.height = land ? ViewGroup.LayoutParams.MATCH_PARENT : portraitHeight;
        player.setLayoutParams(lp);
    }

    public void onResume() {
        if (player != null) player.resume();
    }

    public void onPause() {
        if (player != null) player.pause();
    }

    public void onStop() {
        // Stop is handled like pause; nothing is released until onDestroy.
        onPause();
    }

    public void onDestroy() {
        if (player != null) {
            player.stopPlayback();
            // Detaches the stopped player from the container. container is null if setParams never
            // ran, hence the check.
            if (container != null) container.removeView(player);
        }
    }
}
