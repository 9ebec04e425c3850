/*
 * Lets an owner page data into a RecyclerView. The end-of-scroll listener and startRefresh set
 * loading and call load, which hands this layout to the RecyclerDataLoadListener. The owner fills
 * the adapter and reports back through showData, showFailure or stopRefresh, which clear loading.
 * The tip text covers the list only while the adapter has no items.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.calnolia.wxly.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * The framework's paged list: a RecyclerView that asks for the next page when scrolled to its end
 * (while pull-load is on), with a line of state text (loading, empty, failed: tap to retry) over it
 * while there are no rows.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {
    private final RecyclerView recyclerView;
    private final TextView tip;
    private RecyclerDataLoadListener loadCall;
    private BaseSimpleRecycleAdapter adapter;
    private boolean pullLoad;
    /**
     * Blocks a second page request while one is out. It starts as false, so scrolling to the end
     * can ask for a page before any refresh.
     */
    private boolean loading;
    private String emptyTip;
    private RecyclerHeaderMoveListener headerMoveListener;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyTip = context.getString(R.string.zen_list_empty);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setVisibility(GONE);
        // Any tip other than the loading text, such as empty or failed, restarts from the first
        // page.
        tip.setOnClickListener(v -> {
            // A tap on the loading text would start a second request.
            if (!getContext().getString(R.string.zen_list_loading).contentEquals(tip.getText())) startRefresh();
        });
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down,
                // including when its content is shorter than the view. loading is set before load,
                // so later scroll events in the same gesture do not ask again.
                if (pullLoad && !loading && !rv.canScrollVertically(1)) {
                    loading = true;
                    load(false);
                }
            }
        });
    }

    /**
     * Subclasses override this to send requests elsewhere. With no listener set, nothing is sent,
     * and loading stays true until showData(true), showFailure or stopRefresh clears it.
     */
    protected void load(boolean isRefresh) {
        if (loadCall != null) loadCall.onLoadMore(this, isRefresh);
    }

    public void setEmpty_tip(String emptyTip) {
        this.emptyTip = emptyTip;
    }

    public void setListLoadCall(RecyclerDataLoadListener loadCall) {
        this.loadCall = loadCall;
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    /**
     * setAdapter must be called first, because the header is kept by the adapter, not by this
     * layout.
     */
    public void setHeaderView(android.view.View header) {
        adapter.setHeaderView(header);
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    /** The refreshing list itself, which takes the header move listener. */
    public RecyclerViewLayout getxRefreshRecycleView() {
        return this;
    }

    /** The list has no pulled header that moves, so the listener is kept and not called. */
    public void setHeaderMoveListener(RecyclerHeaderMoveListener listener) {
        headerMoveListener = listener;
    }

    private void showTip(int text) {
        showTip(getContext().getString(text));
    }

    private void showTip(String text) {
        // getItemCount includes a header view, so a list that holds only a header hides the tip.
        boolean none = adapter == null || adapter.getItemCount() == 0;
        tip.setText(text);
        tip.setVisibility(none ? VISIBLE : GONE);
    }

    public void showLoading() {
        showTip(R.string.zen_list_loading);
    }

    public void startRefresh() {
        loading = true;
        load(true);
    }

    @Override
    public void showData(boolean done) {
        // Only done clears loading, so showData(false) keeps further end-of-list requests blocked.
        if (done) loading = false;
        showTip(emptyTip);
    }

    public void showEmpty() {
        showTip(emptyTip);
    }

    @Override
    public void showFailure() {
        loading = false;
        showTip(R.string.zen_list_failed);
    }

    /**
     * Ends loading without changing the tip.
     */
    public void stopRefresh() {
        loading = false;
    }
}
