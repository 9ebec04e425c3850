package com.calnolia.wxly.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.angcyo.tablayout.DslTabLayout;
import com.calnolia.wxly.InitActivity;
import com.calnolia.wxly.MainActivity;
import com.calnolia.wxly.R;
import com.calnolia.wxly.StartActivity;
import com.calnolia.wxly.utils.App_Main_FragmentFactory;
import com.galravio.module_base.MyApp.BaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as a user has it after the agreement, and the pages a tap on it starts. */
public final class MainScreen {
    private MainScreen() {
    }

    /** Starts the app as an agreed user does (the start page sets the SDKs up) and shows the main screen after the splash. */
    public static MainActivity open() {
        BaseApp.AppSp.edit().putBoolean("isFirstOpen", true).commit();
        Robolectric.buildActivity(InitActivity.class).setup();
        assertEquals(StartActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        App_Main_FragmentFactory.removeFragmentCache(); // an earlier test's main screen was never destroyed
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle(300);
        homeShown(main);
        return main;
    }

    /** Waits, as a user does before tapping, until the home tab strip has selected its first tab and its page has settled. */
    public static void homeShown(MainActivity main) {
        DslTabLayout tabs = main.findViewById(R.id.fragment_home_default_tabLayout);
        Net.await(() -> tabs.getCurrentItemIndex() >= 0);
        Net.settle(100);
    }

    /** Taps the bottom tab (0 home, 1 video, 2 fact, 3 service, 4 mine). */
    public static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_bottomTab)).getChildAt(index).performClick();
        Net.settle(300);
    }

    /** The page the app started last, shown. */
    public static <T extends Activity> T next(Class<T> page) {
        Net.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T shown = Robolectric.buildActivity(page, intent).setup().get();
        Net.settle(100);
        return shown;
    }

    /** Every text a view shows, joined by spaces. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The row of the list that shows the words (scrolled to). */
    public static View row(RecyclerView list, String words) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Net.settle(30);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && texts(row.itemView).contains(words)) {
                return row.itemView;
            }
        }
        throw new AssertionError("no row with " + words);
    }
}
