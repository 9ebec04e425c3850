/*
 * These Robolectric tests drive PlayVideoActivity against a shared StubServer. They check both
 * what the screen shows and which rows the server's tables hold afterwards. Each test initialises
 * the SDKs, opens the page, and hands each asynchronous result to Net.await as a condition before
 * acting on it. The static server is started once in server() and read through has() and direct
 * table calls. The first test adds rows to several tables and clears only some of them: the extra
 * comments, follows and collections. The cast helper runs the receiver-picking activity by hand
 * and feeds its result back to the page.
 */
package com.galravio.module_video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.litePalTable.ADCacheTable;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.testing.Pages;
import com.galravio.module_base.testing.SeedUser;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.view.activity.LeLinkSearchActivity;
import com.galravio.module_base.view.MyWidgetView.video.Gsy_LeLink_Video;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in this class, so all three tests share one server and its
        // table contents.
        server = StubServer.ensureStarted();
    }

    /**
     * Scans every row of the named table and returns true on the first row that belongs to user
     * "u1" and whose key column equals value. An empty table gives false. value must not be null
     * because equals is called on it. Because the match uses String.equals, a column stored as a
     * number never matches.
     */
    static boolean has(String table, String key, String value) {
        for (Map<String, Object> row : server.table(table)) {
            // Rows belonging to any other userId are ignored even when their key column matches.
            if ("u1".equals(row.get("userId")) && value.equals(row.get(key))) return true;
        }
        return false;
    }

    @Test
    public void videoPagePlaysAfterTheAdAndItsUserActionsReachTheServer() {
        // SDKs are initialised and the user is logged in before the page opens, so the page's
        // first requests already carry the session.
        BaseApp.initSDKs();
        SeedUser.login();
        // the pre-roll ad that the app keeps at start-up
        Net.await(() -> !LitePal.where("webAdvertArea = ?", "2").find(ADCacheTable.class).isEmpty());

        // Opened only after the area-"2" ad row is in LitePal, so the ad layout asserted below has
        // an ad to show.
        PlayVideoActivity page = Pages.open(PlayVideoActivity.class, "100003", "视频左图样式稿件");
        TextView title = page.findViewById(R.id.playVideo_creatorMsg);
        // Only the title is waited on. The creator name and the related list are asserted right
        // after without waiting, so they are expected to arrive in the same response.
        Net.await(() -> "视频左图样式稿件".equals(title.getText().toString()));
        assertEquals("记者", ((TextView) page.findViewById(R.id.playVideo_creatorName)).getText().toString());
        RecyclerView related = page.findViewById(R.id.playVideo_Recommend_Rec);
        assertEquals(3, related.getAdapter().getItemCount());

        // the pre-roll ad counts down, offers skip, then gives way to the video
        View adLayout = page.findViewById(R.id.playVideo_AD_Video_Layout);
        TextView skip = page.findViewById(R.id.playVideo_AD_Close);
        // Asserted straight after opening: the ad layer is up before any countdown has run.
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        // The skip label only replaces the countdown text once the countdown allows skipping,
        // hence the wait before clicking.
        Net.await(() -> "跳过".equals(skip.getText().toString()));
        skip.performClick();
        // Checked synchronously because the click hides the layer directly, with no request
        // involved.
        assertEquals(View.GONE, adLayout.getVisibility());
        // on mobile data the page asks before playing
        View continueButton = page.findViewById(R.id.playVideo_NetStatus_Continue);
        // Whether the network prompt shows depends on the connection type Robolectric reports;
        // both branches must end with the video ready to start.
        if (page.findViewById(R.id.playVideo_NetStatus_Layout).getVisibility() == View.VISIBLE) {
            continueButton.performClick();
        }
        Gsy_LeLink_Video video = page.findViewById(R.id.playVideo_video_videoView);
        // it starts two seconds after it is set up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Net.await(() -> video.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING);

        // the comments: the seed one is listed with the count
        RecyclerView comments = page.findViewById(R.id.fragment_comment_rec);
        TextView count = page.findViewById(R.id.playVideo_CommentNum);
        // Both conditions are waited on together so the list and the count text are checked from
        // the same load.
        Net.await(() -> comments.getAdapter().getItemCount() == 1 && "1".equals(count.getText().toString()));

        // a banned word is refused with the server's message, nothing is stored
        EditText box = page.findViewById(R.id.playVideo_edComment);
        // Size taken before sending, so equal sizes after the refusal show that no row was
        // written.
        int stored = server.table("comments").size();
        box.setText("这里有赌博广告");
        // Only a key-up Enter event is dispatched, so the page's editor listener must act on
        // ACTION_UP to send.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Net.await(() -> "内容含有敏感词：赌博".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(stored, server.table("comments").size());
        // a clean one is stored and shows in the list and the count
        box.setText("下次还来骑行");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The count goes from 1 to 2 and the adapter gains the new item, both taken from the
        // server's reply.
        Net.await(() -> comments.getAdapter().getItemCount() == 2 && "2".equals(count.getText().toString()));
        assertTrue(has("comments", "info", "下次还来骑行"));
        // pulling up loads the next page of comments
        for (int i = 0; i < 10; i++) {
            // Ten extra rows for the same video and user are written straight into the server
            // table, each one second later than the last. This gives the load-more request a
            // further page to return.
            server.table("comments").add(Map.of("commentId", "more" + i, "ownerId", "910006", "userId", "u1", "info", "评论" + i, "time", 1714002000 + i));
        }
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = page.findViewById(R.id.playVideo_comment_SmartRefreshLayout);
        // onLoadMore is called directly instead of simulating a pull gesture on the refresh
        // layout.
        page.onLoadMore(refresh);
        Net.await(() -> comments.getAdapter().getItemCount() == 4);
        // The extra rows are removed by their "more" id prefix; the clean comment posted above
        // stays in the table.
        server.table("comments").removeIf(c -> String.valueOf(c.get("commentId")).startsWith("more"));

        // like, collect and follow the author are kept for the user
        page.findViewById(R.id.playVideo_Zan).performClick();
        page.findViewById(R.id.playVideo_Collection).performClick();
        page.findViewById(R.id.playVideo_attention).performClick();
        // All three clicks are checked in one wait. The follow is stored under followObjectId
        // "sub1", while the like and the collection use the video's sourceId.
        Net.await(() -> has("loves", "sourceId", "910006") && has("collections", "sourceId", "910006") && has("follows", "followObjectId", "sub1"));
        Net.await(() -> ShadowToast.showedToast("订阅成功") && ShadowToast.showedToast("收藏成功"));
        // A second click on the like button toggles the like off, so the row must disappear from
        // the table.
        page.findViewById(R.id.playVideo_Zan).performClick();
        Net.await(() -> !has("loves", "sourceId", "910006"));
        List<Map<String, Object>> follows = server.table("follows");
        // Follows and collections are emptied so later tests do not start already subscribed or
        // collected; the like was already removed by the toggle.
        follows.clear();
        server.table("collections").clear();

        // share to WeChat: the share service is handed the video's share page, which the server answers
        page.findViewById(R.id.gsyVideo_more).performClick();
        // The share sheet is the most recent dialog, and its list id comes from module_base's R,
        // not this module's.
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(com.galravio.module_base.R.id.dialog_bottom_Share_Rec);
        platforms.measure(0, 0);
        // Robolectric does not lay views out by itself, so the RecyclerView has no child views to
        // click until it is measured and laid out here.
        platforms.layout(0, 0, 1000, 200);
        // Child 1 is the second platform in the sheet, the one whose success toast is awaited
        // next.
        platforms.getChildAt(1).performClick();
        Net.await(() -> ShadowToast.showedToast("WEIXIN 分享成功"));
        // The server logs each visit to the share page, so a row for /share/video with id 910006
        // shows the share service fetched the video's page.
        assertTrue(server.table("shareVisits").stream().anyMatch(v -> "/share/video".equals(v.get("path")) && "910006".equals(v.get("id"))));
    }

    @Test
    public void aShortVideoOpensWithItsOwnVideo() {
        BaseApp.initSDKs();
        // Pages.tap returns the Intent that tapping the named grid item would start, and the
        // activity is built from it.
        Intent opened = Pages.tap(PageUtils.getInstance().getVideoGridFragment("271079258972968803", 0), "湖边骑行路线推荐");
        PlayVideoActivity page = Robolectric.buildActivity(PlayVideoActivity.class, opened).setup().get();
        Net.await(() -> "湖边骑行路线推荐".equals(((TextView) page.findViewById(R.id.playVideo_creatorMsg)).getText().toString()));
        // casting hands on the video the page plays
        page.findViewById(R.id.gsyVideo_leLink).performClick();
        // The cast button starts another activity; the test waits until one has been queued.
        Net.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent cast = shadowOf(page).getNextStartedActivity();
        // The cast intent carries the short video's own media URL on the stub server, not the URL
        // of the first test's video.
        assertEquals(server.url("/media/tvvideo2.mp4"), cast.getStringExtra("url"));
    }

    /** Casts through the receivers page, as the cast button opens it. */
    private static void cast(PlayVideoActivity page) {
        // Clicking the cast button starts the receiver search for a result.
        page.findViewById(R.id.gsyVideo_leLink).performClick();
        ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
        // Robolectric does not run the started activity, so it is built here from the captured
        // intent.
        LeLinkSearchActivity receivers = Robolectric.buildActivity(LeLinkSearchActivity.class, search.intent).setup().get();
        RecyclerView list = receivers.findViewById(R.id.leLinkSearch_resultList);
        // Waits until both receivers the search lists are shown, then picks the first.
        Net.await(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        // The receivers page must finish before its result code and intent are read.
        Net.await(receivers::isFinishing);
        // The result is handed back to the page by hand, matched on the same request intent,
        // because Robolectric does not deliver it on its own.
        shadowOf(page).receiveResult(search.intent, shadowOf(receivers).getResultCode(), shadowOf(receivers).getResultIntent());
    }

    /** Casting pauses the video and stopping resumes it; leaving while casting keeps a floating window that reopens the page. */
    @Test
    public void castingStopsAndLeavingKeepsAFloatingWindow() {
        BaseApp.initSDKs();
        Net.await(() -> !LitePal.where("webAdvertArea = ?", "2").find(ADCacheTable.class).isEmpty());
        PlayVideoActivity page = Pages.open(PlayVideoActivity.class, "100003", "视频左图样式稿件");
        TextView skip = page.findViewById(R.id.playVideo_AD_Close);
        Net.await(() -> "跳过".equals(skip.getText().toString()));
        skip.performClick();
        if (page.findViewById(R.id.playVideo_NetStatus_Layout).getVisibility() == View.VISIBLE) {
            page.findViewById(R.id.playVideo_NetStatus_Continue).performClick();
        }
        Gsy_LeLink_Video video = page.findViewById(R.id.playVideo_video_videoView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Net.await(() -> video.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING);

        View castLayer = page.findViewById(R.id.gsyVideo_leLink_layout);
        cast(page);
        // Starting a cast pauses local playback and shows the cast layer.
        Net.await(() -> castLayer.getVisibility() == View.VISIBLE && video.getCurrentState() == StandardGSYVideoPlayer.STATE_PAUSE);
        page.findViewById(R.id.gsyVideo_leLink_stopLink).performClick();
        // Stopping the cast hides the layer and local playback resumes.
        Net.await(() -> castLayer.getVisibility() == View.GONE && video.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING);

        cast(page);
        TextView castMsg = page.findViewById(R.id.gsyVideo_leLink_msg);
        // Only the start of the message is compared, so any text after the receiver name and
        // status does not affect the check.
        Net.await(() -> castLayer.getVisibility() == View.VISIBLE && castMsg.getText().toString().startsWith("客厅电视 投屏播放中"));
        page.onBackPressed();
        // Back press finishes the page even while a cast is running.
        assertTrue(page.isFinishing());
        // the page below comes back with the floating window; a tap reopens the video page, still casting
        Activity below = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<View> window = new ArrayList<>();
        below.getWindow().getDecorView().findViewsWithText(window, "投屏中", View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws if no view with that text was found, which fails the test.
        window.get(0).performClick();
        Net.await(() -> shadowOf(below).peekNextStartedActivity() != null);
        Intent again = shadowOf(below).getNextStartedActivity();
        // The reopen intent carries the same resource id, 910006, that the like and collection
        // rows used.
        assertEquals("910006", again.getStringExtra("resourceId"));
        PlayVideoActivity reopened = Robolectric.buildActivity(PlayVideoActivity.class, again).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.gsyVideo_leLink_layout).getVisibility());
        assertTrue(((TextView) reopened.findViewById(R.id.gsyVideo_leLink_msg)).getText().toString().startsWith("客厅电视 投屏播放中"));
        // A reopened page that is still casting skips the pre-roll ad.
        assertEquals(View.GONE, reopened.findViewById(R.id.playVideo_AD_Video_Layout).getVisibility());
    }
}
