/*
 * Robolectric test of the picture-set player against a stub server, driving the real activity and
 * checking both its views and the server's tables. Pages.open starts the player for one feed row,
 * and the test swipes the pager through three pictures and one related-items page. It then
 * collects and likes the set, opens the comment sheet, and shares twice through the bottom sheet.
 * The static server is started before any test, so each step can read what the app wrote to its
 * tables, such as loves, pointsRecords and shareVisits.
 */
package com.galravio.module_base.view.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.testing.Pages;
import com.galravio.module_base.testing.SeedUser;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.view.fragment.Fragment_ImagesRecommend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayImagesActivityTest {
    /**
     * Kept so the tests can read and compare the stub server's tables and build its URLs.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    @Test
    public void pictureSetSwipesWithCaptionsEndsOnRelatedItemsAndSharesForPoints() {
        // SDKs are set up and a user logged in before the page opens, so the later collect, like
        // and share-for-points steps run as that user.
        BaseApp.initSDKs();
        SeedUser.login();
        PlayImagesActivity page = Pages.open(PlayImagesActivity.class, "100003", "图集左图样式稿件");
        assertEquals("图集左图样式稿件", page.imagesTitle); // the title the share takes
        TextView caption = page.findViewById(R.id.playImages_msg);
        // The caption is "index/count", two spaces, then the picture's text; it is awaited because
        // the pictures arrive from the server after the page opens.
        Net.await(() -> "1/3  湖面薄雾".equals(caption.getText().toString()));
        assertEquals("图集左图样式稿件", ((TextView) page.findViewById(R.id.playImages_title)).getText().toString());
        ViewPager pager = page.findViewById(R.id.playImages_picsViewpager);
        pager.setCurrentItem(1);
        // The second picture has no text, so only "2/3" shows; it is read at once, with no wait,
        // because the caption follows the page change directly.
        assertEquals("2/3", caption.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3  岸边茶园", caption.getText().toString());
        // after the pictures: the related items, without the share button and the info block
        pager.setCurrentItem(3);
        Net.settle(50);
        assertEquals(View.GONE, page.findViewById(R.id.playImages_more).getVisibility());
        // Four pages means the three pictures plus one related-items page appended after them.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(3) instanceof Fragment_ImagesRecommend);
        // Back on a picture page the share button is visible again; the share steps below click
        // it.
        pager.setCurrentItem(0);

        // collect and like
        page.findViewById(R.id.playImages_Collection).performClick();
        Net.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.playImages_Zan).performClick();
        // The like is confirmed on the server: a loves row whose sourceId is this set's id,
        // 910014.
        Net.await(() -> server.table("loves").stream().anyMatch(r -> "910014".equals(r.get("sourceId"))));

        // the comment sheet opens for this picture set
        page.findViewById(R.id.playImages_edComment).performClick();
        Net.settle(100);
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.galravio.module_base.view.fragment.ImagesCommentFragment));

        // share sheet: copy link, then Moments; a picture-set share earns the share task's points
        page.findViewById(R.id.playImages_more).performClick();
        // The sheet's list must be measured and laid out before getChildAt can return its rows;
        // 1000 by 200 gives room for all four platforms.
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_Share_Rec);
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1000, 200);
        assertEquals(4, platforms.getAdapter().getItemCount());
        platforms.getChildAt(3).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link starts with the server's share address for id 910014 and carries more
        // parameters after the "&".
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(server.url("/share/pictures?id=910014&")));
        // A new sheet is opened and its list laid out again before the second share.
        page.findViewById(R.id.playImages_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView platforms2 = sheet.findViewById(R.id.dialog_bottom_Share_Rec);
        platforms2.measure(0, 0);
        platforms2.layout(0, 0, 1000, 200);
        // The points row count is taken before the click, so the await can check that exactly one
        // record was added.
        int points = server.table("pointsRecords").size();
        platforms2.getChildAt(0).performClick();
        Net.await(() -> server.table("pointsRecords").size() == points + 1);
        assertTrue(ShadowToast.showedToast("WEIXIN_CIRCLE 分享成功"));
        // The share also records a visit to /share/pictures for this set's id on the server.
        assertTrue(server.table("shareVisits").stream().anyMatch(v -> "/share/pictures".equals(v.get("path")) && "910014".equals(v.get("id"))));
    }

    /** A picture set with the big-image style is drawn as the big-image row (not as the hot carousel) and opens its pictures. */
    @Test
    public void aBigImagePictureRowIsDrawnAsItsRowAndOpensItsPictures() {
        // Pages.show returns the row's title view, and the check that follows proves the row came
        // from the big-image holder.
        View title = Pages.show(PageUtils.getInstance().getComponentViewFragment("100401", 0), "要闻图集");
        assertEquals(R.id.ScriptStyle_Images_BigImage_Title, title.getId());
        // Pages.tap returns the intent the tap would start, and the player is built from that
        // intent.
        PlayImagesActivity page = Robolectric.buildActivity(PlayImagesActivity.class, Pages.tap(title)).setup().get();
        TextView caption = page.findViewById(R.id.playImages_msg);
        // This set's first picture has no caption text, so the caption is just "1/2".
        Net.await(() -> "1/2".equals(caption.getText().toString()));
    }
}
