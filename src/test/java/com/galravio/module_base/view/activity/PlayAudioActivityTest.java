/*
 * Runs one end-to-end pass over the audio article page, against StubServer. It logs in the seed
 * user, registers a one-minute file with Robolectric's media player, and opens the page by tapping
 * the article in column 100003. It then drives playback (pause, play, seek, mute) through
 * StarrySky, and likes, collects, comments, likes a comment, replies and shares through the UI.
 * Server effects are checked by counting rows in the server's tables. The steps share one test and
 * run in this order, because later ones rely on the login, the playing page and the comment
 * written earlier.
 */
package com.galravio.module_base.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.testing.Net;
import com.freedom.lauzy.playpauseviewlib.PlayPauseView;
import com.galravio.module_base.R;
import com.galravio.module_base.testing.SeedUser;
import com.galravio.module_base.testing.Pages;
import com.lzx.starrysky.StarrySky;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioActivityTest {
    /**
     * Kept from the setup so that tests can read the server's tables directly.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    /**
     * Counts rows whose value under key, turned into text with String.valueOf, equals value, so
     * numeric and string ids compare alike; a row missing the key compares as "null".
     */
    private static long rows(String table, String key, String value) {
        return server.table(table).stream().filter(r -> value.equals(String.valueOf(r.get(key)))).count();
    }

    @Test
    public void audioPagePlaysAndItsCommentSheetLikesAndShareWork() {
        // the user agreed at start-up, so the share SDKs are set up
        com.galravio.module_base.MyApp.BaseApp.initSDKs();
        // Login comes before the page opens, so the like, collect and comment steps below run as
        // user u1.
        SeedUser.login();
        // the device's media player knows the served file: a minute of audio
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/media/audio910011.mp3")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayAudioActivity page = Pages.open(PlayAudioActivity.class, "100003", "音频左图样式稿件");
        TextView title = page.findViewById(R.id.playAudio_title);
        PlayPauseView ctrl = page.findViewById(R.id.playAudio_ctrl);
        Net.await(() -> "音频左图样式稿件".equals(title.getText().toString()) && ctrl.isPlaying());
        assertEquals("融媒体中心", ((TextView) page.findViewById(R.id.playAudio_createdName)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.playAudio_Recommend_Layout).getVisibility());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.playAudio_Recommend_Rec)).getAdapter().getItemCount());

        // pause and play again
        ctrl.performClick();
        // Pausing is checked at once, while resuming is polled, because restarting playback is not
        // immediate.
        assertFalse(StarrySky.with().isPlaying());
        ctrl.performClick();
        Net.await(() -> StarrySky.with().isPlaying());
        // seek to 0:30 with the bar
        SeekBar seek = page.findViewById(R.id.playAudio_Seek);
        // Setting the max to 60000 makes progress 30000 the 0:30 mark; the stop-tracking callback
        // is called directly because setProgress alone does not seek.
        seek.setMax(60000);
        seek.setProgress(30000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        TextView played = page.findViewById(R.id.playAudio_media_playTime);
        // The range 00:30 to 00:32 allows for progress ticks that pass before the check.
        Net.await(() -> played.getText().toString().matches("00:3[0-2]")); // the next progress ticks show the new place
        assertEquals("01:00", ((TextView) page.findViewById(R.id.playAudio_media_time)).getText().toString());
        // mute and back
        page.findViewById(R.id.playAudio_mute).performClick();
        assertEquals(0f, StarrySky.with().getVolume(), 0f);
        page.findViewById(R.id.playAudio_mute).performClick();
        assertTrue(StarrySky.with().getVolume() > 0f);

        // like and collect
        page.findViewById(R.id.playAudio_Zan).performClick();
        page.findViewById(R.id.playAudio_Collection).performClick();
        // Both requests run asynchronously; exactly one row each for article 910011 proves the
        // taps were not sent twice.
        Net.await(() -> rows("loves", "sourceId", "910011") == 1 && rows("collections", "sourceId", "910011") == 1);

        // the comment sheet: write one, see it and the count, like it, reply to it
        page.findViewById(R.id.playAudio_edComment).performClick();
        Net.settle(100);
        // The empty-state text must show before the first comment, which proves the sheet loaded
        // an empty list.
        TextView noComments = findInDialogs(R.id.DY_commentDialog_white_commentRec_noValue_text);
        Net.await(() -> noComments.getVisibility() == View.VISIBLE);
        ((TextView) findInDialogs(R.id.DY_commentDialog_white_commentMsg)).performClick();
        // Tapping the prompt opens a separate input dialog, which is the latest shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.DY_commentDialog_input_white_commentMsg)).setText("好听");
        input.findViewById(R.id.DY_commentDialog_input_white_send).performClick();
        RecyclerView list = findInDialogs(R.id.DY_commentDialog_white_commentRec);
        // Waits for both effects: the sheet's list holds the new comment, and the page's count
        // reads 1.
        Net.await(() -> list.getAdapter().getItemCount() == 1 && "1".equals(((TextView) page.findViewById(R.id.playAudio_CommentNum)).getText().toString()));
        // The server stores the comment with the article id as owner; its commentId becomes the
        // owner of the reply sent below.
        Map<String, Object> mine = server.table("comments").stream().filter(c -> "910011".equals(c.get("ownerId"))).findFirst().get();
        assertEquals("好听", mine.get("info"));
        // Measured and laid out by hand so the dialog's list creates its row views, which
        // getChildAt(0) needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        row.findViewById(R.id.item_dy_comment_white_LV1_like_layout).performClick();
        Net.await(() -> "1".equals(((TextView) row.findViewById(R.id.item_dy_comment_white_LV1_likeNum)).getText().toString()));
        assertEquals(1, rows("commentLoves", "sourceId", (String) mine.get("commentId")));
        row.findViewById(R.id.item_dy_comment_white_LV1_reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.DY_commentDialog_input_commentMsg)).setText("同感");
        reply.findViewById(R.id.DY_commentDialog_input_send).performClick();
        // The reply counts as a comment owned by the first comment's id, and its input dialog must
        // close after sending.
        Net.await(() -> rows("comments", "ownerId", (String) mine.get("commentId")) == 1 && !reply.isShowing());

        // share to WeChat from the page: the share service is handed the article's share page, which the
        // server answers, and the points task is kept
        int points = server.table("pointsRecords").size();
        page.findViewById(R.id.playAudio_shareToWChat_Layout).performClick();
        Net.await(() -> server.table("pointsRecords").size() == points + 1);
        assertTrue(server.table("shareVisits").stream().anyMatch(v -> "/share/news".equals(v.get("path")) && "910011".equals(v.get("id"))));
    }

    /**
     * Searches every shown dialog, because the comment sheet and its input dialogs are separate
     * windows; throws AssertionError when none holds the id.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findInDialogs(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.findViewById(id);
            if (v != null) return (T) v;
        }
        throw new AssertionError("no view " + id);
    }
}
