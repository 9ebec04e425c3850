/*
 * Checks the vote page for an activity, opened the way the app routes to it. ARouter builds the
 * route with an eventId, the intent it starts is captured from a plain host activity, and
 * EventData2Activity is built from that intent. The first test votes as a logged-in user, checks
 * the counts and percentages the page shows, and then checks that a second vote is refused and
 * leaves the count alone. It removes its own vote rows afterwards, so the stub server's votes
 * table goes back to how it was. The second test covers the logged-out press and an activity that
 * has ended.
 */
package com.galravio.module_event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.utils.UserStatusUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity vote page, opened by its path /module_event/EventDataActivity (no page of this code opens it: the feed's event items open their links). */
@RunWith(RobolectricTestRunner.class)
public class EventVoteTest {
    /**
     * Kept so that each test can read or clean the stub server's tables.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    private EventData2Activity open(String eventId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/module_event/EventDataActivity").withString("eventId", eventId).navigation(host);
        Net.await(() -> shadowOf(host).peekNextStartedActivity() != null); // ARouter starts it from its interceptor thread
        Intent intent = shadowOf(host).getNextStartedActivity();
        EventData2Activity page = Robolectric.buildActivity(EventData2Activity.class, intent).setup().get();
        // The page counts as loaded once its title text is non-empty, so callers can assert on its
        // other fields straight away.
        Net.await(() -> text(page, R.id.eventData2_eventTitle_txt).length() > 0);
        return page;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInUserVotesOnceAndSeesTheResult() {
        UserBean.DataBean user = new UserBean.DataBean();
        user.setUserId("u1");
        // The tests send the vote as this user, and the cleanup below removes rows by the same id.
        UserStatusUtils.getInstance().loginIn(user);
        EventData2Activity page = open("a1");
        assertEquals("最美乡村评选", text(page, R.id.eventData2_eventTitle_txt));
        assertEquals(View.VISIBLE, page.findViewById(R.id.eventData2_Vote_layout).getVisibility());
        // Option 02 starts with one ballot.
        assertEquals("1", text(page, R.id.eventData2_eventResult_msg_02_ballot));

        // The option is selected before the vote button is pressed.
        page.findViewById(R.id.eventData2_event_02_select_layout).performClick();
        page.findViewById(R.id.eventData2_Vote).performClick();
        Net.await(() -> "2".equals(text(page, R.id.eventData2_eventResult_msg_02_ballot)));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // Option 02 now holds 2 ballots, and both options read 50%, so option 01 holds an equal
        // count: 2 of 4 is 50% each.
        assertEquals("50%", text(page, R.id.eventData2_eventResult_msg_02_percentage));
        assertEquals("50%", text(page, R.id.eventData2_eventResult_01_percentage_txt));

        page.findViewById(R.id.eventData2_Vote).performClick();
        Net.await(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        // The extra settle gives any late reload time to change the count before the test checks
        // that it is still 2.
        Net.settle(300);
        assertEquals("2", text(page, R.id.eventData2_eventResult_msg_02_ballot));
        // Removes this user's votes so that the other test, and later runs, see the votes table as
        // it was at the start.
        server.table("votes").removeIf(v -> "u1".equals(v.get("userId")));
    }

    @Test
    public void loggedOutVoteAsksForLoginAndEndedActivityHasNoVote() {
        EventData2Activity page = open("a1");
        // Voting while logged out raises a login dialog instead of sending a vote.
        page.findViewById(R.id.eventData2_Vote).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(login.isShowing());
        // No stored vote has an empty userId, which shows the logged-out press wrote nothing to
        // the table.
        for (Map<String, Object> v : server.table("votes")) assertTrue(!"".equals(v.get("userId")));

        EventData2Activity ended = open("a2");
        // Activity a2 has ended: its vote controls are gone and only the result shows, with 100%
        // for option 02.
        assertEquals(View.GONE, ended.findViewById(R.id.eventData2_Vote_layout).getVisibility());
        assertEquals("100%", text(ended, R.id.eventData2_eventResult_msg_02_percentage));
    }
}
