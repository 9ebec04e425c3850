/*
 * Builds a tabbed ViewPager whose titles, page route paths and video grid column id arrive as
 * ARouter-injected arguments. onCreateView injects those fields first. initView then creates one
 * page per path, styles the tab strip from the titles and binds the tabs to the pager. While its
 * view exists the fragment is registered on the default EventBus: it registers in initView and
 * unregisters in onDestroyView. During that time a ChangeModuleEB aimed at the fact module can
 * switch the selected tab, and every page change pauses StarrySky playback.
 */
package com.galravio.module_fact;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.lzx.starrysky.StarrySky;
import com.galravio.module_base.Bean.eventBusBean.ChangeModuleEB;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.adapter.FragmentViewPageAdapter;
import com.galravio.module_base.utils.DslTabUtils;
import com.galravio.module_base.utils.PageUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_fact/CentreFragment")
public class CentreFragment extends Fragment {

    //ViewPager页面的标题与路由路径
    @Autowired
    public ArrayList<String> titlesList;
    /**
     * Route paths matched to titlesList by index. initView reads both lists directly, so the
     * caller must supply them or the loop and the offscreen limit hit null.
     */
    @Autowired
    public ArrayList<String> pagePathList;
    /**
     * Used only for pages whose path is the video grid route.
     */
    @Autowired
    public String VideoGridColumnId;

    private LinearLayout fragmentCentreTitleLayout;
    private DslTabLayout fragmentCentreTabLayout;
    private ViewPager fragmentCentreViewPager;
    private RelativeLayout fragmentCentreNoValueRelative;
    private ImageView fragmentCentreNoValueImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initView, which reads the autowired fields; without it those fields stay
        // null.
        ARouter.getInstance().inject(this);
        Log.d("CustomListFrag_01生命周期", "触发 onCreateView ");

        View view = inflater.inflate(R.layout.fragment_centre, container, false);

        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {

        // The isRegistered guard stops a repeated initView on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        fragmentCentreTitleLayout = view.findViewById(R.id.fragment_centre_title_Layout);
        fragmentCentreTabLayout = view.findViewById(R.id.fragment_centre_tabLayout);
        fragmentCentreViewPager = view.findViewById(R.id.fragment_centre_viewPager);
        fragmentCentreNoValueRelative = view.findViewById(R.id.fragment_centre_no_value_relative);
        fragmentCentreNoValueImg = view.findViewById(R.id.fragment_centre_no_value_img);

        ArrayList<Fragment> pagesList = new ArrayList();
        // Creates one page per path, in path order. The video grid path is built through PageUtils
        // with the column id and 0. Any other path is resolved by ARouter and cast to Fragment, so
        // each such route must lead to a Fragment.
        for (int titleIndex = 0; titleIndex < pagePathList.size(); titleIndex++) {
            //创建ViewPager页面Frag并放置到ArrayList里
            if (pagePathList.get(titleIndex).equals("/module_base/VideoGridFragment")) {
                pagesList.add(PageUtils.getInstance().getVideoGridFragment(VideoGridColumnId,0));
            } else {
                pagesList.add(
                        (Fragment) ARouter.getInstance()
                                .build(pagePathList.get(titleIndex))
                                .navigation());
            }
        }
        FragmentViewPageAdapter fragmentViewPageAdapter = new FragmentViewPageAdapter(getChildFragmentManager());
        fragmentViewPageAdapter.setData(pagesList);
        // A limit equal to the title count keeps up to that many pages alive on each side of the
        // current one. With three titles, for example, no page is destroyed while swiping.
        fragmentCentreViewPager.setOffscreenPageLimit(titlesList.size());
        fragmentCentreViewPager.setAdapter(fragmentViewPageAdapter);
        DslTabUtils.setTabStyle(getActivity(), fragmentCentreTabLayout,
                titlesList,
                true,
                -1,
                R.dimen.dp_0,
                R.dimen.dp_19,
                R.dimen.dp_5,
                "#FFFFFF",
                "#FFFFFF",
                true,
                false,
                false, 18, R.dimen.sp_16, R.dimen.dp_11, R.dimen.dp_11);
        ViewPager1Delegate.Companion.install(fragmentCentreViewPager, fragmentCentreTabLayout);

        fragmentCentreViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Pauses playback on every selection, so audio from one column stops when another
            // column is shown.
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
    //接收栏目切换事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeModule(ChangeModuleEB changeModuleEB) {
        // Events for other modules are ignored. For the fact module the column index is the tab to
        // select; a column index of 2 selects the third tab.
        if (changeModuleEB.getModulsIndex() == AppResource.AppOther.ModuleFactIndex) {
            fragmentCentreTabLayout.getDslSelector().selector(changeModuleEB.getColumnIndex(), true, true, false, false);
        }
    }

    private void initData() {

    }

    @Override
    public void onDestroyView() {
        // Matches the register in initView, so events stop reaching a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Class string) {
    }


}
