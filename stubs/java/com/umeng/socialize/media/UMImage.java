// Stand-in for Umeng's share thumbnail, from a url or a drawable resource. Nothing is loaded or sent.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
