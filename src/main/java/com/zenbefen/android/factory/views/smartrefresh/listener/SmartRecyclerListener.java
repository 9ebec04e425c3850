package com.zenbefen.android.factory.views.smartrefresh.listener;

import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/** A list that loads page by page (SmartRecyclerViewLayout). */
public interface SmartRecyclerListener extends RecyclerListener {
}
