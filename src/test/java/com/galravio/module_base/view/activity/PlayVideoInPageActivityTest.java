package com.galravio.module_base.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.R;
import com.galravio.module_base.view.MyWidgetView.video.SampleVideo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoInPageActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.ensureStarted();
    }

    private static SampleVideo open(String videoPath) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/module_base/PlayVideoInPageActivity").withString("videoPath", videoPath)
                .withString("imageUrl", "http://127.0.0.1/img/cover.png").navigation(host);
        Net.settle(50);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PlayVideoInPageActivity.class, intent).setup().get().findViewById(R.id.playVideo_inPage_video);
    }

    @Test
    public void fullScreenPageplaysTheGivenVideo() {
        SampleVideo video = open("http://127.0.0.1/media/clip.mp4");
        Net.await(() -> video.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING);
    }
}
