package com.zenbefen.android.factory.base;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

/** The framework's handle on the application: the app's context, the screen size, the url map and the signed-in user, set when a screen starts. */
public final class BaseApplication {
    private static Context app;

    private BaseApplication() {
    }

    public static Context getInstance() {
        return app;
    }

    static void init(Context context) {
        app = context.getApplicationContext();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        ConfigureUtils.loadApi(app);
        LoginUtil.getInstance(app);
    }
}
