/*
 * Extends BaseApp's startup: after super.onCreate it passes the six Module_ fields of ARouterUtils
 * to GalraVioLib, sets LoginType_Dialog as the login type, then runs three more GalraVioLib init
 * steps in order; initSDKs has an empty body.
 */
package com.calnolia.wxly.App;

import com.galravio.app_module_link.GalraVioLib;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.utils.ARouterUtils;

/**
 * 应用入口：基础初始化之后，配置本应用的模块、登录方式，并取服务器的分享前缀、积分任务与广告
 */
public class MyApp extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouterUtils modules = ARouterUtils.getInstance();
        GalraVioLib.initAppModule(modules.Module_Comment, modules.Module_Event, modules.Module_Fact,
                modules.Module_Pae_Number, modules.Module_Net_Ask_Politics, modules.Module_Integral);
        GalraVioLib.initLoginType(LoginType_Dialog);
        GalraVioLib.initAppShare();
        GalraVioLib.initIntegralTask();
        GalraVioLib.initAdvert();
    }

    /**
     * 用户同意隐私协议后初始化本应用的 SDK
     */
    public static void initSDKs() {
    }
}
