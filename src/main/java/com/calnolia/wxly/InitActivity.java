/*
 * Gates app start on the user's acceptance of the service terms and privacy policy. onCreate calls
 * checkFirstOpen, which reads the boolean "isFirstOpen" from BaseApp.AppSp. While that value is
 * false or absent, openFirstDialog shows a dialog that cannot be dismissed without a button;
 * otherwise the SDKs are initialised and StartActivity replaces this screen. Accepting stores true
 * under that key, initialises the same SDKs and moves on. Declining ends the process without
 * saving anything, so the dialog appears again on the next launch.
 */
package com.calnolia.wxly;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calnolia.wxly.App.MyApp;
import com.blankj.utilcode.util.AppUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.galravio.module_base.MyApp.BaseApp;

public class InitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        //检测是否是第一次安装APP,并且打开
        checkFirstOpen();

    }



    /**
     * Despite its name, a true value under the key means the terms were accepted; a missing key
     * defaults to false and shows the dialog. BaseApp.initSDKs and then MyApp.initSDKs run only
     * after acceptance, here or in the dialog's OK handler, always in that order.
     */
    private void checkFirstOpen() {
        if (!BaseApp.AppSp.getBoolean("isFirstOpen", false)) {
            openFirstDialog();
        } else {
            BaseApp.initSDKs();
            MyApp.initSDKs();

            startActivity(new Intent(InitActivity.this,StartActivity.class));
            // finish removes this screen from the back stack, so Back from StartActivity does not
            // return here.
            finish();
        }
    }

    private void openFirstDialog() {
        // setCancelable(false) further down means the dialog can only be left through one of its
        // two buttons.
        MessageDialog.build(InitActivity.this)
                .setTitle("服务协议和隐私政策")
                .setMessage(null)
                .setCustomView(R.layout.kzdialog_service_layout, new MessageDialog.OnBindView() {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        TextView clickText = (TextView) v.findViewById(R.id.clickText);
                        //new SpannableStringBuilder 给固定字符串创建代理
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        //textView 显示的文字
                        builder.append("您可以阅读《服务协议》和《隐私政策》了解详细信息。如果您同意，请点击“同意”开始接受我们的服务");
                        //设置不同点击事件以及高亮颜色
                        ClickableSpan operationAgreement = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Both spans open PrimordialWebActivity, passing the page address
                                // under the "url" extra that it reads; the app name from AppUtils
                                // is appended as a query parameter.
                                Intent intent = new Intent(InitActivity.this, PrimordialWebActivity.class);
                                intent.putExtra("url", "https://app.example/privacy.html?AppName="+ AppUtils.getAppName());
                                startActivity(intent);
                            }
                        };

                        ClickableSpan privacyPolicy = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(InitActivity.this, PrimordialWebActivity.class);
                                intent.putExtra("url", "https://app.example/PrivacyPolicy.html?AppName="+ AppUtils.getAppName());
                                startActivity(intent);
                            }
                        };


                        //通过 SpannableStringBuilder 的setSpan()为指定文字创建代理
                        builder.setSpan(operationAgreement, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The offsets are character indices into the text appended above and must
                        // move with it. Five characters come before the first bracketed title, so
                        // with its brackets it spans 5 to 11 (end exclusive). One character
                        // follows, and the second title spans 12 to 18.
                        builder.setSpan(privacyPolicy, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //textView 添加高亮效果


                        //通过 builder 嵌套 ForegroundColorSpan 给指定文字添加颜色
                        ForegroundColorSpan operationAgreementColor = new ForegroundColorSpan(Color.parseColor("#5CB6EF"));
                        // Each range needs its own span instance, because setting an already
                        // attached span object again moves it instead of adding a copy.
                        ForegroundColorSpan privacyPolicyColor = new ForegroundColorSpan(Color.parseColor("#5CB6EF"));
                        builder.setSpan(operationAgreementColor, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(privacyPolicyColor, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        //setMovementMethod() 使文字中的点击事件生效
                        clickText.setMovementMethod(LinkMovementMethod.getInstance());
                        clickText.setText(builder);

                    }
                }).setOkButton("同意", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {

                        // commit writes the value synchronously, so it is stored before the SDKs
                        // start and this screen finishes; the next launch then takes the direct
                        // path in checkFirstOpen.
                        SharedPreferences.Editor editor = BaseApp.spUtils.getAppSPED();
                        editor.putBoolean("isFirstOpen", true);
                        //apply() 是异步保存 commit() 是同步保存
                        editor.commit();

                        BaseApp.initSDKs();
                        MyApp.initSDKs();

                        startActivity(new Intent(InitActivity.this,StartActivity.class));
                        finish();
                        return false;
                    }
                }).setCancelButton("暂不使用", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // System.exit runs whether or not the ActivityManager call throws, so
                        // declining always ends the process.
                        try {
                            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            activityManager.restartPackage(getPackageName());
                            System.exit(0);
                        } catch (Exception e) {
                            System.exit(0);
                        }
                        return false;
                    }
                }).setCancelable(false)
                .show();
    }

}
