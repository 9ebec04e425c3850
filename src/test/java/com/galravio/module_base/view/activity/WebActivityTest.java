/*
 * Robolectric test of the web page activity and the JavaScript bridge it registers under the name
 * "android". Each bridge method is called by reflection, and it answers by loading a "javascript:"
 * URL into the WebView. The last URL loaded on the shadow WebView therefore serves as the page's
 * reply. The tests step through logged-out, logged-in, scan, location and off-site states in
 * order, because each answer depends on the state before it.
 */
package com.galravio.module_base.view.activity;

import android.webkit.WebView;

import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.R;
import com.galravio.module_base.testing.Pages;
import com.galravio.module_base.testing.SeedUser;
import com.galravio.module_base.view.fragment.PlayWebFragment_Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    /**
     * Finds the page fragment in web_fragment_layout and returns the shadow of its WebView, where
     * loads and the registered clients and bridge can be read.
     */
    private static ShadowWebView web(WebActivity activity) {
        PlayWebFragment_Main fragment = (PlayWebFragment_Main) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment_layout);
        return shadowOf((WebView) fragment.playWebFragment_web.getView());
    }

    @Test
    public void aLinkRowOpensItsPageAndItsBridgeAnswersLoginState() throws Exception {
        // Starts logged out so the first bridge answers report no user.
        com.galravio.module_base.utils.UserStatusUtils.getInstance().loginOut();
        WebActivity activity = Pages.open(WebActivity.class, "100003", "外链左图样式稿件");
        PlayWebFragment_Main fragment = (PlayWebFragment_Main) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment_layout);
        WebView web = (WebView) fragment.playWebFragment_web.getView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(server.url("/web/index.html"), shadow.getLastLoadedUrl());
        // Calls the title callback by hand, as the WebView would, to check that the title bar
        // copies the page title.
        shadow.getWebChromeClient().onReceivedTitle(web, "溧阳新闻");
        assertEquals("溧阳新闻", fragment.playWebFragment_web_title.getText().toString());
        Object bridge = shadow.getJavascriptInterface("android");
        call(bridge, "appIsLogin");
        assertEquals("javascript:setIsLogin(0)", shadow.getLastLoadedUrl());
        call(bridge, "getAppUserInfo");
        // With no user, getAppUserInfo answers setUserInfo with a JSON status of 400.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:setUserInfo('{") && shadow.getLastLoadedUrl().contains("\"status\":400"));
        // no location permission: the page is told so
        call(bridge, "getLocation");
        // Without the location permission, getLocation answers status 401.
        assertTrue(shadow.getLastLoadedUrl().contains("\"status\":401"));

        SeedUser.login();
        Net.settle(50);
        // the login event already told the page; asking again gives the same answer and the user
        assertEquals("javascript:setIsLogin(1)", shadow.getLastLoadedUrl());
        call(bridge, "getAppUserInfo");
        assertTrue(shadow.getLastLoadedUrl().contains("\"userNick\":\"测试用户\"") && shadow.getLastLoadedUrl().contains("\"userId\":\"u1\""));

        // the page's scan: the scanner's text (the scan_result setting) goes back to the page
        shadowOf(activity).grantPermissions(android.Manifest.permission.CAMERA);
        call(bridge, "openScanQrcode");
        android.content.Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The scanner activity is built from the intent that was started, and its result code and
        // intent are handed back to the web activity as its result.
        android.app.Activity scanner = Robolectric.buildActivity(com.yzq.zxinglibrary.android.CaptureActivity.class, scan).create().get();
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("javascript:scanQrcodResult('" + activity.getString(R.string.scan_result) + "')", shadow.getLastLoadedUrl());

        // the title bar's back steps back in the page's history
        assertEquals(android.view.View.VISIBLE, fragment.playWebFragment_web_back.getVisibility());

        // a link to another site opens in the page, and that site is told of no user; back on the app's site it is
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page.html");
        assertEquals("http://other.example/page.html", shadow.getLastLoadedUrl());
        // onPageStarted is where the activity notes which site is showing; after a start on
        // another host, getAppUserInfo answers 400 with no token.
        shadow.getWebViewClient().onPageStarted(web, "http://other.example/page.html", null);
        call(bridge, "getAppUserInfo");
        assertTrue(shadow.getLastLoadedUrl().contains("\"status\":400") && !shadow.getLastLoadedUrl().contains("userToken"));
        // Starting the app's own page again restores the full user answer.
        shadow.getWebViewClient().onPageStarted(web, server.url("/web/index.html"), null);
        call(bridge, "getAppUserInfo");
        assertTrue(shadow.getLastLoadedUrl().contains("\"userId\":\"u1\""));
    }

    /** With the location permission at its opening, the page's location is the device's (lbs_settings.xml). */
    @Test
    public void thePageIsToldTheDevicesLocation() throws Exception {
        // Location permission is granted on the application before the activity opens, so the
        // first getLocation already has it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        WebActivity activity = Pages.open(WebActivity.class, "100003", "外链左图样式稿件");
        Net.settle(50);
        ShadowWebView shadow = web(activity);
        call(shadow.getJavascriptInterface("android"), "getLocation");
        // On success, data is "longitude,latitude" taken from the lbs string resources, with
        // status 200.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().contains("\"status\":200")
                && shadow.getLastLoadedUrl().contains("\"data\":\"" + activity.getString(R.string.lbs_longitude) + "," + activity.getString(R.string.lbs_latitude) + "\""));
        // a page of another site reached by a link is not told it
        WebView web = (WebView) ((PlayWebFragment_Main) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment_layout)).playWebFragment_web.getView();
        shadow.getWebViewClient().onPageStarted(web, "http://other.example/page.html", null);
        call(shadow.getJavascriptInterface("android"), "getLocation");
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().contains("\"status\":400"));
    }

    /**
     * Looks the bridge method up with getMethod, which finds public methods with no arguments
     * only; anything the method throws reaches the test wrapped in an InvocationTargetException.
     */
    private static void call(Object bridge, String method) throws Exception {
        java.lang.reflect.Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
    }

    @Test
    public void anEventLiveRowOpensTheLivePageOfItsEvent() throws Exception {
        WebActivity activity = Pages.open(WebActivity.class, "100003", "活动直播左图样式稿件");
        // An event-live row loads the server's liveEvent page with the event's id, 910027, as a
        // query.
        assertEquals(server.url("/liveEvent/index.html?id=910027"), web(activity).getLastLoadedUrl());
    }
}
