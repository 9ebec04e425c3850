/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the served 2.x header interface under the 1.x
 * name, so a header written against it is driven by the 2.x kernel (setRefreshHeader). Its callbacks
 * take the 2.x types (com.scwang.smart.refresh.layout.api.RefreshKernel, constant.SpinnerStyle,
 * constant.RefreshState, api.RefreshLayout).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
