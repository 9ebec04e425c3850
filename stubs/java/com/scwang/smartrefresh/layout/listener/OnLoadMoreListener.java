/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener, adapted to the 2.x kernel's listener: the
 * kernel calls it with the 1.x SmartRefreshLayout when a pull-up (or autoLoadMore()) starts loading.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
