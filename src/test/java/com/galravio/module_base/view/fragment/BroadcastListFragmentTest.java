/*
 * Robolectric test of the radio station list, run against the stub server in a bare host activity.
 * The list loads ten stations a page, and load more appends the rest. A refresh after a
 * server-side rename shows page one again with the new name. Tapping a station starts the radio
 * player with that station's data. The local await helper moves the main looper's clock, so
 * SmartRefreshLayout's animations can finish.
 */
package com.galravio.module_base.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calnolia.wxly.testing.Net;
import com.fentato.module_broadcast.PlayBroadcast2Activity;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.PageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The radio station list: pages of ten, load more, refresh, a station opens the radio player. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastListFragmentTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    @Test
    public void stationsPageAndRefreshAndOpenThePlayer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment list = PageUtils.getInstance().getBroadcastListFragment(0);
        // commitNow attaches the fragment at once, so its view and list can be read on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rows = list.getView().findViewById(R.id.fragment_componentView_root_Rec);
        // The count shows the first page is ten stations; childCount above zero shows the rows
        // have been laid out, so getChildAt(0) is not null.
        await(() -> rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 0);
        assertEquals("新闻广播 FM98.6", ((TextView) rows.getChildAt(0).findViewById(R.id.item_broadcast_name)).getText().toString());

        SmartRefreshLayout refresh = list.getView().findViewById(R.id.fragment_ComponentView_SmartRefreshLayout);
        refresh.autoLoadMore();
        // Twelve items means two more stations came after the first ten; the None state means the
        // load-more animation has ended.
        await(() -> rows.getAdapter().getItemCount() == 12 && refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);

        // the server renames a station: a refresh shows page one again, as it is now
        Map<String, Object> fm1 = server.table("tvChannels").stream().filter(c -> "fm1".equals(c.get("tvId"))).findFirst().get();
        fm1.put("tvName", "新闻广播 FM98.8");
        try {
            refresh.autoRefresh();
            // The count back at ten shows that a refresh replaces the list with page one instead
            // of appending to it.
            await(() -> rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 0
                    && "新闻广播 FM98.8".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.item_broadcast_name)).getText()));
        } finally {
            fm1.put("tvName", "新闻广播 FM98.6");
        }

        rows.getChildAt(0).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayBroadcast2Activity.class.getName(), player.getComponent().getClassName());
        // The player gets the station as a JSON string in dataString, whose tvId is the tapped
        // station's.
        assertEquals("fm1", JSON.parseObject(player.getStringExtra("dataString")).getString("tvId"));
    }

    /** Net.await with the clock moving, so that the refresh animations run. */
    private static void await(java.util.function.BooleanSupplier condition) {
        // Each poll advances the main looper by 50 ms before checking, so time-based animation
        // steps run between checks.
        Net.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
