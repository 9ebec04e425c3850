/*
 * Stand-in for DslTabLayout's selector (the Kotlin library is not served): keeps the one selected tab,
 * styles the tabs, calls the DslTabLayoutConfig callbacks and tells a linked pager.
 */
package com.angcyo.tablayout;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

public class DslSelector {

    private final DslTabLayout tabLayout;
    private int dslSelectIndex = -1;

    DslSelector(DslTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public int getDslSelectIndex() {
        return dslSelectIndex;
    }

    void reset() {
        dslSelectIndex = -1;
    }

    /**
     * Selects (or, with select false, deselects) the tab at index. notify calls the config's callbacks;
     * a tab that is already selected is reported again (reselect) only for a tap or with forceNotify.
     */
    public void selector(int index, boolean select, boolean notify, boolean fromUser, boolean forceNotify) {
        if (index < 0 || index >= tabLayout.getChildCount()) return;
        DslTabLayoutConfig config = tabLayout.getTabLayoutConfig();
        int from = dslSelectIndex;
        if (!select) {
            if (index == from) {
                dslSelectIndex = -1;
                updateStyle();
            }
            return;
        }
        View toView = tabLayout.getChildAt(index);
        if (index == from) {
            if (notify && (fromUser || forceNotify) && config.onSelectViewChange != null) {
                config.onSelectViewChange.invoke(toView, Collections.singletonList(toView), true, fromUser);
            }
            return;
        }
        View fromView = from >= 0 && from < tabLayout.getChildCount() ? tabLayout.getChildAt(from) : null;
        boolean ownLook = false;
        if (notify && config.onSelectItemView != null) {
            ownLook = Boolean.TRUE.equals(config.onSelectItemView.invoke(toView, index, true, fromUser));
            // the callback may have selected this tab already (e.g. through a linked pager): done, as a tap on a selected tab
            if (dslSelectIndex == index) return;
            if (fromView != null) config.onSelectItemView.invoke(fromView, from, false, fromUser);
        }
        dslSelectIndex = index;
        if (!ownLook) updateStyle();
        tabLayout.scrollToTab(toView);
        if (notify && config.onSelectViewChange != null) {
            config.onSelectViewChange.invoke(fromView, Collections.singletonList(toView), false, fromUser);
        }
        if (tabLayout.viewPagerDelegate != null) {
            tabLayout.viewPagerDelegate.onSetCurrentItem(from, index, fromUser);
        }
    }

    /** Applies the selected state and the config's TextView look to every tab again. */
    public void updateStyle() {
        DslTabLayoutConfig config = tabLayout.getTabLayoutConfig();
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            boolean selected = i == dslSelectIndex;
            tab.setSelected(selected);
            if (!(tab instanceof TextView)) continue;
            TextView text = (TextView) tab;
            if (config.tabEnableTextColor) {
                text.setTextColor(selected ? config.tabSelectColor : config.tabDeselectColor);
            }
            float size = selected ? config.tabTextMaxSize : config.tabTextMinSize;
            if (size > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (config.tabEnableTextBold) {
                text.setTypeface(Typeface.create(text.getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL));
            }
        }
        tabLayout.invalidate();
    }
}
