/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener, adapted to the 2.x kernel's listener: the
 * kernel calls it with the 1.x SmartRefreshLayout when a pull (or autoRefresh()) starts refreshing.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}
