package com.calnolia.wxly.utils;

/**
 * 一键登录（运营商认证）初始化。
 * Stand-in for the carrier one-click sign-in service, which can't be had here: setting it up does
 * nothing; logging in goes through LoginUtils' phone and password.
 */
public class AliOneClickLoginUtils {
    private static final AliOneClickLoginUtils instance = new AliOneClickLoginUtils();

    public static AliOneClickLoginUtils getInstance() {
        return instance;
    }

    public void initAliLogin() {
        // no carrier service to set up
    }
}
