/*
 * Forwards the X5 web view's custom-view callbacks to a VideoImpl, so a page's video fullscreen
 * request is shown and dismissed by that helper rather than by the web chrome client itself.
 */
package com.galravio.module_base.view.fragment;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 网页的 WebChromeClient：网页内视频全屏交给 VideoImpl
 */
public class BaseWebChromeClient extends WebChromeClient {
    private final VideoImpl video;

    public BaseWebChromeClient(VideoImpl video) {
        this.video = video;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        video.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        video.onHideCustomView();
    }
}
