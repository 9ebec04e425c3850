package com.galravio.module_base.view.MyWidgetView.custom;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 下拉刷新头（最小版本：经典刷新头；栏目模块的完整版本替换它）
 */
public class CustomHeader extends ClassicsHeader implements RefreshHeader {
    public CustomHeader(Context context) {
        super(context);
    }
}
