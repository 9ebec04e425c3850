package com.calnolia.wxly.utils;

/**
 * 一键登录（运营商认证）初始化。
 * Stand-in for the carrier one-click sign-in service, which can't be had here: it only records that
 * the app set it up; logging in goes through LoginUtils' phone and password.
 */
public class AliOneClickLoginUtils {
    private static final AliOneClickLoginUtils instance = new AliOneClickLoginUtils();
    private boolean init;

    public static AliOneClickLoginUtils getInstance() {
        return instance;
    }

    public void initAliLogin() {
        init = true;
    }
}
