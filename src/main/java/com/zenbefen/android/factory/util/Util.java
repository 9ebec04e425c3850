/*
 * Gathers static helpers that reach system services and resources through
 * BaseApplication.getInstance, so they need the application to exist first. Its page cache keeps
 * each page as a string in one preferences file per bean class, keyed by url, and find rebuilds a
 * bean of that class from the stored string.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.util.SizeUtils;

import net.tsz.afinal.db.FinalDb;

public final class Util {
    private Util() {
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public static void setText(TextView view, String text) {
        if (view != null) view.setText(text == null ? "" : text);
    }

    private static SharedPreferences cache(Class<?> cls) {
        // Each bean class gets its own file, named after its simple class name.
        return BaseApplication.getInstance().getSharedPreferences("zen_cache_" + cls.getSimpleName(), Context.MODE_PRIVATE);
    }

    /** The page cached under url (a DBListBean, DBDetailBean or DBAppBean), or null. */
    public static Object find(FinalDb fdb, Class<? extends DBListBean> cls, String url) {
        String data = cache(cls).getString(url, null);
        if (data == null) return null;
        try {
            // The class needs an accessible no-argument constructor; reflection failures become
            // IllegalStateException instead of a null result.
            DBListBean bean = cls.newInstance();
            bean.setUrl(url);
            bean.setData(data);
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void save(FinalDb fdb, Class<? extends DBListBean> cls, String data, String url) {
        // Saving again under the same url replaces the page stored before.
        cache(cls).edit().putString(url, data).apply();
    }

    public static int toDip(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static Handler getHandler(Context context) {
        // Each call makes a new Handler on the main looper.
        return new Handler(Looper.getMainLooper());
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flag of 0 hides the keyboard however it was shown.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getString(int id) {
        return BaseApplication.getInstance().getString(id);
    }
}
