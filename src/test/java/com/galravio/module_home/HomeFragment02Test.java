/*
 * Shows the second home fragment in a test host against the stub server, waits until its tab strip
 * and headline ticker are both filled, then reads each tab's text in strip order and compares it
 * with the full list of six home columns.
 */
package com.galravio.module_home;

import android.widget.TextView;

import com.angcyo.tablayout.DslTabLayout;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.testing.FragmentHost;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The other home variant, when it is shown: every home column as a tab, the headline ticker. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment02Test {

    @BeforeClass
    public static void server() throws Exception {
        // Starts the shared stub server once for the class, before the fragment makes its first
        // request.
        stubserver.StubServer.ensureStarted();
    }

    @Test
    public void showsEveryHomeColumnAsATabAndTheHeadlines() {
        FragmentHost host = FragmentHost.show(new HomeFragment_02());
        DslTabLayout tabs = host.findViewById(R.id.fragment_home_two_tabLayout);
        Banner<?, ?> ticker = host.findViewById(R.id.fragment_home_two_VSText_Banner);
        // Both counts are awaited together, so the titles are read only after six tabs exist and
        // the ticker reports three real pages.
        Net.await(() -> tabs.getChildCount() == 6 && ticker.getRealCount() == 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab child is read as a TextView, so the list keeps the strip's left-to-right
            // order.
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("推荐", "本地", "视界", "专题", "视频", "网页"), titles);
    }
}
