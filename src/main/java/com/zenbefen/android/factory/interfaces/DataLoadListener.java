package com.zenbefen.android.factory.interfaces;

public interface DataLoadListener {
    /** Load the first page (isRefresh) or the next one into the list. */
    void onLoadMore(DataListView listView, boolean isRefresh);
}
