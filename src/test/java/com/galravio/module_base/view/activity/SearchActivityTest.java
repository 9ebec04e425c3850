/*
 * Robolectric test of search reached from the home tab's search bar against the stub server.
 * MainScreen opens the home screen and hands over the SearchActivity the tap started. The test
 * then types keywords and presses go, waits for the result list, and checks which page a result
 * row opens.
 */
package com.galravio.module_base.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.testing.MainScreen;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search from the home tab's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    /** A keyword two feed articles hold finds both and a row opens its article; one no article holds finds none; none is refused. */
    @Test
    public void aKeywordFindsTheFeedArticlesThatHoldIt() {
        MainScreen.open().findViewById(com.galravio.module_home.R.id.fragment_home_default_search).performClick();
        SearchActivity page = MainScreen.next(SearchActivity.class);
        EditText keyword = page.findViewById(R.id.search_edit);
        RecyclerView list = page.findViewById(R.id.list_rec);

        // With the field still empty, go is refused with a toast.
        page.findViewById(R.id.search_go).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        keyword.setText("视频4");
        page.findViewById(R.id.search_go).performClick();
        // The regex needs the joined row texts to hold "视频4" preceded by the start or a space and
        // followed by a space, so a title that only ends in it, such as "小视频4", is not enough on
        // its own.
        Net.await(() -> list.getAdapter().getItemCount() == 2 && MainScreen.texts(list).matches(".*(^| )视频4 .*"));
        MainScreen.row(list, "小视频4").performClick();
        // getNextStartedActivity removes the intent it returns, so later checks see only
        // activities started after this one.
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galravio.module_video.PlayVideoActivity", article.getComponent().getClassName());
        // The player receives the releaseSourceId of the scripts row titled "小视频4", looked up in
        // the server table rather than written into the test.
        assertEquals(server.table("scripts").stream().filter(r -> "小视频4".equals(r.get("title"))).findFirst().get().get("releaseSourceId"),
                article.getStringExtra("resourceId"));

        keyword.setText("没有这个词");
        page.findViewById(R.id.search_go).performClick();
        // A keyword no article holds empties the list and shows the no-value view.
        Net.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.list_noValue).getVisibility());
    }
}
