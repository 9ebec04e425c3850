/*
 * Drives the main screen under Robolectric against a shared StubServer to check the lists behind
 * the mine tab and the pages those lists open. Each test signs a user in through the user-status
 * singleton, then taps views found by resource id. MainScreen opens the main screen, switches
 * tabs, takes the next started page and finds rows by their text, and Net.await waits for state
 * that arrives over the network. The server's tables are read directly, both to work out expected
 * list sizes and to confirm that taps reached the server. The tests share the server and the
 * singleton's user, so each test logs in before it acts.
 */
package com.galravio.module_mine;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnolia.wxly.MainActivity;
import com.calnolia.wxly.testing.MainScreen;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.activity.PlayAudioActivity;
import com.galravio.module_base.view.activity.PlayImagesActivity;
import com.galravio.module_base.view.activity.SearchActivity;
import com.galravio.module_fact.FollowersListActivity;
import com.galravio.module_integral.view.activity.IntegralDetailsActivity;
import com.galravio.module_integral.view.activity.MyIntegralActivity;
import com.galravio.module_mine.view.activity.FollowersAndFansListActivity;
import com.galravio.module_mine.view.activity.MyFactDataActivity;
import com.galravio.module_mine.view.activity.MyLikeActivity;
import com.galravio.module_mine.view.activity.OnlyListActivity;
import com.galravio.module_pae_number.ApplyForEntryActivity;
import com.galravio.module_video.PlayVideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's lists show what the logged-in user did in the app; the pages they and the fact feed open. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    /**
     * Shared by every test in the class, whose tables are read to compute expected counts and to
     * confirm writes.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // Obtained once before any test runs, so all tests here read and write the same server
        // tables.
        server = StubServer.ensureStarted();
    }

    private static void login(String userId) {
        // The bean carries only the user id; no nickname or other field is set before it is handed
        // to the status singleton.
        UserBean.DataBean user = new UserBean.DataBean();
        user.setUserId(userId);
        UserStatusUtils.getInstance().loginIn(user);
    }

    /**
     * Looks up the shared list_rec list on a page and waits for at least one row, so callers can
     * read or tap rows without racing the first load. The condition dereferences the adapter, so
     * the list must have one set by the time the condition is checked.
     */
    private static RecyclerView list(android.app.Activity page) {
        RecyclerView list = page.findViewById(com.galravio.module_base.R.id.list_rec);
        Net.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Articles found from the home tab's search: the liked ones show in 点赞, the collected one in 收藏, the subscribed author in 订阅. */
    @Test
    public void likedCollectedAndSubscribedShowInTheirLists() {
        login("u3"); // not the user whose likes the article page tests toggle
        MainActivity main = MainScreen.open();
        // Search is reached from the home tab's search box, and the main activity stays
        // underneath, which lets the loop below tap the same view again.
        main.findViewById(com.galravio.module_home.R.id.fragment_home_default_search).performClick();
        SearchActivity found = MainScreen.next(SearchActivity.class);
        ((EditText) found.findViewById(com.galravio.module_base.R.id.search_edit)).setText("视频左图样式稿件");
        found.findViewById(com.galravio.module_base.R.id.search_go).performClick();
        // list() waits for results before the row whose text matches the title is looked up and
        // tapped.
        MainScreen.row(list(found), "视频左图样式稿件").performClick();
        PlayVideoActivity video = MainScreen.next(PlayVideoActivity.class);
        // The video page's creator line is awaited to equal the title, which shows its data has
        // loaded before the subscribe button is tapped.
        Net.await(() -> "视频左图样式稿件".equals(((TextView) video.findViewById(com.galravio.module_video.R.id.playVideo_creatorMsg)).getText().toString()));
        video.findViewById(com.galravio.module_video.R.id.playVideo_attention).performClick();
        // Subscribing is confirmed by its toast, not by a server table.
        Net.await(() -> ShadowToast.showedToast("订阅成功"));
        // Both picture articles are liked and collected in this order, so the three-image one is
        // the later like and should head the like list.
        for (String title : new String[] {"图集左图样式稿件", "图集三图样式稿件"}) {
            main.findViewById(com.galravio.module_home.R.id.fragment_home_default_search).performClick();
            SearchActivity search = MainScreen.next(SearchActivity.class);
            ((EditText) search.findViewById(com.galravio.module_base.R.id.search_edit)).setText(title);
            search.findViewById(com.galravio.module_base.R.id.search_go).performClick();
            MainScreen.row(list(search), title).performClick();
            PlayImagesActivity article = MainScreen.next(PlayImagesActivity.class);
            article.findViewById(com.galravio.module_base.R.id.playImages_Zan).performClick();
            article.findViewById(com.galravio.module_base.R.id.playImages_Collection).performClick();
            // The condition reads the text of the latest toast only.
            Net.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Tab index 4 is the mine tab, as in the other tests that open mine entries.
        MainScreen.tab(main, 4);
        // Mine entries are tapped on the main activity itself, and each started list page is taken
        // with MainScreen.next.
        main.findViewById(R.id.mine_ClickLike_Layout).performClick();
        String liked = MainScreen.texts(list(MainScreen.next(MyLikeActivity.class)));
        // Newest first: the three-image article was liked second, so its index in the list's text
        // must be lower. The whole text is also the failure message.
        assertTrue(liked, liked.indexOf("图集三图样式稿件") < liked.indexOf("图集左图样式稿件")); // newest first
        assertTrue(liked, liked.contains("图集左图样式稿件"));
        main.findViewById(R.id.mine_Collection_Layout).performClick();
        OnlyListActivity collected = MainScreen.next(OnlyListActivity.class);
        // Collections and subscriptions both open OnlyListActivity, so the title text is what
        // tells the collection page apart.
        assertEquals("我的收藏", MainScreen.texts(collected.findViewById(com.galravio.module_base.R.id.list_title)).trim());
        assertTrue(MainScreen.texts(list(collected)).contains("图集三图样式稿件"));
        main.findViewById(R.id.mine_Subscription_Layout).performClick();
        // The author subscribed to on the video page appears by name in the subscription list.
        assertTrue(MainScreen.texts(list(MainScreen.next(OnlyListActivity.class))).contains("溧阳发布"));
    }

    /** A user followed from the fact feed shows in 我的关注 and, for that user, the follower in 我的粉丝; an avatar opens its author's reviewed posts. */
    @Test
    public void followsFansAndAnAuthorsPosts() {
        // u2 is the user who follows someone from the fact feed below.
        login("u2");
        MainActivity main = MainScreen.open();
        // Tab 2 holds the fact pager: page 1 is the feed with follow buttons, and page 0 is the
        // followed users' page used later.
        MainScreen.tab(main, 2);
        ((ViewPager) main.findViewById(com.galravio.module_fact.R.id.fragment_xc_fact_viewPager)).setCurrentItem(1);
        RecyclerView feed = main.findViewById(com.galravio.module_fact.R.id.fragment_fact_list_rec);
        Net.await(() -> feed.getAdapter().getItemCount() > 0);
        // Success is judged by the relations table gaining a row from u2 to u1, not by anything on
        // screen.
        MainScreen.row(feed, "测试用户").findViewById(com.galravio.module_fact.R.id.fact_list_attention_img).performClick();
        Net.await(() -> server.table("relations").stream().anyMatch(r -> "u2".equals(r.get("userId")) && "u1".equals(r.get("toUserId"))));

        // The avatar of another row opens that author's posts page. The author id u3 is the one
        // whose posts are counted next.
        MainScreen.row(feed, "湖边的风").findViewById(com.galravio.module_fact.R.id.fact_list_userHead).performClick();
        RecyclerView posts = list(MainScreen.next(MyFactDataActivity.class));
        // Expected rows: u3's posts whose status is not 0, capped at one page of 10. For example,
        // 13 such posts give 10 rows and 4 give 4.
        long theirs = server.table("factPosts").stream().filter(p -> "u3".equals(p.get("createUserId")) && ((Number) p.get("status")).intValue() != 0).count();
        Net.await(() -> posts.getAdapter().getItemCount() == Math.min(10, theirs));

        MainScreen.tab(main, 4);
        main.findViewById(R.id.mine_attention_Layout).performClick();
        // The first space-separated word of the follow list is the followed user's name.
        assertEquals("测试用户", MainScreen.texts(list(MainScreen.next(FollowersAndFansListActivity.class))).trim().split(" ")[0]);
        // The user is switched to u1 without reopening the main screen, so the fans page loads
        // u1's followers.
        login("u1");
        main.findViewById(R.id.mine_fans_Layout).performClick();
        assertTrue(MainScreen.texts(list(MainScreen.next(FollowersAndFansListActivity.class))).contains("溧阳老街"));

        // the followed users' header of the fact tab's 关注 page lists whom u1 follows
        MainScreen.tab(main, 2);
        ((ViewPager) main.findViewById(com.galravio.module_fact.R.id.fragment_xc_fact_viewPager)).setCurrentItem(0);
        // The header only shows once the followed users have loaded, so its visibility is awaited
        // before the click.
        Net.await(() -> main.findViewById(com.galravio.module_fact.R.id.fragment_fact_attention_list_top_layout).isShown());
        main.findViewById(com.galravio.module_fact.R.id.fragment_fact_attention_list_top_layout).performClick();
        String followed = MainScreen.texts(list(MainScreen.next(FollowersListActivity.class)));
        // Both names must be listed; the full text is the failure message.
        assertTrue(followed, followed.contains("溧阳老街") && followed.contains("湖边的风"));

        // a post under review is listed in its author's own 我的报料 alone
        login("u3");
        MainScreen.tab(main, 4);
        // The row lookup by text is the only check: u3 is the author of the post that is still
        // under review.
        main.findViewById(R.id.mine_fact_Layout).performClick();
        MainScreen.row(list(MainScreen.next(MyFactDataActivity.class)), "这条报料还在审核中");
    }

    /** A share from an article page earns its task's points, which the points page's 积分明细 lists first. */
    @Test
    public void pointsDetailsListWhatAShareEarned() {
        login("u1");
        MainActivity main = MainScreen.open();
        // Waits until LitePal's local IntegralTask table holds a task with module_id 3, so the
        // share below happens after the tasks are stored.
        Net.await(() -> !org.litepal.LitePal.where("module_id = ?", "3").find(com.galravio.module_base.Bean.litePalTable.IntegralTask.class).isEmpty());
        main.findViewById(com.galravio.module_home.R.id.fragment_home_default_search).performClick();
        SearchActivity search = MainScreen.next(SearchActivity.class);
        ((EditText) search.findViewById(com.galravio.module_base.R.id.search_edit)).setText("音频左图");
        search.findViewById(com.galravio.module_base.R.id.search_go).performClick();
        MainScreen.row(list(search), "音频左图").performClick();
        // The record count is taken just before sharing, so the await below asks for exactly one
        // new record from this share.
        int records = server.table("pointsRecords").size();
        MainScreen.next(PlayAudioActivity.class).findViewById(com.galravio.module_base.R.id.playAudio_shareToWChat_Layout).performClick();
        Net.await(() -> server.table("pointsRecords").size() == records + 1);

        MainScreen.tab(main, 4);
        main.findViewById(R.id.mine_integral_Layout).performClick();
        MyIntegralActivity points = MainScreen.next(MyIntegralActivity.class);
        points.findViewById(com.galravio.module_integral.R.id.myIntegral_more).performClick();
        // The more button opens a popup window, and its details entry is found in the content view
        // of the latest popup through the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.galravio.module_integral.R.id.integralMore_details).performClick();
        RecyclerView details = list(MainScreen.next(IntegralDetailsActivity.class));
        // Every u1 record counts, including those left by earlier tests. The list holds at most
        // one page of 10, so 3 records give 3 rows and 15 give 10.
        long mine = server.table("pointsRecords").stream().filter(r -> "u1".equals(r.get("userId"))).count();
        Net.await(() -> details.getAdapter().getItemCount() == Math.min(10, mine));
        // Position 0 is the first row, which is the share just made.
        TextView name = details.findViewHolderForAdapterPosition(0).itemView.findViewById(com.galravio.module_integral.R.id.item_task_name);
        assertEquals("分享新闻", name.getText().toString());
        assertTrue(MainScreen.texts(details.findViewHolderForAdapterPosition(0).itemView).contains("+2积分"));
    }

    /** 申请入驻 (the older mine list) sends the application, then shows its status; the form's refusals come first. */
    @Test
    public void applyForEntrySubmitsAndShowsItsStatus() {
        // The list style is a static setting; it is saved here and restored in finally so later
        // tests see the original even if this test fails.
        int style = AppResource.AppOther.mineButtonListStyle;
        AppResource.AppOther.mineButtonListStyle = AppResource.AppOther.mineButtonListStyle_old;
        try {
            login("u3");
            MainActivity main = MainScreen.open();
            MainScreen.tab(main, 4);
            // In the old style, 申请入驻 is a row of the bottom list.
            MainScreen.row(main.findViewById(R.id.mine_bottom_rec), "申请入驻").performClick();
            ApplyForEntryActivity page = MainScreen.next(ApplyForEntryActivity.class);
            TextView status = page.findViewById(com.galravio.module_base.R.id.applyEntry_status);
            // While no application exists, the page shows the form.
            assertTrue(page.findViewById(com.galravio.module_base.R.id.applyEntry_form).isShown());
            page.findViewById(com.galravio.module_base.R.id.applyEntry_commit).performClick();
            // The refusal toast is asserted right after the click, with no await.
            assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
            ((EditText) page.findViewById(com.galravio.module_base.R.id.applyEntry_name)).setText("湖边的风工作室");
            ((EditText) page.findViewById(com.galravio.module_base.R.id.applyEntry_phone)).setText("13800000003");
            // With a name and a phone filled in, the submit goes through, and the status line
            // shows the name followed by its review state.
            page.findViewById(com.galravio.module_base.R.id.applyEntry_commit).performClick();
            Net.await(() -> status.isShown());
            assertEquals("湖边的风工作室：审核中", status.getText().toString());

            // The page is closed and the entry tapped again: a fresh page must show the stored
            // application's status rather than the form.
            page.finish();
            MainScreen.row(main.findViewById(R.id.mine_bottom_rec), "申请入驻").performClick();
            TextView again = MainScreen.next(ApplyForEntryActivity.class).findViewById(com.galravio.module_base.R.id.applyEntry_status);
            Net.await(again::isShown);
            assertEquals("湖边的风工作室：审核中", again.getText().toString());
        } finally {
            AppResource.AppOther.mineButtonListStyle = style;
        }
    }
}
