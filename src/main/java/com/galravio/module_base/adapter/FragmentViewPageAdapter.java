/*
 * Pages a ViewPager over a Fragment list held by the caller and replaced through setData.
 * getItemPosition reports POSITION_NONE for fragments no longer in the list, so
 * notifyDataSetChanged drops them, and reMoveAll takes every added page out of the FragmentManager
 * before pages are swapped.
 */
package com.galravio.module_base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面列表由调用方持有（setData 传入后继续修改，再 notifyDataSetChanged）；
 * 只有当前页 onResume，重新设置页面时旧页面全部移除
 */
public class FragmentViewPageAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager fragmentManager;
    private List<Fragment> list = new ArrayList<>();

    public FragmentViewPageAdapter(FragmentManager fm) {
        // Off-screen pages are held at STARTED; only the selected page reaches RESUMED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentManager = fm;
    }

    public void setData(List<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment's current index keeps its page; one missing from the list is destroyed by the
        // pager.
        int index = list.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    /** 从 FragmentManager 中移除所有页面 */
    public void reMoveAll() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : list) {
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        // Runs synchronously, so the removals are done before the caller sets new pages, and it
        // does not throw when state has already been saved.
        transaction.commitNowAllowingStateLoss();
    }

    /** 清空页面列表 */
    public void clearAll() {
        // Clears the same list object passed to setData, so the caller's list is emptied too.
        list.clear();
        notifyDataSetChanged();
    }
}
