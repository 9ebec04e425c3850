/*
 * Holds the three raffle games (scratch card, shake and turntable) as pages of a ViewPager under a
 * DslTabLayout. initView builds matching title and fragment lists, gives the fragments to a
 * FragmentViewPageAdapter, styles the tabs through DslTabUtils, and links the tabs and pager with
 * ViewPager1Delegate so each one follows the other. The back icon closes the activity.
 */
package com.galravio.module_integral.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.galravio.module_base.adapter.FragmentViewPageAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.utils.DslTabUtils;
import com.galravio.module_integral.R;
import com.galravio.module_integral.view.fragment.ScratchAwardFragment;
import com.galravio.module_integral.view.fragment.ShakeFragment;
import com.galravio.module_integral.view.fragment.TurntableSquareFragment;

import java.util.ArrayList;

/**
 * 功能介绍：抽奖的Activity
 */
@Route(path = "/module_integral/RaffleActivity")
public class RaffleActivity extends BaseAppCompatActivity {

    private ImageView raffle_back;
    private TextView raffle_title;
    private DslTabLayout raffle_tab;
    private ViewPager raffle_viewPager;

    @Override
    protected int getLayoutId() {
        // The dark status-bar theme is set here, at the point where the base class asks for the
        // layout id.
        setDarkStatusBarTheme(true);
        return R.layout.activity_raffle;
    }

    @Override
    protected void initView() {
        raffle_back = findViewById(R.id.raffle_back);
        raffle_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        raffle_tab = findViewById(R.id.raffle_tab);
        raffle_viewPager = findViewById(R.id.raffle_viewPager);

        ArrayList<String> titleList = new ArrayList<>();
        FragmentViewPageAdapter adapter;
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        // Titles are matched to pages by position, so this order must stay in step with
        // fragmentList: tab 0 is the first fragment added, and so on.
        titleList.add("刮刮乐");
        titleList.add("摇一摇");
        titleList.add("大转盘");

        // Each page is the shared object returned by its fragment class's getInstance.
        fragmentList.add(ScratchAwardFragment.getInstance());
        fragmentList.add((ShakeFragment.getInstance()));
        fragmentList.add((TurntableSquareFragment.getInstance()));

        // With three pages and a limit of 3, every page is within the limit of any other, so all
        // three fragments stay loaded while the user switches tabs.
        raffle_viewPager.setOffscreenPageLimit(3);//设置预加载的数量
        adapter = new FragmentViewPageAdapter(getSupportFragmentManager());
        adapter.setData(fragmentList);
        raffle_viewPager.setAdapter(adapter);
        DslTabUtils.setTabStyle(this,
                raffle_tab,
                titleList,
                true,
                R.drawable.tab_indicator_app_theme_color,
                R.dimen.dp_0,
                R.dimen.dp_19,
                R.dimen.dp_5,
                "#CB1529",
                "#6D6D6D",
                false,
                false,
                false,
                18,
                R.dimen.sp_15,
                R.dimen.dp_11,
                R.dimen.dp_11);
        //ViewPager1Delegate关联ViewPager,则不需要`DslTabLayout.setOnPageChangeListener`
        ViewPager1Delegate.Companion.install(raffle_viewPager, raffle_tab);

    }

}
