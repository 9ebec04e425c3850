/*
 * Maps the active network to a code: 0 when nothing is connected or the service is missing, 1 for
 * mobile, 2 for WiFi, 3 for any other type such as Ethernet or VPN.
 */
package com.galravio.module_base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：0 未联网，1 移动网络，2 WiFi，3 其他
 */
public class NetUtil {
    public static int getNetWorkStart(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
    }
}
