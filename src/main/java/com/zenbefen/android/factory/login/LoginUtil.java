package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the framework's sign-in service (not rebuilt): with a user signed in (Variable's token)
 * goLogin answers at once; otherwise it opens the framework's login page, which this program lacks.
 */
public final class LoginUtil {
    private static LoginUtil instance;
    private final List<Object> registered = new ArrayList<>();
    private final Context context;

    private LoginUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) instance = new LoginUtil(context);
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
            Go2Util.goTo(context, Go2Util.join(sign, "Login", null), "", "", null);
        }
    }
}
