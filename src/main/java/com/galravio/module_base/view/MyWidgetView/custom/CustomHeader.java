/*
 * A pull-to-refresh header that reuses ClassicsHeader unchanged; with only a Context constructor
 * it can be built in code, but not inflated from XML, which needs an AttributeSet constructor.
 */
package com.galravio.module_base.view.MyWidgetView.custom;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 列表的下拉刷新头：箭头、状态文字（下拉刷新 / 释放立即刷新 / 正在刷新）和上次更新时间
 */
public class CustomHeader extends ClassicsHeader implements RefreshHeader {

    public CustomHeader(Context context) {
        super(context);
    }
}
