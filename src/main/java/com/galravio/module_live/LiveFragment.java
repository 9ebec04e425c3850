/*
 * Builds a tabbed live section from a server list of child columns. On view creation it registers
 * with EventBus, attaches a pager adapter, and posts a request for the children of a configured
 * column. Each child becomes one tab title and one page fragment, chosen by its columnStyle code.
 * The response either fills the tab layout and pager or shows an empty-state image chosen by
 * network status. A DataSourceChangeBean event reruns the same request, and a sequence counter
 * makes only the newest response apply.
 */
package com.galravio.module_live;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.eventBusBean.DataSourceChangeBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.adapter.FragmentViewPageAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DslTabUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.NetUtil;
import com.galravio.module_base.utils.PageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends Fragment{

    private LinearLayout fragmentLiveTitleLinear;
    private DslTabLayout fragmentLiveTabLayout;
    private ViewPager fragmentLiveViewPager;
    // 标题
    private ArrayList<String> titlesList = new ArrayList<>();
    // 视图
    private ArrayList<Fragment> pagesList = new ArrayList<>();
    // Number of the latest top data request; only its response is applied
    private int topDataRequestSeq = 0;
    // Adapter
    private FragmentViewPageAdapter fragmentViewPageAdapter;
    //无数据显示的图片和RelativeLayout
    private RelativeLayout fragmentLiveNoValueRelative;
    private ImageView fragmentLiveNoValueImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("LiveFragment生命周期", "触发 onCreateView ");
        View view = inflater.inflate(R.layout.fragment_live, container, false);

        // Injection runs before initView and initData, so any injected fields are set before the
        // request is built.
        ARouter.getInstance().inject(this);

        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {
        // The check is needed because onCreateView can run again on the same instance before
        // onDestroy unregisters it, and EventBus throws when one subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragmentLiveTitleLinear = view.findViewById(R.id.fragment_live_title_linear);
        fragmentLiveTabLayout = view.findViewById(R.id.fragment_live_tabLayout);
        fragmentLiveViewPager = view.findViewById(R.id.fragment_live_viewPager);
        fragmentLiveNoValueRelative = view.findViewById(R.id.fragment_live_no_value_relative);
        fragmentLiveNoValueImg = view.findViewById(R.id.fragment_live_no_value_img);

        // 初始化 本地数据 及 配置
        fragmentViewPageAdapter = new FragmentViewPageAdapter(getChildFragmentManager());
        // pagesList is still empty here; setTopData later clears and refills this same field and
        // then calls notifyDataSetChanged instead of passing a new list.
        fragmentViewPageAdapter.setData(pagesList);
        fragmentLiveViewPager.setAdapter(fragmentViewPageAdapter);
    }

    private void initData() {
        setTopData();
    }

    /**
     * 设置上部顶部 页面
     */
    @SuppressWarnings("unchecked")
    private void setTopData() {

        // 清除缓存
        fragmentViewPageAdapter.reMoveAll();
        fragmentViewPageAdapter.clearAll();

        titlesList.clear();
        pagesList.clear();
        // Each call bumps the counter and captures its own number. If an event starts a second
        // request before the first responds, the first response sees 1 != 2 and returns, so two
        // responses never append into the same cleared lists.
        final int requestSeq = ++topDataRequestSeq;

        // 配置接口参数
        Map<String, Object> map = new HashMap<>();

        map.put("columnId", AppResource.AppOther.LiveColumnId);
        map.put("pageSize", 0);

        // 获取 直播 信息
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, map, new OnNetListener() {

            // 请求成功
            @Override
            public void OnSuccess(String response) {
                Log.d("LiveFragment", "获取直播信息 成功 --> " + response);
                if (requestSeq != topDataRequestSeq) {
                    return;
                }
                try {
                    // The casts below expect numeric fields as Double; a missing or differently
                    // typed status, data or children value throws and is handled by the catch
                    // block.
                    Map<String, Object> map = GsonUtils.getInstance().fromJson(response);

                    // 判断状态
                    if (0 == (double) map.get("status")) {

                        // 拿到数据
                        List<Map<String, Object>> data = (List<Map<String, Object>>) ((Map<String, Object>) map.get("data")).get("children");

                        // Every child adds one title and exactly one page, the fallback branch
                        // included, so index i of titlesList always matches index i of pagesList.
                        // For example, columnStyle 512.0 adds a group fragment for that columnId,
                        // 2048.0 uses columnWebUrl instead of the id, and 65536.0 takes no id at
                        // all.
                        for (int i = 0; i < data.size(); i++) {

                            // 标题
                            titlesList.add((String) data.get(i).get("columnName"));

                            // 特殊标签判断 添加界面
                            if ((double) data.get(i).get("columnStyle") == 256.0) {
                                // 普通列表
                                pagesList.add(PageUtils.getInstance().getComponentViewFragment((String) data.get(i).get("columnId"), 0));
                            } else if ((double) data.get(i).get("columnStyle") == 512.0) {
                                // 分组列表
                                pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment((String) data.get(i).get("columnId"), 0));
                            } else if ((double) data.get(i).get("columnStyle") == 1024.0) {
                                // 视频表格
                                pagesList.add(PageUtils.getInstance().getVideoGridFragment((String) data.get(i).get("columnId"), 0));
                            } else if ((double) data.get(i).get("columnStyle") == 2048.0) {
                                // 网页展示
                                pagesList.add(PageUtils.getInstance().getWebViewFragment((String) data.get(i).get("columnWebUrl"), 0));
                            } else if ((double) data.get(i).get("columnStyle") == 65536.0) {
                                // 全部直播类型
                                pagesList.add(PageUtils.getInstance().getBroadcastListFragment(0));
                            } else if ((double) data.get(i).get("columnStyle") == 131072.0) {
                                // 地图页面
                                pagesList.add(PageUtils.getInstance().getLBSFragment((String) data.get(i).get("columnId"), 0));
                            } else {
                                // 无 标识，但是需要多一个根 ，防止显示有误
                                pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment("0", 0));
                            }
                        }

                        // Tabs from an earlier load must go before setTabDataDefault adds one per
                        // title; otherwise old and new tabs would appear together.
                        fragmentLiveTabLayout.removeAllViews();// 清除所有的页面，这里一定要注意
                        DslTabUtils.setTabDataDefault(LiveFragment.this.getActivity(), fragmentLiveTabLayout, titlesList);// 设置需要显示的数据

                        // 设置缓存
                        fragmentViewPageAdapter.notifyDataSetChanged();
                        // The limit equals the page count, so once created every page is kept
                        // alive while switching tabs; with 4 titles the limit is 4.
                        fragmentLiveViewPager.setOffscreenPageLimit(titlesList.size());
                        // This links pager swipes and tab taps so each follows the other, and it
                        // runs on every successful reload.
                        ViewPager1Delegate.Companion.install(fragmentLiveViewPager, fragmentLiveTabLayout);

                        // A successful status with an empty children list still ends in the
                        // empty-state view.
                        if (titlesList.size() != 0) {
                            dataProcessing();
                        } else {
                            nonDataProcessing();
                        }
                    } else {
                        // A non-zero status skips the rebuild, and the lists were emptied at the
                        // start of setTopData.
                        if (titlesList.size() != 0) {
                            dataProcessing();
                        } else {
                            nonDataProcessing();
                        }
                    }
                } catch (Exception e) {
                    // An exception partway through the loop can leave titlesList non-empty, and
                    // that alone selects the content view here.
                    if (titlesList.size() != 0) {
                        dataProcessing();
                    } else {
                        nonDataProcessing();
                    }
                    Log.d("LiveFragment", "获取直播信息 解析异常 --> " + e);
                }
            }

            // 请求失败
            @Override
            public void OnFailed(Exception e) {
                Log.d("LiveFragment", "获取直播信息 失败 --> " + e);
                // This branch has no sequence check; it decides only from the current titlesList
                // size.
                if (titlesList.size() != 0) {
                    dataProcessing();
                } else {
                    nonDataProcessing();
                }
            }
        });
    }

    // 请求到数据
    private void dataProcessing() {
        // The content and empty-state views are always toggled together, so exactly one of them is
        // visible.
        fragmentLiveTabLayout.setVisibility(View.VISIBLE);
        fragmentLiveViewPager.setVisibility(View.VISIBLE);
        fragmentLiveNoValueRelative.setVisibility(View.GONE);
    }

    // 请求不到数据
    private void nonDataProcessing() {
        fragmentLiveTabLayout.setVisibility(View.GONE);
        fragmentLiveViewPager.setVisibility(View.GONE);
        fragmentLiveNoValueRelative.setVisibility(View.VISIBLE);

        // Any exception from the network check falls back to the same no-data image used for a
        // non-zero network state.
        try {
            // 0 无网络
            if (NetUtil.getNetWorkStart(getContext()) == 0) {
                fragmentLiveNoValueImg.setImageResource(AppResource.PromptImg.wwl);
            }// 其他 网络连接失败，数据解析有误，业务异常
            else {
                fragmentLiveNoValueImg.setImageResource(AppResource.PromptImg.wsj);
            }
        } catch (Exception e) {
            fragmentLiveNoValueImg.setImageResource(AppResource.PromptImg.wsj);
        }
    }

    @Override
    public void onDestroy() {
        // This pairs with the guarded register in initView; after it, data-change events no longer
        // trigger setTopData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 当数据发生改变直接调取刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(DataSourceChangeBean dataSourceChangeBean) {
        // The event is delivered on the main thread, which is required because setTopData touches
        // views and the adapter. The rebuild starts from empty lists, and any response still
        // pending is dropped by the sequence check.
        setTopData();
    }
}
