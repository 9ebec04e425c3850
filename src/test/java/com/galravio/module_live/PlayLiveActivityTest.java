/*
 * Opens the live page for one TV-live item of column 100003 through the test page helpers. It
 * checks the page's title and channel line, and that its video player reaches the playing state. A
 * second test recreates the page as the system does on rotation and waits until the channel plays
 * again.
 */
package com.galravio.module_live;

import android.widget.TextView;

import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.testing.Pages;
import com.galravio.module_base.view.MyWidgetView.video.Gsy_Small_LeLink_Live;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlayLiveActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.ensureStarted();
    }

    @Test
    public void aTvLiveRowOpensItsChannelsLiveStream() {
        // The page is opened from the column id and the title of the item to show.
        PlayLiveActivity page = Pages.open(PlayLiveActivity.class, "100003", "电视直播左图样式稿件");
        TextView title = page.findViewById(R.id.playLive_title);
        Net.await(() -> "电视直播左图样式稿件".equals(title.getText().toString()));
        assertEquals("新闻综合频道  本地新闻与民生节目", ((TextView) page.findViewById(R.id.playLive_channel)).getText().toString());
        // The player view appears later than the text, so it is awaited before it is cast and
        // polled for its state.
        Net.await(() -> page.findViewById(com.galravio.module_base.R.id.vpTV_videoPlay) != null);
        Gsy_Small_LeLink_Live player = page.findViewById(com.galravio.module_base.R.id.vpTV_videoPlay);
        Net.await(() -> player.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING);
    }

    /** The system recreates the page (a rotation): the channel plays again. */
    @Test
    public void theChannelPlaysAgainWhenThePageIsRecreated() {
        // Builds the page from the intent Pages.tap makes, keeping the controller so that it can
        // be recreated.
        ActivityController<PlayLiveActivity> first = Robolectric.buildActivity(PlayLiveActivity.class, Pages.tap("100003", "电视直播左图样式稿件")).setup();
        Net.await(() -> first.get().findViewById(com.galravio.module_base.R.id.vpTV_videoPlay) != null);
        // recreate hands back a new controller, so the checks below read the recreated page, not
        // the first one.
        ActivityController<PlayLiveActivity> page = Pages.recreate(first);
        Net.await(() -> page.get().findViewById(com.galravio.module_base.R.id.vpTV_videoPlay) != null
                && ((Gsy_Small_LeLink_Live) page.get().findViewById(com.galravio.module_base.R.id.vpTV_videoPlay)).getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING);
    }
}
