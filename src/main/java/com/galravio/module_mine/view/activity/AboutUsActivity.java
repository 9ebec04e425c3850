/*
 * Shows the installed app's name and version name, both read at runtime, with a back button that
 * closes the page. It keeps no state and makes no network request.
 */
package com.galravio.module_mine.view.activity;

import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_mine.R;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        findViewById(R.id.aboutUs_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.aboutUs_name)).setText(AppUtils.getAppName());
        ((TextView) findViewById(R.id.aboutUs_version)).setText("版本 " + AppUtils.getAppVersionName());
    }
}
