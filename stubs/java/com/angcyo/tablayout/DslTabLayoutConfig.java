/*
 * Stand-in for DslTabLayout's tab configuration (the Kotlin library is not served): the selection
 * callbacks and the look of TextView tabs (colours, text sizes in px, bold when selected).
 * DslSelector applies the look and calls the callbacks.
 */
package com.angcyo.tablayout;

import android.graphics.Color;
import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public class DslTabLayoutConfig {

    int tabSelectColor = Color.parseColor("#333333");
    int tabDeselectColor = Color.parseColor("#999999");
    boolean tabEnableTextColor = true;
    boolean tabEnableTextBold;
    float tabTextMinSize;
    float tabTextMaxSize;

    /** (itemView, index, select, fromUser): returning true means the caller draws that item's look itself. */
    Function4<? super View, ? super Integer, ? super Boolean, ? super Boolean, Boolean> onSelectItemView;
    /** (fromView, selectViewList, reselect, fromUser), after the selection changed. */
    Function4<? super View, ? super List<? extends View>, ? super Boolean, ? super Boolean, Unit> onSelectViewChange;

    public void setTabSelectColor(int color) {
        tabSelectColor = color;
    }

    public void setTabDeselectColor(int color) {
        tabDeselectColor = color;
    }

    public void setTabEnableTextColor(boolean enable) {
        tabEnableTextColor = enable;
    }

    public void setTabEnableTextBold(boolean enable) {
        tabEnableTextBold = enable;
    }

    /** Text size in px of a deselected TextView tab; 0 leaves it as it is. */
    public void setTabTextMinSize(float px) {
        tabTextMinSize = px;
    }

    /** Text size in px of the selected TextView tab; 0 leaves it as it is. */
    public void setTabTextMaxSize(float px) {
        tabTextMaxSize = px;
    }

    public void setOnSelectItemView(Function4<? super View, ? super Integer, ? super Boolean, ? super Boolean, Boolean> callback) {
        onSelectItemView = callback;
    }

    public void setOnSelectViewChange(Function4<? super View, ? super List<? extends View>, ? super Boolean, ? super Boolean, Unit> callback) {
        onSelectViewChange = callback;
    }
}
