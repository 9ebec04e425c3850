/*
 * Shows the user's invitation code with a back button. The code is read from the userInvitation
 * entry of the user preferences and no network call is made, so it is whatever the preferences
 * hold, or an empty string if the key is absent.
 */
package com.galravio.module_mine.view.activity;

import android.widget.TextView;

import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_mine.R;

/**
 * 我的邀请码
 */
public class MyInvitationMsgActivity extends BaseAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invitation_msg;
    }

    @Override
    protected void initView() {
        findViewById(R.id.myInvitation_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.myInvitation_code)).setText(BaseApp.userSP.getString("userInvitation", ""));
    }
}
