/*
 * Lays a web page's fullscreen video over the activity window and restores the page afterwards.
 * onShowCustomView keeps the view and its callback, adds the view full size to the decor view,
 * hides the WebView and forces landscape. onHideCustomView undoes these steps, forces portrait and
 * then tells the callback the view is hidden.
 */
package com.galravio.module_base.view.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页内视频的全屏：全屏时把视频视图盖在页面上并横屏，退出时复原
 */
public class VideoImpl {
    private final Activity activity;
    private final WebView webView;
    /**
     * Non-null exactly while a fullscreen view is attached; both methods test it first.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback callback;

    public VideoImpl(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second request while one view is showing is refused at once, by telling its own
        // callback the view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        this.callback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void onHideCustomView() {
        // With nothing shown there is nothing to undo, so repeated hide calls do nothing.
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        webView.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }
}
