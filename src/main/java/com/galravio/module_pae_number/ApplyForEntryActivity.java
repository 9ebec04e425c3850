/*
 * Entry application screen that switches between a status line and an application form. initDatas
 * fetches the user's current application, and show() displays the form when the data is null or
 * the status line when it is not. commit() posts the name, intro and phone. On status 0 it passes
 * the returned data to the same show(), so a successful submit replaces the form with the status
 * line.
 */
package com.galravio.module_pae_number;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.kongzue.baseframework.util.JumpParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 号入驻申请：已申请时显示申请的名称和状态（Api.PaE_GetAuthenticationStatus），否则填写名称、简介、手机号提交（Api.PaE_CommitAuthentication）
 */
@Route(path = "/module_pae_number/ApplyForEntryActivity")
public class ApplyForEntryActivity extends BaseAppCompatActivity {

    private TextView applyEntry_status;
    private View applyEntry_form;
    private EditText applyEntry_name, applyEntry_intro, applyEntry_phone;

    @Override
    protected int getLayoutId() {
        setDarkStatusBarTheme(true);
        return R.layout.activity_apply_for_entry;
    }

    @Override
    protected void initView() {
        findViewById(R.id.applyEntry_back).setOnClickListener(v -> finish());
        applyEntry_status = findViewById(R.id.applyEntry_status);
        applyEntry_form = findViewById(R.id.applyEntry_form);
        applyEntry_name = findViewById(R.id.applyEntry_name);
        applyEntry_intro = findViewById(R.id.applyEntry_intro);
        applyEntry_phone = findViewById(R.id.applyEntry_phone);
        findViewById(R.id.applyEntry_commit).setOnClickListener(v -> commit());
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", BaseApp.userSP.getString("userId", ""));
        OkhttpUtils.getInstener().doPostJson(Api.PaE_GetAuthenticationStatus, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                JSONObject json = JSON.parseObject(s);
                // Status 0 with no data object means there is no application yet, which makes
                // show() display the form.
                if (json.getIntValue("status") == 0) {
                    show(json.getJSONObject("data"));
                } else {
                    // On an error status, neither view's visibility is changed, so both keep the
                    // layout's initial state.
                    Toast.makeText(me, json.getString("desc"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // A network failure is only logged and leaves the layout's initial visibility in
                // place.
                log("获取入驻状态 失败 --> " + e);
            }
        });
    }

    /** 有申请时显示它的名称和状态，没有时显示表单 */
    private void show(JSONObject apply) {
        // The two views are always opposite: null shows the form and hides the status line, and
        // non-null does the reverse.
        applyEntry_form.setVisibility(apply == null ? View.VISIBLE : View.GONE);
        applyEntry_status.setVisibility(apply == null ? View.GONE : View.VISIBLE);
        if (apply != null) {
            // For example, name "X" and statusName "pending" display as "X：pending", with a
            // full-width colon.
            applyEntry_status.setText(apply.getString("name") + "：" + apply.getString("statusName"));
        }
    }

    private void commit() {
        // Only the name is required; intro and phone may be empty and are then sent as empty
        // strings.
        if (applyEntry_name.getText().toString().trim().isEmpty()) {
            Toast.makeText(me, "请填写名称", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", BaseApp.userSP.getString("userId", ""));
        map.put("name", applyEntry_name.getText().toString().trim());
        map.put("intro", applyEntry_intro.getText().toString().trim());
        map.put("phone", applyEntry_phone.getText().toString().trim());
        OkhttpUtils.getInstener().doPostJson(Api.PaE_CommitAuthentication, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                JSONObject json = JSON.parseObject(s);
                // The desc toast is shown for both success and error statuses.
                Toast.makeText(me, json.getString("desc"), Toast.LENGTH_SHORT).show();
                if (json.getIntValue("status") == 0) {
                    // A successful reply without a data object calls show(null), which keeps the
                    // form visible.
                    show(json.getJSONObject("data"));
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // A network failure leaves the form and what was typed into it unchanged.
                Toast.makeText(me, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
