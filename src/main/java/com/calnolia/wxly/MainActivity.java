/*
 * Runs the app's main screen: a bottom tab bar whose selection swaps the fragment shown in one
 * container through App_Main_FragmentFactory, which holds the current fragment and a cache of
 * them. On start, initView wires the tabs, then asks for privacy consent on a first launch or
 * reads the clipboard for an invitation payload, checks for a new version and refreshes the stored
 * user. An update moves from a server check to a version comparison, an optional or mandatory
 * dialog, a download with progress, a package-name and signature match, and the system installer.
 * The consent flag in shared preferences decides whether the clipboard check runs at once or only
 * after the user agrees. Back presses, EventBus tab-change events and the consent dialog's decline
 * button can each end the process.
 */
package com.calnolia.wxly;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.calnolia.wxly.utils.AliOneClickLoginUtils;
import com.calnolia.wxly.utils.App_Main_FragmentFactory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.DslTabLayoutConfig;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.king.view.circleprogressview.CircleProgressView;
import com.kongzue.baseframework.util.OnPermissionResponseListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzx.starrysky.StarrySky;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Api.FilePath;
import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.Bean.eventBusBean.ChangeModuleEB;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.UpMsgRecAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnDownloadListener;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.StatusBarUtil;
import com.galravio.module_base.utils.ToastUtils;
import com.galravio.module_base.utils.UserStatusUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path so other modules can open the main screen by route
 * instead of by class reference.
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseAppCompatActivity {

    /**
     * Bottom tab bar; changeModule drives it by index, so the tab order in the layout must match
     * the indexes senders use.
     */
    private DslTabLayout main_bottomTab;
    /**
     * Last fragment handed to the factory; it is reassigned on every tab switch and only passed
     * back to switchPager.
     */
    private Fragment fragment;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long exitTime = 0;

    /**
     * Sets the status bar style as a side effect before returning the layout resource for this
     * screen.
     */
    @Override
    protected int getLayoutId() {
        //设置状态栏
        setDarkStatusBarTheme(true);
        return R.layout.activity_main;
    }


    /**
     * Builds the tab bar and shows the news fragment first, then runs the startup checks in order:
     * consent or clipboard, update check, user refresh.
     */
    @Override
    protected void initView() {
        setNavigationBarBackgroundColor(getResources().getColor(R.color.white));
        main_bottomTab = findViewById(R.id.main_bottomTab);

        //初始化Fragment
        fragment = App_Main_FragmentFactory.getFragment(App_Main_FragmentFactory.FragmentType.news_Fragment);
        //替换Fragment布局开关
        App_Main_FragmentFactory.switchPager(fragment, R.id.main_fragment_layout, getSupportFragmentManager());

        // The configuration lambda installs two callbacks: one restyles tabs and swaps fragments
        // on each selection change, the other only logs.
        main_bottomTab.configTabLayoutConfig(new Function1<DslTabLayoutConfig, Unit>() {
            @Override
            public Unit invoke(DslTabLayoutConfig dslTabLayoutConfig) {
                // The view taken from the list is the one whose fragment gets shown and whose
                // label turns the theme color, so it acts as the newly chosen tab; the single
                // first argument is turned back to black text and the alternate icon. Each tab is
                // matched by the String tag set on its root view in the layout.
                dslTabLayoutConfig.setOnSelectViewChange(new Function4<View, List<? extends View>, Boolean, Boolean, Unit>() {

                    @Override
                    public Unit invoke(View selectView, List<? extends View> unSelectViewList, Boolean aBoolean, Boolean fromUser) {
                        RelativeLayout unSelectView;
                        // Only the first entry of the list is used, so this assumes exactly one
                        // tab is chosen at a time and that the list is not empty.
                        unSelectView = (RelativeLayout) unSelectViewList.get(0);
                        // May be null when there is no earlier view, which the check below skips
                        // over.
                        RelativeLayout selectView1 = (RelativeLayout) selectView;
                        //释放前台视频
                        GSYVideoManager.releaseAllVideos();
                        if (selectView1 != null) {
                            // Each tag block looks up child views by that tab's own ids, so a
                            // tab's tag and child ids must stay in step in the layout or
                            // findViewById returns null.
                            if ("main_home".equals(selectView1.getTag())) {
                                ImageView main_home_img = (ImageView) selectView1.findViewById(R.id.main_home_img);
                                TextView main_home_txt = (TextView) selectView1.findViewById(R.id.main_home_txt);
                                main_home_img.setImageResource(R.mipmap.home_wx);
                                main_home_txt.setTextColor(Color.BLACK);
                                //设置黑色文字
                                StatusBarUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                            }
                            if ("main_video".equals(selectView1.getTag())) {
                                ImageView main_video_img = (ImageView) selectView1.findViewById(R.id.main_video_img);
                                TextView main_video_txt = (TextView) selectView1.findViewById(R.id.main_video_txt);
                                main_video_img.setImageResource(R.mipmap.video_wx);
                                main_video_txt.setTextColor(Color.BLACK);
                                //设置黑色文字
                                StatusBarUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                            }
                            if ("main_logo".equals(selectView1.getTag())) {
                                TextView main_logo_txt = (TextView) selectView1.findViewById(R.id.main_logo_txt);
                                main_logo_txt.setTextColor(Color.BLACK);
                                //设置黑色文字
                                StatusBarUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                            }
                            if ("main_service".equals(selectView1.getTag())) {
                                ImageView main_service_img = (ImageView) selectView1.findViewById(R.id.main_service_img);
                                TextView main_service_txt = (TextView) selectView1.findViewById(R.id.main_service_txt);
                                main_service_img.setImageResource(R.mipmap.service_wx);
                                main_service_txt.setTextColor(Color.BLACK);
                                //设置黑色文字
                                StatusBarUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                            }
                            if ("main_mine".equals(selectView1.getTag())) {
                                ImageView main_mine_img = (ImageView) selectView1.findViewById(R.id.main_mine_img);
                                TextView main_mine_txt = (TextView) selectView1.findViewById(R.id.main_mine_txt);
                                main_mine_img.setImageResource(R.mipmap.me_wx);
                                main_mine_txt.setTextColor(Color.BLACK);
                                //设置黑色文字
                                StatusBarUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                            }
                        }
                        // Exactly one tag block below runs for the chosen tab: it sets the plain
                        // icon and the theme color, asks the factory for that tab's fragment and
                        // swaps it into main_fragment_layout.
                        if (unSelectView != null) {
                            if ("main_home".equals(unSelectView.getTag())) {
                                ImageView main_home_img = (ImageView) unSelectView.findViewById(R.id.main_home_img);
                                TextView main_home_txt = (TextView) unSelectView.findViewById(R.id.main_home_txt);
                                main_home_img.setImageResource(R.mipmap.home);
                                main_home_txt.setTextColor(getResources().getColor(AppResource.AppColor.app_theme_color));
                                // For example, choosing the tab tagged main_home loads the news
                                // fragment type, swaps it in, then calls onResume on the factory's
                                // current fragment so it refreshes even when it came from the
                                // cache.
                                fragment = App_Main_FragmentFactory.getFragment(App_Main_FragmentFactory.FragmentType.news_Fragment);
                                App_Main_FragmentFactory.switchPager(fragment, R.id.main_fragment_layout, getSupportFragmentManager());
                                //调用切换后的Fragment的onResume事件
                                App_Main_FragmentFactory.getNowFragment().onResume();
                                //设置黑色文字
                                StatusBarUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                                // Returning here skips the later tag checks; the result value is
                                // unused by this code, so null is enough for the Kotlin Unit
                                // return.
                                return null;
                            }
                            if ("main_video".equals(unSelectView.getTag())) {
                                ImageView main_video_img = (ImageView) unSelectView.findViewById(R.id.main_video_img);
                                TextView main_video_txt = (TextView) unSelectView.findViewById(R.id.main_video_txt);
                                main_video_img.setImageResource(R.mipmap.video);
                                main_video_txt.setTextColor(getResources().getColor(AppResource.AppColor.app_theme_color));
                                fragment = App_Main_FragmentFactory.getFragment(App_Main_FragmentFactory.FragmentType.video_Fragment);
                                App_Main_FragmentFactory.switchPager(fragment, R.id.main_fragment_layout, getSupportFragmentManager());
                                //调用切换后的Fragment的onResume事件
                                App_Main_FragmentFactory.getNowFragment().onResume();
                                //设置黑色文字
                                StatusBarUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                                return null;
                            }
                            // This tab and main_service swap the fragment without the extra
                            // onResume call that the home and video tabs make.
                            if ("main_logo".equals(unSelectView.getTag())) {
                                TextView main_logo_txt = (TextView) unSelectView.findViewById(R.id.main_logo_txt);
                                main_logo_txt.setTextColor(getResources().getColor(AppResource.AppColor.app_theme_color));
                                fragment = App_Main_FragmentFactory.getFragment(App_Main_FragmentFactory.FragmentType.fact_Fragment);
                                App_Main_FragmentFactory.switchPager(fragment, R.id.main_fragment_layout, getSupportFragmentManager());
                                //设置黑色文字
                                StatusBarUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                                return null;
                            }
                            if ("main_service".equals(unSelectView.getTag())) {
                                ImageView main_service_img = (ImageView) unSelectView.findViewById(R.id.main_service_img);
                                TextView main_service_txt = (TextView) unSelectView.findViewById(R.id.main_service_txt);
                                main_service_img.setImageResource(R.mipmap.service);
                                main_service_txt.setTextColor(getResources().getColor(AppResource.AppColor.app_theme_color));
                                fragment = App_Main_FragmentFactory.getFragment(App_Main_FragmentFactory.FragmentType.service_Fragment);
                                App_Main_FragmentFactory.switchPager(fragment, R.id.main_fragment_layout, getSupportFragmentManager());
                                //设置黑色文字
                                StatusBarUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                                return null;
                            }
                            // Last branch, so it falls through to the shared return below instead
                            // of returning early.
                            if ("main_mine".equals(unSelectView.getTag())) {
                                ImageView main_mine_img = (ImageView) unSelectView.findViewById(R.id.main_mine_img);
                                TextView main_mine_txt = (TextView) unSelectView.findViewById(R.id.main_mine_txt);
                                main_mine_img.setImageResource(R.mipmap.me);
                                main_mine_txt.setTextColor(getResources().getColor(AppResource.AppColor.app_theme_color));
                                fragment = App_Main_FragmentFactory.getFragment(App_Main_FragmentFactory.FragmentType.mine_Fragment);
                                App_Main_FragmentFactory.switchPager(fragment, R.id.main_fragment_layout, getSupportFragmentManager());
                                //设置黑色文字
                                StatusBarUtil.setAndroidNativeLightStatusBar(MainActivity.this, true);
                            }

                        }
                        return null;
                    }
                });

                // Item-select hook: it only logs selections that did not come from a touch and
                // returns false in every case.
                dslTabLayoutConfig.setOnSelectItemView(new Function4<View, Integer, Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean invoke(View view, Integer index, Boolean select, Boolean fromUser) {
                        // fromUser is false for selections made in code, such as the one
                        // changeModule makes.
                        if (!fromUser) {
                            Log.d("MainActivity", "Tab选择 下标 --> " + index);
                        }
                        return false;
                    }
                });


                return null;
            }
        });


        //首次开启隐私政策弹窗
        checkFirstOpen();

        //检查剪切板带进来的邀请码
        if (BaseApp.AppSp.getBoolean("isFirstOpen", false)) {
            // Runs only when consent was given on an earlier launch; on a first launch the consent
            // dialog's agree button starts this check instead, so it runs at most once per start.
            checkInvitationCode4StickerBoard();
        }

        AliOneClickLoginUtils.getInstance().initAliLogin();
        //检查更新
        checkHaveUp();

        //刷新用户信息
        refreshUserData();


    }

    /**
     * 首次开启隐私政策弹窗
     */
    private void checkFirstOpen() {
        // A missing key reads as false, so a fresh install or cleared data shows the consent
        // dialog.
        if (!BaseApp.AppSp.getBoolean("isFirstOpen", false)) {
            openFirstDialog();
        }
    }

    //----------------------------贴纸获取邀请码 开始----------------------------//

    /**
     * 检查剪切板带进来的邀请码
     */
    private void checkInvitationCode4StickerBoard() {
        //延时读取剪切板内容

        new Handler().postDelayed(new Runnable() {
            // A Handler built without arguments posts to the thread that created it, here the main
            // thread, so the clipboard is read half a second after initView returns.
            public void run() {
                //获取剪切板信息
                String paster = copydata(MainActivity.this);
                //截取信息 看头
                if (paster.length() > 0 && paster.startsWith("YQXZ|") && paster.endsWith("|YQXZ")) {
                    // Expected clipboard text is the marker, a pipe, a JSON object, a pipe and the
                    // marker again; splitting on the pipe gives three parts and part 1 is the
                    // JSON. A JSON body that itself contains a pipe is cut short, fails to parse
                    // and lands in the catch below.
                    try {
                    //分割出里面的JSONStr
                    String[] dataStr = paster.split("\\|");
                    //自己的字符串 JSON对象格式
                    String JSONStr = dataStr[1];
                    Log.d("MainActivity", "粘贴板解析 提取的JSON串 --> " + JSONStr);
                    //解析JSON串 JSONStr
                    JSONObject jsonObject = JSON.parseObject(JSONStr);
                    //查询appName
                    Log.d("MainActivity", "粘贴板解析 AppName --> " + AppUtils.getAppName());
                    // The payload's appName must start with this app's display name; a missing
                    // appName key gives null, which throws here and is caught below.
                    if (jsonObject.getString("appName").startsWith(AppUtils.getAppName())) {
                        Log.d("MainActivity", "粘贴板解析 获取到的邀请码 --> " + jsonObject.getString("Invitation"));
                        Log.d("MainActivity", "粘贴板解析 设备唯一ID --> " + DeviceUtils.getUniqueDeviceId());
                        //邀请码绑定设备
                        Map<String, Object> RelationDevice = new HashMap<>();
                        // The invitation value is sent unchanged as the only field of the JSON
                        // body.
                        RelationDevice.put("Invitation", jsonObject.getString("Invitation"));
                        Log.d("MainActivity", "邀请码绑定设备 参数 Invitation --> " + jsonObject.getString("Invitation"));
                        Log.d("MainActivity", "邀请码绑定设备 接口 Api.RelationDevice --> " + Api.RelationDevice);
                        // The server call is asynchronous; jsonObject is captured by the callback
                        // so the code can be stored once the server answers.
                        OkhttpUtils.getInstener().doPostJson(Api.RelationDevice, RelationDevice, new OnNetListener() {
                            @Override
                            public void OnSuccess(String response) {
                                Log.d("MainActivity", "邀请码绑定设备 成功 --> " + response);
                                JSONObject responseObject = JSON.parseObject(response);
                                // Only a status of 0 stores the code; any other status, or a
                                // failed request, leaves any earlier stored code in place.
                                if (responseObject.getIntValue("status") == 0) {
                                    //保存剪切板中的邀请码
                                    BaseApp.spUtils.getAppSPED().putString("InvitationCode", jsonObject.getString("Invitation")).commit();
                                }
                            }

                            @Override
                            public void OnFailed(Exception e) {
                                Log.d("MainActivity", "邀请码绑定设备 失败 --> " + e);
                            }
                        });
                    }
                    } catch (Exception E) {
                        // Any parse or lookup error on the clipboard text ends up here and is only
                        // logged, so odd clipboard content never stops startup.
                        Log.d("MainActivity", "粘贴板解析 异常 --> " + E);
                    }

                }
            }
        }, 500);

    }

    /*
     * 读取粘贴板内容
     */
    private String copydata(Context context) {
        //创建用于获取剪贴板内容的对象
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Every path returns a String, using "" for no clip, a clip that is not plain text, or
        // null or empty text, so callers can call length() without a null check.
        if (!(clipboardManager.hasPrimaryClip())) {
            return "";
        } else {

            // Clips described with another MIME type, such as HTML, are treated as empty even if
            // they carry text.
            if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

                //获取数据
                ClipData clipData = clipboardManager.getPrimaryClip();
                // Only the first item of a multi-item clip is read.
                ClipData.Item item = clipData.getItemAt(0);
                if (item.getText() != null && !item.getText().toString().equals("")) {
                    Log.d("MainActivity", "粘贴板内容 --> " + item.getText().toString());
                    //返回剪切信息 Text
                    return item.getText().toString();
                } else {
                    return "";
                }

            } else {
                return "";
            }

        }
    }

    //----------------------------贴纸获取邀请码 结束----------------------------//


    //----------------------------检查更新 开始----------------------------//

    /**
     * 请求是否有新版本 同时获取短信配置
     */
    private void checkHaveUp() {

        // Posts with no body; the same answer carries both the SMS setting and the version data,
        // so the SMS flag is refreshed on every launch that reaches the server.
        OkhttpUtils.getInstener().doPostJson(Api.CheckUp, null, new OnNetListener() {
            @Override
            public void OnSuccess(String response) {
                Log.d("MainActivity", "检查更新 检查是否存在新版本 成功 --> " + response);
                try {
                    // The Gson-backed parser returns JSON numbers in a Map as Double, which is why
                    // status and SMSConfig are cast to double; a missing key or another type
                    // throws and is ignored by the empty catch.
                    Map<String, Object> myResponse = GsonUtils.getInstance().fromJson(response);
                    if ((double) myResponse.get("status") == 0) {
                        // Two comparisons decide the dialog: versionNumber newer than the
                        // installed version means an update exists, and versionLowestVersion also
                        // newer means it is mandatory. For example, installed 1.0.0, lowest 1.1.0
                        // and latest 1.2.0 gives a mandatory dialog; installed 1.1.5 with the same
                        // server values gives an optional one.
                        Map<String, Object> data = (Map<String, Object>) myResponse.get("data");
                        //短信配置开关
                        if ((double) data.get("SMSConfig") == 1) {
                            BaseApp.spUtils.getAppSPED().putBoolean("isSMSConfig", true).commit();
                        } else {
                            BaseApp.spUtils.getAppSPED().putBoolean("isSMSConfig", false).commit();
                        }

                        //判断如果需要更新
                        if (checkUpdata((String) data.get("versionNumber"))) {

                            //更新前先删除文件夹
                            FileUtils.delete(FilePath.AppFile);

                            //判断需不需要强制更新
                            if (checkUpdata((String) data.get("versionLowestVersion"))) {
                                //强制更新
                                openUpDialog(data, true);
                            } else {
                                //非强制更新
                                openUpDialog(data, false);
                            }
                        }
                    }
                } catch (Exception E) {

                }
            }

            // A failed check is only logged in debug builds; the app goes on with the SMS flag
            // stored earlier.
            @Override
            public void OnFailed(Exception e) {
                if (AppResource.AppOther.Debug) {
                    Log.d("MainActivity", "检查更新 检查是否存在新版本 失败 --> " + e);
                }
            }
        });
    }

    /**
     * 更新弹窗
     *
     * @param appData
     */
    private void openUpDialog(Map<String, Object> appData, boolean isMustUp) {

        // The mandatory layout has no cancel controls, so only the confirm view is wired in that
        // branch; both layouts must define upData_title, upData_msgList and upData_toMandatoryUp.
        CustomDialog dialog = CustomDialog.show(this, isMustUp ? R.layout.kzdialog_up_data_mandatory_layout : R.layout.kzdialog_up_data_layout,
                new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView upData_title = v.findViewById(R.id.upData_title);
                        RecyclerView upData_msg_list = v.findViewById(R.id.upData_msgList);
                        TextView upData_sure = v.findViewById(R.id.upData_toMandatoryUp);
                        upData_msg_list.setLayoutManager(new LinearLayoutManager(MainActivity.this));

                        // The version data is read straight from the server map; a missing
                        // versionNumber would show the text null.
                        upData_title.setText("发现新版本! V" + (String) appData.get("versionNumber"));

                        // Release notes arrive as one string and each line break becomes one row
                        // of the list, so "Fix login\nNew tab" shows two rows.
                        String[] msg = ((String) (appData.get("versionContent"))).split("\\n");

                        UpMsgRecAdapter adapter = new UpMsgRecAdapter(MainActivity.this, msg);
                        upData_msg_list.setAdapter(adapter);

                        // In mandatory mode the confirm button never dismisses the dialog, so it
                        // stays on screen over the download progress dialog.
                        if (isMustUp) {
                            upData_sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The old download folder is cleared before each fetch so a
                                    // stale upLoad.apk cannot be installed in place of the new
                                    // one.
                                    if (checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                                        FileUtils.delete(FilePath.AppFile);
                                        //下载
                                        downloadAPP((String) appData.get("versionUrl"));
                                    } else {
                                        // If storage access is refused, the user is told to grant
                                        // it and restart, since the mandatory dialog offers no
                                        // other way on.
                                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new OnPermissionResponseListener() {
                                            @Override
                                            public void onSuccess(String[] permissions) {
                                                FileUtils.delete(FilePath.AppFile);
                                                //下载
                                                downloadAPP((String) appData.get("versionUrl"));
                                            }

                                            @Override
                                            public void onFail() {
                                                // The dialog stays up after this message, so the
                                                // user can tap confirm again.
                                                toast("请打开文件权限后,再次重启App尝试下载");
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // These two views exist only in the optional layout; both dismiss
                            // without downloading.
                            TextView upData_cancel_txt = v.findViewById(R.id.upData_cancel_txt);
                            ImageView upData_cancel = v.findViewById(R.id.upData_cancel);

                            upData_cancel_txt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.doDismiss();
                                }
                            });
                            upData_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.doDismiss();
                                }
                            });

                            upData_sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismissed before the permission check, so a refused
                                    // permission leaves no update dialog and the update is offered
                                    // again on the next launch.
                                    dialog.doDismiss();
                                    if (checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                                        FileUtils.delete(FilePath.AppFile);
                                        //下载
                                        downloadAPP((String) appData.get("versionUrl"));
                                    } else {
                                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new OnPermissionResponseListener() {
                                            @Override
                                            public void onSuccess(String[] permissions) {
                                                FileUtils.delete(FilePath.AppFile);
                                                //下载
                                                downloadAPP((String) appData.get("versionUrl"));
                                            }

                                            @Override
                                            public void onFail() {
                                                toast("请打开文件权限后,再次重启App尝试下载");
                                            }
                                        });

                                    }
                                }
                            });
                        }
                    }

                });
        dialog.setFullScreen(true);
        dialog.setAlign(BaseDialog.ALIGN.DEFAULT);

        // Together with the layout choice this blocks back-key dismissal only for a mandatory
        // update.
        if (isMustUp)
            dialog.setCancelable(false);
        else
            dialog.setCancelable(true);
    }

    /**
     * 下载更新包
     *
     * @param url
     */
    private void downloadAPP(String url) {
        // Creates the target folder if needed, then shows a progress dialog whose bind callback
        // starts the download into FilePath.AppFile as upLoad.apk.
        try {
            // Only URLs containing http are downloaded; anything else, and a null URL that throws
            // into the catch, ends quietly with no dialog.
            if (url.contains("http") || url.contains("https")) {
                String path = FilePath.AppFile;
                File fileDir = new File(path);

                // mkdirs creates any missing parent folders as well; its result is not checked, so
                // a failed create shows up later as a download failure.
                if (!fileDir.exists() && !fileDir.isDirectory()) {
                    if (AppResource.AppOther.Debug) {
                        Log.d("NewsActivity", "目录不存在");
                    }
                    fileDir.mkdirs();
                } else {
                    if (AppResource.AppOther.Debug) {
                        Log.d("NewsActivity", "目录存在");
                    }
                }

                // Message text is cleared so the dialog body is only the custom circular progress
                // view.
                MessageDialog messageDialog = MessageDialog.build(this);
                //设置文本
                messageDialog.setTitle("版本更新");
                messageDialog.setMessage(null);
                messageDialog.setCustomView(R.layout.kzdialog_progress_layout, new MessageDialog.OnBindView() {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        // The download is started from the bind callback, so it begins once the
                        // dialog binds its custom view and can update that progress view directly.
                        CircleProgressView kzDialog_ProgressDialog_Layout = v.findViewById(R.id.kzDialog_ProgressDialog_Layout);
                        //开始下载
                        OkhttpUtils.getInstener().download(url, FilePath.AppFile, "upLoad.apk", new OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                if (AppResource.AppOther.Debug) {
                                    Log.d("MainActivity", "检查更新 安装包下载 成功");
                                }
                                // The progress dialog is closed before the package check, so a
                                // rejected file leaves nothing on screen.
                                messageDialog.doDismiss();
                                // The file is handed to the installer only if its package name and
                                // signatures match the running app; otherwise it is deleted.
                                if (isSameSignedPackage(file)) {
                                    installApkFile(file);
                                } else {
                                    if (AppResource.AppOther.Debug) {
                                        Log.d("MainActivity", "检查更新 安装包签名或包名不一致");
                                    }
                                    FileUtils.delete(file);
                                }
                            }

                            @Override
                            public void onDownloading(int progress) {
                                // Progress values go straight to the circle view, so the listener
                                // is expected to report them in the view's range.
                                kzDialog_ProgressDialog_Layout.setProgress(progress);
                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                if (AppResource.AppOther.Debug) {
                                    Log.d("MainActivity", "检查更新 安装包下载 失败 --> " + e);
                                }
                                // A failed download only closes the progress dialog; a mandatory
                                // update dialog stays open behind it for another try.
                                messageDialog.doDismiss();
                            }
                        });
                    }
                });
                messageDialog.show();
            }
        } catch (Exception E) {
            // Errors thrown while setting up the dialog or folder land here and are only logged in
            // debug builds.
            if (AppResource.AppOther.Debug) {
                Log.d("MainActivity", "检查更新 下载安装包异常 --> " + E, E);
            }
        }
    }

    /**
     * 安装包与当前应用包名和签名是否一致
     */
    private boolean isSameSignedPackage(File file) {
        // Compares the downloaded archive against the installed app and returns true only when
        // both package names match and both signature sets are non-empty and equal.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo returns null for a file that is not a readable package, which
            // counts as a mismatch.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Package name is checked before signatures, so an archive for another app fails here
            // whatever it is signed with.
            if (!getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            // Comparing as sets ignores order and duplicates, so {A,B} equals {B,A}, but an
            // archive with one extra signature fails the match.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            // Any lookup error, including the app's own package not being found, is treated as a
            // mismatch so nothing gets installed.
            return false;
        }
    }

    /**
     * 调起安装界面安装下载好的安装包
     *
     * @param file
     */
    public void installApkFile(File file) {
        // Opens the system installer for the file with the package-archive MIME type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 版本在7.0以上是不能直接通过uri访问的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android 7.0 file URIs cannot be shared with other apps, so a content URI is
            // built; the authority must match a FileProvider declared in the manifest as the
            // package name plus .fileprovider, and its paths must cover FilePath.AppFile or this
            // call throws.
            Uri apkUri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below Android 7.0 a plain file URI is passed and no read grant is needed.
            Uri uri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        // Runs on the main thread from the download success callback; an activity is the context
        // here, which is why the new-task flag is set only on the older path.
        startActivity(intent);
    }


    /**
     * 对比版本大小
     *
     * @param remoteVersionName
     * @return
     */
    private boolean checkUpdata(String remoteVersionName) {
        // Compares dot-separated numeric parts from the left and returns true only when the remote
        // version is newer; equal versions run past every loop and reach the final false.
        try {
            String currentVersionName = AppUtils.getAppVersionName();
            String[] remoteVersionNameStr1 = (remoteVersionName).split("\\.");
            String[] currentVersionNameStr2 = (currentVersionName).split("\\.");

            // Same part count: the first differing part decides. For example, remote 1.2.10
            // against installed 1.2.9 compares 1=1, 2=2 and then 10>9, so it returns true, where a
            // text comparison would rank 9 above 10.
            if (remoteVersionNameStr1.length == currentVersionNameStr2.length) {
                for (int i = 0; i < currentVersionNameStr2.length; i++) {
                    if (Integer.parseInt(remoteVersionNameStr1[i]) > Integer.parseInt(currentVersionNameStr2[i])) {
                        return true;
                    } else {
                        // Equal parts fall through to the next index.
                        if (Integer.parseInt(remoteVersionNameStr1[i]) == Integer.parseInt(currentVersionNameStr2[i])) {

                        } else {
                            return false;
                        }
                    }
                }
            } else if ((remoteVersionNameStr1.length > currentVersionNameStr2.length)) {
                for (int i = 0; i < remoteVersionNameStr1.length; i++) {
                    try {
                        if (Integer.parseInt(remoteVersionNameStr1[i]) > Integer.parseInt(currentVersionNameStr2[i])) {
                            return true;
                        } else {
                            if (Integer.parseInt(remoteVersionNameStr1[i]) == Integer.parseInt(currentVersionNameStr2[i])) {

                            } else {
                                return false;
                            }
                        }
                    } catch (Exception E) {
                        return true;
                    }
                }
            } else if ((remoteVersionNameStr1.length < currentVersionNameStr2.length)) {
                // Remote has fewer parts: running past the remote parts counts as not newer. For
                // example, remote 1.3 against installed 1.2.9 returns true at index 1, while
                // remote 1.2 against 1.2.0 hits index 2 and returns false.
                for (int i = 0; i < currentVersionNameStr2.length; i++) {
                    try {
                        if (Integer.parseInt(remoteVersionNameStr1[i]) > Integer.parseInt(currentVersionNameStr2[i])) {
                            return true;
                        } else {
                            if (Integer.parseInt(remoteVersionNameStr1[i]) == Integer.parseInt(currentVersionNameStr2[i])) {

                            } else {
                                return false;
                            }
                        }
                    } catch (Exception E) {
                        return false;
                    }
                }
            }
        } catch (Exception E) {
            if (AppResource.AppOther.Debug) {
                Log.d("MainActivity", "检查是否需要更新 异常 --> " + E, E);
            }
        }
        // Reached when all parts match, or when a part in the equal-length branch is not a number
        // and the outer catch logs it.
        return false;
    }
    //----------------------------检查更新 结束----------------------------//


    //----------------------------用户信息 开始----------------------------//

    /**
     * 刷新用户信息
     */
    private void refreshUserData() {

        // Runs only when a user id is saved, so a signed-out user causes no request.
        if (BaseApp.userSP.getString("userId", "").length() > 0) {

            Map<String, Object> refreshParams = new HashMap<>();
            refreshParams.put("userId", BaseApp.userSP.getString("userId", ""));
            if (AppResource.AppOther.Debug) {
                Log.d("MainActivity", "刷新用户信息 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
                Log.d("MainActivity", "刷新用户信息 接口 Api.User_RefreshUser --> " + Api.User_RefreshUser);
            }
            // On status 0 the stored user is replaced with the server's copy; on 401 the local
            // session is cleared; any other status only shows the server's message.
            OkhttpUtils.getInstener().doPostJson(Api.User_RefreshUser, refreshParams, new OnNetListener() {
                @Override
                public void OnSuccess(String response) {
                    if (AppResource.AppOther.Debug) {
                        Log.d("MainActivity", "刷新用户信息 成功 --> " + response);
                    }
                    try {
                        // A body that cannot become a UserBean throws and is only logged below.
                        UserBean myResponse = JSON.parseObject(response, UserBean.class);
                        if (myResponse.getStatus() == 0) {
                            //保存用户数据
                            UserStatusUtils.getInstance().loginIn(myResponse.getData());

                            //设置极光推送别名
                            JPushInterface.setAlias(me, 1, myResponse.getData().getUserId());
                        } else if (myResponse.getStatus() == 401) {
                            // A 401 means the server no longer accepts the session: after the
                            // message the local user data is cleared and the push alias is removed
                            // with the same sequence number 1 that was used to set it.
                            Toast.makeText(MainActivity.this, myResponse.getDesc(), Toast.LENGTH_SHORT).show();
                            //清理用户数据
                            UserStatusUtils.getInstance().loginOut();

                            //删除极光推送别名
                            JPushInterface.deleteAlias(me, 1);
                        } else {
                            // Other non-zero statuses keep the local session and only show the
                            // server's description.
                            Toast.makeText(MainActivity.this, myResponse.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        if (AppResource.AppOther.Debug) {
                            Log.d("LoginPassWordFragment", "刷新用户信息 解析异常 --> " + E, E);
                        }
                    }
                }

                @Override
                public void OnFailed(Exception e) {
                    if (AppResource.AppOther.Debug) {
                        Log.d("MainActivity", "刷新用户信息 失败 --> " + e);
                    }
                }
            });
        }


    }




    //----------------------------用户信息 结束----------------------------//


    /**
     * 首次进入APP隐私政策弹窗
     */
    private void openFirstDialog() {
        // A dialog the user cannot dismiss: agreeing stores the consent flag and starts the
        // clipboard check, and declining ends the process, so the app never runs without a choice.
        MessageDialog.build(this)
                .setTitle("服务协议和隐私政策")
                .setMessage(null)
                .setCustomView(R.layout.kzdialog_service_layout, new MessageDialog.OnBindView() {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        // Builds one text with two clickable ranges that each open the shared web
                        // page route with a different page address.
                        TextView clickText = v.findViewById(R.id.clickText);
                        // 设置字体 开始
                        // 可以包括的内容：加粗，颜色，字体大小，图片，点击事件
                        // 创建 SpannableStringBuilder
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // 添加文本
                        builder.append("您可以阅读《服务协议》和《隐私政策》了解详细信息。如果您同意，请点击“同意”开始接受我们的服务");
                        //添加ClickableSpan点击事件 这里添加的就是可以点击
                        ClickableSpan serviceText = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                //启动服务协议页面
                                ARouter.getInstance().build("/module_base/WebActivity").withString("webUrl", "https://app.example/privacy.html?AppName=" + AppUtils.getAppName()).navigation();
                            }
                        };
                        ClickableSpan privacy = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                //启动隐私政策页面
                                ARouter.getInstance().build("/module_base/WebActivity").withString("webUrl", "https://app.example/PrivacyPolicy.html?AppName=" + AppUtils.getAppName()).navigation();
                            }
                        };
                        //为《服务协议》和《隐私政策》设置点击事件
                        builder.setSpan(serviceText, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The offsets count characters in the text above: index 5 to 11 covers the
                        // bracketed service-agreement title and 12 to 18 the bracketed
                        // privacy-policy title, with end excluded. Changing the text means
                        // updating all four ranges here and below.
                        builder.setSpan(privacy, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //设置可点击文字的前景色
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5CB6EF"));
                        // Two separate span objects are needed because one span instance can only
                        // be attached to one range of a Spannable.
                        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#5CB6EF"));
                        // Colors the same ranges as the click spans so the links stand out.
                        builder.setSpan(foregroundColorSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(foregroundColorSpan1, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //最后一项就是让我们的TextView能够可以点击
                        clickText.setMovementMethod(LinkMovementMethod.getInstance());
                        //设置给TextView
                        clickText.setText(builder);
                    }
                })
                .setOkButton("同意", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        //记录已同意隐私条款
                        SharedPreferences.Editor Sped = BaseApp.spUtils.getAppSPED();
                        // Written only on agreement, so a decline leaves the flag false and the
                        // dialog comes back on the next launch.
                        Sped.putBoolean("isFirstOpen", true);
                        Sped.commit();

                        //检查剪切版信息
                        checkInvitationCode4StickerBoard();

                        return false;
                    }
                })
                .setCancelButton("暂不使用", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            // Ends the process on decline; if the first call throws, the catch
                            // exits as well, so the log after it in the catch does not run.
                            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            activityManager.restartPackage(getPackageName());
                            System.exit(0);
                        } catch (Exception E) {
                            System.exit(0);
                            if (AppResource.AppOther.Debug) {
                                Log.d("AppManager", "退出程序错误 --> " + E);
                            }
                        }
                        return false;
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 检查权限
     */
    public boolean checkPermission(String... permissionList) {
        // Returns true only when every listed permission is granted; an empty list gives true.
        boolean perResult = true;
        for (int i = 0; i < permissionList.length; i++) {
            if (ActivityCompat.checkSelfPermission(this, permissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                perResult = false;
            }
        }
        return perResult;
    }

    /**
     * 一键获取权限
     */
    private void getPermissions(String... permissionList) {
        // Requests only the permissions not yet granted, with request code 123, and only on
        // Android 6.0 or later where runtime permissions exist.
        List<String> requestList = new ArrayList<>(); //权限申请列表
        for (int i = 0; i < permissionList.length; i++) {
            if (ActivityCompat.checkSelfPermission(this, permissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(permissionList[i]);
            }
        }

        // Copies the list into an array because requestPermissions takes a String array.
        String[] strs = new String[requestList.size()];
        for (int i = 0; i < requestList.size(); i++) {
            strs[i] = requestList.get(i);
        }
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (strs.length > 0)) {
            ActivityCompat.requestPermissions(this, strs, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 123 with the first result granted reruns the update check; any later
        // permissions in the same request are not checked.
        if ((requestCode == 123) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            checkHaveUp();
        }
    }


    /**
     * EventBus delivers this on the main thread, so the tab selector is touched on the UI thread;
     * a negative index means exit and any other value selects that tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeModule(ChangeModuleEB changeModuleEB) {
        //下标小于0时退出App 否则切换到对应Tab
        Log.d("MainActivity", "退出App --> " + changeModuleEB.getModulsIndex());
        if (changeModuleEB.getModulsIndex() < 0) {
            // The exit waits half a second on a background thread, so the main thread is not
            // blocked and pending UI work can finish first.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(500);
                    } catch (Exception E) {
                    }
                    System.exit(0);
                }
            }.start();

        } else {
            // Selecting in code goes through the same selection callback as a tap, so the fragment
            // swap and styling run as well.
            main_bottomTab.getDslSelector().selector(changeModuleEB.getModulsIndex(), true, true, false, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so its share and login flows started from this
        // screen get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // Audio is paused whenever this screen leaves the foreground, before the base class
        // handles the pause.
        StarrySky.with().pauseMusic();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistering is guarded so it is harmless when this instance was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the factory's cached fragments so a new instance of this activity builds fresh
        // ones instead of reusing fragments tied to this one.
        App_Main_FragmentFactory.removeFragmentCache();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super, so the activity is not finished by it; exit decides between
        // showing the hint and ending the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Double-press exit: a press more than 2000 ms after the last hint shows the hint again and
     * resets the time, and a press within 2000 ms ends the process. For example, a hint at 10000
     * ms and a press at 11500 ms exits, but a press at 12500 ms shows the hint again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.show("再按一次退出程序", Gravity.CENTER);
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    private void upBrowseNum() {
    }
}
