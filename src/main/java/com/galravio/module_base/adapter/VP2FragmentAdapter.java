/*
 * Feeds ViewPager2 from a Fragment list replaced through setData; createFragment hands back the
 * instance already in the list rather than building a new one.
 */
package com.galravio.module_base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 的 Fragment 适配器
 */
public class VP2FragmentAdapter extends FragmentStateAdapter {

    private List<Fragment> list = new ArrayList<>();

    public VP2FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setData(List<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the same Fragment object stored at this index in the list.
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
