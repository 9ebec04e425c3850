/*
 * Builds the default video module screen, a row of tabs over a ViewPager whose pages come from the
 * child columns the server returns for the video column. onCreateView inflates the layout,
 * initView registers with EventBus and attaches the pager adapter, and setTopData clears the
 * shared title and page lists, bumps a request counter and posts the request. Only the reply
 * carrying the latest counter value fills the lists, rebuilds the tabs, links them to the pager
 * and shows either the content or the empty layout. DataSourceChangeBean events reload,
 * ChangeModuleEB events select a tab, and onResume asks the selected container page to load.
 */
package com.galravio.module_video;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.eventBusBean.ChangeModuleEB;
import com.galravio.module_base.Bean.eventBusBean.DataSourceChangeBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.adapter.FragmentViewPageAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DslTabUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.NetUtil;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.view.fragment.ComponentGroupViewFragment;
import com.galravio.module_base.view.fragment.ComponentViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频模块 默认样式
 */
@Route(path = "/module_video/VideoFragment")
public class VideoFragment_Default extends Fragment {

    private LinearLayout fragmentVideoDefaultTitleLinear;
    private DslTabLayout fragmentVideoDefaultTabLayout;
    private ViewPager fragmentVideoDefaultViewPager;
    /**
     * pagesList and titlesList are filled side by side, so entry i of one belongs with entry i of
     * the other; both are reused and cleared on every refresh.
     */
    private ArrayList<Fragment> pagesList = new ArrayList<>(); // fragment集合
    private ArrayList<String> titlesList = new ArrayList<>(); // TabLayout的标题集合
    /**
     * Starts at 0, so the first request gets 1; if a reload starts request 2 before reply 1
     * arrives, reply 1 finds 1 != 2 and returns without touching lists or views.
     */
    private int requestSeq; // 最近一次请求的序号，只处理最新请求的返回
    private FragmentViewPageAdapter fragmentViewPageAdapter; // Fragment的适配器

    /**
     * Shown in place of the tabs and pager whenever a refresh ends with no titles; its image tells
     * an offline device from an empty reply.
     */
    private RelativeLayout fragmentVideoDefaultNoValueRelative; // TabLayout和ViewPager 没有数据时，显示列表为空的布局
    private ImageView fragmentVideoDefaultNoValueImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("VideoFragment生命周期", "触发 onCreateView ");
        View view = inflater.inflate(R.layout.fragment_video_default, container, false);
        ARouter.getInstance().inject(this); // 注入ARouter
        // initView must run before initData, because setTopData calls the adapter that initView
        // creates.
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化控件
     * @param view
     */
    private void initView(View view) {
        // Registration is tied to each new view and undone in onDestroyView, so the subscribers
        // below only run while the views they touch exist.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        fragmentVideoDefaultTitleLinear = view.findViewById(R.id.fragment_video_default_title_linear);
        fragmentVideoDefaultTabLayout = view.findViewById(R.id.fragment_video_default_tabLayout);
        fragmentVideoDefaultViewPager = view.findViewById(R.id.fragment_video_default_viewPager);
        fragmentVideoDefaultNoValueRelative = view.findViewById(R.id.fragment_video_default_no_value_relative);
        fragmentVideoDefaultNoValueImg = view.findViewById(R.id.fragment_video_default_no_value_img);
        // The child fragment manager is used because the pages live inside this fragment.
        fragmentViewPageAdapter = new FragmentViewPageAdapter(getChildFragmentManager());
        // The adapter is handed pagesList once; later refreshes refill that same list object and
        // call notifyDataSetChanged instead of calling setData again.
        fragmentViewPageAdapter.setData(pagesList);
        fragmentVideoDefaultViewPager.setAdapter(fragmentViewPageAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setTopData();
    }

    /**
     * 设置顶部的TabLayout的文字和Fragment
     */
    private void setTopData(){
        // 清空适配器和存储数据的集合
        fragmentViewPageAdapter.reMoveAll();
        // The adapter is reset first and both lists after it, so each refresh starts from no pages
        // and no titles.
        fragmentViewPageAdapter.clearAll();
        titlesList.clear();
        pagesList.clear();

        Map<String,Object> param = new HashMap<>(); // 参数的map集合，发送请求时需要使用到
        param.put("columnId", AppResource.AppOther.VideoColumnId); // 视频栏目的 columnId
        param.put("pageSize",0); // 请求的 pageSize = 0
        // The pre-increment gives this request a new number, which the listener captures and
        // compares with the field when the reply comes back.
        final int seq = ++requestSeq;

        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, param, new OnNetListener() { // 发送请求获取视频信息
            @Override
            public void OnSuccess(String s) {
                Log.d("VideoFragment", "获取视频信息 成功 --> " + s);
                // Stale replies return here, after logging, so an older response cannot overwrite
                // the lists built for a newer request.
                if (seq != requestSeq) return;

                try{
                    Map<String, Object> mapData = GsonUtils.getInstance().fromJson(s); // 获取网络请求返回的数据 (Map类型)
                    // A missing status makes the unboxing cast throw into the outer catch; a JSON
                    // status of 0 compares equal to 0.0 and takes the success path.
                    if (0.0 == (double) mapData.get("status")){ // 判断接口请求是否 成功 ,0.0代表成功，非0表示另外的响应码
                        Map<String,Object> dataMap = (Map<String, Object>) mapData.get("data"); // 网络请求成功后,返回的数据中 data 对应的一级栏目的信息
                        final List<Object> childrenList = (List<Object>) dataMap.get("children"); // 二级栏目集合
                        // Each pass adds one title and, through the if-chain ending in a plain
                        // else, exactly one page, keeping both lists the same length; for example,
                        // children with styles 512, 2048 and 9 give a component group page, a web
                        // page and a fallback group page.
                        for(int i = 0; i < childrenList.size(); i++){
                            titlesList.add((String) ((Map<String, Object>)childrenList.get(i)).get("columnName")); // 二级栏目标题，添加到TabLayout的标题集合中
                            // columnStyle is compared as a double, so the parsed value must be
                            // numeric; 0x100 is 256, so a JSON value of 256 takes this branch.
                            if((double)((Map<String, Object>)childrenList.get(i)).get("columnStyle") == 0x100){ // ComponentView
                                pagesList.add(PageUtils.getInstance().getComponentViewFragment((String) ((Map<String, Object>)childrenList.get(i)).get("columnId"),0)); // 获取组件化容器的fragment，添加到fragment集合中
                            }else if((double)((Map<String, Object>)childrenList.get(i)).get("columnStyle") == 0x200){ // ComponentGroup  与版式组件对应的栏目展示
                                pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment((String) ((Map<String, Object>)childrenList.get(i)).get("columnId"),0)); // 获取组件化容器的fragment，添加到fragment集合中
                            }else if((double)((Map<String, Object>)childrenList.get(i)).get("columnStyle") == 0x400){ // VideoGridFragment  宫格视频展示
                                pagesList.add(PageUtils.getInstance().getVideoGridFragment((String) ((Map<String, Object>)childrenList.get(i)).get("columnId"),0)); // 获取视频宫格样式的fragment，添加到fragment集合中
                            }else if((double)((Map<String, Object>)childrenList.get(i)).get("columnStyle") == 0x800){ // 外链 WebView
                                // Only this branch reads columnWebUrl instead of columnId.
                                pagesList.add(PageUtils.getInstance().getWebViewFragment((String) ((Map<String, Object>)childrenList.get(i)).get("columnWebUrl"),0)); // 获取 WebView 的fragment，添加到fragment集合中
                            }else if((double)((Map<String, Object>)childrenList.get(i)).get("columnStyle") == 0x10000){ // 广播列表
                                pagesList.add(PageUtils.getInstance().getBroadcastListFragment(0)); // 获取 广播列表 的fragment，添加到fragment集合中
                            }
                            else if((double)((Map<String, Object>)childrenList.get(i)).get("columnStyle") == 0x20000){ // LBS列表
                                pagesList.add(PageUtils.getInstance().getLBSFragment((String) ((Map<String, Object>)childrenList.get(i)).get("columnId"), 0)); // 获取 LBS 的fragment，添加到fragment集合中
                            }
                            else{
                                // Unknown styles still add a page, so titles and pages stay paired
                                // by index.
                                pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment("0", 0)); // 其他样式，使用 columnId 为 "0" 的组件化容器
                            }
                        }
                        // Old tab views are removed before DslTabUtils adds the new titles;
                        // without this, tabs from the previous refresh would stay beside the new
                        // ones.
                        fragmentVideoDefaultTabLayout.removeAllViews(); // 清空tab，重新初始化tab
                        try{ // 判断  tab 的类型 是 不间隔样式 还是 间隔样式。0 -> 不间隔，其他或解析失败 -> 间隔。
                            // A missing columnGroupStyle makes the cast throw, and the catch below
                            // then picks the spaced style.
                            if((double) dataMap.get("columnGroupStyle") == 0){
                                DslTabUtils.setTabDataDefault(getActivity(),fragmentVideoDefaultTabLayout, titlesList,false); // 设置 tab 数据
                            }else{
                                DslTabUtils.setTabDataDefault(getActivity(),fragmentVideoDefaultTabLayout, titlesList,true); // 设置 tab 数据
                            }
                        }catch (Exception e){
                            DslTabUtils.setTabDataDefault(getActivity(), fragmentVideoDefaultTabLayout, titlesList, true); // 设置 tab 数据
                        }
                        fragmentViewPageAdapter.notifyDataSetChanged(); // fragment适配器更新
                        // With four tabs the limit is four, so each page stays alive once built; a
                        // limit of zero from an empty list is raised by ViewPager to its default
                        // of one.
                        fragmentVideoDefaultViewPager.setOffscreenPageLimit(titlesList.size()); // 预加载全部
                        // Installed after the tabs and pages are in place so that tab selection
                        // and pager position follow each other.
                        ViewPager1Delegate.Companion.install(fragmentVideoDefaultViewPager,fragmentVideoDefaultTabLayout);

                        if(titlesList.size() != 0){ // tab列表的数量不为0，显示tab的数据
                            dataProcessing();
                        }else{ // tab 列表数量为 0，显示没有数据
                            nonDataProcessing();
                        }
                    }else{ // 接口返回非成功状态
                        // The latest request cleared both lists and stale replies never reach this
                        // point, so titlesList is expected to be empty here and the empty layout
                        // shows.
                        if(titlesList.size() != 0){ // tab列表的数量不为0，显示tab的数据
                            dataProcessing();
                        }else{ // tab 列表数量为 0，显示没有数据
                            nonDataProcessing();
                        }
                    }
                }catch (Exception e){
                    // If parsing fails partway through the loop, the partly built lists are
                    // dropped and the empty view is shown.
                    titlesList.clear();
                    pagesList.clear();
                    // Notifying keeps the adapter in step with the emptied pagesList, so tabs and
                    // pages stay paired for the next refresh.
                    fragmentViewPageAdapter.notifyDataSetChanged();
                    nonDataProcessing(); // 显示没有数据
                    Log.d("VideoFragment", "获取视频信息 解析异常 --> " + e);
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("VideoFragment", "获取视频信息 失败 --> " + e);
                // As in OnSuccess, logging comes before the stale check, and a stale failure
                // changes nothing on screen.
                if (seq != requestSeq) return;
                // The failure path changes no list and only chooses which layout to show.
                if(titlesList.size() != 0){ // tab列表的数量不为0，显示tab的数据
                    dataProcessing();
                }else{ // tab 列表数量为 0，显示没有数据
                    nonDataProcessing();
                }
            }
        });
    }

    /**
     * 当网络请求有数据返回时的处理
     */
    private void dataProcessing(){
        // Shows tabs and pager and hides the empty layout; nonDataProcessing flips the same three
        // views the other way.
        fragmentVideoDefaultTabLayout.setVisibility(View.VISIBLE);
        fragmentVideoDefaultViewPager.setVisibility(View.VISIBLE);
        fragmentVideoDefaultNoValueRelative.setVisibility(View.GONE);
    }

    /**
     * 当网络请求没有数据返回时的处理
     */
    private void nonDataProcessing(){
        fragmentVideoDefaultTabLayout.setVisibility(View.GONE);
        fragmentVideoDefaultViewPager.setVisibility(View.GONE);
        fragmentVideoDefaultNoValueRelative.setVisibility(View.VISIBLE);
        // If the connectivity check throws, the catch falls back to the no-data image, so the
        // empty layout always gets a picture.
        try{
            if(NetUtil.getNetWorkStart(getContext()) == 0){ // 显示 未联网 的图片
                fragmentVideoDefaultNoValueImg.setImageResource(AppResource.PromptImg.wwl); // 设置未联网默认的图样
            }else{ // 显示 无数据 的图片
                fragmentVideoDefaultNoValueImg.setImageResource(AppResource.PromptImg.wsj); // 设置无数据默认的图样
            }
        }catch (Exception e){
            fragmentVideoDefaultNoValueImg.setImageResource(AppResource.PromptImg.wsj); // 设置无数据默认的图样
        }
    }


    /**
     * Runs on the main thread because setTopData touches views and the adapter; any
     * DataSourceChangeBean post triggers a full reload and a new request number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(DataSourceChangeBean dataSourceChangeBean) {
        setTopData();
    }

    /**
     * 切换模块时，切换到指定的模块和指定的模块的标题
     * @param changeModuleEB
     * modulsIndex 模块的索引
     * columnIndex 模块的某一个标题（Tab样式）索引
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeModule(ChangeModuleEB changeModuleEB){
        // Only events whose module index equals the video module index move the selection; the
        // column index goes straight to the tab layout's selector.
        if(changeModuleEB.getModulsIndex() == AppResource.AppOther.ModuleVideoIndex){ // 视频模块
            fragmentVideoDefaultTabLayout.getDslSelector().selector(changeModuleEB.getColumnIndex(),true,true,false,false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until a reply has filled pagesList, for instance before the first response
        // arrives.
        if(pagesList.size() > 0 ){
            // The page is looked up by the tab layout's selected index, which relies on tabs and
            // pages sharing one order, as the fill loop keeps them.
            int index = fragmentVideoDefaultTabLayout.getDslSelector().getDslSelectIndex();
            Fragment fragment = pagesList.get(index);
            // Only the two component container types get onFragmentLoad; every other page type is
            // left alone on resume.
            if(fragment instanceof ComponentViewFragment){ // 当前选中的是组件化容器的Fragment
                ((ComponentViewFragment) fragment).onFragmentLoad();
            }else if(fragment instanceof ComponentGroupViewFragment){ // 当前选中的是与版式组件对应的Fragment
                ((ComponentGroupViewFragment) fragment).onFragmentLoad();
            }
        }
    }
}
