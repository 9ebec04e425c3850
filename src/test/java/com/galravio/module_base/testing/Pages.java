package com.galravio.module_base.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.PageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens an article's page the way a user does: the feed column shows as a home tab shows it
 * (PageUtils), the list is scrolled (and pulled up for more) until the item with the title shows, and
 * the item is tapped.
 */
public final class Pages {
    private Pages() {
    }

    /** Taps the feed item titled title in the column; the page it started. */
    public static Intent tap(String columnId, String title) {
        return tap(PageUtils.getInstance().getComponentViewFragment(columnId, 0), title);
    }

    /** Taps the item titled title in a list page of the feed (a column page or the short-video grid). */
    public static Intent tap(Fragment page, String title) {
        return tap(show(page, title));
    }

    /** Taps the item that holds the view (the view or its nearest ancestor that takes taps); the page it started. */
    public static Intent tap(View item) {
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Net.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Shows the list page and scrolls it (pulling up for more) until a text holding title shows; that text's view. */
    public static View show(Fragment page, String title) {
        FragmentHost host = FragmentHost.show(page);
        RecyclerView rec = host.findViewById(R.id.fragment_componentView_root_Rec);
        Net.await(() -> rec.getAdapter().getItemCount() > 0);
        LinearLayoutManager rows = (LinearLayoutManager) rec.getLayoutManager();
        View item = null;
        while (item == null) {
            for (int i = 0; i < rec.getChildCount() && item == null; i++) {
                item = find(rec.getChildAt(i), title);
            }
            int last = rows.findLastVisibleItemPosition();
            if (item == null && last + 1 >= rec.getAdapter().getItemCount()) {
                int count = rec.getAdapter().getItemCount();
                SmartRefreshLayout refresh = host.findViewById(R.id.fragment_ComponentView_SmartRefreshLayout);
                // pulled up again until it takes (it refuses while the last load's footer still closes)
                Net.await(() -> {
                    refresh.autoLoadMore();
                    return rec.getAdapter().getItemCount() > count;
                });
            }
            if (item == null) {
                rows.scrollToPositionWithOffset(last + 1, 0);
                Net.await(() -> rows.findFirstVisibleItemPosition() > last || rows.findLastVisibleItemPosition() == rec.getAdapter().getItemCount() - 1);
            }
        }
        return item;
    }

    /** Taps the item and starts the page it opened, which must be page. */
    public static <T extends Activity> T open(Class<T> page, String columnId, String title) {
        Intent intent = tap(columnId, title);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The page made again by the system from its saved state, as after a rotation; the new page. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> recreate(ActivityController<T> page) {
        android.os.Bundle state = new android.os.Bundle();
        page.pause().stop().saveInstanceState(state).destroy();
        return Robolectric.buildActivity((Class<T>) page.get().getClass(), page.get().getIntent()).setup(state);
    }

    private static View find(View v, String title) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(title)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
