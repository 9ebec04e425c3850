/*
 * A route-opened screen that shows a web page by placing the fragment registered at
 * "/module_base/PlayWebFragment" into its layout, passing on the webUrl it was opened with.
 */
package com.galravio.module_base.view.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galravio.module_base.R;
import com.galravio.module_base.base.BaseAppCompatActivity;

/**
 * 网页页面：只承载 PlayWebFragment_Main，打开 webUrl
 */
@Route(path = "/module_base/WebActivity")
public class WebActivity extends BaseAppCompatActivity {
    @Autowired
    public String webUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // ARouter's navigation() returns the fragment object for a fragment route, hence the cast;
        // webUrl is forwarded under the same key.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/module_base/PlayWebFragment")
                .withString("webUrl", webUrl)
                .navigation();
        // commitNow attaches the fragment before initView returns, not on a later frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_fragment_layout, fragment).commitNow();
    }
}
