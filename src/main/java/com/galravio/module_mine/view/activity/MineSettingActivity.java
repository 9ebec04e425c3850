/*
 * Settings screen with two actions wired up in initView: clearing the cache, and logging out. The
 * logout row shows only while a user is logged in. Tapping it posts the stored userId to the
 * logout API, then clears the local login state, shows a toast and closes the screen.
 */
package com.galravio.module_mine.view.activity;

import android.view.View;

import com.galravio.module_base.Api.Api;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.CacheUtil;
import com.galravio.module_base.utils.ToastUtils;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_mine.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置：清除缓存、退出登录
 */
public class MineSettingActivity extends BaseAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.mineSetting_back).setOnClickListener(v -> finish());
        findViewById(R.id.mineSetting_clearCache).setOnClickListener(v -> {
            CacheUtil.clearAllCache(me);
            ToastUtils.show("清理成功");
        });
        View logout = findViewById(R.id.mineSetting_logout);
        // Visibility is decided once, when the view is built, from the login status at that
        // moment.
        logout.setVisibility(UserStatusUtils.getInstance().checkLogingStatus() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> logout());
    }

    private void logout() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", BaseApp.userSP.getString("userId", ""));
        // Both callbacks are empty, so the server's answer has no effect on this screen.
        OkhttpUtils.getInstener().doPostJson(Api.Login_LoinOut, params, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
            }

            @Override
            public void OnFailed(Exception e) {
            }
        });
        // The local logout does not depend on the server reply, since neither callback acts on it.
        UserStatusUtils.getInstance().loginOut();
        ToastUtils.show("已退出登录");
        finish();
    }
}
