/*
 * Checks that the "more" button on a column header opens MoreDataListActivity for that column. The
 * first test builds a HolderHorizontalRec by hand from column data and an inflated header layout,
 * taps its more button, and builds the page from the started intent, expecting the column's name
 * as title and four rows. The second test goes through the real feed: Pages.show finds the 热榜
 * header text in column 100001, Pages.tap taps the more button beside it, and the page must list
 * six rows.
 */
package com.galravio.module_base.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontalRec;
import com.galravio.module_base.testing.Pages;
import com.galravio.module_base.utils.PageUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreDataListActivityTest {

    /**
     * Both tests load column content from this server.
     */
    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted();
    }

    /** "More" on a column header opens that column's page, which shows the column's name and its videos. */
    @Test
    public void moreOpensTheColumnsList() {
        // Column 100402 is the one whose list the page must load, and 小视频 is the title the page
        // must show.
        ColumnChildBean column = new ColumnChildBean();
        column.setColumnId("100402");
        column.setColumnName("小视频");
        column.setColumnHeaderflag(1);
        column.setTag(1);
        HolderHorizontalRec header = new HolderHorizontalRec(RuntimeEnvironment.getApplication(),
                View.inflate(RuntimeEnvironment.getApplication(), R.layout.component_recycler_h, null));
        header.setData(column);
        header.itemView.findViewById(R.id.component_Rec_H_title_more).performClick();

        // The header starts the page from the application context, so the started intent is read
        // from the application's shadow, not from an activity.
        Net.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoreDataListActivity.class.getName(), intent.getComponent().getClassName());
        MoreDataListActivity page = Robolectric.buildActivity(MoreDataListActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.moreData_title);
        Net.await(() -> "小视频".contentEquals(title.getText()));
        // The list view may not exist until the page has added its content, so the null check
        // comes first inside the same polled condition.
        Net.await(() -> page.findViewById(R.id.fragment_componentView_root_Rec) != null
                && ((RecyclerView) page.findViewById(R.id.fragment_componentView_root_Rec)).getAdapter().getItemCount() == 4);
    }

    /** "More" on 热榜, whose articles sit in its child columns (今日热榜, 本周热榜), lists those articles. */
    @Test
    public void moreOnTheHotListShowsTheArticlesOfItsChildColumns() {
        // Pages.show scrolls the feed, loading more pages as needed, until a visible text
        // containing 热榜 appears, and returns that text's view.
        View name = Pages.show(PageUtils.getInstance().getComponentViewFragment("100001", 0), "热榜");
        // The more button is looked up in the title's parent; Pages.tap climbs to the nearest
        // clickable view and returns the intent it started.
        Intent more = Pages.tap(((View) name.getParent()).findViewById(R.id.component_Rec_H_title_more));
        MoreDataListActivity page = Robolectric.buildActivity(MoreDataListActivity.class, more).setup().get();
        Net.await(() -> page.findViewById(R.id.fragment_componentView_root_Rec) != null
                && ((RecyclerView) page.findViewById(R.id.fragment_componentView_root_Rec)).getAdapter().getItemCount() == 6);
    }
}
