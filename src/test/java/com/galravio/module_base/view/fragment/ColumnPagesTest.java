/*
 * Robolectric test of column pages built by PageUtils, run against the stub server. Each test
 * shows a column fragment through FragmentHost, waits for its list, and checks it. The checks
 * cover which holder draws each component style, pull-to-refresh, load more, group-column tabs,
 * which activity a tapped item starts, and the local-county page. The rows helper creates and
 * binds every adapter position directly, so rows outside the laid-out area are checked too. The
 * host field holds the fragment currently shown, and each test reads its views through it.
 */
package com.galravio.module_base.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_View.banner.HolderBanner;
import com.galravio.module_base.ViewHolder.ViewHolder_View.custom.ColumnTitle_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_View.custom.HolderEventListItem;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderGridRec;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontalRec;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontalRec2;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontal_3_Rec;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontal_Hot_Rec;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontal_Live;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderListGridRec;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderVSText;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.ML_Banner_Holder;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.TV_Playbill_Banner_Holder;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.testing.FragmentHost;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.view.activity.PlayAudioActivity;
import com.galravio.module_base.view.activity.PlayImagesActivity;
import com.galravio.module_base.view.activity.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Column pages as the feed builds them by path: components, refresh, paging, group tabs, taps, the local page. */
@RunWith(RobolectricTestRunner.class)
public class ColumnPagesTest {

    @BeforeClass
    public static void server() throws Exception {
        // The server only needs to be running; the tests reach its tables through ensureStarted
        // when they need them.
        StubServer.ensureStarted();
    }

    private FragmentHost host;

    /**
     * Shows the column's fragment, stores it in host, and returns its list once the adapter holds
     * at least one item.
     */
    private RecyclerView open(String columnId) {
        host = FragmentHost.show(PageUtils.getInstance().getComponentViewFragment(columnId, 0));
        RecyclerView rec = host.findViewById(R.id.fragment_componentView_root_Rec);
        Net.await(() -> rec.getAdapter().getItemCount() > 0);
        return rec;
    }

    /** Each row of the column, made and bound by the page's adapter as the list would. */
    private static List<RecyclerView.ViewHolder> rows(RecyclerView rec) {
        // Rows are made by the adapter itself rather than read from the RecyclerView, which would
        // hold only the rows that fit on screen.
        RecyclerView.Adapter adapter = rec.getAdapter();
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(rec, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            rows.add(h);
        }
        return rows;
    }

    /** The home column holds a component of every style; each is drawn by its holder (article rows by the row holders). */
    @Test
    public void everyComponentIsDrawnByTheHolderOfItsStyle() {
        // Maps each view type to the holder class that must draw it; 64 and 128 share
        // HolderBanner, and 0 and 21 are article rows drawn by BaseScriptStyleHolder.
        Map<Integer, Class<?>> holders = new HashMap<>();
        holders.put(64, HolderBanner.class);
        holders.put(128, HolderBanner.class);
        holders.put(16384, ML_Banner_Holder.class);
        holders.put(8192, HolderVSText.class);
        holders.put(100, ColumnTitle_ViewHolder.class);
        holders.put(8, HolderHorizontalRec2.class);
        holders.put(4, HolderHorizontalRec.class);
        holders.put(-999, HolderHorizontal_3_Rec.class);
        holders.put(32, HolderHorizontal_Hot_Rec.class);
        holders.put(4096, HolderListGridRec.class);
        holders.put(16, HolderGridRec.class);
        holders.put(262144, HolderHorizontal_Live.class);
        holders.put(991001, HolderEventListItem.class);
        holders.put(0, BaseScriptStyleHolder.class);
        holders.put(21, BaseScriptStyleHolder.class);
        RecyclerView rec = open("100001");
        Set<Integer> seen = new HashSet<>();
        for (RecyclerView.ViewHolder h : rows(rec)) {
            // A view type missing from the map makes holders.get return null, and the test ends
            // with an exception.
            assertTrue(h.getItemViewType() + " drawn by " + h.getClass(), holders.get(h.getItemViewType()).isInstance(h));
            seen.add(h.getItemViewType());
        }
        // Equal sets mean every mapped style appears in the column at least once and no unmapped
        // one does.
        assertEquals(holders.keySet(), seen);

        RecyclerView tv = open("100003");
        assertTrue(rows(tv).stream().anyMatch(h -> h instanceof TV_Playbill_Banner_Holder));
    }

    /** Pulling the list down asks the server again: an article published since shows. */
    @Test
    public void pullToRefreshReloadsTheColumn() throws Exception {
        RecyclerView rec = open("100001");
        int before = rec.getAdapter().getItemCount();
        List<Map<String, Object>> scripts = StubServer.ensureStarted().table("scripts");
        Map<String, Object> added = null;
        // Copies the last script of column 100111, since the loop keeps overwriting added, and
        // gives the copy a new releaseSourceId, 990001.
        for (Map<String, Object> s : scripts) {
            if ("100111".equals(s.get("columnId"))) {
                added = new LinkedHashMap<>(s);
            }
        }
        added.put("releaseSourceId", "990001");
        scripts.add(added);
        try {
            ((SmartRefreshLayout) host.findViewById(R.id.fragment_ComponentView_SmartRefreshLayout)).autoRefresh();
            // The count must grow by exactly one, the added copy; the finally removes it from the
            // table again.
            Net.await(() -> rec.getAdapter().getItemCount() == before + 1);
        } finally {
            scripts.remove(added);
        }
    }

    /** At the end of the list the next page of the last list column is loaded (12 news: 10, then 2). */
    @Test
    public void loadMoreAppendsTheNextPage() {
        RecyclerView rec = open("100001");
        int before = rec.getAdapter().getItemCount();
        ((SmartRefreshLayout) host.findViewById(R.id.fragment_ComponentView_SmartRefreshLayout)).autoLoadMore();
        // The last list column holds twelve news items, ten on the first page, so loading more
        // adds exactly two rows.
        Net.await(() -> rec.getAdapter().getItemCount() == before + 2);
    }

    /** A group column: its children become tabs, each page chosen by the child's style. */
    @Test
    public void groupColumnShowsItsChildrenAsTabs() {
        host = FragmentHost.show(PageUtils.getInstance().getComponentViewGroupFragment("100004", 0));
        DslTabLayout tabs = host.findViewById(R.id.fragment_ComponentView_Group_tabLayout);
        // One tab per child column; four are expected.
        Net.await(() -> tabs.getChildCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("要闻", "小视频", "网页", "电台"), titles);
        ViewPager pager = host.findViewById(R.id.fragment_ComponentView_Group_ViewPager);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        // Each page's fragment class follows its child's style: list, video grid, web page and
        // radio list.
        assertTrue(pages.getItem(0) instanceof ComponentViewFragment);
        assertTrue(pages.getItem(1) instanceof VideoGridFragment);
        assertTrue(pages.getItem(2) instanceof PlayWebFragment_Main);
        assertTrue(pages.getItem(3) instanceof BroadcastListFragment);
        tabs.getChildAt(1).performClick();
        Net.await(() -> pager.getCurrentItem() == 1);
    }

    /** Tapping an item of a component opens its page by path with its id and type (links: the url). */
    @Test
    public void tappingItemsOpensTheirPages() {
        RecyclerView rec = open("100001");
        // remove takes the first row of each holder class and drops it from the map; the empty map
        // at the end proves a row of each class was found and tested.
        Map<Class<?>, Class<?>> opens = new LinkedHashMap<>();
        opens.put(HolderHorizontalRec.class, PlayImagesActivity.class);
        opens.put(HolderGridRec.class, PlayAudioActivity.class);
        opens.put(HolderListGridRec.class, WebActivity.class);
        for (RecyclerView.ViewHolder h : rows(rec)) {
            Class<?> page = opens.remove(h.getClass());
            if (page == null) {
                continue;
            }
            RecyclerView items = firstList(h.itemView);
            // The first item of the component's inner list is created, bound and clicked, as the
            // list would do.
            RecyclerView.ViewHolder item = items.getAdapter().createViewHolder(items, items.getAdapter().getItemViewType(0));
            items.getAdapter().bindViewHolder(item, 0);
            item.itemView.performClick();
            // The click may start its activity later, so the test waits with peek, which leaves
            // the intent in place, then takes it with get.
            Net.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(page.getName(), intent.getComponent().getClassName());
            if (page == WebActivity.class) {
                assertTrue(intent.getStringExtra("webUrl").endsWith("/web/办事大厅.html"));
            } else {
                // Picture and audio items pass their resourceId and a type: 900011 and 3 for the
                // picture set, 900028 and 9 for the audio.
                assertEquals(page == PlayAudioActivity.class ? "900028" : "900011", intent.getStringExtra("resourceId"));
                assertEquals(page == PlayAudioActivity.class ? 9 : 3, intent.getIntExtra("type", 0));
            }
        }
        assertTrue(opens.isEmpty());
    }

    /**
     * Depth-first, children in order: returns the view itself if it is a RecyclerView, else the
     * first RecyclerView found below it, else null.
     */
    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The local page: the city's counties, the located county offered in a popup, a county pick loads its page. */
    @Test
    public void localPageOffersTheLocatedCountyAndReloadsOnAPick() {
        // Location permission must be granted before the fragment starts, so it can locate the
        // device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LBSFragment lbs = (LBSFragment) PageUtils.getInstance().getLBSFragment("100002", 0);
        host = FragmentHost.show(lbs);
        TextView city = host.findViewById(R.id.LBS_cityName);
        TextView county = host.findViewById(R.id.LBS_countyName);
        // Waits until the city name shows and the first county's column, 100201, is loaded.
        Net.await(() -> "常州市".contentEquals(city.getText()) && "100201".equals(shown(lbs)));
        assertEquals("| 金坛区", county.getText().toString());

        Net.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("您当前定位溧阳市,是否切换至该频道", ((TextView) popup.getContentView().findViewById(R.id.position_pop_msg)).getText().toString());
        // Accepting the popup switches the page to the located county's column, 100202, and
        // updates the county label.
        popup.getContentView().findViewById(R.id.position_pop_changeBut).performClick();
        Net.await(() -> "100202".equals(shown(lbs)));
        assertEquals("| 溧阳市", county.getText().toString());

        host.findViewById(R.id.LBS_selectCounty).performClick();
        RecyclerView counties = host.findViewById(R.id.LBS_county_rec);
        assertEquals(3, counties.getAdapter().getItemCount());
        // The third row may not be laid out yet, so the test waits until a holder exists at
        // position 2 before clicking it.
        Net.await(() -> counties.findViewHolderForAdapterPosition(2) != null);
        counties.findViewHolderForAdapterPosition(2).itemView.performClick();
        Net.await(() -> "100203".equals(shown(lbs)));
        assertEquals("| 武进区", county.getText().toString());
        // Picking a county loads its column, 100203, and hides the county picker.
        assertEquals(View.GONE, host.findViewById(R.id.LBS_selectCounty_Layout).getVisibility());
    }

    /**
     * Returns the columnId of the page in LBS_dataView, or null while no page has been added there
     * yet.
     */
    private static String shown(LBSFragment lbs) {
        ComponentViewFragment page = (ComponentViewFragment) lbs.getChildFragmentManager().findFragmentById(R.id.LBS_dataView);
        return page == null ? null : page.columnId;
    }
}
