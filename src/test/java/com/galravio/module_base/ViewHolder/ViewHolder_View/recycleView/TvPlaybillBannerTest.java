/*
 * Drives the TV channels component of the video tab, hosted in a bare activity. showComponent sets
 * the SDKs up, builds the host, adds the video tab fragment that ARouter returns for its path, and
 * waits until the first channel plays. The channel pages and the guide's day pages both live in
 * the host's fragment manager with tags "f" plus an index. fragment() and playing() tell them
 * apart by whether a fragment is a Fragment_VP_TV. Expected URLs and the on-air row are read from
 * the stub server's "tvChannels" and "programmes" tables.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.angcyo.tablayout.DslTabLayout;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.view.activity.LeLinkSearchActivity;
import com.galravio.module_base.view.fragment.Fragment_VP_TV;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TV channels component on the video tab: live channels, the programme guide with replays, casting to a TV. */
@RunWith(RobolectricTestRunner.class)
public class TvPlaybillBannerTest {
    /**
     * Set once for the class in server().
     */
    private static StubServer server;

    /** A page of the app hosting the video tab. */
    public static class Host extends BaseAppCompatActivity {
        @Override
        protected int getLayoutId() {
            // With no layout of its own, the host shows only the video tab fragment, which is
            // added to android.R.id.content.
            return 0;
        }

        @Override
        protected void initView() {
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    /**
     * These are set by showComponent and channelShows. host and row are replaced after a
     * recreation.
     */
    private ActivityController<Host> hostPage;
    private Host host;
    private View row;

    /** The video tab opens on its TV column, which shows the channels component. */
    private void showComponent() {
        BaseApp.initSDKs(); // the user has agreed to the privacy terms
        hostPage = Robolectric.buildActivity(Host.class).setup();
        host = hostPage.get();
        // For a fragment path, navigation() returns a new instance of that fragment.
        Fragment videoTab = (Fragment) ARouter.getInstance().build("/module_video/VideoFragment").navigation();
        // commitNow adds the fragment at once, so its views exist before the waits below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videoTab).commitNow();
        channelShows();
    }

    private void channelShows() {
        await(() -> host.findViewById(R.id.tvPlaybill_vp2) != null);
        // The pager's parent is the component's row, which holds the channel tabs, the programme
        // title and the guide button.
        row = (View) host.findViewById(R.id.tvPlaybill_vp2).getParent();
        // The wait lasts until the first channel's title shows and its page's player has reached
        // STATE_PLAYING.
        await(() -> "新闻综合频道".equals(title()) && playing(0) != null);
    }

    @Test
    public void channelsPlayLiveAndTheGuideReplaysAPastProgrammeThenBackToLive() throws Exception {
        showComponent();
        // The expected live URL is the channel's hlsPlayPath in the server table.
        assertEquals(live("tv1"), url(playing(0)));

        // tap the second channel's logo
        ((DslTabLayout) row.findViewById(R.id.tvPlaybill_tvTab)).getChildAt(1).performClick();
        // Tapping the logo at index 1 moves the pager, and the wait lasts until channel 1's page
        // plays its own stream.
        await(() -> "生活休闲频道".equals(title()) && playing(1) != null && live("tv2").equals(url(playing(1))));
        // swipe back to the first
        ((ViewPager2) row.findViewById(R.id.tvPlaybill_vp2)).setCurrentItem(0);
        // The pager scrolls to the item, and await's clock steps let that scroll finish.
        await(() -> "新闻综合频道".equals(title()) && live("tv1").equals(url(playing(0))));

        // the guide: ten days, today chosen
        Dialog guide = openGuide();
        DslTabLayout days = guide.findViewById(R.id.dialog_tvPlaybill_tab);
        assertEquals(10, days.getChildCount());
        assertEquals(5, days.getDslSelector().getDslSelectIndex());
        // Index 5 is the day shown with the today label, and index 4 is yesterday, as the replay
        // URL below shows.
        assertEquals("今天", ((TextView) days.getChildAt(5).findViewById(R.id.tab_dialog_time)).getText().toString());

        // yesterday's first programme has a replay: it plays in the channel's player
        days.getChildAt(4).performClick();
        RecyclerView yesterday = dayList(4);
        await(() -> yesterday.getChildCount() > 0);
        // Tapping the first row closes the guide and plays that programme's replay in channel 0's
        // player.
        yesterday.getChildAt(0).performClick();
        // The replay URL is the channel, yesterday's date and the programme index 0.
        String replay = server.url("/replay/tv1-" + LocalDate.now().minusDays(1) + "-0.m3u8");
        await(() -> !guide.isShowing() && replay.equals(url(playing(0))));

        // back to live: the programme on air today
        Dialog again = openGuide();
        DslTabLayout days2 = again.findViewById(R.id.dialog_tvPlaybill_tab);
        // After a replay, the guide reopens on that programme's day rather than on today.
        assertEquals("reopens on the chosen programme's day", 4, days2.getDslSelector().getDslSelectIndex());
        days2.getChildAt(5).performClick();
        RecyclerView today = dayList(5);
        // This is the same on-air rule as in the radio test: the first programme whose playTime
        // plus length in seconds times 1000 is still after now.
        int onAir = onAirIndex("tv1");
        await(() -> today.getAdapter().getItemCount() > onAir);
        // A row has a view holder only once it is scrolled into view and laid out, hence the wait
        // that follows.
        today.scrollToPosition(onAir);
        await(() -> today.findViewHolderForAdapterPosition(onAir) != null);
        today.findViewHolderForAdapterPosition(onAir).itemView.performClick();
        // Tapping the on-air programme closes the guide and returns channel 0 to its live stream.
        await(() -> !again.isShowing() && live("tv1").equals(url(playing(0))));
    }

    /** The system recreates the page (a rotation) while the guide shows: the first channel plays again. */
    @Test
    public void theChannelPlaysAgainWhenThePageIsRecreatedWithTheGuideOpen() {
        showComponent();
        openGuide();
        // This waits until the guide's today page exists, so the recreation happens with the guide
        // and its fragment showing.
        dayList(5);
        // The old host is replaced, and channelShows then finds the new row and waits for channel
        // 0 to play again.
        host = com.galravio.module_base.testing.Pages.recreate(hostPage).get();
        channelShows();
    }

    @Test
    public void castingSendsTheChannelToTheChosenTvAndStops() throws Exception {
        showComponent();
        StandardGSYVideoPlayer player = playing(0);
        player.findViewById(R.id.gsyLive_leLink).performClick();
        // The search page is only asked for, not created, so it is built by hand from this Intent.
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(LeLinkSearchActivity.class.getName(), search.getComponent().getClassName());

        LeLinkSearchActivity page = Robolectric.buildActivity(LeLinkSearchActivity.class, search).setup().get();
        RecyclerView receivers = page.findViewById(R.id.leLinkSearch_resultList);
        // The stub answers with two receivers, and the first one is chosen.
        await(() -> receivers.getChildCount() == 2);
        receivers.getChildAt(0).performClick();
        // Choosing a receiver closes the search page and shows the cast layout over the player,
        // with the channel and TV names.
        await(() -> page.isFinishing() && player.findViewById(R.id.gsyLiveEvent_leLink_Layout).getVisibility() == View.VISIBLE);
        assertEquals("新闻综合频道", text(player, R.id.gsyLiveEvent_leLink_mediaName));
        assertEquals("客厅电视", text(player, R.id.gsyLiveEvent_leLink_TVName));

        // change device opens the search again
        player.findViewById(R.id.gsyLiveEvent_leLink_changeLink).performClick();
        // Only the started page's class is checked; that search page is not built.
        assertEquals(LeLinkSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // stop: the cast screen goes and the channel plays here again
        player.findViewById(R.id.gsyLiveEvent_leLink_stopLink).performClick();
        // Stopping hides the cast layout and puts the local player back into STATE_PLAYING.
        await(() -> player.findViewById(R.id.gsyLiveEvent_leLink_Layout).getVisibility() == View.GONE
                && player.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING);
        assertEquals(live("tv1"), url(player));
    }

    /** Net.await with the clock moving, so that pager scrolls and delayed posts run. */
    private static void await(java.util.function.BooleanSupplier condition) {
        // Each check first jumps the clock 50 ms, on top of Net's real-time steps, so pager
        // scrolls and postDelayed work finish without waiting that long in real time.
        Net.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private Dialog openGuide() {
        row.findViewById(R.id.tvPlaybill_playbill).performClick();
        // Running the looper lets the guide dialog show, after which it is the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private RecyclerView dayList(int day) {
        // fragment() ignores channel pages, so a tag "f"+day matches only the guide's day page
        // even though channel pages use tags of the same form.
        await(() -> fragment("f" + day) != null && fragment("f" + day).getView() != null);
        return fragment("f" + day).getView().findViewById(R.id.rec);
    }

    private Fragment fragment(String tag) {
        Fragment f = host.getSupportFragmentManager().findFragmentByTag(tag);
        // Returning null for a channel page keeps the callers' waits going.
        return f instanceof Fragment_VP_TV ? null : f;
    }

    /** The channel page's player once it is playing. */
    private StandardGSYVideoPlayer playing(int channel) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // A page counts only if its view is attached to a window, so the detached views of a
            // page being replaced are passed over.
            if (f instanceof Fragment_VP_TV && f.getView() != null && f.getView().isAttachedToWindow() && f.getTag().equals("f" + channel)) {
                StandardGSYVideoPlayer p = f.getView().findViewById(R.id.vpTV_videoPlay);
                // This is null until the player reaches STATE_PLAYING, which makes playing()
                // usable as a wait condition.
                return p.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING ? p : null;
            }
        }
        return null;
    }

    private String title() {
        return ((TextView) row.findViewById(R.id.tvPlaybill_programmeTitle)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String url(StandardGSYVideoPlayer p) {
        try {
            Field f = StandardGSYVideoPlayer.class.getDeclaredField("mUrl");
            f.setAccessible(true);
            // A null player gives null, so the equals checks in the waits fail instead of
            // throwing.
            return p == null ? null : (String) f.get(p);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String live(String tvId) {
        // The first row with this tvId is used. get() throws when no channel has that id.
        return (String) server.table("tvChannels").stream().filter(c -> tvId.equals(c.get("tvId"))).findFirst().get().get("hlsPlayPath");
    }

    private static int onAirIndex(String tvId) {
        LocalDate d = LocalDate.now();
        List<Map<String, Object>> day = server.table("programmes").stream()
                .filter(p -> tvId.equals(p.get("tvId")) && ("" + d.getYear() + d.getMonthValue() + d.getDayOfMonth()).equals(p.get("createTime")))
                .collect(Collectors.toList());
        long now = System.currentTimeMillis();
        int i = 0;
        while (((Number) day.get(i).get("playTime")).longValue() + ((Number) day.get(i).get("programTimeLength")).longValue() * 1000 <= now) i++;
        // The result is the position of today's on-air programme among that channel's rows for
        // today, in table order.
        return i;
    }
}
