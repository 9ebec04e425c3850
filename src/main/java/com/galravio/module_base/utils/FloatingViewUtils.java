package com.galravio.module_base.utils;

import android.app.Activity;

/**
 * 悬浮窗（最小版本，仅供编译：投屏悬浮窗由稿件样式模块的完整版本提供）
 */
public class FloatingViewUtils {
    public static void showLeLinkFloat(Activity activity, String resourceId, String type) {
    }
}
