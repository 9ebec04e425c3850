/*
 * Robolectric tests of MainActivity running against the StubServer. They cover several flows:
 * bottom tab clicks and ChangeModuleEB events switch the current fragment and the tab icons; a
 * second back press calls System.exit(0); a newer server version shows a forced update dialog
 * whose button ends in an install intent; and invitation codes found in the clipboard are sent and
 * stored while the logged-in user is refreshed or logged out. All tests share the static server,
 * the BaseApp.AppSp preferences and the fragment factory's cache, which is why each test first
 * resets the agreement flag and the cache. Tests that alter server tables put the old values back
 * in finally blocks.
 */
package com.calnolia.wxly;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.testing.MainScreen;
import com.calnolia.wxly.testing.Net;
import com.calnolia.wxly.utils.App_Main_FragmentFactory;
import com.galravio.module_base.Api.FilePath;
import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.Bean.eventBusBean.ChangeModuleEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_fact.CentreFragment;
import com.galravio.module_home.HomeFragment_Default;
import com.galravio.module_mine.MineFragment;
import com.galravio.module_video.VideoFragment_Default;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs, update, invitation code, user refresh, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Shared by every test; the tests read and alter its tables ("versions", "invitations")
     * directly, so any change must be undone before the test ends.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // Started before any activity is built, so the app's first requests already reach it.
        server = StubServer.ensureStarted();
    }

    @Before
    public void agreed() {
        // True means the agreement was already accepted, so MainActivity goes straight on; the
        // first-launch test sets it false to see the agreement dialog.
        BaseApp.AppSp.edit().putBoolean("isFirstOpen", true).commit();
        App_Main_FragmentFactory.removeFragmentCache(); // the previous test's main screen was never destroyed
    }

    /** The update dialog that this main screen shows (an earlier test's main screen may still get its answer). */
    private static Dialog updateDialog(MainActivity main) {
        // Dialogs shown by earlier tests stay in ShadowDialog's list, so a dialog only counts when
        // its base context is this activity and it is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The dialog's context wraps the activity in a theme wrapper, so the comparison
            // unwraps it once.
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == main && dialog.isShowing()) return dialog;
        }
        // Null until the dialog appears; the update test polls on this with Net.await.
        return null;
    }

    private static int drawableOf(MainActivity main, int imageId) {
        // Returns the resource id that the ImageView's drawable was created from, so the icon
        // checks can compare R.mipmap ids directly.
        return shadowOf(((ImageView) main.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchPagesAndIconsAndModuleEventsSwitchTabs() {
        long clock = SystemClock.uptimeMillis();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Equal times show that setup itself moved the clock on by nothing; only the Net.settle
        // calls decide how far the banner's timers run.
        assertEquals("the clock moves only as a test asks (the home banner keeps turning)", clock, SystemClock.uptimeMillis());
        Net.settle(300);
        MainScreen.homeShown(main);
        assertTrue(App_Main_FragmentFactory.getNowFragment() instanceof HomeFragment_Default);
        // Children 0, 1, 2 and 4 are the home, video, centre and mine tabs that this test clicks;
        // child 3 is not clicked here.
        ViewGroup tabs = main.findViewById(R.id.main_bottomTab);

        tabs.getChildAt(1).performClick();
        Net.settle(300);
        assertTrue(App_Main_FragmentFactory.getNowFragment() instanceof VideoFragment_Default);
        // The selected tab shows its plain icon while home falls back to its home_wx icon.
        assertEquals(R.mipmap.video, drawableOf(main, R.id.main_video_img));
        assertEquals(R.mipmap.home_wx, drawableOf(main, R.id.main_home_img));

        tabs.getChildAt(2).performClick();
        Net.settle(300);
        assertTrue(App_Main_FragmentFactory.getNowFragment() instanceof CentreFragment);
        tabs.getChildAt(4).performClick();
        Net.settle(300);
        assertTrue(App_Main_FragmentFactory.getNowFragment() instanceof MineFragment);
        assertEquals(R.mipmap.me, drawableOf(main, R.id.main_mine_img));

        // A module change posted on the default EventBus switches the tabs just as a click does,
        // and the icons swap back: home plain, mine me_wx.
        EventBus.getDefault().post(new ChangeModuleEB(0, 0));
        Net.settle(300);
        assertTrue(App_Main_FragmentFactory.getNowFragment() instanceof HomeFragment_Default);
        assertEquals(R.mipmap.home, drawableOf(main, R.id.main_home_img));
        assertEquals(R.mipmap.me_wx, drawableOf(main, R.id.main_mine_img));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreen.homeShown(main);
        // The first back press only shows the toast; no time passes before the second press, so
        // that press counts as a second tap.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager previous = System.getSecurityManager();
        // While this manager is installed, System.exit raises a SecurityException that the test
        // can catch. checkPermission is emptied so that every other check passes, including
        // restoring the previous manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only when the second back press did not call System.exit.
            throw new AssertionError("the app did not exit");
        } catch (SecurityException expected) {
            // The exit status travels in the message, so this proves exit(0).
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored so that the JVM and later tests run without the exit guard.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void newerVersionShowsItsNotesAndUpdateHandsTheDownloadToTheInstaller() {
        // The last row of the versions table is the newest version that the server offers.
        Map<String, Object> version = server.table("versions").get(server.table("versions").size() - 1);
        // Map.put returns the previous value, or null if there was none; that value is put back in
        // finally.
        Object lowest = version.put("versionLowestVersion", "3.0.9"); // this version is below it: forced
        try {
            // Granted up front so that the download runs without a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainScreen.homeShown(main);
            Net.await(() -> updateDialog(main) != null);
            Dialog dialog = updateDialog(main);
            assertEquals("发现新版本! V3.1.0", ((TextView) dialog.findViewById(R.id.upData_title)).getText().toString());
            // One note row per note line of the offered version.
            assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.upData_msgList)).getAdapter().getItemCount());
            // A forced update leaves out the cancel view, so findViewById returns null.
            assertNull(dialog.findViewById(R.id.upData_cancel)); // forced: no way to put it off

            // the host's part: the package on the server is this app, signed as this app
            Signature signature = new Signature("0a0b0c");
            // The installed package and the archive get the same package name and the same
            // signature.
            PackageInfo installed = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
            installed.signatures = new Signature[] {signature};
            PackageInfo archive = new PackageInfo();
            archive.packageName = main.getPackageName();
            archive.signatures = new Signature[] {signature};
            // The archive info is registered under the exact path that the download writes, so the
            // app's check of upLoad.apk finds it.
            shadowOf(main.getPackageManager()).setPackageArchiveInfo(new File(FilePath.AppFile, "upLoad.apk").getAbsolutePath(), archive);

            // The mandatory button starts the download; the install intent follows only once the
            // download is done, hence the wait below.
            dialog.findViewById(R.id.upData_toMandatoryUp).performClick();
            Net.await(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The apk MIME type plus a content uri from the app's own FileProvider authority is
            // the form that the system installer accepts.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.calnolia.wxly.fileprovider", install.getData().getAuthority());
            // Shows that bytes were really downloaded from the server, not just that an intent was
            // sent.
            assertTrue(new File(FilePath.AppFile, "upLoad.apk").length() > 0);
        } finally {
            // Puts the old lowest version back, even when the test failed, so the other tests see
            // an optional update.
            version.put("versionLowestVersion", lowest);
        }
    }

    @Test
    public void invitationCodeInTheClipboardIsSentAndAUserIsRefreshedOrLoggedOut() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is wrapped in YQXZ markers around a JSON object that holds it under
        // "Invitation".
        clipboard.setPrimaryClip(ClipData.newPlainText("", "YQXZ|{\"appName\":\"无限溧阳\",\"Invitation\":\"WX8K2M\"}|YQXZ"));
        UserBean.DataBean user = new UserBean.DataBean();
        user.setUserId("u1");
        user.setUserNick("旧昵称");
        // The user is logged in with id u1 and an old nickname; the refresh should replace that
        // nickname with the one the server sends.
        UserStatusUtils.getInstance().loginIn(user);
        List<Map<String, Object>> invitations = server.table("invitations");
        // The row count from before is kept, so the test can check that exactly one invitation row
        // was added.
        int before = invitations.size();

        org.robolectric.android.controller.ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Both the stored invitation code and the refreshed nickname must arrive before the checks
        // below run.
        Net.await(() -> "WX8K2M".equals(BaseApp.AppSp.getString("InvitationCode", "")));
        Net.await(() -> "测试用户".equals(BaseApp.userSP.getString("userNick", "")));
        MainScreen.homeShown(first.get());
        assertEquals(before + 1, invitations.size());

        // The first activity is destroyed so that its requests and dialogs are not mixed with
        // those of the second one.
        first.pause().stop().destroy();
        user.setUserId("gone");
        UserStatusUtils.getInstance().loginIn(user);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With an id other than u1, starting again must end with the user logged out.
        Net.await(() -> !UserStatusUtils.getInstance().checkLogingStatus());
        MainScreen.homeShown(again);
    }

    @Test
    public void onFirstLaunchTheInvitationIsSentOnlyOnceTheUserAgrees() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "YQXZ|{\"appName\":\"无限溧阳\",\"Invitation\":\"WX8K2M\"}|YQXZ"));
        // False means the agreement is still pending; the stored code is removed so that a code
        // appearing later proves a fresh send.
        BaseApp.AppSp.edit().putBoolean("isFirstOpen", false).remove("InvitationCode").commit();
        List<Map<String, Object>> invitations = server.table("invitations");
        int before = invitations.size();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle(1500);
        // After 1.5 s with no agreement, still no code has been stored.
        assertEquals("", BaseApp.AppSp.getString("InvitationCode", ""));
        // Taps the agreement's accept button by its text; only after this tap may the invitation
        // be sent.
        tapText(main, "同意");
        Net.await(() -> "WX8K2M".equals(BaseApp.AppSp.getString("InvitationCode", "")));
        MainScreen.homeShown(main);
        invitations.subList(before, invitations.size()).clear(); // the device is unbound again for the other tests
    }

    @Test
    public void aClipboardWithTheInvitationMarksButNoCodeIsLeftAlone() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The markers are present, but the text between them is not the JSON object that carries
        // an Invitation field.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "YQXZ|邀请码|YQXZ"));
        int before = server.table("invitations").size();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle(1000);
        MainScreen.homeShown(main);
        // No invitation row was added after 1 s.
        assertEquals(before, server.table("invitations").size());
    }

    /** Taps the view showing this text in one of the main screen's shown dialogs. */
    private static void tapText(MainActivity main, String text) {
        // Searches only this activity's dialogs that are still showing, as updateDialog does.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == main && dialog.isShowing()) {
                View view = withText(dialog.getWindow().getDecorView(), text);
                if (view != null) {
                    view.performClick();
                    return;
                }
            }
        }
        // Fails loudly instead of letting the test go on without the tap.
        throw new AssertionError("no " + text);
    }

    private static View withText(View view, String text) {
        // contentEquals compares the characters, so styled or spanned text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // Depth first in child order; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
