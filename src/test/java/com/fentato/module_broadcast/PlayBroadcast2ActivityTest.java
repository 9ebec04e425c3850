/*
 * Tests the radio player page against the stub server, which is started once for the class. Before
 * the player asks for a URL, each test registers a duration for it with ShadowMediaPlayer, so the
 * hour-long live stream keeps playing while the two-second replay ends inside the test. The day
 * tabs' programme lists are reached through fragments tagged "f" plus the tab index. Expected
 * counts and the on-air row come from the server's "programmes" table. Waiting is mixed: idle
 * moves the looper clock by a fixed step with no real waiting, and Net.await follows real time.
 */
package com.fentato.module_broadcast;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.angcyo.tablayout.DslTabLayout;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.testing.Pages;
import com.lzx.starrysky.StarrySky;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The radio player: live stream, the day tabs of programmes, a replay that returns to live at its end. */
@RunWith(RobolectricTestRunner.class)
public class PlayBroadcast2ActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    @Test
    public void aRadioRowPlaysItsStationLiveAndAPastProgrammeReplaysThenBackToLive() {
        String live = server.url("/live/fm1.m3u8"); // the station of the radio article
        // MediaInfo takes a duration of 3_600_000 ms, one hour, and no preparation delay. It is
        // keyed by the exact URL, which must match what the app plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(live), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        PlayBroadcast2Activity page = Pages.open(PlayBroadcast2Activity.class, "100003", "电台左图样式稿件");

        // This jumps the clock 600 ms at once so the page's delayed start-up work runs.
        idle(600);
        Net.await(() -> StarrySky.with().isPlaying());
        assertEquals(live, StarrySky.with().getNowPlayingSongInfo().getSongUrl());

        // ten day tabs, today's chosen, its programmes scrolled to the one on air
        DslTabLayout tabs = page.findViewById(R.id.playBroadcast2_tab);
        // Index 5 is today and index 4 is yesterday, as the replay URL below shows. So the strip
        // holds five earlier days and four later ones.
        assertEquals(10, tabs.getChildCount());
        assertEquals(5, tabs.getDslSelector().getDslSelectIndex());
        assertEquals(LocalDate.now().toString(), ((TextView) tabs.getChildAt(5).findViewById(R.id.tabItem_playBroadcast2)).getText().toString());
        View todayTab = tabs.getChildAt(5); // each tab keeps its own width; today's is in view
        assertEquals(page.getResources().getDimensionPixelSize(R.dimen.dp_100), todayTab.getWidth());
        // The today tab must lie wholly inside the strip's scrolled window.
        assertTrue(todayTab.getLeft() >= tabs.getScrollX() && todayTab.getRight() <= tabs.getScrollX() + tabs.getWidth());
        RecyclerView today = list(page, 5);
        Net.await(() -> today.getAdapter().getItemCount() > 0);
        LocalDate d = LocalDate.now();
        // createTime is the year, month and day joined with no zero padding. For example, month 3
        // and day 7 add the digits "37" after the year.
        List<Map<String, Object>> day = server.table("programmes").stream()
                .filter(p -> "fm1".equals(p.get("tvId")) && ("" + d.getYear() + d.getMonthValue() + d.getDayOfMonth()).equals(p.get("createTime")))
                .collect(Collectors.toList());
        // The on-air programme is the first one whose end, playTime plus programTimeLength seconds
        // times 1000, is still after now. A programme starting at 1_000_000 ms and lasting 1800 s
        // ends at 2_800_000 ms. The loop relies on today's table holding a programme that has not
        // yet ended.
        long now = System.currentTimeMillis();
        int onAir = 0;
        while (((Number) day.get(onAir).get("playTime")).longValue() + ((Number) day.get(onAir).get("programTimeLength")).longValue() * 1000 <= now) onAir++;
        assertEquals(day.size(), today.getAdapter().getItemCount());
        // This copy exists because the lambda below needs an effectively final value.
        int playing = onAir;
        Net.await(() -> ((LinearLayoutManager) today.getLayoutManager()).findLastVisibleItemPosition() >= playing); // scrolled to the programme on air

        // yesterday: every programme has a replay; tapping the first plays it
        tabs.getChildAt(4).performClick();
        // This lets the click's page switch and the creation of yesterday's fragment run.
        idle(100);
        RecyclerView yesterday = list(page, 4);
        // Laid-out children are needed as well, since getChildAt(0) is tapped next.
        Net.await(() -> yesterday.getAdapter().getItemCount() > 0 && yesterday.getChildCount() > 0);
        // Replay URLs follow the pattern station, date, then programme index, so 0 is yesterday's
        // first programme.
        String replay = server.url("/replay/fm1-" + LocalDate.now().minusDays(1) + "-0.m3u8");
        // Two seconds, so the replay finishes within the idle(3_000) below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(replay), new ShadowMediaPlayer.MediaInfo(2_000, 0));
        yesterday.getChildAt(0).performClick();
        idle(100);
        assertEquals(replay, StarrySky.with().getNowPlayingSongInfo().getSongUrl());
        assertEquals("播放中", ((TextView) yesterday.getChildAt(0).findViewById(R.id.item_broadcast2Playbill_state)).getText().toString());

        // the replay ends: the live stream plays again
        idle(3_000);
        // Once the replay completes, the player must be back on the live URL and playing.
        Net.await(() -> StarrySky.with().isPlaying() && live.equals(StarrySky.with().getNowPlayingSongInfo().getSongUrl()));
    }

    /** The system recreates the page (a rotation): today's programmes show again. */
    @Test
    public void theProgrammesShowAgainWhenThePageIsRecreated() {
        // This page starts the live stream as soon as it is created, so the stream's duration is
        // registered here as well.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/live/fm1.m3u8")), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // The page is built from the tap Intent so the controller is kept, which Pages.recreate
        // needs.
        ActivityController<PlayBroadcast2Activity> page = Robolectric.buildActivity(PlayBroadcast2Activity.class, Pages.tap("100003", "电台左图样式稿件")).setup();
        RecyclerView before = list(page.get(), 5);
        Net.await(() -> before.getAdapter().getItemCount() > 0);
        RecyclerView after = list(Pages.recreate(page).get(), 5);
        // The count after recreation is compared with the count that the first instance showed.
        Net.await(() -> after.getAdapter().getItemCount() == before.getAdapter().getItemCount());
    }

    /**
     * This waits until the day's fragment exists and has a view, since it is created only after
     * the page is set up.
     */
    private static RecyclerView list(PlayBroadcast2Activity page, int day) {
        Net.await(() -> page.getSupportFragmentManager().findFragmentByTag("f" + day) != null
                && page.getSupportFragmentManager().findFragmentByTag("f" + day).getView() != null);
        Fragment f = page.getSupportFragmentManager().findFragmentByTag("f" + day);
        // The list id belongs to module_base's resources, not to this module's.
        return f.getView().findViewById(com.galravio.module_base.R.id.rec);
    }

    /**
     * This moves the main looper clock by ms without real waiting and runs everything that falls
     * due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
