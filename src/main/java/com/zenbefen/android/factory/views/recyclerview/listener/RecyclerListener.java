package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/** A list that loads page by page (RecyclerViewLayout). */
public interface RecyclerListener {
    BaseSimpleRecycleAdapter getAdapter();

    /** done: the load is over. */
    void showData(boolean done);

    void setPullLoadEnable(boolean enable);

    void showFailure();
}
