/*
 * Exercises the fact tab's recommended and followed feeds and the actions on a single post row,
 * using real fragments hosted in a bare AppCompatActivity against the stub server. posts()
 * computes the expected counts from the server's factPosts table, so the tests follow whatever
 * data the stub holds. The counts assume pages of ten, so a feed shows min(10, n) posts and then
 * min(20, n) after one load-more. Likes, follows and deletes are checked in the server's tables,
 * not only on screen. The static helpers here are also used by FactPagesTest and
 * UpFactActivityTest; FactPagesTest assigns the server field itself before calling posts().
 */
package com.galravio.module_fact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.MyWidgetView.video.SampleVideo;
import com.galravio.module_base.view.activity.PlayImagesActivity;
import com.galravio.module_base.view.activity.PlayVideoInPageActivity;
import com.galravio.module_fact.topic_list.TopicListActivity;
import com.lzx.starrysky.StarrySky;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fact tab: its two feeds, and what a post row does. */
@RunWith(RobolectricTestRunner.class)
public class FactFeedTest {
    /**
     * Package-visible so that FactPagesTest can assign it; posts() reads through it, so it must be
     * set before posts() is called.
     */
    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    /**
     * The bean carries only a user id, and that id is what the likes, relations and posts below
     * are matched on.
     */
    static void login(String userId) {
        UserBean.DataBean user = new UserBean.DataBean();
        user.setUserId(userId);
        UserStatusUtils.getInstance().loginIn(user);
    }

    /** Posts the server shows, newest first (of the given authors; all when none given). */
    static List<Map<String, Object>> posts(String... authors) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : server.table("factPosts")) {
            boolean reviewed = ((Number) p.get("status")).intValue() != 0; // others see reviewed posts only
            // An empty authors array means no author filter; otherwise createUserId must be one of
            // the given ids. For example, posts("u2", "u3") keeps only the reviewed posts by those
            // two authors.
            if (reviewed && (authors.length == 0 || List.of(authors).contains(p.get("createUserId")))) out.add(p);
        }
        // Sorted by time, newest first, so index 0 is the post the feed should show first.
        out.sort((a, b) -> Long.compare(((Number) b.get("time")).longValue(), ((Number) a.get("time")).longValue()));
        return out;
    }

    /**
     * Adds the fragment to the content view of a fresh host and commits now, so the fragment's
     * view exists when this returns.
     */
    static Fragment show(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The row whose text holds the given words. */
    static View row(RecyclerView rec, String words) {
        for (int i = 0; i < rec.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and given a short settle so its holder gets
            // bound; holders that are still null are skipped.
            rec.scrollToPosition(i);
            Net.settle(30);
            RecyclerView.ViewHolder h = rec.findViewHolderForAdapterPosition(i);
            if (h != null && ((TextView) h.itemView.findViewById(R.id.fact_list_Msg)).getText().toString().contains(words)) {
                return h.itemView;
            }
        }
        // Throwing AssertionError makes a missing row a test failure that names the words.
        throw new AssertionError("no row with " + words);
    }

    static Intent next() {
        // Returns the intent of the next activity started through the application; the page itself
        // is not built here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog; callers use
     * it after an action that asks for confirmation.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theTabOpensOnRecommendedWithPagesAndAsksLoggedOutUsersToLogIn() {
        // Starts logged out so that the followed feed and the publish button take their login
        // paths.
        UserStatusUtils.getInstance().loginOut();
        Fragment tab = show((Fragment) ARouter.getInstance().build("/module_fact/CKFragment").navigation());
        ViewPager pager = tab.getView().findViewById(R.id.fragment_xc_fact_viewPager);
        Net.settle(100);
        // The pager opens on item 1, the recommended feed, not on item 0.
        assertEquals(1, pager.getCurrentItem());
        Fragment recommended = tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FactListFragment).findFirst().get();
        RecyclerView rec = recommended.getView().findViewById(R.id.fragment_fact_list_rec);
        int all = posts().size();
        // The first load shows min(10, all) rows. With 14 posts that is 10, and the load-more
        // below brings it to 14.
        Net.await(() -> rec.getAdapter().getItemCount() == Math.min(10, all));
        // Searching with empty words returns the first bound row, because every text contains "",
        // and that row must hold the newest post's info.
        assertTrue(((TextView) row(rec, "").findViewById(R.id.fact_list_Msg)).getText().toString()
                .contains(String.valueOf(posts().get(0).get("info"))));
        ((SmartRefreshLayout) recommended.getView().findViewById(R.id.fragment_fact_list_smart)).autoLoadMore();
        Net.await(() -> rec.getAdapter().getItemCount() == Math.min(20, all));

        // Item 0 is the followed feed, which shows its login layout to a logged-out user.
        pager.setCurrentItem(0);
        Net.settle(100);
        Fragment followed = tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FactAttentionListFragment).findFirst().get();
        assertEquals(View.VISIBLE, followed.getView().findViewById(R.id.fragment_fact_attention_list_layout).getVisibility());
        followed.getView().findViewById(R.id.fragment_fact_attention_list_go_login).performClick();
        // The go-login button raises a dialog whose title is the login text.
        assertEquals("登录", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        // publishing asks for login first, then opens the publish page
        ShadowDialog.getLatestDialog().dismiss();
        // While logged out, the publish button only shows a dialog.
        tab.getView().findViewById(R.id.fragment_xc_fact_up_fact).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        login("u1");
        // After login, the same button starts UpFactActivity.
        tab.getView().findViewById(R.id.fragment_xc_fact_up_fact).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpFactActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFollowedFeedListsFollowedAuthorsWithTheirCount() {
        login("u1");
        Fragment followed = show(new FactAttentionListFragment());
        RecyclerView rec = followed.getView().findViewById(R.id.fragment_fact_attention_list_rec);
        // The expected feed is the reviewed posts of u2 and u3, the two authors u1 follows in the
        // stub data; the follow count below reads 2 to match.
        int theirs = posts("u2", "u3").size();
        Net.await(() -> rec.getAdapter().getItemCount() == Math.min(10, theirs));
        // With followed authors present, the top layout shows and the login layout stays hidden.
        assertEquals(View.VISIBLE, followed.getView().findViewById(R.id.fragment_fact_attention_list_top_layout).getVisibility());
        assertEquals(View.GONE, followed.getView().findViewById(R.id.fragment_fact_attention_list_layout).getVisibility());
        assertEquals("2", ((TextView) followed.getView().findViewById(R.id.fragment_fact_attention_list_num)).getText().toString());
        ((SmartRefreshLayout) followed.getView().findViewById(R.id.fragment_fact_attention_list_smart)).autoLoadMore();
        Net.await(() -> rec.getAdapter().getItemCount() == Math.min(20, theirs));
    }

    @Test
    public void aRowFollowsLikesSharesPlaysOpensItsTopicAndDeletesOnesOwnPost() {
        login("u1");
        Fragment feed = show(new FactListFragment());
        RecyclerView rec = feed.getView().findViewById(R.id.fragment_fact_list_rec);
        // Only a first page is needed, because the rows are found by their text below.
        Net.await(() -> rec.getAdapter().getItemCount() > 0);

        // like, then unlike: the count follows
        View food = row(rec, "砂锅鱼头真不错");
        TextView likes = food.findViewById(R.id.fact_list_likeCount);
        // The count is read as a number so the check holds whatever count the stub starts with.
        int before = Integer.parseInt(likes.getText().toString());
        food.findViewById(R.id.fact_list_like_Layout).performClick();
        Net.await(() -> likes.getText().toString().equals(String.valueOf(before + 1)));
        // The like is stored as a factLikes row keyed by the user and personalnewsId fp1, the id
        // of the post with this text.
        assertTrue(server.table("factLikes").stream().anyMatch(l -> "u1".equals(l.get("userId")) && "fp1".equals(l.get("personalnewsId"))));
        // The row is looked up again because the list may have rebound its views; a second press
        // removes the like row.
        row(rec, "砂锅鱼头真不错").findViewById(R.id.fact_list_like_Layout).performClick();
        Net.await(() -> server.table("factLikes").stream().noneMatch(l -> "u1".equals(l.get("userId")) && "fp1".equals(l.get("personalnewsId"))));

        // unfollow the author, then follow again
        row(rec, "砂锅鱼头真不错").findViewById(R.id.fact_list_attention_img).performClick();
        // u1 starts out following u2, so the first press on the follow image removes the relation
        // and the second adds it back, leaving the table as it began.
        Net.await(() -> server.table("relations").stream().noneMatch(r -> "u1".equals(r.get("userId")) && "u2".equals(r.get("toUserId"))));
        row(rec, "砂锅鱼头真不错").findViewById(R.id.fact_list_attention_img).performClick();
        Net.await(() -> server.table("relations").stream().anyMatch(r -> "u1".equals(r.get("userId")) && "u2".equals(r.get("toUserId"))));

        // share: the share sheet opens
        row(rec, "砂锅鱼头真不错").findViewById(R.id.fact_list_share_Layout).performClick();
        // The share sheet is recognised by the share list view from the base module.
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share.findViewById(com.galravio.module_base.R.id.dialog_bottom_Share_Rec));
        share.dismiss();

        // the voice clip plays and stops
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/media/fact-a4.mp3")), new ShadowMediaPlayer.MediaInfo(12_000, 0));
        View voice = row(rec, "路口的喇叭声").findViewById(R.id.fact_list_file_item_playAudio);
        voice.performClick();
        // Playback goes through StarrySky, and pressing the same button again stops it.
        Net.await(() -> StarrySky.with().isPlaying());
        voice.performClick();
        Net.await(() -> !StarrySky.with().isPlaying());

        // a picture opens the picture viewer at it, with its place among the pictures; the video opens the player, which plays
        ViewGroup grid = row(rec, "燕山公园的樱花开了").findViewById(R.id.fact_list_fileList);
        // The second of three pictures opens the viewer, which shows the picture's place as 2/3
        // and hides the more button.
        grid.getChildAt(1).performClick();
        PlayImagesActivity viewer = Robolectric.buildActivity(PlayImagesActivity.class, next()).setup().get();
        TextView place = viewer.findViewById(com.galravio.module_base.R.id.playImages_msg);
        assertEquals("2/3", place.getText().toString());
        assertTrue(place.isShown());
        assertEquals(View.GONE, viewer.findViewById(com.galravio.module_base.R.id.playImages_more).getVisibility());
        row(rec, "清晨的湖面").findViewById(R.id.fact_list_file_item_video_layout).performClick();
        Intent player = next();
        // The player page receives the video's server URL as the videoPath extra.
        assertEquals(server.url("/media/fact-v3.mp4"), player.getStringExtra("videoPath"));
        SampleVideo video = Robolectric.buildActivity(PlayVideoInPageActivity.class, player).setup().get()
                .findViewById(com.galravio.module_base.R.id.playVideo_inPage_video);
        Net.await(() -> video.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING);

        // the topic opens that topic's posts
        TextView text = row(rec, "砂锅鱼头真不错").findViewById(R.id.fact_list_Msg);
        ((Spanned) text.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(text);
        // Clicking the first clickable span at the start of the text opens the topic page for the
        // post's topic.
        Intent topic = next();
        TopicListActivity page = Robolectric.buildActivity(TopicListActivity.class, topic).setup().get();
        assertEquals("#溧阳美食", ((TextView) page.findViewById(R.id.topic_list_title)).getText().toString());
        RecyclerView topicRec = page.findViewById(R.id.topic_list_rec);
        // The topic list should hold every post with topicId t1, counted from the table whatever
        // their review status.
        long inTopic = server.table("factPosts").stream().filter(p -> "t1".equals(p.get("topicId"))).count();
        Net.await(() -> topicRec.getAdapter().getItemCount() == inTopic);

        // one's own post: delete after confirming
        View mine = row(rec, "小区门口的路灯修好了");
        int count = rec.getAdapter().getItemCount();
        // On one's own post the follow image acts as delete, behind a confirm dialog; the row
        // count then drops by one and post fp5 leaves the server table.
        mine.findViewById(R.id.fact_list_attention_img).performClick();
        confirm();
        Net.await(() -> rec.getAdapter().getItemCount() == count - 1);
        assertFalse(server.table("factPosts").stream().anyMatch(p -> "fp5".equals(p.get("personalnewsId"))));
    }
}
