/*
 * Part of the DslTabLayout stand-in: the link a pager delegate installs, told of every change of the
 * selected tab so the pager can follow.
 */
package com.angcyo.tablayout;

public interface ViewPagerDelegate {
    void onSetCurrentItem(int fromIndex, int toIndex, boolean fromUser);
}
