/*
 * Drives the default home fragment against the stub server through its user paths: loading column
 * tabs, switching to a column page, reordering channels in the channel manager and starting again,
 * taking header colours from the banner, a scan result opening a web page, and the cached corner
 * ads. Each test shows a new fragment through open(), which waits for the expected tab count. It
 * then reads state back from the views, from LitePal tables filtered by the current base URL, and
 * from activities started on the host. Helper methods read the tab titles, open and close the
 * channel manager, and tap buttons in its rows.
 */
package com.galravio.module_home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;
import com.galravio.module_base.Api.FilePath;
import com.galravio.module_base.Bean.litePalTable.ADCacheTable;
import com.galravio.module_base.Bean.litePalTable.ChannelTabBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.testing.FragmentHost;
import com.galravio.module_base.view.activity.WebActivity;
import com.galravio.module_base.view.fragment.ComponentViewFragment;
import com.youth.banner.Banner;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its column tabs, its pages, its header colours and its corner ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentDefaultTest {

    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted();
    }

    /**
     * Set by open(); the helpers read views from the fragment shown last.
     */
    private FragmentHost host;

    /**
     * Rebuilt on every call, so it can be polled inside Net.await while tabs are still being
     * added.
     */
    private List<String> tabs() {
        DslTabLayout tabs = host.findViewById(R.id.fragment_home_default_tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private void open(int tabCount) {
        host = FragmentHost.show(new HomeFragment_Default());
        // A start is treated as done only when the strip holds exactly tabCount tabs.
        Net.await(() -> tabs().size() == tabCount);
    }

    /** First start: the fixed columns become tabs, all columns are kept as channels; a tab shows its column. */
    @Test
    public void tabsComeFromTheServerAndATabShowsItsColumn() {
        open(4);
        assertEquals(Arrays.asList("推荐", "本地", "视界", "专题"), tabs());
        // Only channel rows saved for the current base URL are counted, so rows kept for another
        // server do not change the six.
        assertEquals(6, LitePal.where("baseUrl = ?", BaseApp.baseUrl).find(ChannelTabBean.class).size());

        DslTabLayout tabs = host.findViewById(R.id.fragment_home_default_tabLayout);
        tabs.getChildAt(2).performClick();
        ViewPager pager = host.findViewById(R.id.fragment_home_default_viewPager);
        // The tab click moves the pager, which is awaited before its page is read.
        Net.await(() -> pager.getCurrentItem() == 2);
        // Takes the page at position 2 from the pager's adapter, which matches the third tab
        // clicked above.
        ComponentViewFragment page = (ComponentViewFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
        assertEquals("100003", page.columnId);
        Net.await(page::isImmersive); // the column's big banner came first
    }

    /** The channel manager adds, moves up and removes "my channels"; the tabs follow and keep that order on the next start. */
    @Test
    public void theChannelManagerOrdersTheTabsAndTheOrderIsKept() {
        open(4);
        ActivityController<ChannelActivity> channels = channels();
        // Adding the second column name first and then the first one leaves "my channels" ending
        // in "网页", "视频". Moving "视频" up then puts it before "网页", which gives the tab order
        // awaited below.
        tap(channels, R.id.channel_more_rec, "网页", R.id.item_channel_action);
        tap(channels, R.id.channel_more_rec, "视频", R.id.item_channel_action);
        tap(channels, R.id.channel_my_rec, "视频", R.id.item_channel_up);
        leave(channels);
        Net.await(() -> tabs().equals(Arrays.asList("推荐", "本地", "视界", "专题", "视频", "网页")));

        // A new fragment on the saved channels: six tabs must come back, in the order left by the
        // manager.
        open(6); // the next start
        assertEquals(Arrays.asList("推荐", "本地", "视界", "专题", "视频", "网页"), tabs());
        channels = channels();
        // The action button of a row in "my channels" takes that channel out again, which leaves
        // five tabs.
        tap(channels, R.id.channel_my_rec, "视频", R.id.item_channel_action);
        leave(channels);
        Net.await(() -> tabs().equals(Arrays.asList("推荐", "本地", "视界", "专题", "网页")));
    }

    private ActivityController<ChannelActivity> channels() {
        // as a user does, after the tab strip has selected its first tab and the page has settled
        DslTabLayout tabs = host.findViewById(R.id.fragment_home_default_tabLayout);
        Net.await(() -> tabs.getCurrentItemIndex() >= 0);
        // Idles the main looper for 100 ms of fake time before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        host.findViewById(R.id.fragment_home_default_pd).performClick();
        // Takes the intent that the tap started, then builds the channel manager from it and runs
        // it through setup.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ChannelActivity.class, intent).setup();
    }

    /** Its back button, and the page closes. */
    private static void leave(ActivityController<ChannelActivity> page) {
        page.get().findViewById(R.id.channel_back).performClick();
        // The controller drives pause, stop and destroy, as leaving the page would.
        page.pause().stop().destroy();
    }

    /** Taps a button of the channel row with that name. */
    private static void tap(ActivityController<ChannelActivity> page, int list, String name, int button) {
        RecyclerView rec = page.get().findViewById(list);
        // Lets the list lay out its rows first; only rows attached to the RecyclerView are
        // searched.
        Net.settle(20);
        for (int i = 0; i < rec.getChildCount(); i++) {
            View row = rec.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.item_channel_name)).getText().toString())) {
                row.findViewById(button).performClick();
                return;
            }
        }
        // Reached when no attached row has that name, so the test fails at the step that names the
        // missing channel.
        throw new AssertionError("no channel " + name);
    }

    /** The header takes the colour of the banner page shown at the top of the first tab, page by page. */
    @Test
    public void headerTakesTheBannerColour() {
        open(4);
        View tabBack = host.findViewById(R.id.fragment_home_default_tab_back);
        // The background is checked as a ColorDrawable first, because before the colour arrives it
        // may be another drawable or none at all.
        Net.await(() -> tabBack.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) tabBack.getBackground()).getColor() == Color.parseColor("#3A6FD8"));
        Banner<?, ?> banner = host.findViewById(com.galravio.module_base.R.id.component_banner_banner);
        banner.setCurrentItem(2); // the second page (the first is a loop copy)
        // No type check is needed here, since the wait above has already seen a ColorDrawable.
        Net.await(() -> ((ColorDrawable) tabBack.getBackground()).getColor() == Color.parseColor("#2E8B57"));
    }

    /** The scan button: the scanner's text (the scan_result setting) opens as a web page. */
    @Test
    public void aScannedCodeOpensAsAWebPage() {
        // Camera permission is granted before the fragment opens, so the click below can be
        // checked against a started scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open(4);
        host.findViewById(R.id.news_title_Scanning).performClick();
        // The scanner is only created, not set up, and the result it set is handed back to the
        // host as the answer to that request.
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        shadowOf(host).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Net.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The address passed on must be the scan_result string as it is.
        assertEquals(host.getString(R.string.scan_result), web.getStringExtra("webUrl"));
    }

    /** The ads kept at start-up show in their corners, open their links and close; corners without one stay hidden. */
    @Test
    public void cornerAdsComeFromTheAdCache() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Waits until three ads are cached for this base URL, then each one's file under
        // FilePath.ADCache must be non-empty.
        Net.await(() -> LitePal.where("baseUrl = ?", BaseApp.baseUrl).find(ADCacheTable.class).size() == 3);
        for (ADCacheTable ad : LitePal.where("baseUrl = ?", BaseApp.baseUrl).find(ADCacheTable.class)) {
            assertTrue(new File(FilePath.ADCache + ad.getAdCachename()).length() > 0);
        }
        open(4);
        // Only the top-left and bottom-right corners have a cached ad, so only those two layouts
        // are visible.
        assertEquals(View.VISIBLE, host.findViewById(R.id.fragment_home_default_AD_TL_Layout).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.fragment_home_default_AD_TR_Layout).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.fragment_home_default_AD_BL_Layout).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.fragment_home_default_AD_BR_Layout).getVisibility());

        host.findViewById(R.id.fragment_home_default_AD_TL_Pic).performClick();
        Net.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // ensureStarted hands back the running server, which builds the absolute link the ad must
        // open.
        assertEquals(stubserver.StubServer.ensureStarted().url("/web/ad-tianmu.html"), intent.getStringExtra("webUrl"));
        // Closing hides the corner straight away, so it is checked without waiting.
        host.findViewById(R.id.fragment_home_default_AD_TL_Close).performClick();
        assertEquals(View.GONE, host.findViewById(R.id.fragment_home_default_AD_TL_Layout).getVisibility());
    }
}
