package com.zenbefen.android.factory.util;

import android.content.Context;

import com.calnolia.wxly.R;
import com.zenbefen.android.util.CustomToast;

public final class ShareCallBack {
    private ShareCallBack() {
    }

    /** Tells the user the points a task earned ("+score"), text under it when given. */
    public static void showScoreAnimofCenterText(Context context, String score, String text, int type, boolean center) {
        CustomToast.showToast(context, context.getString(R.string.zen_score, score) + (Util.isEmpty(text) ? "" : " " + text), type);
    }
}
