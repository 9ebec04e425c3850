package com.zenbefen.android.factory.login;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.galravio.module_base.Bean.eventBusBean.LoginEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.utils.LoginUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's sign-in, joined to the app's own login: the framework's user (Variable's token and
 * id) is the user the app has logged in, read again as the framework starts and on each login or
 * logout; goLogin answers at once with a user signed in, otherwise it opens the app's login
 * (LoginUtils) and answers when that login succeeds.
 */
public final class LoginUtil {
    private static LoginUtil instance;
    private final List<Object> registered = new ArrayList<>();
    private final Context context;
    private ILoginListener listener;

    private LoginUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil(context);
            EventBus.getDefault().register(instance);
        }
        instance.readUser();
        return instance;
    }

    public void register(Object o) {
        registered.add(o);
    }

    public void unregister(Object o) {
        registered.remove(o);
    }

    public void goLogin(String sign, ILoginListener listener) {
        if (!Variable.SETTING_USER_TOKEN.isEmpty()) {
            listener.onLoginSuccess(context);
        } else {
            this.listener = listener;
            LoginUtils.getInstance().toLogin((AppCompatActivity) ActivityUtils.getTopActivity());
        }
    }

    @Subscribe
    public void onLogin(LoginEB loginEB) {
        readUser();
        ILoginListener waiting = listener;
        listener = null;
        if (waiting != null && !Variable.SETTING_USER_TOKEN.isEmpty()) {
            waiting.onLoginSuccess(context);
        }
    }

    private void readUser() {
        Variable.SETTING_USER_ID = BaseApp.userSP.getString("userId", "");
        Variable.SETTING_USER_TOKEN = BaseApp.userSP.getString("userToken", "");
    }
}
