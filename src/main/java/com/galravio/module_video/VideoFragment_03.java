/*
 * Builds the video module screen as a row of tabs over a ViewPager whose pages come from the child
 * columns the server returns for the video column. onCreateView inflates the layout, initView
 * registers with EventBus, pads the tab bar by the status bar height and attaches the pager
 * adapter, and initData then runs setTopData. setTopData clears the shared title and page lists
 * and posts the request; its callback fills both lists in step, rebuilds the tabs, links them to
 * the pager and shows either the content or the empty layout. A DataSourceChangeBean event reruns
 * setTopData, and a ChangeModuleEB event selects a tab when it targets the video module.
 */
package com.galravio.module_video;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频模块的 fragment，顶部 Tab 加 ViewPager
 */
public class VideoFragment_03 extends Fragment {

    private DslTabLayout fragmentVideoThreeTabLayout;
    private ViewPager fragmentVideoThreeViewPager;
    /**
     * pagesList and titlesList are filled side by side, so entry i of one belongs with entry i of
     * the other; both are reused and cleared on every refresh.
     */
    private ArrayList<Fragment> pagesList = new ArrayList<>(); // fragment集合
    private ArrayList<String> titlesList = new ArrayList<>(); // TabLayout的标题集合
    private FragmentViewPageAdapter fragmentViewPageAdapter; // Fragment的适配器

    /**
     * Shown in place of the tabs and pager whenever a refresh ends with no titles; its image tells
     * an offline device from an empty reply.
     */
    private RelativeLayout fragmentVideoThreeNoValueRelative; // TabLayout和ViewPager 没有数据时，显示列表为空的布局
    private ImageView fragmentVideoThreeNoValueImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("VideoFragment生命周期", "触发 onCreateView ");
        View view = inflater.inflate(R.layout.fragment_video_03, container, false);
        ARouter.getInstance().inject(this); // 注入ARouter
        // initView must run before initData, because setTopData calls the adapter that initView
        // creates.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The check pairs with the guarded register in initView, so events stop reaching this
        // fragment once its view is gone.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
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
        fragmentVideoThreeTabLayout = view.findViewById(R.id.fragment_video_three_tabLayout);
        fragmentVideoThreeViewPager = view.findViewById(R.id.fragment_video_three_viewPager);
        fragmentVideoThreeNoValueRelative = view.findViewById(R.id.fragment_video_three_no_value_relative);
        fragmentVideoThreeNoValueImg = view.findViewById(R.id.fragment_video_three_no_value_img);
        // Must come after findViewById, since it changes the padding of the tab bar found just
        // above.
        setStatusBarFullTransparent(fragmentVideoThreeTabLayout);
        // The child fragment manager is used because the pages live inside this fragment.
        fragmentViewPageAdapter = new FragmentViewPageAdapter(getChildFragmentManager());
        // The adapter is handed pagesList once; later refreshes refill that same list object and
        // call notifyDataSetChanged instead of calling setData again.
        fragmentViewPageAdapter.setData(pagesList);
        fragmentVideoThreeViewPager.setAdapter(fragmentViewPageAdapter);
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
        pagesList.clear();
        titlesList.clear();

        Map<String,Object> param = new HashMap<>(); // 参数的map集合，发送请求时需要使用到
        param.put("columnId", AppResource.AppOther.VideoColumnId); // 视频栏目的 columnId
        param.put("pageSize",0); // 请求的 pageSize = 0

        // Every outcome of the reply, including a parse error and a network failure, ends by
        // calling dataProcessing or nonDataProcessing, which decides what the user sees.
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, param, new OnNetListener() { // 发送请求获取视频信息
            @Override
            public void OnSuccess(String s) {
                Log.d("VideoFragment", "获取视频信息 成功 --> " + s);
                try{
                    Map<String, Object> mapData = GsonUtils.getInstance().fromJson(s); // 获取网络请求返回的数据 (Map类型)
                    // A missing status makes the unboxing cast throw, which lands in the outer
                    // catch; a JSON status of 0 compares equal to 0.0 and takes the success path.
                    if (0.0 == (double) mapData.get("status")){ // 判断接口请求是否 成功 ,0.0代表成功，非0表示另外的响应码
                        Map<String,Object> dataMap = (Map<String, Object>) mapData.get("data"); // 网络请求成功后,返回的数据中 data 对应的一级栏目的信息
                        // A missing children entry gives null, and the size call below then throws
                        // into the outer catch.
                        final List<Object> childrenList = (List<Object>) dataMap.get("children"); // 二级栏目集合
                        // Each pass adds one title and, through the if-chain ending in a plain
                        // else, exactly one page, keeping both lists the same length; for example,
                        // children with styles 256, 1024 and 7 give a component view page, a video
                        // grid page and a fallback group page.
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
                                // Style 0x10000 (65536) is the only one whose page is built
                                // without any value from the child entry.
                                pagesList.add(PageUtils.getInstance().getBroadcastListFragment(0)); // 获取 广播列表 的fragment，添加到fragment集合中
                            }else if((double)((Map<String, Object>)childrenList.get(i)).get("columnStyle") == 0x20000){ // LBS列表
                                pagesList.add(PageUtils.getInstance().getLBSFragment((String) ((Map<String, Object>)childrenList.get(i)).get("columnId"), 0)); // 获取 LBS 的fragment，添加到fragment集合中
                            }else{
                                // Unknown styles still add a page, so titles and pages stay paired
                                // by index.
                                pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment("0", 0)); // 其他样式，使用 columnId 为 "0" 的组件化容器
                            }
                        }
                        // Old tab views are removed before DslTabUtils adds the new titles;
                        // without this, tabs from the previous refresh would stay beside the new
                        // ones.
                        fragmentVideoThreeTabLayout.removeAllViews(); // 清空tab，重新初始化tab
                        fragmentViewPageAdapter.notifyDataSetChanged(); // fragment适配器更新
                        // With five tabs the limit is five, so each page stays alive once built; a
                        // limit of zero from an empty list is raised by ViewPager to its default
                        // of one.
                        fragmentVideoThreeViewPager.setOffscreenPageLimit(titlesList.size()); // 预加载全部

                        try{ // 判断  tab 的类型 是 不间隔样式 还是 间隔样式。0 -> 不间隔，其他或解析失败 -> 间隔。
                            // A missing columnGroupStyle makes the cast throw, and the catch below
                            // then picks the spaced style.
                            if((double) dataMap.get("columnGroupStyle") == 0){
                                DslTabUtils.setTabDataDefaultTextWidthDslTabIndicator(getActivity(),fragmentVideoThreeTabLayout, titlesList,false); // 设置 tab 数据
                            }else{
                                DslTabUtils.setTabDataDefaultTextWidthDslTabIndicator(getActivity(),fragmentVideoThreeTabLayout, titlesList,true); // 设置 tab 数据
                            }
                        }catch (Exception e){
                            DslTabUtils.setTabDataDefaultTextWidthDslTabIndicator(getActivity(), fragmentVideoThreeTabLayout, titlesList, true); // 设置 tab 数据
                        }
                        // Installed after the tabs are built so that tab selection and pager
                        // position follow each other.
                        ViewPager1Delegate.Companion.install(fragmentVideoThreeViewPager,fragmentVideoThreeTabLayout);
                        if(titlesList.size() != 0){ // tab列表的数量不为0，显示tab的数据
                            dataProcessing();
                        }else{ // tab 列表数量为 0，显示没有数据
                            nonDataProcessing();
                        }
                    }else{ // 接口返回非成功状态
                        // On a non-zero status no list is touched, so the view follows whatever
                        // titlesList holds at this point.
                        if(titlesList.size() != 0){ // tab列表的数量不为0，显示tab的数据
                            dataProcessing();
                        }else{ // tab 列表数量为 0，显示没有数据
                            nonDataProcessing();
                        }
                    }
                }catch (Exception e){
                    // A non-empty titlesList here, for example from titles added before the
                    // exception, still counts as data and keeps the tab area visible.
                    if(titlesList != null && titlesList.size() != 0){ // tab列表的数量不为0，显示tab的数据
                        dataProcessing();
                    }else{ // tab 列表数量为 0，显示没有数据
                        nonDataProcessing();
                    }
                    Log.d("VideoFragment", "获取视频信息 解析异常 --> " + e);
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("VideoFragment", "获取视频信息 失败 --> " + e);
                // The failure path changes no list and only chooses which layout to show.
                if(titlesList != null && titlesList.size() != 0){ // tab列表的数量不为0，显示tab的数据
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
        fragmentVideoThreeTabLayout.setVisibility(View.VISIBLE);
        fragmentVideoThreeViewPager.setVisibility(View.VISIBLE);
        fragmentVideoThreeNoValueRelative.setVisibility(View.GONE);
    }

    /**
     * 当网络请求没有数据返回时的处理
     */
    private void nonDataProcessing(){
        // Hides tabs and pager and shows the empty layout, then picks its image from the
        // connectivity state NetUtil reports, where 0 selects the offline picture.
        fragmentVideoThreeTabLayout.setVisibility(View.GONE);
        fragmentVideoThreeViewPager.setVisibility(View.GONE);
        fragmentVideoThreeNoValueRelative.setVisibility(View.VISIBLE);
        if(NetUtil.getNetWorkStart(getContext()) == 0){ // 显示 未联网 的图片
            fragmentVideoThreeNoValueImg.setImageResource(AppResource.PromptImg.wwl); // 设置未联网默认的图样
        }else{ // 显示 无数据 的图片
            fragmentVideoThreeNoValueImg.setImageResource(AppResource.PromptImg.wsj); // 设置无数据默认的图样
        }
    }

    /**
     * Runs on the main thread because setTopData touches views and the adapter; any
     * DataSourceChangeBean post triggers a full reload of tabs and pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(DataSourceChangeBean dataSourceChangeBean) {
        setTopData();
    }

    /**
     * 动态设置Tab布局的 Padding
     */
    protected void setStatusBarFullTransparent(DslTabLayout dslTabLayout) {
        // The status bar height is added to the inflated top padding so the tabs sit below the
        // status bar; each new view starts from the layout's padding, so the height is not added
        // twice.
        int statusBarHeight = getStatusBarHeight(getActivity());
        dslTabLayout.setPadding(dslTabLayout.getPaddingLeft(), dslTabLayout.getPaddingTop() + statusBarHeight, dslTabLayout.getPaddingRight(), dslTabLayout.getPaddingBottom());
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        // Stays 0 when the platform has no status_bar_height dimen, since getIdentifier then
        // returns 0; the padding is then left unchanged.
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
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
        if(changeModuleEB.getModulsIndex() == AppResource.AppOther.ModuleVideoIndex){ // 视频模块索引
            fragmentVideoThreeTabLayout.getDslSelector().selector(changeModuleEB.getColumnIndex(),true,true,false,false);
        }
    }

}
