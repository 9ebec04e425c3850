/*
 * Base screen that builds its whole layout in code during onCreate: a zero-height tint strip at
 * the top, the action bar below it and a content frame below the bar, all inside layout_4. The
 * setContentView overrides put a subclass's layout into that frame instead of replacing the root,
 * so they work only after super.onCreate. It also reads the start extras and sign, sets up shared
 * helpers, sends back and menu clicks to overridable methods, and routes permission requests
 * through one pending callback.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calnolia.wxly.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SharedPreferenceService;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.rom.PermissionUtil;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework's screen: layout_4 holds the status-bar strip (tintManager), the action bar and the
 * screen's content below them. Extras of the starting intent are in bundle; "sign" names the module.
 */
public class BaseSimpleActivity extends AppCompatActivity {
    protected Bundle bundle;
    protected Context mContext;
    protected Activity mActivity;
    protected BaseActionBar actionBar;
    protected String sign;
    /** The module's settings ("attrs/..."): none are set here, so each screen takes its defaults. */
    protected Map<String, String> module_data = new HashMap<>();
    protected Map<String, String> api_data;
    /** The local cache handle; Util.find/save keep the cached pages. */
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected LayoutInflater mLayoutInflater;
    protected View tintManager;
    protected RelativeLayout layout_4;
    protected SharedPreferenceService mSharedPreferenceService;
    private FrameLayout content;
    private PermissionUtil.IPermissionCallBack permissionCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that the application context, the screen size and the url map are ready
        // before api_data reads ConfigureUtils.api_map below.
        BaseApplication.init(this);
        mContext = this;
        mActivity = this;
        // bundle is never null afterwards: a screen started without extras gets an empty Bundle.
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        sign = bundle.getString("sign", "");
        // The same map object as ConfigureUtils.api_map, not a copy.
        api_data = ConfigureUtils.api_map;
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        mLayoutInflater = LayoutInflater.from(this);
        mSharedPreferenceService = new SharedPreferenceService(this);
        layout_4 = new RelativeLayout(this);
        tintManager = new View(this);
        tintManager.setId(R.id.zen_tint);
        // A height of zero keeps the strip flat until a subclass sizes it. The bar below is
        // anchored to it by id.
        layout_4.addView(tintManager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        actionBar = new BaseActionBar(this, v -> goBack(), this::onMenuClick);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.BELOW, R.id.zen_tint);
        layout_4.addView(actionBar, barParams);
        content = new FrameLayout(this);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.BELOW, R.id.zen_actionbar);
        layout_4.addView(content, contentParams);
        // Runs before the root is set, so subclasses can add menus and set titles first.
        initActionBar();
        // Calls super's version because this class's own overrides would put layout_4 inside its
        // own content frame.
        super.setContentView(layout_4);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Removes what a previous call added, so only the latest layout shows.
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void initActionBar() {
    }

    protected void initActionBarProgressBar() {
        // Adds the progress bar in advance; otherwise setProgress adds it on its first call.
        actionBar.initProgressBar();
    }

    public void onMenuClick(int mid, View v) {
    }

    /** Swipe from left to right. */
    public void left2Right() {
        goBack();
    }

    /** Swipe from right to left. */
    public void right2Left() {
    }

    protected void enabledActionBar(boolean enabled) {
        actionBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void goBack() {
        finish();
    }

    public void goBackFI_SR() {
        finish();
    }

    public void onEventMainThread(EventBean event) {
    }

    /**
     * Asks only when at least one permission is missing, and then asks for the whole array. When
     * all are already granted, the callback runs at once and no system dialog appears.
     */
    protected void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                // Only one pending callback is kept; a second request made before the result
                // arrives replaces it.
                permissionCallBack = callBack;
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        callBack.permissionsGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallBack == null) return;
        PermissionUtil.IPermissionCallBack callBack = permissionCallBack;
        // Cleared before the callback runs, so a callback that starts another request gets a fresh
        // pending slot.
        permissionCallBack = null;
        // An empty result counts as denied.
        if (grantResults.length == 0) {
            callBack.permissionsDenied();
            return;
        }
        // Every permission must be granted; a single refusal denies the whole request.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                callBack.permissionsDenied();
                return;
            }
        }
        callBack.permissionsGranted();
    }

    public void showToast(String text) {
        CustomToast.showToast(this, text, 0);
    }

    public void showToast(String text, int type) {
        CustomToast.showToast(this, text, type);
    }

    public void showToast(int textId, int type) {
        CustomToast.showToast(this, getString(textId), type);
    }
}
