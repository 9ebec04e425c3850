/*
 * Starts login either by routing to the login page or by showing a phone and password dialog. The
 * choice comes from the stored LoginType, which defaults to the dialog. The dialog's OK handler
 * checks the fields and calls login. login posts the credentials and, on status 0, hands the user
 * data to UserStatusUtils and closes the dialog.
 */
package com.galravio.module_base.utils;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.galravio.module_base.Api.ARouterPagePath;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 去登录：登录方式（AppSp "LoginType"，启动时由 GalraVioLib.initLoginType 设置）为页面时打开登录页，
 * 为弹窗时弹出手机号、密码登录框
 */
public class LoginUtils {
    private static final LoginUtils instance = new LoginUtils();

    public static LoginUtils getInstance() {
        return instance;
    }

    public void toLogin(AppCompatActivity activity) {
        if (BaseApp.AppSp.getInt("LoginType", BaseApp.LoginType_Dialog) == BaseApp.LoginType_Page) {
            ARouter.getInstance().build(ARouterPagePath.Activity.LoginActivity).navigation(activity);
            return;
        }
        // An array so the lambdas can share the inputs; it is filled when the custom view is
        // bound.
        EditText[] inputs = new EditText[2];
        MessageDialog.build(activity)
                .setTitle("登录")
                .setCustomView(R.layout.dialog_login, (dialog, v) -> {
                    inputs[0] = v.findViewById(R.id.login_phone);
                    inputs[1] = v.findViewById(R.id.login_password);
                })
                .setOkButton("登录", (baseDialog, v) -> {
                    String phone = inputs[0].getText().toString().trim();
                    String password = inputs[1].getText().toString();
                    // The phone is trimmed but the password is not, so spaces at the ends of a
                    // password are kept.
                    if (phone.isEmpty()) {
                        ToastUtils.show("请输入手机号");
                    } else if (password.isEmpty()) {
                        ToastUtils.show("请输入密码");
                    } else {
                        login(phone, password, (MessageDialog) baseDialog);
                    }
                    // Returning true keeps the dialog open on every path, so it closes only
                    // through doDismiss after a successful login.
                    return true;
                })
                .setCancelButton("取消", null)
                .show();
    }

    /** 密码登录：成功后保存用户信息并关闭登录框，失败提示服务器的信息 */
    private void login(String phone, String password, MessageDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("userPhone", phone);
        params.put("userPassword", password);
        OkhttpUtils.getInstener().doPostJson(Api.Login_PassWord, params, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                UserBean bean = JSON.parseObject(json, UserBean.class);
                // Status 0 marks success; any other status shows the server's desc text as-is.
                if (bean.getStatus() == 0) {
                    UserStatusUtils.getInstance().loginIn(bean.getData());
                    dialog.doDismiss();
                    ToastUtils.show("登录成功");
                } else {
                    ToastUtils.show(bean.getDesc());
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // A network failure only shows a toast and leaves the dialog open for another try.
                ToastUtils.show("登录失败，请检查网络");
            }
        });
    }
}
