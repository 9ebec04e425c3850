/*
 * Logs a message at error level under one fixed tag; a null message logs as "null".
 */
package com.zenbefen.android.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String msg) {
        Log.e("zenbefen", String.valueOf(msg));
    }
}
