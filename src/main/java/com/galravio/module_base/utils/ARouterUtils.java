/*
 * Holds fixed integer codes for the optional modules as instance fields, read through the single
 * instance created when the class loads; codes run 1 to 7.
 */
package com.galravio.module_base.utils;

/**
 * 可选模块的编号（GalraVioLib.initAppModule）
 */
public class ARouterUtils {
    private static final ARouterUtils instance = new ARouterUtils();

    public final int Module_Comment = 1;
    public final int Module_Douyin = 2;
    public final int Module_Event = 3;
    public final int Module_Fact = 4;
    public final int Module_Pae_Number = 5;
    public final int Module_Net_Ask_Politics = 6;
    public final int Module_Integral = 7;

    public static ARouterUtils getInstance() {
        return instance;
    }
}
