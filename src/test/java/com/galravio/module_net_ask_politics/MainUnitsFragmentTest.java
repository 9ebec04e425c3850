/*
 * Hosts the politics units fragment in a bare AppCompatActivity, waits for the four units of
 * classification 1, and checks that tapping a unit starts a page carrying that unit's bean.
 */
package com.galravio.module_net_ask_politics;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.testing.Net;
import com.calnolia.wxly.testing.Routes;
import com.galravio.module_net_ask_politics.bean.UnitBean;
import com.galravio.module_net_ask_politics.fragment.MainUnitsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The politics units grid (shown by nothing in this code; hosted here as a page would host it). */
@RunWith(RobolectricTestRunner.class)
public class MainUnitsFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.ensureStarted();
    }

    @Test
    public void unitsOfTheClassificationShowAndATapOpensTheUnitPage() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist when the grid is looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MainUnitsFragment.getInstance("1")).commitNow();
        RecyclerView grid = host.findViewById(R.id.fragment_mainUnits_rec);
        Net.await(() -> grid.getAdapter().getItemCount() == 4);
        // Measuring and laying out the grid at 1080×1920 creates its item holders, so position 1
        // can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);

        // Routes.absent is given the unit details route before the tap; the started intent is then
        // read from the application's shadow.
        Routes.absent("/module_net_ask_politics/UnitDetailsActivity");
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Net.await(() -> shadowOf(host.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host.getApplication()).getNextStartedActivity();
        // The bean travels as the serializable extra bean, and position 1 holds 市卫生健康委.
        UnitBean.DataBean.ListBean unit = (UnitBean.DataBean.ListBean) intent.getSerializableExtra("bean");
        assertEquals("市卫生健康委", unit.getUnitName());
    }
}
