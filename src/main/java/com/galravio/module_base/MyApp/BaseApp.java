/*
 * Application that fills shared static state once per process: onCreate sets the preference
 * handles, server address and playbill port, then starts routing, both image loaders and LitePal.
 * Other classes read those statics afterwards, as ScriptStyleBind does with liveImgData. initSDKs
 * only sets three flags to true.
 */
package com.galravio.module_base.MyApp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.galravio.module_base.Api.AppConstant;
import com.galravio.module_base.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePal;

/**
 * 基础 Application：共享的存储、服务器地址与各模块都要用的 SDK
 */
public class BaseApp extends Application {

    /** 登录方式：登录页面 / 登录弹窗 */
    public static final int LoginType_Page = 1;
    /**
     * 1 and 2 are the only login-style codes defined here.
     */
    public static final int LoginType_Dialog = 2;

    /** 应用设置 */
    public static SharedPreferences AppSp;
    /** 用户信息 */
    public static SharedPreferences userSP;
    /**
     * Its getters read the static fields at call time, so they return null if used before onCreate
     * has set them.
     */
    public static SpUtils spUtils;

    /** 服务器地址（res/values/settings.xml），电视/广播节目单在同一主机的 TvPlaybillPort 端口 */
    public static String baseUrl;
    /**
     * 0 until onCreate reads the integer resource; baseUrl is likewise null until then.
     */
    public static int TvPlaybillPort;

    /** 直播封面，键为直播的 releaseSourceId */
    public static JSONObject liveImgData = new JSONObject();
    /** 用户已同意用流量播放视频 */
    public static boolean canPlayVideoIn4G = false;
    /** 分享平台是否已初始化 */
    public static boolean isInit_UM_WX = false;
    public static boolean isInit_UM_QQ = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        AppSp = getSharedPreferences("AppSp", Context.MODE_PRIVATE);
        userSP = getSharedPreferences("userSP", Context.MODE_PRIVATE);
        spUtils = new SpUtils();
        // Read from a string resource, so switching servers is a resource change, not a code
        // change.
        baseUrl = getString(R.string.base_url);
        TvPlaybillPort = getResources().getInteger(R.integer.tv_playbill_port);

        ARouter.init(this);
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).build(), null, false);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LitePal.initialize(this);
    }

    /**
     * 用户同意隐私协议后初始化的 SDK：分享平台、投屏
     */
    public static void initSDKs() {
        isInit_UM_WX = true;
        isInit_UM_QQ = true;
        AppConstant.isLeLinkInit = true;
    }

    public static class SpUtils {
        public SharedPreferences getAppSP() {
            return AppSp;
        }

        public SharedPreferences.Editor getAppSPED() {
            // Each call returns a new Editor whose changes stay pending until apply() or commit()
            // is called on it.
            return AppSp.edit();
        }

        public SharedPreferences getUserSP() {
            return userSP;
        }
    }
}
