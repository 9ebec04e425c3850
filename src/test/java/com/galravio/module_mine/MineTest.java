/*
 * Exercises the mine tab under Robolectric against the shared StubServer: the login prompt and
 * logout, entries that require login, the bottom list's pages, the profile editor and the feedback
 * form. Pages started from the main activity are read as intents with getNextStartedActivity.
 * Where their content matters, they are then built with Robolectric.buildActivity from that
 * intent. Login happens either through the prompt dialog or by writing a user id into the user
 * preferences and refreshing. Server tables are read or edited to check what requests did, and
 * tests that change a server row or a static style put it back in finally.
 */
package com.galravio.module_mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.MainActivity;
import com.calnolia.wxly.testing.MainScreen;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_mine.view.activity.AboutUsActivity;
import com.galravio.module_mine.view.activity.FeedbackActivity;
import com.galravio.module_mine.view.activity.FontSizeSettingActivity;
import com.galravio.module_mine.view.activity.MineSettingActivity;
import com.galravio.module_mine.view.activity.MyInvitationMsgActivity;
import com.galravio.module_mine.view.activity.UserMsgActivity;
import com.king.view.circleprogressview.CircleProgressView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: logging in and out, its entries and bottom list, the profile, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Shared by every test here; its tables show what the app's requests did.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    /** The main screen on its mine tab (what its start-up started is left behind). */
    private static MainActivity mineTab() {
        MainActivity main = MainScreen.open();
        MainScreen.tab(main, 4);
        // Start-up may start activities, so clearing them makes next() see only pages the test
        // itself opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Logs in as u1 without the prompt. The id is written with commit, which is synchronous, and
     * the status singleton refreshes. The await holds until a nickname has been stored, which
     * shows the user data arrived.
     */
    private static void loggedIn() {
        BaseApp.userSP.edit().putString("userId", "u1").commit();
        UserStatusUtils.getInstance().refreshUserData();
        Net.await(() -> !BaseApp.userSP.getString("userNick", "").isEmpty());
    }

    /**
     * Clicks the bottom-list row with the given visible name. Rows are only bound once scrolled
     * into view, so each position is scrolled to and the main looper idled 50 ms before its holder
     * is read. An AssertionError is thrown when no row has that name.
     */
    private static void tapBottom(MainActivity host, String name) {
        RecyclerView list = host.findViewById(R.id.mine_bottom_rec);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) row.itemView.findViewById(R.id.item_mine_bottom_name)).getText().toString())) {
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /**
     * Pops the next intent the host started, so each call consumes one; it is null when nothing
     * was started.
     */
    private static Intent next(MainActivity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * A login prompt is a showing dialog that contains the phone field; a null or dismissed dialog
     * does not count.
     */
    private static boolean isLoginPrompt(Dialog d) {
        return d != null && d.isShowing() && d.findViewById(com.galravio.module_base.R.id.login_phone) != null;
    }

    /**
     * The latest dialog must be the login AlertDialog: its two fields are filled and its positive
     * button is pressed.
     */
    private static void login(String phone, String password) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(com.galravio.module_base.R.id.login_phone)).setText(phone);
        ((EditText) d.findViewById(com.galravio.module_base.R.id.login_password)).setText(password);
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void logInFromThePromptAndOutFromSettings() {
        MainActivity host = mineTab();
        assertEquals("未登录", text(host, R.id.userName));
        host.findViewById(R.id.userLayout).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(isLoginPrompt(prompt));
        // Session count before any login, used to show that refused attempts create nothing and
        // that logout brings the count back.
        int sessions = server.table("sessions").size();

        // An empty phone and an empty password are each refused with their own toast.
        login("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms before comparing, so a request sent by the refusals would have had time to
        // reach the server.
        Net.settle(300);
        assertEquals("nothing sent", sessions, server.table("sessions").size());

        // A wrong password is refused by the server, and the prompt stays open.
        login("13800000001", "654321");
        Net.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(prompt.isShowing());

        login("13800000001", "123456");
        Net.await(() -> !prompt.isShowing());
        assertEquals("测试用户", text(host, R.id.userName));
        // Expected points are the fixed 120 plus the sum of all of u1's points records; for
        // example, records of 2 and 5 give 127. Records left by other tests are included.
        int earned = server.table("pointsRecords").stream().filter(r -> "u1".equals(r.get("userId"))).mapToInt(r -> ((Number) r.get("points")).intValue()).sum();
        assertEquals(String.valueOf(120 + earned), text(host, R.id.mine_integral_num));
        assertEquals(sessions + 1, server.table("sessions").size());

        tapBottom(host, "设置");
        // The settings page is built from the intent the bottom row started, so it gets that
        // intent's extras.
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class, next(host)).setup().get();
        settings.findViewById(R.id.mineSetting_logout).performClick();
        // Logout finishes the settings page, resets the header to logged out, clears the login
        // status and removes the server session.
        assertTrue(settings.isFinishing());
        assertEquals("未登录", text(host, R.id.userName));
        assertFalse(UserStatusUtils.getInstance().checkLogingStatus());
        Net.await(() -> server.table("sessions").size() == sessions);
    }

    @Test
    public void entriesAskForLoginWhenLoggedOutAndOpenTheirPagesWhenLoggedIn() throws Exception {
        MainActivity host = mineTab();
        // Collection, fans and points each show the login prompt while logged out. Each prompt is
        // dismissed so the next check sees a new dialog.
        for (int id : new int[] {R.id.mine_Collection_Layout, R.id.mine_fans_Layout, R.id.mine_integral_Layout}) {
            host.findViewById(id).performClick();
            assertTrue(isLoginPrompt(ShadowDialog.getLatestDialog()));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Two bottom-list rows are guarded the same way.
        for (String name : new String[] {"意见反馈", "邀请码"}) {
            tapBottom(host, name);
            assertTrue(name, isLoginPrompt(ShadowDialog.getLatestDialog()));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // None of the guarded taps started a page.
        assertNull(next(host));

        loggedIn();
        tapBottom(host, "意见反馈");
        assertEquals(FeedbackActivity.class.getName(), next(host).getComponent().getClassName());
        tapBottom(host, "邀请码");
        // Built from the started intent so that its own loading runs before the code is read.
        MyInvitationMsgActivity invitation = Robolectric.buildActivity(MyInvitationMsgActivity.class, next(host)).setup().get();
        assertEquals("WX8K2M", text(invitation, R.id.myInvitation_code));
        tapBottom(host, "关于我们");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(host)).setup().get();
        assertEquals("版本 3.0.5", text(about, R.id.aboutUs_version));

        // A one-byte file in the cache directory shows whether confirming the clear-cache dialog
        // deletes files there.
        File cached = new File(host.getCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[] {1});
        tapBottom(host, "清除缓存");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // Once logged in, the header opens the profile page instead of the prompt.
        host.findViewById(R.id.userLayout).performClick();
        assertEquals(UserMsgActivity.class.getName(), next(host).getComponent().getClassName());
        host.findViewById(R.id.mine_integral_Layout).performClick();
        // The points page is started through the application, not the host, and not at once, so
        // the application's queue is awaited and then compared by class name.
        Net.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.galravio.module_integral.view.activity.MyIntegralActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fontSizeFromTheOlderListIsKept() {
        // 正文字号 only appears in the old list style; the static style is restored in finally.
        int style = AppResource.AppOther.mineButtonListStyle;
        AppResource.AppOther.mineButtonListStyle = AppResource.AppOther.mineButtonListStyle_old;
        try {
            MainActivity host = mineTab();
            tapBottom(host, "正文字号");
            FontSizeSettingActivity page = Robolectric.buildActivity(FontSizeSettingActivity.class, next(host)).setup().get();
            // Default size is checked before any choice is made.
            assertTrue(((RadioButton) page.findViewById(R.id.fontSize_default)).isChecked());
            page.findViewById(R.id.fontSize_big).performClick();
            // Choosing big stores 120 under newsFontSize; the 100 is only getInt's fallback when
            // nothing is stored.
            assertEquals(120, BaseApp.AppSp.getInt("newsFontSize", 100));
        } finally {
            AppResource.AppOther.mineButtonListStyle = style;
        }
    }

    /** Checks the picker's first row and presses its 完成. */
    private static void pick() {
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Selects row 0 of the dialog's list through performItemClick with a null view, and then
        // the positive button completes the choice.
        picker.getListView().performItemClick(null, 0, 0);
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aNewNicknameShowsInTheMineHeaderAndANewAvatarIsKept() throws Exception {
        loggedIn();
        MainActivity host = mineTab();
        host.findViewById(R.id.userLayout).performClick();
        UserMsgActivity profile = Robolectric.buildActivity(UserMsgActivity.class, next(host)).setup().get();
        EditText nick = profile.findViewById(R.id.userMsg_nick);
        assertEquals("测试用户", nick.getText().toString());
        // A single space counts as no nickname and is refused.
        nick.setText(" ");
        profile.findViewById(R.id.userMsg_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = server.table("users").get(0);
        // The old value is kept so that finally can put the server row back.
        Object old = user.get("nickname");
        try {
            nick.setText("溧阳小记者");
            profile.findViewById(R.id.userMsg_save).performClick();
            // The main screen's header picks up the new name without being reopened.
            Net.await(() -> "溧阳小记者".equals(text(host, R.id.userName)));
            assertEquals("溧阳小记者", user.get("nickname"));

            // A file in the app's external pictures directory gives the picker a row to choose.
            File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            Files.write(new File(pictures, "me.png").toPath(), "me".getBytes());
            profile.findViewById(R.id.userMsg_head).performClick();
            pick();
            // The stored head path containing /files/ tells the uploaded path from the original.
            // It must then equal the server row's headPath, and reading that URL must give back
            // the uploaded bytes.
            Net.await(() -> BaseApp.userSP.getString("userHeadPath", "").contains("/files/"));
            assertEquals(user.get("headPath"), BaseApp.userSP.getString("userHeadPath", ""));
            try (java.io.InputStream in = new java.net.URL((String) user.get("headPath")).openStream()) {
                assertEquals("me", new String(in.readAllBytes()));
            }
        } finally {
            // Restores the row so that later tests see the original nickname and head image.
            user.put("nickname", old);
            user.put("headPath", server.url("/img/head_u1.png"));
        }
    }

    @Test
    public void feedbackIsCheckedThenUploadedWithItsPictures() throws Exception {
        loggedIn();
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The picture the feedback picker will offer.
        Files.write(new File(pictures, "screen.png").toPath(), "screen".getBytes());
        // Built without an intent, directly rather than through the mine tab.
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = page.findViewById(R.id.feedback_content);
        EditText phone = page.findViewById(R.id.feedback_phone);
        // The text has 7 characters with its four spaces, and the counter shows all 7. Since it is
        // under 10, the commit is refused.
        content.setText("  太短了  ");
        assertEquals("7/500", text(page, R.id.feedback_content_count));
        page.findViewById(R.id.feedback_commit).performClick();
        assertEquals("描述内容不得少于 10 个字", ShadowToast.getTextOfLatestToast());
        // A 13-character description passes the length check, so the missing type is the next
        // refusal.
        content.setText("首页视频播放时偶尔卡住不动");
        page.findViewById(R.id.feedback_commit).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        // The breakdown type is chosen; the server row records it as type 1.
        page.findViewById(R.id.feedback_Type_breakdown).performClick();
        // A 7-digit phone is refused, and the 11-digit one set next is accepted.
        phone.setText("1380000");
        page.findViewById(R.id.feedback_commit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");

        RecyclerView files = page.findViewById(R.id.feedback_file_rec);
        Net.await(() -> files.findViewHolderForAdapterPosition(0) != null); // the next frame lays the list out
        // The first file cell opens the picker. After the choice, the adapter counts 2 cells,
        // while the uploaded row below carries 1 file.
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick();
        Net.await(() -> files.getAdapter().getItemCount() == 2);
        Net.settle(50);

        // The new feedback row is expected at the old table size, that is, appended.
        int before = server.table("feedbacks").size();
        page.findViewById(R.id.feedback_commit).performClick();
        // The progress view is captured while its dialog shows, so its final value can still be
        // read after the page finishes; it must reach 100.
        CircleProgressView progress = ShadowDialog.getLatestDialog().findViewById(R.id.kzDialog_ProgressDialog_Layout);
        Net.await(page::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, progress.getProgress());
        Map<String, Object> row = server.table("feedbacks").get(before);
        assertEquals("1", row.get("type"));
        assertEquals("13800000001", row.get("phone"));
        assertEquals(1, ((List<?>) row.get("files")).size());
    }
}
