/*
 * Checks the cast receiver search page under Robolectric. The first test routes to it through
 * ARouter from a plain caller activity, with a url, a media type and request code 666. It builds
 * the page from the intent Robolectric captured and expects two receivers; tapping the second must
 * end the page with result code 6666, the url, media type and receiver name, and leave
 * DeviceManager holding that receiver as selected. The second test starts the page without extras
 * and checks that refresh hides the list while searching, then shows the same two receivers again.
 */
package com.galravio.module_base.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.DeviceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cast page opened by path, as the video page opens it: receivers found, one connected and returned. */
@RunWith(RobolectricTestRunner.class)
public class LeLinkSearchActivityTest {
    /**
     * Started once for the class so both tests find their receivers.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.ensureStarted();
    }

    @Test
    public void connectingToAReceiverReturnsItWithTheSentUrl() {
        // A request code needs an activity to start from; Robolectric records the start instead of
        // launching it, so the intent is read back below.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/module_base/LeLinkSearchActivity")
                .withString("url", "http://v.example/a.mp4").withString("mediaType", "video").navigation(caller, 666);
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(LeLinkSearchActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(666, sent.requestCode);

        // Built from the captured intent so the url and media type extras reach the page.
        ActivityController<LeLinkSearchActivity> page = Robolectric.buildActivity(LeLinkSearchActivity.class, sent.intent).setup();
        RecyclerView list = page.get().findViewById(R.id.leLinkSearch_resultList);
        // Waits for both counts, because the adapter can hold items before layout attaches their
        // views, and getChildAt below needs the views.
        Net.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("客厅电视", ((TextView) list.getChildAt(0)).getText().toString());

        // Taps the second receiver; the page is expected to finish on its own, so the result is
        // read only after isFinishing turns true.
        list.getChildAt(1).performClick();
        Net.await(() -> page.get().isFinishing());
        Intent result = shadowOf(page.get()).getResultIntent();
        assertEquals(6666, shadowOf(page.get()).getResultCode());
        assertEquals("http://v.example/a.mp4", result.getStringExtra("url"));
        assertEquals("video", result.getStringExtra("mediaType"));
        assertEquals("卧室电视", result.getStringExtra("equipmentName"));
        assertEquals("卧室电视", DeviceManager.getInstance().getSelectInfo().getName());
    }

    @Test
    public void refreshSearchesAgainAndLeavesTheListAsFound() {
        LeLinkSearchActivity page = Robolectric.buildActivity(LeLinkSearchActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.leLinkSearch_resultList);
        Net.await(() -> list.getAdapter().getItemCount() == 2);
        page.findViewById(R.id.leLinkSearch_refresh).performClick();
        // Checked right after the click, with no wait, so hiding the list must happen
        // synchronously within the click.
        assertTrue(list.getVisibility() != android.view.View.VISIBLE);
        Net.await(() -> list.getVisibility() == android.view.View.VISIBLE);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
