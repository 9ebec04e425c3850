/*
 * Forwards each message to android.util.Log at the matching level, but only while the shared
 * static IS_DEBUGING flag is true.
 */
package com.calnolor.mp3record.util;

import android.util.Log;

public class LogUtils {
    /**
     * This flag is public and mutable, so setting it to false anywhere silences every method here
     * for the whole process.
     */
    public static boolean IS_DEBUGING = true;
    public static void d(String tag, String msg) {
        if(IS_DEBUGING)
            Log.d(tag, msg);
    }
    public static void e(String tag, String msg) {
        if(IS_DEBUGING)
            Log.e(tag, msg);
    }
    public static void i(String tag, String msg) {
        if(IS_DEBUGING)
            Log.i(tag, msg);
    }
    public static void v(String tag, String msg) {
        if(IS_DEBUGING)
            Log.v(tag, msg);
    }
    public static void w(String tag, String msg) {
        if(IS_DEBUGING)
            Log.w(tag, msg);
    }
}
