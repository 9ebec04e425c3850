// Stand-in for Umeng's share call, a share service: nothing is posted anywhere. As the service does for
// the card it shows, share() fetches the shared link; it reports onStart, then onResult when the link
// answers or onError when it doesn't, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareAction {
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener callback;

    /**
     * The activity is ignored here; the Umeng SDK uses it to open the chosen platform's app for
     * the share.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * onCancel is never called by this share, while the SDK calls it when the user backs out of
     * the platform's app without sharing.
     */
    public void share() {
        final SHARE_MEDIA shared = platform;
        final UMShareListener listener = callback;
        final String url = media.toUrl();
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(shared);
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code != HttpURLConnection.HTTP_OK) {
                        failure = new IOException("HTTP " + code + " " + url);
                    }
                } catch (IOException | RuntimeException e) {
                    failure = e;
                }
                final Throwable error = failure;
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (error == null) {
                                listener.onResult(shared);
                            } else {
                                listener.onError(shared, error);
                            }
                        }
                    });
                }
            }
        }, "share").start();
    }
}
