/*
 * Builds a two-page screen whose tab strip and ViewPager are bound together. The first title is
 * paired with FactAttentionListFragment and the second with FactListFragment, and the second tab
 * is selected by default. onCreateView inflates the layout and hands it to initView, which fills
 * the parallel title and page lists, styles the tabs, attaches the adapter and links the tabs to
 * the pager. A button opens the upload screen through ARouter when the user is logged in, and the
 * login flow otherwise. Every page switch pauses StarrySky playback.
 */
package com.galravio.module_fact;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.lzx.starrysky.StarrySky;
import com.galravio.module_base.adapter.FragmentViewPageAdapter;
import com.galravio.module_base.utils.DslTabUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.UserStatusUtils;

import java.util.ArrayList;

@Route(path = "/module_fact/CKFragment")
public class CKFragment extends Fragment {

    //放置ViewPager页面Frag的ArrayList
    private ArrayList<String> titlesList = new ArrayList();
    /**
     * Holds the pages in the same order as titlesList, so index i of one must match index i of the
     * other. The tab strip is built from the titles and the adapter from the pages.
     */
    private ArrayList<Fragment> pagesList = new ArrayList();

    private ImageView fragmentXcFactUpFact;
    private RelativeLayout fragmentXcFactTitleLayout;
    private DslTabLayout fragmentXcFactTabLayout;
    private ViewPager fragmentXcFactViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("CustomListFrag_01生命周期", "触发 onCreateView ");

        View view = inflater.inflate(R.layout.fragment_xc_fact, container, false);

        initView(view);


        return view;
    }


    private void initView(View view) {

        fragmentXcFactUpFact = view.findViewById(R.id.fragment_xc_fact_up_fact);
        fragmentXcFactTitleLayout = view.findViewById(R.id.fragment_xc_fact_title_Layout);
        fragmentXcFactTabLayout = view.findViewById(R.id.fragment_xc_fact_tabLayout);
        fragmentXcFactViewPager = view.findViewById(R.id.fragment_xc_fact_viewPager);

        // Both lists are cleared first because onCreateView can run again on the same fragment
        // instance when its view is rebuilt. Appending without clearing would double the tabs and
        // pages.
        titlesList.clear();
        pagesList.clear();
        titlesList.add("关注");
        titlesList.add("推荐");
        pagesList.add(new FactAttentionListFragment());
        pagesList.add(new FactListFragment());

        DslTabUtils.setTabStyle(getContext(), fragmentXcFactTabLayout,
                titlesList,
                false,
                R.drawable.tab_indicator_app_theme_color,
                R.dimen.dp_0,
                R.dimen.dp_20,
                R.dimen.dp_3,
                "#CB1529",
                "#333333",
                true,
                true,
                true,
                18,
                R.dimen.sp_16,
                R.dimen.dp_25,
                R.dimen.dp_25);

        FragmentViewPageAdapter fragmentViewPageAdapter = new FragmentViewPageAdapter(getChildFragmentManager());
        // Index 1 makes the second tab, the one paired with FactListFragment, the initial
        // selection.
        fragmentXcFactTabLayout.setTabDefaultIndex(1);
        fragmentViewPageAdapter.setData(pagesList);
        fragmentXcFactViewPager.setAdapter(fragmentViewPageAdapter);
        // Links pager and tab strip so that a swipe moves the tab selection and a tab tap moves
        // the pager.
        ViewPager1Delegate.Companion.install(fragmentXcFactViewPager, fragmentXcFactTabLayout);


        fragmentXcFactUpFact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布报料信息前检查登录状态
                if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                    // The cast requires the host activity to be an AppCompatActivity.
                    LoginUtils.getInstance().toLogin((AppCompatActivity) getContext());
                } else {
                    ARouter.getInstance().build("/module_fact/UpFactActivity").navigation();
                }
            }
        });

        fragmentXcFactViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Pausing on every selection stops audio started on one page from carrying on after a
            // swipe to the other page. The scroll callbacks are left empty.
            @Override
            public void onPageSelected(int position) {
                //ViewPager切换页面时暂停音乐
                StarrySky.with().pauseMusic();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
