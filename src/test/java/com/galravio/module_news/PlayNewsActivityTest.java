/*
 * Opens the article page for feed item 100003 against the shared StubServer and checks its comment
 * sheet and its actions. Comments on article 910001 are seeded as server rows, and each test
 * removes the rows it added in finally. One test recreates the page with the sheet open. Another
 * counts load-finished events posted on EventBus while scrolling the sheet, and a third walks the
 * page's text, related list, like, collect, comment and share buttons, checking results in server
 * tables.
 */
package com.galravio.module_news;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.Bean.eventBusBean.CommentStatusEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.testing.Pages;
import com.galravio.module_base.testing.SeedUser;
import com.galravio.module_base.view.MyWidgetView.dialog.DYCommentDialog_White;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayNewsActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    private static boolean has(String table, String id) {
        // True when the table has a row by u1 for the given source id, which shows a like or
        // collect reached the server.
        return server.table(table).stream().anyMatch(r -> "u1".equals(r.get("userId")) && id.equals(r.get("sourceId")));
    }

    /** A comment by u1 on the article 910001, as the server keeps it. */
    private static Map<String, Object> comment(String id, String info) {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("commentId", id);
        comment.put("ownerId", "910001");
        comment.put("userId", "u1");
        comment.put("info", info);
        // Time is stored in seconds, not milliseconds.
        comment.put("time", System.currentTimeMillis() / 1000);
        return comment;
    }

    /** The signed-in user opens the article from the feed and taps its comment box; the page. */
    private static ActivityController<PlayNewsActivity> openCommentSheet() {
        SeedUser.login();
        ActivityController<PlayNewsActivity> page = Robolectric.buildActivity(PlayNewsActivity.class, Pages.tap("100003", "图文左图样式稿件")).setup();
        TextView title = page.get().findViewById(R.id.playNews_title);
        // The title filling in shows the article loaded before the comment box is tapped.
        Net.await(() -> title.getText().length() > 0);
        page.get().findViewById(R.id.playNews_edComment).performClick();
        Net.settle(50);
        return page;
    }

    /** The system recreates the page (a rotation) with the comment sheet open: the sheet shows that article's comments again. */
    @Test
    public void theCommentSheetKeepsItsArticleWhenThePageIsRecreated() {
        Map<String, Object> comment = comment("c-sheet", "好文");
        server.table("comments").add(comment);
        try {
            Pages.recreate(openCommentSheet());
            // Guards against there being no dialog yet. Exactly one row means the recreated sheet
            // loaded article 910001's comments again.
            Net.await(() -> {
                RecyclerView list = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.DY_commentDialog_white_commentRec);
                return list != null && list.getAdapter().getItemCount() == 1;
            });
        } finally {
            // Removes the seeded row even when the await fails, so other tests see the original
            // table.
            server.table("comments").remove(comment);
        }
    }

    /** Counts the comment sheet's finished loads. */
    public static class Loads {
        int count;

        @Subscribe
        public void on(CommentStatusEB event) {
            // Only the isLoadMoreFinish status counts; other statuses are ignored.
            if ("isLoadMoreFinish".equals(event.getCommentStatus())) count++;
        }
    }

    /** Scrolled to the end of the comment sheet, the next page is asked for once, not again while it loads, and not after the last. */
    @Test
    public void theCommentSheetAsksForTheNextPageOnce() {
        List<Map<String, Object>> comments = new ArrayList<>();
        // Twelve comments make pages of 10, 2 and 0: page 2 is short, and page 3 is empty.
        for (int i = 0; i < 12; i++) {
            comments.add(comment("c-page" + i, "第" + i + "条"));
        }
        server.table("comments").addAll(comments);
        Loads loads = new Loads();
        try {
            openCommentSheet();
            RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.DY_commentDialog_white_commentRec);
            Net.await(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
            // Registered only after page 1 is shown, so the first load is not counted.
            EventBus.getDefault().register(loads);
            list.scrollBy(0, 100_000); // to the end: page 2 is asked for
            // Stepping back one pixel and forward again reaches the end a second time. The count
            // staying at 1 shows no second request while page 2 loads.
            list.scrollBy(0, -1);
            list.scrollBy(0, 1); // at the end again while page 2 loads
            Net.settle(1000);
            assertEquals(1, loads.count);
            assertEquals(12, list.getAdapter().getItemCount());
            // The empty page 3 still posts one finish, making 2. Reaching the end again afterwards
            // must not add a third.
            list.scrollBy(0, 100_000); // page 3 is empty: the last
            Net.await(() -> loads.count == 2);
            list.scrollBy(0, -1);
            list.scrollBy(0, 1);
            Net.settle(1000);
            assertEquals(2, loads.count);
        } finally {
            EventBus.getDefault().unregister(loads);
            server.table("comments").removeAll(comments);
        }
    }

    @Test
    public void aNewsRowOpensItsArticleWhichLikesCollectsCommentsAndShares() {
        BaseApp.initSDKs();
        SeedUser.login();
        PlayNewsActivity page = Pages.open(PlayNewsActivity.class, "100003", "图文左图样式稿件");
        TextView text = page.findViewById(R.id.playNews_text);
        Net.await(() -> "图文左图样式稿件。这是第1篇稿件的正文。".equals(text.getText().toString()));
        assertEquals("图文左图样式稿件", ((TextView) page.findViewById(R.id.playNews_title)).getText().toString());
        assertEquals("融媒体中心", ((TextView) page.findViewById(R.id.playNews_source)).getText().toString());

        // the related articles: a tap opens that article's page
        RecyclerView related = page.findViewById(R.id.playNews_Recommend_Rec);
        // Three related articles. The list is measured and laid out by hand so its children exist
        // and row 1 can be clicked.
        assertEquals(3, related.getAdapter().getItemCount());
        related.measure(0, 0);
        related.layout(0, 0, 1000, 3000);
        related.getChildAt(1).performClick();
        Net.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.galravio.module_video.PlayVideoActivity", next.getComponent().getClassName());
        // Row 1 is a video article, so the video player starts with that article's resource id.
        assertEquals("910006", next.getStringExtra("resourceId"));

        page.findViewById(R.id.playNews_Zan).performClick();
        page.findViewById(R.id.playNews_Collection).performClick();
        // Like and collect are both confirmed in the server tables. A second collect tap then
        // removes the collection.
        Net.await(() -> has("loves", "910001") && has("collections", "910001") && ShadowToast.showedToast("收藏成功"));
        page.findViewById(R.id.playNews_Collection).performClick();
        Net.await(() -> !has("collections", "910001"));

        page.findViewById(R.id.playNews_edComment).performClick();
        Net.settle(50);
        // The comment box opens the comment sheet as a fragment.
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DYCommentDialog_White));

        // share to WeChat: the share service is handed the article's share page, which the server answers
        page.findViewById(R.id.playNews_more).performClick();
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_Share_Rec);
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1000, 200);
        // Platform row 1 is the target named in the toast. The server also records a visit to the
        // article's share page.
        platforms.getChildAt(1).performClick();
        Net.await(() -> ShadowToast.showedToast("WEIXIN 分享成功"));
        assertTrue(server.table("shareVisits").stream().anyMatch(v -> "/share/news".equals(v.get("path")) && "910001".equals(v.get("id"))));
    }
}
