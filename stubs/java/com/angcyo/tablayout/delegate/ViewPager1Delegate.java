/*
 * Stand-in for DslTabLayout's ViewPager link (the Kotlin library is not served): a page change selects
 * the tab (fromUser false), and a selected tab turns the pager to its page.
 */
package com.angcyo.tablayout.delegate;

import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.ViewPagerDelegate;

public class ViewPager1Delegate implements ViewPagerDelegate {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public ViewPager1Delegate install(ViewPager viewPager, DslTabLayout dslTabLayout) {
            return new ViewPager1Delegate(viewPager, dslTabLayout);
        }
    }

    private final ViewPager viewPager;

    public ViewPager1Delegate(ViewPager viewPager, DslTabLayout dslTabLayout) {
        this.viewPager = viewPager;
        dslTabLayout.setupViewPager(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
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
