/*
 * Stand-in for DslTabLayout's ViewPager2 link (the Kotlin library is not served): a page change selects
 * the tab (fromUser false), and a selected tab turns the pager to its page.
 */
package com.angcyo.tablayout.delegate2;

import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.ViewPagerDelegate;

public class ViewPager2Delegate implements ViewPagerDelegate {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public ViewPager2Delegate install(ViewPager2 viewPager, DslTabLayout dslTabLayout) {
            return new ViewPager2Delegate(viewPager, dslTabLayout);
        }
    }

    private final ViewPager2 viewPager;

    public ViewPager2Delegate(ViewPager2 viewPager, DslTabLayout dslTabLayout) {
        this.viewPager = viewPager;
        dslTabLayout.setupViewPager(this);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dslTabLayout.getDslSelector().selector(position, true, true, false, false);
            }
        });
        int index = dslTabLayout.getCurrentItemIndex();
        if (index >= 0) onSetCurrentItem(-1, index, false);
    }

    @Override
    public void onSetCurrentItem(int fromIndex, int toIndex, boolean fromUser) {
        if (viewPager.getCurrentItem() != toIndex) viewPager.setCurrentItem(toIndex, Math.abs(toIndex - fromIndex) <= 1);
    }
}
