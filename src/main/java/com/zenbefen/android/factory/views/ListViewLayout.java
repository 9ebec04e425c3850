/*
 * Wraps a ListView in a FrameLayout and drives paging through a DataLoadListener. Scrolling to the
 * end or tapping the state row calls load, which sets loading before asking for a page. The owner
 * ends the request with showData, showEmpty or showFailure, and each of these clears loading. The
 * flag therefore blocks a second request while one is running.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolia.wxly.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.util.DataConvertUtil;

/**
 * The framework's paged ListView. Its first two rows are headers: the load state (loading, empty,
 * failed: tap to refresh) and the time of the last refresh; setHeaderView adds more below them.
 * Scrolled to its end while pull-load is on, it asks for the next page.
 */
public class ListViewLayout extends FrameLayout implements DataListView {
    private final ListView listView;
    private final TextView state;
    private final TextView time;
    private DataLoadListener loadCall;
    private boolean pullLoad;
    private boolean pullRefresh = true;
    /**
     * Starts as true, so neither the end-of-list scroll nor a tap on the state row asks for a page
     * until the owner first reports a result.
     */
    private boolean loading = true;

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        state = header(R.string.zen_list_loading);
        // Passing 0 creates the refresh-time row hidden; updateRefreshTime shows it.
        time = header(0);
        state.setOnClickListener(v -> {
            if (pullRefresh && !loading) load(true);
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires once the last position, headers included, is on screen. Example: with 2
                // headers and 20 rows, total is 22, so first 15 plus 7 visible asks for the next
                // page.
                if (pullLoad && !loading && total > 0 && first + visible >= total) load(false);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TextView header(int text) {
        TextView v = new TextView(getContext());
        v.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        v.setPadding(0, pad, 0, pad);
        if (text != 0) v.setText(text);
        else v.setVisibility(GONE);
        FrameLayout holder = new FrameLayout(getContext());
        holder.addView(v);
        // Each header sits in its own FrameLayout holder and is added as not selectable. The state
        // row still gets taps through its own click listener.
        listView.addHeaderView(holder, null, false);
        return v;
    }

    private void load(boolean refresh) {
        loading = true;
        if (loadCall != null) loadCall.onLoadMore(this, refresh);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setListLoadCall(DataLoadListener loadCall) {
        this.loadCall = loadCall;
    }

    public ListView getListView() {
        return listView;
    }

    public void setHeaderView(View header) {
        listView.addHeaderView(header);
    }

    @Override
    public void updateRefreshTime() {
        time.setText(getContext().getString(R.string.zen_list_refreshed, DataConvertUtil.timestampToString(System.currentTimeMillis(), "HH:mm")));
        time.setVisibility(VISIBLE);
    }

    private boolean empty() {
        // Once headers exist, getAdapter returns the header-wrapping adapter, whose count includes
        // them. Empty therefore means no rows beyond the header rows.
        return listView.getAdapter() == null || listView.getAdapter().getCount() <= listView.getHeaderViewsCount();
    }

    @Override
    public void showData(boolean done) {
        // Any call ends loading. The state row shows the empty text only while there are no rows.
        loading = false;
        state.setText(R.string.zen_list_empty);
        state.setVisibility(empty() ? VISIBLE : GONE);
    }

    public void showEmpty() {
        loading = false;
        state.setText(R.string.zen_list_empty);
        state.setVisibility(VISIBLE);
    }

    @Override
    public void showFailure() {
        loading = false;
        state.setText(R.string.zen_list_failed);
        state.setVisibility(VISIBLE);
    }
}
