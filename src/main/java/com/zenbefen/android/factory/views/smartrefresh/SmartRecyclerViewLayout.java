/*
 * Sends RecyclerViewLayout's page requests to a SmartRecyclerDataLoadListener by overriding load.
 * As a result, scrolling and startRefresh reach this listener and never the one set with
 * setListLoadCall.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;

import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/** RecyclerViewLayout that asks a SmartRecyclerDataLoadListener for its pages. */
public class SmartRecyclerViewLayout extends RecyclerViewLayout implements SmartRecyclerListener {
    private SmartRecyclerDataLoadListener smartListener;

    public SmartRecyclerViewLayout(Context context) {
        super(context);
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener) {
        smartListener = listener;
    }

    @Override
    protected void load(boolean isRefresh) {
        // With no smart listener nothing is requested, and loading stays set until the owner
        // clears it.
        if (smartListener != null) smartListener.onLoadMore(this, isRefresh);
    }
}
