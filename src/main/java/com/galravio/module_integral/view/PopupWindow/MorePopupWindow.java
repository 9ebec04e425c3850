/*
 * Wrap-content popup over the more-menu layout. Its single details entry dismisses the popup and
 * routes through ARouter to the points details page.
 */
package com.galravio.module_integral.view.PopupWindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravio.module_base.Api.ARouterPagePath;
import com.galravio.module_integral.R;

/**
 * 我的积分 更多：积分明细（兑换记录没有接口给出，不列）
 */
public class MorePopupWindow extends PopupWindow {

    public MorePopupWindow(Activity activity) {
        super(View.inflate(activity, R.layout.popup_integral_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().findViewById(R.id.integralMore_details).setOnClickListener(v -> open(activity, ARouterPagePath.Activity.IntegralDetailsActivity));
    }

    private void open(Activity activity, String path) {
        // Dismissed before navigating, so the popup is not left showing over the page the user
        // comes back to.
        dismiss();
        ARouter.getInstance().build(path).navigation(activity);
    }
}
