package com.galravio.module_base.Api;

/**
 * 第三方平台常量与状态
 */
public class AppConstant {
    /** 微信开放平台 AppID（支付与分享） */
    public static String UM_WX_ID = "";
    /** 投屏 SDK 是否已初始化 */
    public static boolean isLeLinkInit = false;
}
