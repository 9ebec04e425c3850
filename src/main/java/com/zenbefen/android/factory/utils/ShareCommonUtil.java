package com.zenbefen.android.factory.utils;

import com.calnolia.wxly.R;
import com.zenbefen.android.factory.base.BaseApplication;

public final class ShareCommonUtil {
    private ShareCommonUtil() {
    }

    /** The tail of shared text naming the app it came from. */
    public static String getShareClientName() {
        return BaseApplication.getInstance().getString(R.string.zen_share_from, BaseApplication.getInstance().getString(R.string.app_name));
    }
}
