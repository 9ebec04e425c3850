// Stand-in for Umeng's share call, a share service: nothing leaves the machine. share() records the
// platform, link and title (read back with lastShare()) and reports onStart, then onResult, on the
// main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private static String lastShare;

    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener callback;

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

    public void share() {
        lastShare = platform + " " + media.toUrl() + " " + media.getTitle();
        final SHARE_MEDIA shared = platform;
        final UMShareListener listener = callback;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(shared);
                    listener.onResult(shared);
                }
            });
        }
    }

    /** The last share as "PLATFORM url title", or null before any. */
    public static String lastShare() {
        return lastShare;
    }
}
