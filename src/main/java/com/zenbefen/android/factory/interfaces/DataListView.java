package com.zenbefen.android.factory.interfaces;

/** A list that loads page by page (ListViewLayout). */
public interface DataListView {
    void updateRefreshTime();

    void setPullLoadEnable(boolean enable);

    /** done: the load is over. */
    void showData(boolean done);

    void showFailure();
}
