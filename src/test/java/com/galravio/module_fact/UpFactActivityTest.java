/*
 * Drives the publish page end to end under Robolectric: it opens the page by route, fills it in,
 * commits, and checks the post row that appears in the stub server's factPosts table. The three
 * tests cover text with a hot topic and a place picked in the location picker, six pictures chosen
 * in the in-app picker and uploaded, and a picked video replaced by a recorded voice clip. Before
 * each test, u1 is logged in and the recording, storage and location permissions are granted. Each
 * test finds its new post by its text through newPostBy. The static controller holds the last
 * opened page so that a test can drive it through to destroy.
 */
package com.galravio.module_fact;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_bd_map.view.activity.BDMap_Location_Activity;
import com.king.view.circleprogressview.CircleProgressView;
import com.lzx.starrysky.StarrySky;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post: text with a hot topic and a place, pictures, a video replaced by a voice clip. */
@RunWith(RobolectricTestRunner.class)
public class UpFactActivityTest {
    private static StubServer server;
    /**
     * Set by open(); the voice clip test uses it to pause, stop and destroy the page.
     */
    private static ActivityController<UpFactActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    @Before
    public void loggedIn() {
        UserBean.DataBean user = new UserBean.DataBean();
        user.setUserId("u1");
        UserStatusUtils.getInstance().loginIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The page as the fact tab opens it, by its route. */
    private static UpFactActivity open() {
        ARouter.getInstance().build("/module_fact/UpFactActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the captured route intent so its extras match what the app passes.
        controller = Robolectric.buildActivity(UpFactActivity.class, intent).setup();
        UpFactActivity page = controller.get();
        RecyclerView topics = page.findViewById(R.id.up_fact_one_hot_topic_rec);
        // The page is ready once its hot topic list holds one row for each factTopics row.
        Net.await(() -> topics.getAdapter().getItemCount() == server.table("factTopics").size());
        return page;
    }

    private static void chooseInMenu(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        Net.settle(50);
    }

    /** Checks the given rows of the picker's list and presses its 完成. */
    private static void pickRows(int... rows) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Rows are clicked in the order given, and then the positive button confirms the choice.
        for (int row : rows) picker.getListView().performItemClick(null, row, row);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Net.settle(50);
    }

    /**
     * Returns the first post whose info holds the text, or null if there is none, so it also
     * serves as the wait condition after a commit.
     */
    private static Map<String, Object> newPostBy(String text) {
        for (Map<String, Object> p : server.table("factPosts")) {
            if (String.valueOf(p.get("info")).contains(text)) return p;
        }
        return null;
    }

    @Test
    public void textWithAHotTopicAndAPlaceFromThePicker() {
        UpFactActivity page = open();
        RecyclerView topics = page.findViewById(R.id.up_fact_one_hot_topic_rec);
        Net.settle(50);
        // Tapping the first hot topic puts its tag and a space at the start of the text, so the
        // append then gives "#溧阳美食 砂锅鱼头好吃".
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditText text = page.findViewById(R.id.up_fact_one_text_msg);
        text.append("砂锅鱼头好吃");
        assertEquals("#溧阳美食 砂锅鱼头好吃", text.getText().toString());

        page.findViewById(R.id.upFact_locationTxt).performClick();
        // The place is picked for a result, and the test hands the picker's result back with
        // receiveResult, as the framework would.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(BDMap_Location_Activity.class.getName(), pick.getComponent().getClassName());
        BDMap_Location_Activity picker = Robolectric.buildActivity(BDMap_Location_Activity.class, pick).setup().get();
        RecyclerView places = picker.findViewById(com.galravio.module_bd_map.R.id.rec);
        Net.await(() -> places.getAdapter().getItemCount() > 1);
        Net.settle(50);
        // Row 1 is the first place under the header.
        places.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("溧阳市民广场", ((TextView) page.findViewById(R.id.upFact_locationTxt)).getText().toString());

        page.findViewById(R.id.up_fact_one_commit).performClick();
        Net.await(() -> newPostBy("砂锅鱼头好吃") != null && page.isFinishing());
        Map<String, Object> post = newPostBy("砂锅鱼头好吃");
        assertEquals("u1", post.get("createUserId"));
        // A text-only post is stored with type 0, topic t1 taken from the tag, and the place name
        // as its location.
        assertEquals("0", post.get("type"));
        assertEquals("t1", post.get("topicId"));
        assertEquals("溧阳市民广场", post.get("location"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // the new post leads the recommended feed
        androidx.fragment.app.Fragment feed = FactFeedTest.show(new FactListFragment());
        // A fresh recommended feed shows the new post at position 0, because the feed lists posts
        // newest first.
        RecyclerView rec = feed.getView().findViewById(R.id.fragment_fact_list_rec);
        Net.await(() -> rec.getAdapter().getItemCount() > 0);
        Net.settle(50);
        assertEquals("#溧阳美食 砂锅鱼头好吃", ((TextView) rec.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fact_list_Msg)).getText().toString());
    }

    @Test
    public void upToSixPicturesAreUploadedWithProgressAndServedBack() throws Exception {
        // Writes seven files with distinct contents and modification times one second apart, so
        // shot0 is the oldest and shot6 the newest.
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < 7; i++) {
            File f = new File(pictures, "shot" + i + ".png");
            Files.write(f.toPath(), ("picture " + i).getBytes());
            f.setLastModified(1_700_000_000_000L + i * 1000L);
        }
        UpFactActivity page = open();
        page.findViewById(R.id.up_fact_one_select_img).performClick();
        chooseInMenu(1);
        RecyclerView files = page.findViewById(R.id.up_fact_one_fileList);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.cancel(); // the picker cancelled keeps nothing
        Net.settle(50);
        assertEquals(0, files.getAdapter().getItemCount());

        page.findViewById(R.id.up_fact_one_select_img).performClick();
        chooseInMenu(1);
        // Six rows out of seven files; row 0 turns out to be shot6, as the check on the first URL
        // below shows.
        pickRows(0, 1, 2, 3, 4, 5);
        Net.await(() -> files.getAdapter().getItemCount() == 6);
        assertEquals(View.VISIBLE, files.getVisibility());
        // A further press with six chosen is refused with a toast, so six is the limit.
        page.findViewById(R.id.up_fact_one_select_img).performClick();
        assertEquals("最多只能选择 6 张图片", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.up_fact_one_text_msg)).setText("樱花开了六张图");
        page.findViewById(R.id.up_fact_one_commit).performClick();
        // The progress dialog is taken right after commit, while the upload runs; once the post
        // lands, its progress reads 100.
        CircleProgressView progress = ShadowDialog.getLatestDialog().findViewById(R.id.kzDialog_ProgressDialog_Layout);
        Net.await(() -> newPostBy("樱花开了六张图") != null && page.isFinishing());
        assertEquals(100, progress.getProgress());
        Map<String, Object> post = newPostBy("樱花开了六张图");
        // Picture posts have type 1, and pathList holds one URL for each uploaded picture.
        assertEquals("1", post.get("type"));
        List<?> urls = (List<?>) post.get("pathList");
        assertEquals(6, urls.size());
        // the newest picture first, its bytes served back by the server
        try (InputStream in = new URL((String) urls.get(0)).openStream()) {
            // The first URL serves the bytes of shot6, the newest file, so the order is kept from
            // the picker to the server.
            assertArrayEquals("picture 6".getBytes(), in.readAllBytes());
        }
    }

    @Test
    public void aVoiceClipReplacesThePickedVideoAndTooShortAClipIsRefused() throws Exception {
        File movie = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "clip.mp4");
        Files.write(movie.toPath(), "video".getBytes());
        // Gives the movie file a duration of 5000 ms through the shadow retriever, so the page can
        // read a length from it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(movie.getAbsolutePath()),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        UpFactActivity page = open();
        page.findViewById(R.id.up_fact_one_select_video).performClick();
        chooseInMenu(1);
        pickRows(0);
        // The video layout shows once the single picked video is set.
        Net.await(() -> page.findViewById(R.id.up_fact_one_file_video_layout).getVisibility() == View.VISIBLE);

        View record = page.findViewById(R.id.upFact_recordAudio);
        TextView state = page.findViewById(R.id.upFact_recordStateView);
        // Held for 800 ms, the recording runs for only about 500 ms after its 300 ms start delay;
        // the page rejects it as too short and shows no clip.
        hold(record, 800);
        assertEquals("说话时间太短", state.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.upFact_playAudio_layout).getVisibility());

        Net.settle(1100); // a new press within a second of the last recording is ignored
        // Held for 3500 ms, about 3.2 s is recorded; it shows as 00:03 in whole seconds and
        // replaces the video.
        hold(record, 3500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.upFact_playAudio_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.up_fact_one_file_video_layout).getVisibility());
        assertEquals("00:03″", ((TextView) page.findViewById(R.id.upFact_audioDuration)).getText().toString());
        String clip = StarrySky.with().getNowPlayingSongInfo().getSongUrl();
        // The clip URL comes from what StarrySky was given, and is registered at 3000 ms so the
        // shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3_000, 0));
        page.findViewById(R.id.upFact_playAudio).performClick();
        Net.await(() -> StarrySky.with().isPlaying());

        ((EditText) page.findViewById(R.id.up_fact_one_text_msg)).setText("听听路口");
        page.findViewById(R.id.up_fact_one_commit).performClick();
        Net.await(() -> newPostBy("听听路口") != null && page.isFinishing());
        Map<String, Object> post = newPostBy("听听路口");
        // Voice posts have type 3, a duration of 3 in whole seconds, and a first path ending in
        // .mp3.
        assertEquals("3", post.get("type"));
        assertEquals(3L, ((Number) post.get("duration")).longValue());
        assertTrue(((List<?>) post.get("pathList")).get(0).toString().endsWith(".mp3"));
        // closing the page takes its clip off the player, which stops
        controller.pause().stop().destroy();
        assertFalse(StarrySky.with().isPlaying());
    }

    /** Presses the record button, keeps it down for the given time (the recording starts after 300 ms) and lets go. */
    private static void hold(View button, long millis) {
        // The press goes down at time 0 and comes up at time millis, both at the same point inside
        // the button.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Net.settle(millis); // in steps: one idleFor over a pending frame would run the delayed recording start only at its end
        button.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling the main looper runs the work posted on release, so the page's state and layouts
        // are settled when hold returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
