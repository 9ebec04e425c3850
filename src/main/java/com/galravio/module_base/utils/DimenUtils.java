/*
 * Resolves dimension resources through the application context from Utils.getApp(), so no Activity
 * is needed; getDpValue maps a number to a dp_N id, and getPX and getSP turn ids into values.
 */
package com.galravio.module_base.utils;

import com.blankj.utilcode.util.Utils;

/**
 * 尺寸资源：dp_N / sp_N（res/values/dimens.xml）
 */
public class DimenUtils {
    private static final DimenUtils instance = new DimenUtils();

    public static DimenUtils getInstance() {
        return instance;
    }

    /** dimen 资源的像素值 */
    public int getPX(int dimenRes) {
        return Utils.getApp().getResources().getDimensionPixelSize(dimenRes);
    }

    /** 字号资源的 sp 数值（给 setTextSize） */
    public int getSP(int dimenRes) {
        // Dividing raw pixels by scaledDensity undoes the sp scaling, e.g. 48px at scaledDensity 3
        // gives 16.
        return Math.round(Utils.getApp().getResources().getDimension(dimenRes) / Utils.getApp().getResources().getDisplayMetrics().scaledDensity);
    }

    /** 数值 N 对应的 dp_N 资源 */
    public int getDpValue(int dp) {
        // getIdentifier returns 0 when no dp_N resource exists.
        return Utils.getApp().getResources().getIdentifier("dp_" + dp, "dimen", Utils.getApp().getPackageName());
    }
}
