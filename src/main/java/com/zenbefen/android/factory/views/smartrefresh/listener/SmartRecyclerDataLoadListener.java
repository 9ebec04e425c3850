package com.zenbefen.android.factory.views.smartrefresh.listener;

public interface SmartRecyclerDataLoadListener {
    /** Load the first page (isRefresh) or the next one into the list. */
    void onLoadMore(SmartRecyclerListener listener, boolean isRefresh);
}
