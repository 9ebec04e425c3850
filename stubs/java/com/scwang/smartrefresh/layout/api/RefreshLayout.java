/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the served 2.x interface under the 1.x name.
 * The 1.x SmartRefreshLayout implements it, so finishRefresh()/finishLoadMore() go to the 2.x kernel.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
