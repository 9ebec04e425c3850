/*
 * Keeps one Fragment per bottom tab in a static EnumMap, building each on its first request, and
 * shows the chosen one in a container by hiding the previous one rather than replacing it.
 * getFragment feeds switchPager, which records the shown fragment in shared static state.
 * removeFragmentCache clears both the cache and that record, so the next getFragment call builds
 * fresh instances.
 */
package com.calnolia.wxly.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_home.HomeFragment_Default;
import com.galravio.module_mine.MineFragment;
import com.galravio.module_video.VideoFragment_Default;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 首页底部五个标签的 Fragment：每种只创建一次，切换时隐藏其余的
 */
public class App_Main_FragmentFactory {

    public enum FragmentType {
        news_Fragment, video_Fragment, fact_Fragment, service_Fragment, mine_Fragment
    }

    /**
     * Static, so entries live as long as the class stays loaded; only removeFragmentCache empties
     * it.
     */
    private static final Map<FragmentType, Fragment> cache = new EnumMap<>(FragmentType.class);
    private static Fragment nowFragment;

    public static Fragment getFragment(FragmentType type) {
        Fragment fragment = cache.get(type);
        if (fragment == null) {
            switch (type) {
                case news_Fragment:
                    fragment = new HomeFragment_Default();
                    break;
                case video_Fragment:
                    fragment = new VideoFragment_Default();
                    break;
                case fact_Fragment:
                    // 报料：容器页只有一页，即“关注/推荐”
                    fragment = (Fragment) ARouter.getInstance().build("/module_fact/CentreFragment")
                            .withStringArrayList("titlesList", new ArrayList<>(Collections.singletonList(AppResource.AppString.fact_data_name)))
                            .withStringArrayList("pagePathList", new ArrayList<>(Collections.singletonList("/module_fact/CKFragment")))
                            .withString("VideoGridColumnId", AppResource.AppOther.VideoColumnId)
                            .navigation();
                    break;
                case service_Fragment:
                    fragment = PageUtils.getInstance().getComponentViewFragment(AppResource.AppOther.ServiceColumnId, 0);
                    break;
                // mine_Fragment lands here through default.
                default:
                    fragment = new MineFragment();
                    break;
            }
            cache.put(type, fragment);
        }
        return fragment;
    }

    /** 在 containerId 中显示 fragment */
    public static void switchPager(Fragment fragment, int containerId, FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides the previous fragment only if it is a different fragment that is attached; on the
        // first call nowFragment is null and nothing is hidden.
        if (nowFragment != null && nowFragment != fragment && nowFragment.isAdded()) {
            transaction.hide(nowFragment);
        }
        // Each fragment is added only once; later switches only toggle visibility, so a tab's
        // fragment is not recreated when the user switches back to it.
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        // commitNowAllowingStateLoss runs the transaction synchronously and does not throw after
        // the state is saved, so nowFragment is updated only once the fragment is shown.
        transaction.show(fragment).commitNowAllowingStateLoss();
        nowFragment = fragment;
    }

    public static Fragment getNowFragment() {
        return nowFragment;
    }

    public static void removeFragmentCache() {
        cache.clear();
        nowFragment = null;
    }
}
