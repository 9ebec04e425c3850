package com.galravio.module_base.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravio.module_base.Api.ARouterPagePath;

/**
 * 去登录（最小版本：打开登录页；登录模块的完整版本替换它）
 */
public class LoginUtils {
    private static final LoginUtils instance = new LoginUtils();

    public static LoginUtils getInstance() {
        return instance;
    }

    public void toLogin(Activity activity) {
        ARouter.getInstance().build(ARouterPagePath.Activity.LoginActivity).navigation(activity);
    }
}
