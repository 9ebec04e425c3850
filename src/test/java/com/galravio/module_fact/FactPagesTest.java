/*
 * Covers the post detail page, the my-posts list with its swipe menu, and the container fragment
 * that builds its tabs from lists of routes. It reuses the FactFeedTest helpers and the stub
 * server. Pages are reached the way the app reaches them, from a click on a feed row or from an
 * ARouter route, and are then built from the captured intent. Server effects are checked in the
 * stub's tables, and on-screen text is gathered by walking the view tree with all() and texts().
 */
package com.galravio.module_fact;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calnolia.wxly.testing.Net;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import stubserver.StubServer;

import static com.galravio.module_fact.FactFeedTest.confirm;
import static com.galravio.module_fact.FactFeedTest.login;
import static com.galravio.module_fact.FactFeedTest.posts;
import static com.galravio.module_fact.FactFeedTest.row;
import static com.galravio.module_fact.FactFeedTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post detail, my posts, and the configurable fact tab container. */
@RunWith(RobolectricTestRunner.class)
public class FactPagesTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // Also sets FactFeedTest.server, because the posts() helper imported from there reads that
        // field.
        server = FactFeedTest.server = StubServer.ensureStarted();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theDetailShowsThePostItsArticlesAndTakesLikesSharesAndComments() {
        login("u1");
        Fragment feed = show(new FactListFragment());
        RecyclerView rec = feed.getView().findViewById(R.id.fragment_fact_list_rec);
        Net.await(() -> rec.getAdapter().getItemCount() > 0);
        // Clicking a feed row opens the detail page for that post.
        row(rec, "砂锅鱼头真不错").performClick();
        FactMsgActivity page = Robolectric.buildActivity(FactMsgActivity.class, next()).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.fact_list_Msg)).getText().toString().contains("砂锅鱼头真不错"));
        RecyclerView articles = page.findViewById(R.id.factMsg_Recommend_rec);
        // The articles list may get its adapter only after loading, so the null check comes first;
        // the stub returns two articles for this post.
        Net.await(() -> articles.getAdapter() != null && articles.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.factMsg_Recommend_Layout).getVisibility());

        // One press likes fp1 and a second unlikes it, leaving factLikes as it was.
        page.findViewById(R.id.factMsg_likeImg).performClick();
        Net.await(() -> server.table("factLikes").stream().anyMatch(l -> "u1".equals(l.get("userId")) && "fp1".equals(l.get("personalnewsId"))));
        page.findViewById(R.id.factMsg_likeImg).performClick();
        Net.await(() -> server.table("factLikes").stream().noneMatch(l -> "u1".equals(l.get("userId")) && "fp1".equals(l.get("personalnewsId"))));

        // The more button opens the same share sheet the feed uses.
        page.findViewById(R.id.factMsgMore).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.galravio.module_base.R.id.dialog_bottom_Share_Rec));
        ShadowDialog.getLatestDialog().dismiss();

        EditText input = page.findViewById(R.id.factMsg_edComment);
        input.setText("鱼头确实好吃");
        // The counter shows the typed length over a 50-character limit, so the six characters
        // typed give 6/50.
        assertEquals("6/50", ((TextView) page.findViewById(R.id.factMsg_edComment_size)).getText().toString());
        page.findViewById(R.id.factMsg_sendComment).performClick();
        Net.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment is stored with ownerId fp1 and type 11, and the input is cleared once it has
        // been sent.
        Map<String, Object> comment = server.table("comments").stream().filter(c -> "fp1".equals(c.get("ownerId"))).findFirst().get();
        assertEquals("鱼头确实好吃", comment.get("info"));
        assertEquals("11", comment.get("type"));
        assertEquals("", input.getText().toString());
        // the comment list below the post reloads with it
        ViewGroup comments = page.findViewById(R.id.factMsg_comment_list_Layout);
        // Read as the joined text of every TextView inside the comment layout.
        Net.await(() -> texts(comments).contains("鱼头确实好吃"));
    }

    @Test
    public void myPostsListAndSwipeToDeleteAfterConfirming() {
        login("u1");
        // Navigating without a context starts the page through the application, where next() picks
        // up its intent.
        ARouter.getInstance().build("/module_fact/MyFactDataBasisActivity").navigation();
        MyFactDataBasisActivity page = Robolectric.buildActivity(MyFactDataBasisActivity.class, next()).setup().get();
        SwipeRecyclerView rec = page.findViewById(R.id.myFactBasis_rec);
        int mine = posts("u1").size();
        Net.await(() -> rec.getAdapter().getItemCount() == Math.min(10, mine));
        // at stays -1 until a row whose texts hold the wanted words is found, and the loop stops
        // at the first match.
        int at = -1;
        for (int i = 0; i < rec.getAdapter().getItemCount() && at < 0; i++) {
            rec.scrollToPosition(i);
            Net.settle(30);
            if (texts(rec.findViewHolderForAdapterPosition(i).itemView).contains("新开了一家书店")) at = i;
        }
        // Opens the right swipe menu of that row, then settles so the menu views get laid out.
        rec.smoothOpenRightMenu(at);
        Net.settle(300);
        SwipeMenuView menu = null;
        // The menu is searched among the row's views; only a SwipeMenuView with children counts,
        // so an empty one is skipped.
        for (View v : all(rec.findViewHolderForAdapterPosition(at).itemView)) {
            if (v instanceof SwipeMenuView && ((SwipeMenuView) v).getChildCount() > 0) menu = (SwipeMenuView) v;
        }
        assertTrue(texts(menu).contains("删除"));
        // The first menu item is delete. After confirming, the list shrinks by one, fp13 leaves
        // the table and a success toast shows.
        menu.getChildAt(0).performClick();
        confirm();
        Net.await(() -> rec.getAdapter().getItemCount() == Math.min(10, mine) - 1);
        assertTrue(server.table("factPosts").stream().noneMatch(p -> "fp13".equals(p.get("personalnewsId"))));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theContainerBuildsItsTabsFromTheRoutesItIsGiven() {
        // The container takes parallel lists of titles and route paths and builds one tab per
        // pair; the single pair here gives one tab with that title, holding the fact tab fragment.
        ArrayList<String> titles = new ArrayList<>(java.util.List.of("报料"));
        ArrayList<String> paths = new ArrayList<>(java.util.List.of("/module_fact/CKFragment"));
        Fragment centre = show((Fragment) ARouter.getInstance().build("/module_fact/CentreFragment")
                .withStringArrayList("titlesList", titles).withStringArrayList("pagePathList", paths).navigation());
        Net.settle(100);
        assertTrue(texts(centre.getView().findViewById(R.id.fragment_centre_tabLayout)).contains("报料"));
        // Finding the fact tab's own tab layout shows that the routed fragment was created inside
        // the container.
        assertNotNull(centre.getView().findViewById(R.id.fragment_xc_fact_tabLayout));
    }

    /**
     * Returns the view and all of its descendants depth-first, each parent before its children.
     */
    private static ArrayList<View> all(View v) {
        ArrayList<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Joins the text of every TextView under root, one per line, so callers can check it with
     * contains.
     */
    private static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (View v : all(root)) {
            if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        }
        return sb.toString();
    }
}
