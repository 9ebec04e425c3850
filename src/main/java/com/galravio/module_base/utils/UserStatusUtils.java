/*
 * Keeps the signed-in user in the BaseApp.userSP preferences and announces changes over EventBus.
 * A non-empty userId is the only test for being logged in. loginIn writes the server's user fields
 * and posts a login event, and loginOut wipes the store and posts a logout event. refreshUserData
 * sends the stored userId to the server and routes the reply into loginIn or loginOut.
 */
package com.galravio.module_base.utils;

import com.alibaba.fastjson.JSON;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.Bean.eventBusBean.LoginEB;
import com.galravio.module_base.Bean.eventBusBean.UserDataChangeEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录状态：用户信息存在 BaseApp.userSP
 */
public class UserStatusUtils {
    private static final UserStatusUtils instance = new UserStatusUtils();

    public static UserStatusUtils getInstance() {
        return instance;
    }

    /** 是否已登录 */
    public boolean checkLogingStatus() {
        // A null userId from loginIn removes the key, because putString with null acts as remove,
        // so such a user still reads as logged out.
        return BaseApp.userSP.getString("userId", "").length() > 0;
    }

    /** 保存用户信息并通知登录 */
    public void loginIn(UserBean.DataBean data) {
        // commit writes synchronously, so the new values are stored before the events below are
        // posted.
        BaseApp.userSP.edit()
                .putString("userId", data.getUserId())
                .putString("userName", data.getUserName())
                .putString("userNick", data.getUserNick())
                .putString("userSign", data.getUserSign())
                .putString("userHeadPath", data.getUserHeadPath())
                .putString("userHeadLowPath", data.getUserHeadLowPath())
                .putString("iconUrl", data.getIconUrl())
                .putInt("userScore", data.getUserScore())
                .putString("userPhone", data.getUserPhone())
                .putString("userToken", data.getUserToken())
                .putString("userInvitation", data.getUserInvitation())
                .putString("userCreattime", data.getUserCreattime())
                .putString("weCatOpenId", data.getWeCatOpenId())
                .putString("qqOpenId", data.getQqOpenId())
                .putInt("userUseFlag", data.getUserUseFlag())
                .putInt("userStatus", data.getUserStatus())
                .putInt("userSource", data.getUserSource())
                .putInt("userSex", data.getUserSex())
                .putInt("osType", data.getOsType())
                .commit();
        // Subscribers receive the login event carrying 1 first, then the user-data event.
        EventBus.getDefault().post(new LoginEB(1));
        EventBus.getDefault().post(new UserDataChangeEB("刷新用户信息"));
    }

    /** 清除用户信息并通知退出 */
    public void loginOut() {
        // clear removes every key in userSP, not only the fields loginIn writes, and the logout
        // event carries 0.
        BaseApp.userSP.edit().clear().commit();
        EventBus.getDefault().post(new LoginEB(0));
    }

    /** 从服务器刷新当前用户的信息 */
    public void refreshUserData() {
        // No request is made without a stored userId.
        if (!checkLogingStatus()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", BaseApp.userSP.getString("userId", ""));
        OkhttpUtils.getInstener().doPostJson(Api.User_RefreshUser, params, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                UserBean bean = JSON.parseObject(json, UserBean.class);
                // Status 0 rewrites all stored fields and posts both login events again, and 401
                // logs the user out; any other status, like a failed request, leaves the stored
                // data as it is.
                if (bean.getStatus() == 0) {
                    loginIn(bean.getData());
                } else if (bean.getStatus() == 401) {
                    loginOut();
                }
            }

            @Override
            public void OnFailed(Exception e) {
            }
        });
    }
}
