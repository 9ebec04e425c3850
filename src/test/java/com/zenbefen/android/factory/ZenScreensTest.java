/*
 * These Robolectric tests cover several com.zenbefen screens against the stub server: contribution
 * detail, editor and lists, address picking via an event, subscription toggling, and the city
 * picker. Helpers force a 480×800 layout, walk view trees depth-first to find lists and buttons,
 * and wrap fragments in throwaway host activities. The editor test logs in and then submits a
 * contribution that it expects to find in both the all list and the user's own list. The
 * subscription toggle is checked again through a second activity instance, so that test depends on
 * the server keeping the change. Some results land in static state, such as Bimp.drr and
 * Variable.MIX8_CITY_NAME.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calnolia.wxly.R;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.view.activity.PlayImagesActivity;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.GoldMallAddressBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.widget.MixCitySortModel;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The com.zenbefen screens' jobs, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ZenScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted();
    }

    /**
     * Robolectric does not lay windows out, so the decor view is measured exactly at 480×800 and
     * laid out. Without this, list items are never created and the button search below would find
     * nothing.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static Intent intent(Class<?> screen) {
        // Built on the application context so the screens can be started without a parent
        // activity.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void detailShowsContributionPicturesAndComments() throws Exception {
        // The "id" extra selects which contribution the detail screen loads, here "3".
        ModContributeStyle7DetailActivity a = Robolectric.buildActivity(ModContributeStyle7DetailActivity.class,
                intent(ModContributeStyle7DetailActivity.class).putExtra("id", "3")).setup().get();
        RecyclerViewLayout list = a.findViewById(R.id.contribute7_detail_rv);
        // The detail screen is considered loaded once its comment list holds both comments, which
        // are in the same load as the header fields asserted next.
        Net.await(() -> list.getAdapter().getAdapterItemCount() == 2);
        TextView content = a.findViewById(R.id.contribute7_detail_header_content_tv);
        assertEquals("天目湖路口信号灯故障，早高峰车辆拥堵严重。", content.getText().toString());
        assertEquals("路口观察员", ((TextView) a.findViewById(R.id.contribute7_detail_header_name_tv)).getText().toString());
        assertEquals("已转交交警部门处理。", ((TextView) a.findViewById(R.id.contribute7_detail_header_reply_content_tv)).getText().toString());
        assertEquals("老张", ((CommentBean) list.getAdapter().getItems().get(0)).username);
        LinearLayout pictures = a.findViewById(R.id.contribute7_detail_header_pic_ll);
        assertEquals(2, pictures.getChildCount());
        // Tapping the second of the two pictures opens the image viewer at that index, so the
        // viewer shows index 1 plus one over the total of 2, "2/2".
        pictures.getChildAt(1).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        PlayImagesActivity images = Robolectric.buildActivity(PlayImagesActivity.class, viewer).setup().get();
        assertEquals("2/2", ((TextView) images.findViewById(com.galravio.module_base.R.id.playImages_msg)).getText().toString());
    }

    /**
     * Returns the first RecyclerViewLayout in pre-order under the fragment's view. lists.get(0)
     * throws if there is none.
     */
    private static RecyclerViewLayout list(Fragment page) {
        List<View> lists = new ArrayList<>();
        collect(page.getView(), v -> v instanceof RecyclerViewLayout, lists);
        return (RecyclerViewLayout) lists.get(0);
    }

    /**
     * Each call builds a new host activity and a new fragment, committed with commitNow so its
     * view exists on return.
     */
    private static ModContributeStyle7MineFragment myContributions() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ModContributeStyle7MineFragment mine = new ModContributeStyle7MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    @Test
    public void editorSubmitsAContributionThatTheListsThenShow() throws Exception {
        // "my contributions" asks for the app's login
        ModContributeStyle7MineFragment mine = myContributions();
        // Before login the list is hidden and only the login prompt is offered.
        assertEquals(View.GONE, list(mine).getVisibility());
        mine.getView().findViewById(R.id.submit_login_btn).performClick();
        // The login form is the most recent dialog. It must be an AlertDialog for the
        // positive-button lookup below to work.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(com.galravio.module_base.R.id.login_phone)).setText("13800000003");
        ((EditText) login.findViewById(com.galravio.module_base.R.id.login_password)).setText("123456");
        ((AlertDialog) login).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Net.await(() -> list(mine).getVisibility() == View.VISIBLE);

        // The camera permission is granted before the editor is built, so the upload button starts
        // the capture intent asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ModContributeStyle7EditActivity a = Robolectric.buildActivity(ModContributeStyle7EditActivity.class,
                intent(ModContributeStyle7EditActivity.class)).setup().get();
        ViewGroup tags = a.findViewById(R.id.contribute7_edit_fl);
        // Tags come from the server; the second one is chosen and later read back as the
        // contribution's name.
        Net.await(() -> tags.getChildCount() == 3);
        tags.getChildAt(1).performClick();
        ((EditText) a.findViewById(R.id.contribute7_edit_phone_et)).setText("13700001234");
        ((EditText) a.findViewById(R.id.contribute7_edit_content_et)).setText("溧城路口积水严重");
        a.findViewById(R.id.contribute7_edit_upload_pic_btn).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40×30 bitmap is returned in the "data" extra, the shape of an ACTION_IMAGE_CAPTURE
        // thumbnail result.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, photo);
        // Bimp.drr is static, so it holds the captured picture here and carries it across tests
        // unless the app clears it.
        assertEquals(1, Bimp.drr.size());
        a.findViewById(R.id.contribute7_edit_submit_btn).performClick();
        Net.await(a::isFinishing);
        // The action bar's progress bar reads 100 once the submission has finished.
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.zen_actionbar_progress)).getProgress());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ModContributeStyle7AllFragment all = new ModContributeStyle7AllFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        // Child 1 of the fragment's root view is taken as the list; the all fragment is expected
        // to lay out its list at that index.
        RecyclerViewLayout list = (RecyclerViewLayout) ((ViewGroup) all.getView()).getChildAt(1);
        Net.await(() -> list.getAdapter().getAdapterItemCount() > 0);
        ContributeBean sent = (ContributeBean) list.getAdapter().getItems().get(0);
        assertEquals("溧城路口积水严重", sent.getText());
        assertEquals("交通", sent.getName());
        assertEquals("13700001234", sent.getTel());
        assertEquals(1, sent.getPicImageDataLists().size());
        // Width 40 matches the bitmap returned from the camera, which shows that the captured
        // picture itself was uploaded.
        assertEquals(40, sent.getPicImageDataLists().get(0).getWidth());

        // the user's own list holds it, and only it
        RecyclerViewLayout own = list(myContributions());
        Net.await(() -> own.getAdapter().getAdapterItemCount() > 0);
        // After the first non-empty count the list is expected to hold exactly one item: the
        // contribution just sent.
        assertEquals(1, own.getAdapter().getAdapterItemCount());
        assertEquals("溧城路口积水严重", ((ContributeBean) own.getAdapter().getItems().get(0)).getText());
    }

    /**
     * A subscriber that appends each EventBean delivered to onEventMainThread to got, in arrival
     * order.
     */
    public static class Events {
        public final List<EventBean> got = new ArrayList<>();

        public void onEventMainThread(EventBean event) {
            got.add(event);
        }
    }

    @Test
    public void addressListPicksAnAddress() throws Exception {
        Events events = new Events();
        // Registered before the screen opens and unregistered right after the click, so only
        // events from the pick are captured.
        EventUtil.getInstance().register(events);
        ModGoldMallStyle1AddressManageActivity a = Robolectric.buildActivity(ModGoldMallStyle1AddressManageActivity.class,
                intent(ModGoldMallStyle1AddressManageActivity.class).putExtra("detail_add_address", true)).setup().get();
        ListView list = ((ListViewLayout) a.findViewById(R.id.goldmall_manage_address_listview)).getListView();
        Net.await(() -> list.getAdapter().getCount() == 4);
        // Clicking position 3 with id 3 and no view picks the fourth address and finishes the
        // screen.
        list.performItemClick(null, 3, 3);
        EventUtil.getInstance().unregister(events);
        assertEquals("detail_add_address", events.got.get(0).action);
        assertEquals("江苏省常州市溧阳市天目湖镇2号", ((GoldMallAddressBean) events.got.get(0).object).address);
        assertTrue(a.isFinishing());
    }

    /**
     * Depth-first, pre-order walk that adds v itself when it matches, then recurses into each
     * child of a ViewGroup in index order.
     */
    private static void collect(View v, Predicate<View> which, List<View> out) {
        if (which.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), which, out);
        }
    }

    private static List<Object> subscriptions(Activity a) {
        List<View> lists = new ArrayList<>();
        collect(a.getWindow().getDecorView(), v -> v instanceof RecyclerViewLayout, lists);
        // Returns the adapter's item list from the first RecyclerViewLayout in the window.
        return ((RecyclerViewLayout) lists.get(0)).getAdapter().getItems();
    }

    @Test
    public void subscriptionListTogglesAndKeepsState() throws Exception {
        // The same intent is reused for the second activity, so both instances load the same
        // subscription list.
        Intent open = intent(ModHarvestStyle5SubscribeListActivity.class).putExtra("id", "1").putExtra("title", "订阅号");
        ModHarvestStyle5SubscribeListActivity a = Robolectric.buildActivity(ModHarvestStyle5SubscribeListActivity.class, open).setup().get();
        Net.await(() -> subscriptions(a).size() == 2);
        SubscribeBean second = (SubscribeBean) subscriptions(a).get(1);
        assertEquals("溧阳交警", second.name);
        // Subscription state is a string flag: "0" means not subscribed.
        assertEquals("0", second.is_subscribe);
        layout(a);
        List<View> buttons = new ArrayList<>();
        // Buttons are collected in view order, so index 1 is the second row's button, matching the
        // second bean.
        collect(a.getWindow().getDecorView(), v -> v.getId() == R.id.zen_item_button, buttons);
        assertEquals("订阅", ((TextView) buttons.get(1)).getText().toString());
        buttons.get(1).performClick();
        // Waits on the same bean object, so the screen must update that item in place after the
        // server accepts the subscription.
        Net.await(() -> "1".equals(second.is_subscribe));

        // A fresh instance reloads from the server; "1" there shows the subscription was stored
        // rather than only changed locally.
        ModHarvestStyle5SubscribeListActivity again = Robolectric.buildActivity(ModHarvestStyle5SubscribeListActivity.class, open).setup().get();
        Net.await(() -> subscriptions(again).size() == 2);
        assertEquals("1", ((SubscribeBean) subscriptions(again).get(1)).is_subscribe);
    }


    @Test
    public void cityPickerListsAtoZAndPicksTheLocatedCity() throws Exception {
        // the editor takes a location fix as it opens
        ModContributeStyle7EditActivity editor = Robolectric.buildActivity(ModContributeStyle7EditActivity.class,
                intent(ModContributeStyle7EditActivity.class)).setup().get();
        TextView place = editor.findViewById(R.id.contribute7_edit_location_tv);
        // The editor must show the located city and county before the picker opens, so the picker
        // has a located city to offer.
        Net.await(() -> "常州市溧阳市".equals(place.getText().toString()));
        ModMixCityActivity a = Robolectric.buildActivity(ModMixCityActivity.class, intent(ModMixCityActivity.class)).setup().get();
        ListView list = ((ListViewLayout) a.findViewById(R.id.country_lvcountry)).getListView();
        // Eleven rows are expected. Positions 3 to 10 hold the eight cities, and the first three
        // are skipped by the loop.
        Net.await(() -> list.getAdapter().getCount() == 11);
        StringBuilder order = new StringBuilder();
        for (int i = 3; i < 11; i++) {
            MixCitySortModel city = (MixCitySortModel) list.getAdapter().getItem(i);
            order.append(city.getSortLetters()).append(city.getName()).append(' ');
        }
        // Cities are sorted by sort letter. Under the same letter C, 常州市 comes before 重庆市.
        assertEquals("B北京市 C常州市 C重庆市 H杭州市 L溧阳市 N南京市 S苏州市 W无锡市 ", order.toString());
        // Tapping the located-city label saves the name in the static Variable and in the
        // "zen_settings" preferences, then finishes the picker.
        a.findViewById(R.id.mix8_schl_tv_city).performClick();
        assertEquals("常州", Variable.MIX8_CITY_NAME);
        assertEquals("常州", a.getSharedPreferences("zen_settings", Context.MODE_PRIVATE).getString("LOCATION_CHANGE_CITY", ""));
        assertTrue(a.isFinishing());
    }
}
