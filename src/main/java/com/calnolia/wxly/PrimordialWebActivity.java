/*
 * Shows a single web page whose address arrives in the "url" intent extra, with a back button that
 * closes the screen. The WebViewClient returns true for every navigation request, so links tapped
 * inside the page do not load and only the first page is shown. JavaScript is enabled, the cache
 * is bypassed, and zoom works by gesture without on-screen controls.
 */
package com.calnolia.wxly;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class PrimordialWebActivity extends AppCompatActivity {

    private WebView primordialWeb_web;

    private WebViewClient webViewClient = new WebViewClient() {
        // 拦截网页内的链接跳转，不再加载新的地址
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen", "拦截url:" + url);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primordial_web);
        findViewById(R.id.primordialWeb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        primordialWeb_web = findViewById(R.id.primordialWeb_web);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        primordialWeb_web.loadUrl(url);
        primordialWeb_web.setWebViewClient(webViewClient);


        WebSettings webSettings = primordialWeb_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁 WebView 释放资源
        primordialWeb_web.destroy();
        // The WebView is destroyed after super.onDestroy, and the field is cleared so the activity
        // keeps no reference to it.
        primordialWeb_web = null;
    }
}
