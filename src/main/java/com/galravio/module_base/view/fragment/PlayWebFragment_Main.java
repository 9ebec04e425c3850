/*
 * Hosts a Tencent X5 WebView that loads the injected webUrl and exposes a JavaScript bridge named
 * "android". Through it the page asks for login state, the stored user profile, location,
 * permissions, QR scanning and WeChat or Alipay payment. Replies go back by loading "javascript:"
 * URLs that call page functions such as setIsLogin, setUserInfo, setLocation and scanQrcodResult.
 * initView injects the arguments first, registers for EventBus, starts a one-shot location fetch
 * into LocationMsg, and then configures and loads the WebView. Later results arrive through
 * onActivityResult, the EventBus subscribers and the Alipay Handler. The host hears about titles,
 * load completion, the title flag and missing location permission through OnWebListener.
 */
package com.galravio.module_base.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.galravio.module_base.Api.AppConstant;
import com.galravio.module_base.Bean.ALiPayResultBean;
import com.galravio.module_base.Bean.PayBean.WXPayStatusBean;
import com.galravio.module_base.Bean.eventBusBean.LoginEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.MyWidgetView.text.RollingTextView_H;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放网页的碎片类（独立）
 */
@Route(path = "/module_base/PlayWebFragment")
public class PlayWebFragment_Main extends Fragment {
    /**
     * Optional host callback. Every call site checks it for null, so an unset listener just drops
     * those events.
     */
    private OnWebListener webListener;//回调接口
    public LinearLayout playWebFragment_web_title_layout;//标题布局文件
    public RollingTextView_H playWebFragment_web_title;//标题
    public ImageView playWebFragment_web_back;//返回按钮
    /**
     * Defaults to false and is overwritten by ARouter injection in initView. It is only read once,
     * while the view is built.
     */
    @Autowired(name = "isHideBackBut")
    public boolean isHideBackBut = false;
    public WebView playWebFragment_web;//播放网页
    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until onActivityResult
     * answers request code 200. It is then cleared.
     */
    public ValueCallback<Uri[]> fileCallback;
    private ProgressBar playWebFragment_progress;
    /**
     * Filled by injection. Besides being the first page loaded, its host is the reference that
     * isOpenedSite compares the current page against.
     */
    @Autowired(name = "webUrl")
    public String webUrl;
    /**
     * Written in onPageStarted on the UI thread and read by bridge methods, which the WebView can
     * run on another thread. volatile makes the latest value visible there.
     */
    private volatile String pageUrl;//当前显示的网址
    /**
     * Stays null until the first location callback. After that it holds a ready-made getJsonMap
     * string, which getLocation passes to the page unchanged.
     */
    private String LocationMsg;
    /**
     * Recreated on every getLocationData call and released in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Request code for the QR scanner. It is passed to startActivityForResult and matched in
     * onActivityResult. The file chooser uses the literal 200 instead.
     */
    private int BackType_Scan = 400;
    private int BackType_IDCard = 401;
    /**
     * 获取支付宝支付结果的Handler回调
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            ALiPayResultBean payResult = new ALiPayResultBean((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.d("PlayWebFragment", "支付宝支付 成功");
                playWebFragment_web.loadUrl("http://shop.example/#/order/paymentstatus?status=success");
            } else {
                Log.d("PlayWebFragment", "支付宝支付 失败");
                playWebFragment_web.loadUrl("http://shop.example/#/order/paymentstatus?status=cancel");
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_only_web_main, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化
     *
     * @param view
     */
    private void initView(View view) {
        // Must run before isHideBackBut and webUrl are read below; otherwise both keep their
        // defaults.
        ARouter.getInstance().inject(this);
        // EventBus rejects a second registration of the same subscriber, and onCreateView can run
        // again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        playWebFragment_web_title_layout = (LinearLayout) view.findViewById(R.id.playWebFragment_web_title_layout);//标题布局文件
        playWebFragment_web_title = (RollingTextView_H) view.findViewById(R.id.playWebFragment_web_title);//标题
        playWebFragment_web_back = (ImageView) view.findViewById(R.id.playWebFragment_web_back);//返回按钮
        playWebFragment_web = (WebView) view.findViewById(R.id.playWebFragment_web);//播放网页
        playWebFragment_progress = (ProgressBar) view.findViewById(R.id.playWebFragment_progress);
        // With the back button gone, the title is given a dp_10 start margin. This cast requires
        // the title's parent to be a RelativeLayout.
        if (isHideBackBut) {
            playWebFragment_web_back.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playWebFragment_web_title.getLayoutParams();
            layoutParams.setMarginStart(DimenUtils.getInstance().getPX(R.dimen.dp_10));
            playWebFragment_web_title.setLayoutParams(layoutParams);
        } else {
            playWebFragment_web_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the first page there is no history, so a click does nothing.
                    if (playWebFragment_web.canGoBack()) {
                        playWebFragment_web.goBack();
                    }
                }
            });
        }

        // Both fine and coarse location must already be granted. Nothing is requested here. The
        // host is only told, and it can call the public getLocationData after granting.
        if (checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            getLocationData();
        } else {
            if (webListener != null) {
                webListener.onGetPermissions();
            }
        }
        // Runs last so every view field used by the WebView callbacks is already set.
        setWebView();
    }

    /**
     * 设置浏览器
     */
    @SuppressLint("JavascriptInterface")
    private void setWebView() {
        WebSettings settings = playWebFragment_web.getSettings();
        settings.setDefaultTextEncodingName("utf-8");//设置文本编码
        settings.setAllowFileAccess(true);//启动或禁用WebView中的文件访问
        settings.setDomStorageEnabled(true);//设置是否启用了W3C DOM存储API 。
        settings.setJavaScriptEnabled(true);//支持JS
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        // Overridden by the SINGLE_COLUMN call further down, because the last setLayoutAlgorithm
        // call wins.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//设置布局样式
        settings.setSupportZoom(true);//支持缩放
        /**
         * 是否显示缩放控件
         */
        settings.setBuiltInZoomControls(true);//使用内置的缩放机制
        // Pinch zoom keeps working through the built-in mechanism; only the on-screen buttons are
        // hidden.
        settings.setDisplayZoomControls(false);//不显示内置缩放控件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Together with overview mode, pages wider than the screen are zoomed out to fit its
        // width.
        settings.setUseWideViewPort(true);
        settings.setAllowUniversalAccessFromFileURLs(true);//允许跨域访问

        playWebFragment_web.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(getActivity(), playWebFragment_web)) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("PlayWebFragment", "网页标题 --> " + title);
                playWebFragment_web_title.setText(title);
                if (webListener != null) {
                    webListener.onGetTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden (INVISIBLE keeps its layout space) and the host gets
                // onPageLoad. Below 100 the bar is shown with the current value.
                if (newProgress == 100) {
                    playWebFragment_progress.setVisibility(View.INVISIBLE);
                    if (webListener != null) {
                        webListener.onPageLoad(playWebFragment_web);
                    }
                } else {
                    playWebFragment_progress.setVisibility(View.VISIBLE);
                    playWebFragment_progress.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
                onenFileChooseImpleForAndroid(callback);
                return true;
            }
        });
        playWebFragment_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("PlayWebFragment", "当前加载网址 --> " + url);
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded as soon as loading starts, so bridge calls from the new page are judged
                // by isOpenedSite against its own address.
                pageUrl = url;
            }

            // Cancelling stops loading any page whose certificate check fails; nothing is shown to
            // the user.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        /**
         * 返回键回退网页
         */
        playWebFragment_web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled so one press goes back once. Returning false when
                // there is no history lets the activity handle back itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (playWebFragment_web.canGoBack()) {
                        playWebFragment_web.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // Makes the methods of webAppInterface callable from page scripts as window.android.
        playWebFragment_web.addJavascriptInterface(new webAppInterface(), "android");
        playWebFragment_web.loadUrl(webUrl);
        Log.d("PlayWebFragment", "当前加载网址 --> " + webUrl);
    }

    /**
     * Most bridge methods answer asynchronously by loading a javascript URL.
     * checkReadFilePermission is the only one that returns its result directly.
     */
    private class webAppInterface {
        /**
         * JS调用用户是否登录
         */
        @JavascriptInterface
        public void appIsLogin() {
            // The page receives setIsLogin(1) or setIsLogin(0).
            回调登录状态();
        }

        /**
         * JS调用激活用户登录
         */
        @JavascriptInterface
        public void appNeedLogin() {
            // The host activity must be an AppCompatActivity, or this cast throws.
            LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
        }

        /**
         * JS调用用户详细信息
         */
        @JavascriptInterface
        public void getAppUserInfo() {
            // 只回给打开的站点的网页，跳到其他站点的网页当作未登录
            if (isOpenedSite() && UserStatusUtils.getInstance().checkLogingStatus()) {
                // Every key is read from userSP with a default: -1 for ints, an empty string for
                // most strings, and a prompt text for userSign.
                Map map = new HashMap();
                map.put("userUseFlag", BaseApp.userSP.getInt("userUseFlag", -1));
                map.put("userToken", BaseApp.userSP.getString("userToken", ""));
                map.put("userStatus", BaseApp.userSP.getInt("userStatus", -1));
                map.put("userNick", BaseApp.userSP.getString("userNick", ""));
                map.put("userSign", BaseApp.userSP.getString("userSign", "快去设置个性签名吧~"));
                map.put("userSource", BaseApp.userSP.getInt("userSource", -1));
                map.put("userHeadPath", BaseApp.userSP.getString("userHeadPath", ""));
                map.put("userPhone", BaseApp.userSP.getString("userPhone", ""));
                map.put("userInvitation", BaseApp.userSP.getString("userInvitation", ""));
                map.put("userName", BaseApp.userSP.getString("userName", ""));
                map.put("userSex", BaseApp.userSP.getInt("userSex", -1));
                map.put("userId", BaseApp.userSP.getString("userId", ""));
                map.put("userCreattime", BaseApp.userSP.getString("userCreattime", ""));
                map.put("weCatOpenId", BaseApp.userSP.getString("weCatOpenId", ""));
                map.put("qqOpenId", BaseApp.userSP.getString("qqOpenId", ""));
                map.put("iconUrl", BaseApp.userSP.getString("iconUrl", ""));
                map.put("osType", BaseApp.userSP.getInt("osType", -1));
                map.put("userScore", BaseApp.userSP.getInt("userScore", -1));
                // Sent as {"status":200,"desc":...,"data":{...profile...}}. The key order is not
                // fixed because HashMap is used.
                回调用户信息(getJsonMap(200, "成功", map));
            } else {
                // Both the not-logged-in case and the other-site case produce status 400, with a
                // plain string as data.
                回调用户信息(getJsonMap(400, "失败", "用户未登录"));
            }
        }

        /**
         * JS调用获取定位信息
         */
        @JavascriptInterface
        public void getLocation() {
            if (checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // 其他站点的网页同样取不到定位
                回调定位信息(LocationMsg != null && isOpenedSite() ? LocationMsg : getJsonMap(400, "失败", "获取定位信息失败"));
            } else {
                // Permission is only checked here; the page has to call
                // getReadFilePermission-style requests itself.
                回调定位信息(getJsonMap(401, "失败", "未拥有位置权限"));
            }
        }

        /**
         * JS调用是否显示标题
         *
         * @param isShow
         */
        @JavascriptInterface
        public void showTitle(boolean isShow) {
            // Passes the flag straight to the host. Because the call comes from the bridge, the
            // listener may run off the UI thread.
            if (webListener != null) {
                if (isShow) {
                    webListener.onShowTitle(true);
                } else {
                    webListener.onShowTitle(false);
                }
            }
        }

        /**
         * 是否拥有读取文件的权限
         *
         * @return
         */
        @JavascriptInterface
        public boolean checkReadFilePermission() {
            // Returns synchronously to the calling script, so the page can branch on the value
            // right away.
            if (checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 获取读取文件的权限
         */
        @JavascriptInterface
        public void getReadFilePermission() {
            // A request is only made on API 23 and above, and only for permissions not yet
            // granted. The outcome is not reported back to the page.
            getPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        /**
         * 微信支付
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void openWChatPay(String jsonStr) {
            // jsonStr must be a JSON object whose keys are the PayReq field names read in
            // startWChatPay.
            startWChatPay(jsonStr);
        }

        /**
         * 支付宝支付
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void openALiPay(String jsonStr) {
            // jsonStr must be a JSON object with an "orderinfo" string.
            startALiPay(jsonStr);
        }

        /**
         * 刷新当前用户的数据
         */
        @JavascriptInterface
        public void refreshAppUserInfo() {
            UserStatusUtils.getInstance().refreshUserData();
        }

        /**
         * 启动扫一扫
         */
        @JavascriptInterface
        public void openScanQrcode() {
            // Without camera permission the scanner is not opened; the permission is requested
            // instead and the page must call again.
            if (checkPermissions(Manifest.permission.CAMERA)) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，是否播放提示音  震动等动能
                 * */
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setShowbottomLayout(false);//底部布局（包括闪光灯和相册）
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setReactColor(R.color.ZXingColorLine);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.ZXingColorFrame);//设置扫描框边框颜色
                config.setScanLineColor(R.color.ZXingColorLine);//设置扫描线的颜色
                config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中扫描
                intent.putExtra("zxingConfig", config);
                // The scanner returns its text under "codedContent", which onActivityResult
                // forwards to the page.
                startActivityForResult(intent, BackType_Scan);
            } else {
                getPermissions(Manifest.permission.CAMERA);
            }
        }

        /**
         * 打开身份证扫描
         */
        @JavascriptInterface
        public void openScanIdCard() {
        }
    }

    /**
     * 当前网页是否与打开的网址同一站点
     */
    private boolean isOpenedSite() {
        // True before any page has started (pageUrl null). Otherwise only the hosts are compared.
        // Two paths on the same host match, and http versus https on the same host match. A
        // subdomain of that host, or a different host, does not.
        return pageUrl == null || TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(webUrl).getHost());
    }

    /**
     * Reached from bridge threads and from the EventBus main-thread subscriber, so it goes through
     * loadJsOnUiThread.
     */
    private void 回调登录状态() {
        if (UserStatusUtils.getInstance().checkLogingStatus()) {
            loadJsOnUiThread("javascript:setIsLogin(1)");
        } else {
            loadJsOnUiThread("javascript:setIsLogin(0)");
        }
    }

    private void 回调用户信息(String json) {
        // The JSON contains double quotes and may contain single quotes, so it is escaped before
        // being placed inside the single-quoted argument.
        loadJsOnUiThread("javascript:setUserInfo('" + escapeJsString(json) + "')");
    }

    private void 回调定位信息(String str) {
        // str is either LocationMsg or a getJsonMap result, placed between single quotes.
        loadJsOnUiThread("javascript:setLocation('" + str + "')");
    }

    /**
     * WebView calls have to run on the UI thread, but bridge methods arrive on another thread, so
     * the load is posted to the activity's UI thread.
     */
    private void loadJsOnUiThread(final String js) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playWebFragment_web.loadUrl(js);
            }
        });
    }

    /**
     * Called from onActivityResult, which already runs on the UI thread, so loadUrl is called
     * directly. A null scan result becomes the text null.
     */
    private void 回调扫一扫结果(String str) {
        playWebFragment_web.loadUrl("javascript:scanQrcodResult('" + escapeJsString(str) + "')");
    }

    private void 回调身份证扫描结果(String str) {
        playWebFragment_web.loadUrl("javascript:scanQrcodResult('" + str + "')");
    }

    /**
     * 转义字符串，使其可安全放入JS单引号字符串中
     *
     * @param str
     * @return
     */
    private String escapeJsString(String str) {
        // A null input stays null, and string concatenation then writes the four letters null into
        // the JS call.
        if (str == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by later replacements are not
        // doubled again; for example a'b becomes a\'b. % becomes \x25 so the text is not read as a
        // URL escape in the javascript: URL. U+2028 and U+2029 are escaped because they end a line
        // inside a JS string literal.
        return str.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("%", "\\x25")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * 将 格式传给JS  {"status":"", "desc":"", "data":""}
     *
     * @param status
     * @param desc
     * @param DATA
     * @return
     */
    private String getJsonMap(int status, String desc, Object DATA) {
        // For example getJsonMap(400, "失败", "用户未登录") gives an object with status 400, that desc
        // and that data. This file uses 200 for success, 400 for failure and 401 for missing
        // permission.
        Map map = new HashMap();
        map.put("status", status);
        map.put("desc", desc);
        map.put("data", DATA);
        return GsonUtils.getInstance().toJson(map);
    }

    /**
     * 获取用户的定位信息
     */
    public void getLocationData() {
        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption = null;
        //声明AMapLocationClient类对象
        if (mLocationClient != null) {
            // The previous client is destroyed before a new one is made, so repeated calls leave
            // only one client running.
            mLocationClient.onDestroy();
        }
        // The application context is used so the client does not hold on to the activity.
        mLocationClient = new AMapLocationClient(((AppCompatActivity) getActivity()).getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location leaves LocationMsg unchanged.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        Log.i("获取定位信息", "纬度 ----------------" + amapLocation.getLatitude());
                        Log.i("获取定位信息", "经度-----------------" + amapLocation.getLongitude());
                        // Longitude comes first. For example, longitude 120.1 and latitude 30.2
                        // give the data string "120.1,30.2".
                        LocationMsg = getJsonMap(200, "成功", amapLocation.getLongitude() + "," + amapLocation.getLatitude());
                    } else {
                        //显示错误信息，ErrCode是错误码，errInfo是错误信息
                        Log.e("AmapError", "获取定位信息 异常 ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        // A failure replaces any earlier success, so getLocation then answers 400
                        // until a new fix arrives.
                        LocationMsg = getJsonMap(400, "失败", "获取定位信息失败");
                    }
                }
            }
        });
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 判断是否拥有权限
     *
     * @param permissions
     */
    public boolean checkPermissions(String... permissions) {
        // With no arguments the result is true. Every permission must be granted, and the loop
        // checks all of them without stopping early.
        boolean isHasPermissions = true;
        //逐个判断权限
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                isHasPermissions = false;
            }
        }
        return isHasPermissions;
    }

    /**
     * 开始提交请求权限
     *
     * @param permissions
     */
    private void getPermissions(String... permissions) {
        //询问多个权限
        List<String> mPermissionList = new ArrayList<>();
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            // Collects only the permissions not yet granted, so already-granted ones are not asked
            // again.
            if (ActivityCompat.checkSelfPermission(getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 nothing is requested. When all permissions are already granted, the
            // list is empty and no request is made either.
            int size = mPermissionList.size();
            if (size > 0) {
                String[] mPermission = new String[size];
                for (int i = 0; i < mPermissionList.size(); i++) {
                    mPermission[i] = mPermissionList.get(i);
                }
                ActivityCompat.requestPermissions(getActivity(), mPermission, 123);
            }
        }
    }

    /**
     * 启动微信支付
     *
     * @param jsonStr
     */
    private void startWChatPay(String jsonStr) {
        Log.d("PlayWebFragment", "微信支付 参数 --> " + jsonStr);
        try {
            // Any missing key leaves that PayReq field null. A parse error, or a value that is not
            // a String, throws, lands in the catch, and sends no request.
            Map<String, Object> map = GsonUtils.getInstance().fromJson(jsonStr);
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity(), AppConstant.UM_WX_ID);
            iwxapi.registerApp(AppConstant.UM_WX_ID);
            PayReq payReq = new PayReq();
            payReq.appId = (String) map.get("appId");
            payReq.partnerId = (String) map.get("partnerId");
            payReq.prepayId = (String) map.get("prepayId");
            payReq.packageValue = (String) map.get("packageValue");
            payReq.nonceStr = (String) map.get("nonceStr");
            payReq.timeStamp = (String) map.get("timeStamp");
            payReq.sign = (String) map.get("sign");
            // changeSubscriptionStatus maps a WXPayStatusBean status code to one of the result
            // pages.
            iwxapi.sendReq(payReq);
        } catch (Exception e) {
            Log.d("PlayWebFragment", "微信支付 获取订单状态异常 --> " + e);
        }
    }

    /**
     * 启动支付宝
     *
     * @param jsonStr
     */
    private void startALiPay(String jsonStr) {
        Log.d("PlayWebFragment", "支付宝支付 参数 --> " + jsonStr);
        // Parsing happens before the try, so a parse error here is not caught by it. Errors inside
        // the worker thread are not caught by it either.
        final Map map = GsonUtils.getInstance().fromJson(jsonStr);
        try {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(getActivity());
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2((String) map.get("orderinfo"), true);
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 在子线程中调用支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            Log.d("PlayWebFragment", "支付宝支付 获取订单状态异常 --> " + e);
        }
    }

    /**
     * 打开相册选择图片
     *
     * @param uploadFile
     */
    private void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> uploadFile) {
        // Kept until onActivityResult, which must call onReceiveValue on it exactly once.
        this.fileCallback = uploadFile;
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The request code 200 is matched in onActivityResult to return the picked image.
        startActivityForResult(i, 200);
    }

    /**
     * 刷新网页的用户状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWeb(LoginEB loginEB) {
        // Only status 1 pushes setIsLogin to the page; every other status is ignored.
        if (loginEB.getLoginStatus() == 1) {
            回调登录状态();
        }
    }

    /**
     * 微信支付结果
     *
     * @param payStatusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSubscriptionStatus(WXPayStatusBean payStatusBean) {
        int statusCode = payStatusBean.getStatusCode();
        // Codes 0, -1 and -2 each load their own result page; any other code changes nothing.
        switch (statusCode) {
            case 0:
                // 成功
                playWebFragment_web.loadUrl("http://shop.example/#/order/paymentstatus?status=success");
                break;
            case -1:
                // 错误
                playWebFragment_web.loadUrl("http://shop.example/#/order/paymentstatus?status=fail");
                break;
            case -2:
                // 取消
                playWebFragment_web.loadUrl("http://shop.example/#/order/paymentstatus?status=cancel");
                break;
        }
    }

    /**
     * The host activity can call this for back presses. With no history it does nothing, so the
     * host must decide whether to close.
     */
    public void onBackPressed() {
        if (playWebFragment_web.canGoBack()) {
            playWebFragment_web.goBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to a destroyed fragment and its WebView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // The true argument clears the disk cache as well as memory. destroy must come last, since
        // the WebView cannot be used after it.
        playWebFragment_web.clearCache(true);
        playWebFragment_web.destroy();
    }

    /**
     * Must be set before onCreateView for the location-permission callback to reach the host,
     * because that check happens once in initView.
     */
    public void setOnWebListener(OnWebListener webListener) {
        this.webListener = webListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BackType_Scan) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    Log.d("MainActivity", "扫描结果为：" + content);
                    回调扫一扫结果(content);
                }
            }
        } else if (requestCode == 200) {
            if (fileCallback != null) {
                Uri[] results = null;
                // A cancelled pick or an empty result sends null, which still answers the page's
                // file input.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    results = new Uri[]{data.getData()};
                }
                fileCallback.onReceiveValue(results);
                // Cleared so a later result with code 200 cannot reach an old callback.
                fileCallback = null;
            }
        }
    }

    /**
     * 回调Activity的接口
     */
    public interface OnWebListener {
        /*如果没有拥有位置权限，则回调此函数*/
        void onGetPermissions();

        /*获取网页标题*/
        void onGetTitle(String webTitle);

        /*网页加载完成*/
        void onPageLoad(WebView web);

        /**
         * Called from the bridge, so implementations that touch views may need to switch to the UI
         * thread.
         */
        void onShowTitle(boolean isShow);
    }
}
