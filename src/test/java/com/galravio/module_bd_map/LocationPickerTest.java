/*
 * Drives the location picker and its keyword search page under Robolectric against the stub
 * server, reading results from the list adapters and the picker's result intent. The first test
 * walks one picker from its first page of nearby places, through one load-more page, into the
 * search page. It then checks that picking a search row finishes both pages and hands the place
 * back as JSON under the extra "data". The second test checks the two header choices, the city and
 * no place, each on its own picker. Both tests take position 0 of the list to be the header row,
 * so place rows start at 1.
 */
package com.galravio.module_bd_map;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.testing.Net;
import com.galravio.module_bd_map.view.activity.BDMap_Location_Activity;
import com.galravio.module_bd_map.view.activity.BDMap_POISearch_Activity;
import com.kongzue.baseokhttp.util.JsonMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location picker: nearby places page by page, keyword search in the city, the header choices. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerTest {
    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted();
    }

    /**
     * Returns the adapter of the list with id rec; the picker and the search page both use that
     * id, so this one helper serves both.
     */
    private static RecyclerView.Adapter<?> list(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rec)).getAdapter();
    }

    /** The row's place name, position 0 being the header. */
    private static String name(Activity a, int position) {
        RecyclerView rec = a.findViewById(R.id.rec);
        // Scrolling first gets the row at that position bound, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the settle
        // gives the layout time before the lookup.
        rec.scrollToPosition(position);
        Net.settle(50);
        return ((TextView) rec.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_BDMapLocation_poiName)).getText().toString();
    }

    @Test
    public void nearbyPlacesComePageByPageAndASearchPickBecomesTheResult() {
        BDMap_Location_Activity picker = Robolectric.buildActivity(BDMap_Location_Activity.class).setup().get();
        // the first fix lists the ten nearest places within 1000 m, nearest first, under the header
        Net.await(() -> list(picker).getItemCount() == 11);
        // The header shows the city of the first fix.
        assertEquals("常州市", ((TextView) picker.findViewById(R.id.header_BDMapLocation_locationCityName)).getText().toString());
        assertEquals("溧阳市民广场", name(picker, 1));

        ((SmartRefreshLayout) picker.findViewById(R.id.srf)).autoLoadMore();
        // After one load-more the count is 15: the header, ten places, then four more, so the
        // second page is shorter than the first and position 14 is its last row.
        Net.await(() -> list(picker).getItemCount() == 15);
        assertEquals("溧阳市政务服务中心", name(picker, 14));

        picker.findViewById(R.id.BDMap_location_search).performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        // The search page is built from the intent the picker started, so the extras the picker
        // put on it reach the search page just as they would in the app.
        BDMap_POISearch_Activity search = Robolectric.buildActivity(BDMap_POISearch_Activity.class, open).setup().get();
        // typed on before the first keyword's places came: only the last keyword's places show
        ((EditText) search.findViewById(R.id.BDMap_poiSearch_input)).setText("溧阳");
        ((EditText) search.findViewById(R.id.BDMap_poiSearch_input)).setText("图书馆");
        // only the city's places: the library in another city stays out
        Net.await(() -> list(search).getItemCount() == 3);
        // Three rows are the header and two libraries, checked in the order the list shows them.
        assertEquals("溧阳市图书馆", name(search, 1));
        assertEquals("常州市图书馆", name(search, 2));

        ((RecyclerView) search.findViewById(R.id.rec)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // One pick closes both pages: the search page finishes, and the picker finishes with
        // RESULT_OK, carrying the picked place.
        assertTrue(search.isFinishing());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is a JSON string under the extra "data"; JsonMap parses it back so its name
        // and address fields can be read.
        JsonMap chosen = JsonMap.parse(shadowOf(picker).getResultIntent().getStringExtra("data"));
        assertEquals("溧阳市图书馆", chosen.getString("name"));
        assertEquals("江苏省常州市溧阳市平陵西路66号", chosen.getString("address"));
    }

    @Test
    public void theHeaderChoosesTheCityOrNoPlace() {
        BDMap_Location_Activity picker = Robolectric.buildActivity(BDMap_Location_Activity.class).setup().get();
        Net.await(() -> list(picker).getItemCount() == 11);
        // Clicking the city name in the header returns the city itself as the chosen place.
        picker.findViewById(R.id.header_BDMapLocation_locationCityName).performClick();
        assertEquals("常州市", JsonMap.parse(shadowOf(picker).getResultIntent().getStringExtra("data")).getString("name"));

        // A fresh picker is used because the first one has already set its result.
        BDMap_Location_Activity again = Robolectric.buildActivity(BDMap_Location_Activity.class).setup().get();
        Net.await(() -> again.findViewById(R.id.header_BDMapLocation_noShowLocation) != null); // the list's header row is drawn
        again.findViewById(R.id.header_BDMapLocation_noShowLocation).performClick();
        assertTrue(again.isFinishing());
        // The no-place choice also finishes the page, and its name field holds the header's own
        // label text instead of a place.
        assertEquals("不显示位置", JsonMap.parse(shadowOf(again).getResultIntent().getStringExtra("data")).getString("name"));
    }
}
