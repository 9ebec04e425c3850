/*
 * These Robolectric tests cover the video tab fragment, which is obtained through the ARouter path
 * "/module_video/VideoFragment". showVideoTab builds a fresh TvPlaybillBannerTest.Host on each
 * call, keeps it in the host field, and adds the fragment synchronously, so its view exists when
 * returned. The local await helper advances the main looper 50 ms on every poll, letting posted
 * and delayed work run between checks. The offline test changes the static Api column-list URL and
 * turns off the active network, and it restores the URL in a finally block so later tests reach
 * the stub server again.
 */
package com.galravio.module_video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.angcyo.tablayout.DslTabLayout;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.TvPlaybillBannerTest;
import com.galravio.module_base.adapter.FragmentViewPageAdapter;
import com.galravio.module_base.view.fragment.BroadcastListFragment;
import com.galravio.module_base.view.fragment.ComponentViewFragment;
import com.galravio.module_base.view.fragment.VideoGridFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab: its sub-columns as tabs, one page per column style; the offline placeholder. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        // The stub server supplies the column list that the tab turns into tabs and pages.
        StubServer.ensureStarted();
    }

    /**
     * Replaced on every showVideoTab call; it keeps the activity that hosts the current fragment
     * reachable.
     */
    private TvPlaybillBannerTest.Host host;

    private View showVideoTab() {
        host = Robolectric.buildActivity(TvPlaybillBannerTest.Host.class).setup().get();
        // The fragment comes from the ARouter path, so the test fails if that route is not
        // registered.
        Fragment tab = (Fragment) ARouter.getInstance().build("/module_video/VideoFragment").navigation();
        // commitNow runs the transaction immediately, so getView below is already non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    @Test
    public void subColumnsBecomeTabsWithAPagePerStyle() {
        View tab = showVideoTab();
        DslTabLayout tabs = tab.findViewById(R.id.fragment_video_default_tabLayout);
        ViewPager pages = tab.findViewById(R.id.fragment_video_default_viewPager);
        // Tabs and pager pages are both waited on, because they are filled from the same reply and
        // must agree on three columns.
        await(() -> tabs.getChildCount() == 3 && pages.getAdapter().getCount() == 3);
        assertEquals("电视", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("广播", ((TextView) tabs.getChildAt(1)).getText().toString());
        FragmentViewPageAdapter adapter = (FragmentViewPageAdapter) pages.getAdapter();
        // Each column style maps to its own fragment type, in the same order as the tabs.
        assertTrue(adapter.getItem(0) instanceof ComponentViewFragment);
        assertTrue(adapter.getItem(1) instanceof BroadcastListFragment);
        assertTrue(adapter.getItem(2) instanceof VideoGridFragment);

        // Clicking the second tab must move the pager to index 1 and leave it visible.
        tabs.getChildAt(1).performClick();
        await(() -> pages.getCurrentItem() == 1);
        assertEquals(View.VISIBLE, pages.getVisibility());
    }

    @Test
    public void withoutNetworkItShowsTheOfflinePicture() {
        String url = Api.Home_GetClassificationChildren;
        // Clearing the active network info makes the app see no connection.
        shadowOf((ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Api.Home_GetClassificationChildren = "http://127.0.0.1:9/api/app/column/list"; // nothing answers there
        try {
            View tab = showVideoTab();
            View empty = tab.findViewById(R.id.fragment_video_default_no_value_relative);
            await(() -> empty.getVisibility() == View.VISIBLE);
            ImageView picture = tab.findViewById(R.id.fragment_video_default_no_value_img);
            // The placeholder's drawable is compared by the resource id it was created from, which
            // must be AppResource.PromptImg.wwl.
            assertEquals(AppResource.PromptImg.wwl, shadowOf(picture.getDrawable()).getCreatedFromResId());
            assertEquals(View.GONE, tab.findViewById(R.id.fragment_video_default_viewPager).getVisibility());
        } finally {
            // Restored whether or not the assertions pass, because the field is static and shared
            // with every other test.
            Api.Home_GetClassificationChildren = url;
        }
    }

    /** Net.await with the clock moving. */
    private static void await(java.util.function.BooleanSupplier condition) {
        // Each poll first advances the paused main looper by 50 ms and then checks the condition.
        // Without this, delayed callbacks would never run while Net.await waits.
        Net.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
