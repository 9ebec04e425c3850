/*
 * Shows a column group as a tab bar over a ViewPager of child pages. initData posts the group's
 * columnId to the classification-children endpoint, turns each returned child into a page fragment
 * according to its columnStyle, and links the tabs to the pager; when nothing loads, an
 * empty-state view replaces them. The children are nested fragments, so the tab callback, onResume
 * and onPause call their setUserVisibleHint, onResume and onPause directly, letting only the
 * selected child act as shown. While this fragment is showing, title-color events on EventBus fade
 * the tab bar background and switch the tab text colors.
 */
package com.galravio.module_base.view.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.DslTabLayoutConfig;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ChangeTitleColorEB;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.FragmentViewPageAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.DslTabUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.NetUtil;
import com.galravio.module_base.utils.PageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_base/ComponentGroupViewFragment")
public class ComponentGroupViewFragment extends LazyFragment {

    //分组ID
    @Autowired(name = "columnId")
    public String columnId = "";

    //为1时显示顶部占位View(状态栏高度 + 90dp)
    @Autowired(name = "isHaveFill")
    public int isHaveFill = 0;

    /**
     * Top spacer view; initView gives it a height only when isHaveFill is 1 and hides it
     * otherwise.
     */
    private View fragment_ComponentView_Group_view;
    private DslTabLayout fragment_ComponentView_Group_tabLayout;
    private ViewPager fragment_ComponentView_Group_ViewPager;
    /**
     * Empty-state container that nonDataProcessing shows in place of the tabs and pager.
     */
    private RelativeLayout fragment_ComponentView_Group_no_data_relative;
    private ImageView fragment_ComponentView_Group_no_value_img;


    //分组页列表集合
    private ArrayList<Fragment> pagesList;
    //标题名称集合
    private ArrayList<String> titlesList;

    /**
     * inject must run before isHaveFill is read below, otherwise the spacer always uses the field
     * default 0. The isRegistered guard matters because EventBus throws if the same subscriber
     * registers twice.
     */
    @Override
    protected void initView(View view) {
        //ARouter 参数注入
        ARouter.getInstance().inject(this);
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        fragment_ComponentView_Group_view = view.findViewById(R.id.fragment_ComponentView_Group_view);

        fragment_ComponentView_Group_tabLayout = view.findViewById(R.id.fragment_ComponentView_Group_tabLayout);
        fragment_ComponentView_Group_ViewPager = view.findViewById(R.id.fragment_ComponentView_Group_ViewPager);

        fragment_ComponentView_Group_no_data_relative = view.findViewById(R.id.fragment_ComponentView_Group_no_data_relative);
        fragment_ComponentView_Group_no_value_img = view.findViewById(R.id.fragment_ComponentView_Group_no_value_img);

        // The cast assumes the spacer's parent is a LinearLayout. For example, a status bar of 24
        // px plus 90 dp gives the spacer's height in px, and any value other than 1 removes the
        // spacer with GONE.
        if(1 == isHaveFill){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment_ComponentView_Group_view.getLayoutParams();
            //状态栏高度 + 90dp
            params.height =  BarUtils.getStatusBarHeight() + DimenUtils.getInstance().getPX(R.dimen.dp_90);
            fragment_ComponentView_Group_view.setLayoutParams(params);
            fragment_ComponentView_Group_view.setVisibility(View.VISIBLE);
        }else {
            fragment_ComponentView_Group_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_component_group_view;
    }


    /**
     * When this page loads, the last color event it accepted is posted again so other subscribers
     * match its current color. Before any event has been accepted, a page-manage event with no
     * values set is posted instead.
     */
    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        if(colorBean != null){
            EventBus.getDefault().post(colorBean);
        }else {
            ChangeTitleColorEB event = new ChangeTitleColorEB();
            event.setSource(event.sourceType_PageManage);
            EventBus.getDefault().post(event);
        }

    }

    @Override
    protected void initData(boolean isFirstInit) {

        // A fresh page-manage event is posted before loading. This fragment also receives it
        // through changeTitleColor, as does every other registered subscriber.
        ChangeTitleColorEB event = new ChangeTitleColorEB();
        event.setSource(event.sourceType_PageManage);
        EventBus.getDefault().post(event);

        Map<String, Object> params = new HashMap<>();
        params.put("columnId", columnId);
        params.put("pageSize",0);

        Log.d("ComponentViewFragment","组件拼接Fragment 获取数据 参数 columnId --> " + columnId);

        Log.d("ComponentViewFragment","组件拼接Fragment 获取数据 接口 --> " + Api.Home_GetClassificationChildren);

        // OnSuccess and OnFailed both end by choosing dataProcessing or nonDataProcessing. That
        // choice rests on whether titlesList holds any titles, so lists left over from an earlier
        // load can keep the tabs visible after a later failure.
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, params, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                Log.d("HomeFragment","获取热点信息 成功 --> " + json);

                try {
                    // Numeric fields are cast to double, so status, columnStyle and
                    // columnGroupStyle must arrive as Double. A missing key or a different type
                    // throws, and the outer catch handles it.
                    Map<String, Object> retInfo = GsonUtils.getInstance().fromJson(json);
                    // status == 0表示正常
                    if(0 == (double) retInfo.get("status")) {
                        //分组标题List
                        titlesList = new ArrayList<>();

                        //分组Fragment列表
                        pagesList = new ArrayList<>();

                        // If data or children is missing, the exception is caught after titlesList
                        // has already been reset to empty, so the empty state is shown.
                        Map<String , Object> data = (Map) retInfo.get("data");

                        List<Map<String,Object>> subDataL = (List<Map<String,Object>>) data.get("children");

                        for(int i=0;i<subDataL.size();i++){
                            // Each child adds exactly one title and one page. For example,
                            // columnStyle 1024 gives a video grid page for that child's columnId,
                            // 2048 uses columnWebUrl instead of columnId, and 65536 takes no id at
                            // all. Any unlisted style still adds a placeholder page so the two
                            // lists stay the same length.
                            titlesList.add((String) subDataL.get(i).get("columnName"));
                            //根据 columnStyle 判断页面类型
                            if (((double) subDataL.get(i).get("columnStyle")) == 256)
                                pagesList.add(PageUtils.getInstance().getComponentViewFragment((String) subDataL.get(i).get("columnId"),0));
                            else if( ((double) subDataL.get(i).get("columnStyle")) == 512 )
                                pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment((String) subDataL.get(i).get("columnId"),0));
                            else if( ((double) subDataL.get(i).get("columnStyle")) == 1024 )
                                pagesList.add(PageUtils.getInstance().getVideoGridFragment((String) subDataL.get(i).get("columnId"),0));
                            else if( ((double) subDataL.get(i).get("columnStyle")) == 2048 )
                                pagesList.add(PageUtils.getInstance().getWebViewFragment((String) subDataL.get(i).get("columnWebUrl"),0));
                            else if( ((double) subDataL.get(i).get("columnStyle")) == 65536 )
                                pagesList.add(PageUtils.getInstance().getBroadcastListFragment(0));
                            else if( ((double) subDataL.get(i).get("columnStyle")) == 131072 )
                                pagesList.add(PageUtils.getInstance().getLBSFragment((String) subDataL.get(i).get("columnId"),0));
                            else {
                                //如果都不匹配,则加入一个空组件拼接页 页面列表中占位 防止因索引位置不对而导致的切换页面错乱  ID给0
                                pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment("0",0));
                            }
                        }

                        //初始化ViewPager
                        FragmentViewPageAdapter fragmentViewPageAdapter = new FragmentViewPageAdapter(getChildFragmentManager());
                        // The offscreen limit equals the page count, so the pager never destroys a
                        // page when the user swipes away from it, and the manual visibility calls
                        // below always act on live fragments.
                        fragmentViewPageAdapter.setData(pagesList);
                        fragment_ComponentView_Group_ViewPager.setOffscreenPageLimit(titlesList.size());
                        fragment_ComponentView_Group_ViewPager.setAdapter(fragmentViewPageAdapter);


                        //设置Tab样式
                        try {
                            // columnGroupStyle 0 passes false to setTabDataDefault and any other
                            // number passes true. A missing value or a failed cast reaches the
                            // catch, which also passes false.
                            if(0 == (double)data.get("columnGroupStyle")) //默认
                                DslTabUtils.setTabDataDefault(getActivity(),fragment_ComponentView_Group_tabLayout,titlesList,false);
                            else
                                DslTabUtils.setTabDataDefault(getActivity(),fragment_ComponentView_Group_tabLayout,titlesList,true);
                        }catch (Exception exception){
                            DslTabUtils.setTabDataDefault(getActivity(),fragment_ComponentView_Group_tabLayout,titlesList,false);
                        }

                        // 设置关联
                        ViewPager1Delegate.Companion.install(fragment_ComponentView_Group_ViewPager,fragment_ComponentView_Group_tabLayout);


                        // The select callback runs once for each tab whose selection state
                        // changes, with index, select and fromUser telling which tab changed and
                        // why.
                        fragment_ComponentView_Group_tabLayout.configTabLayoutConfig(new Function1<DslTabLayoutConfig, Unit>() {
                            @Override
                            public Unit invoke(DslTabLayoutConfig dslTabLayoutConfig) {
                                dslTabLayoutConfig.setOnSelectItemView(new Function4<View, Integer, Boolean, Boolean, Boolean>() {
                                    @Override
                                    public Boolean invoke(View view, Integer index, Boolean select, Boolean fromUser) {
                                        // On a user tap, group, component and LBS children are
                                        // shown or hidden by hand; every other page type only
                                        // triggers a default color event when it is selected.
                                        if(fromUser) {
                                            //切换的页面如果是分组、组件或LBS页面 则手动调用其显示/隐藏
                                            if (pagesList.get(index) instanceof ComponentGroupViewFragment || pagesList.get(index) instanceof ComponentViewFragment || pagesList.get(index) instanceof LBSFragment) {
                                                if(select) {
                                                    pagesList.get(index).setUserVisibleHint(true);
                                                    pagesList.get(index).onResume();
                                                }else{
                                                    pagesList.get(index).setUserVisibleHint(false);
                                                    pagesList.get(index).onPause();
                                                }
                                            } else {
                                                if(select) {
                                                    ChangeTitleColorEB event = new ChangeTitleColorEB();
                                                    event.setSource(event.sourceType_PageManage);
                                                    EventBus.getDefault().post(event);
                                                }
                                            }

                                        }else{
                                            //非当前选中页 隐藏处理
                                            pagesList.get(index).setUserVisibleHint(false);
                                            // For a selection the user did not make, the tab at
                                            // index is hidden first. After 50 ms the page at the
                                            // tab bar's current index is shown again, because that
                                            // index is read only when the Runnable runs and so
                                            // reflects the final selection.
                                            pagesList.get(index).onPause();
                                            //延时恢复当前选中页
                                            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pagesList.get(fragment_ComponentView_Group_tabLayout.getCurrentItemIndex()).setUserVisibleHint(true);
                                                    pagesList.get(fragment_ComponentView_Group_tabLayout.getCurrentItemIndex()).onResume();
                                                }
                                            },50);

                                        }
                                        return false;
                                    }
                                });
                                // Returning null satisfies the Kotlin Unit return type of
                                // Function1 when called from Java.
                                return null;
                            }
                        });

                        if(titlesList.size() != 0)
                            dataProcessing();
                        else
                            nonDataProcessing();
                    }else {
                        //加载错误处理
                        if(titlesList.size() != 0)
                            dataProcessing();
                        else
                            nonDataProcessing();
                    }

                }catch (Exception e){
                    // titlesList is null here only if the very first load failed before the lists
                    // were created, which is why this branch checks for null.
                    Log.d("HomeFragment","获取热点信息 解析异常 --> " + e);
                    //加载错误处理
                    if(titlesList == null || titlesList.size() == 0)
                        nonDataProcessing();
                    else
                        dataProcessing();
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("HomeFragment","获取热点信息 失败 --> " + e);
                //加载错误处理
                if(titlesList == null || titlesList.size() == 0)
                    nonDataProcessing();
                else
                    dataProcessing();
            }
        });

    }

    /**
     * 数据处理 如果标题数组大小不为0表示数据正常
     */
    private void dataProcessing(){
        // Shows the tabs and pager and hides the empty-state container; it is called when at least
        // one title exists.
        fragment_ComponentView_Group_tabLayout.setVisibility(View.VISIBLE);
        fragment_ComponentView_Group_ViewPager.setVisibility(View.VISIBLE);
        fragment_ComponentView_Group_no_data_relative.setVisibility(View.GONE);
    }

    /**
     * 无数据处理 如果标题数组大小为0表示没有数据或加载异常
     */
    private void nonDataProcessing(){
        // Replaces the tabs and pager with the empty state. A network state of 0 picks the offline
        // image, and any other value picks the no-data image.
        fragment_ComponentView_Group_tabLayout.setVisibility(View.GONE);
        fragment_ComponentView_Group_ViewPager.setVisibility(View.GONE);
        fragment_ComponentView_Group_no_data_relative.setVisibility(View.VISIBLE);
        //加载出错的时候显示图片加载网络判断
        if(NetUtil.getNetWorkStart(getContext()) == 0) //断网
            fragment_ComponentView_Group_no_value_img.setImageResource(R.mipmap.wwl);
        else //网络链接中
            fragment_ComponentView_Group_no_value_img.setImageResource(R.mipmap.wsj);
    }


    @Override
    public void onResume() {
        // The size check stops an out-of-range lookup, for example when the tab index is 0 and the
        // list is empty. Children are updated only while this fragment is showing. With 3 pages
        // and current index 1, page 1 is shown and resumed, while pages 0 and 2 are hidden and
        // paused, all before super.onResume runs.
        if(pagesList != null) {
            if(pagesList.size() > fragment_ComponentView_Group_tabLayout.getCurrentItemIndex()) {
                if(getShowingState()) { //当前Fragment状态显示
                    for (int i = 0; i < pagesList.size(); i++) {
                        if (i == fragment_ComponentView_Group_tabLayout.getCurrentItemIndex()) {
                            pagesList.get(i).setUserVisibleHint(true);
                            pagesList.get(i).onResume();
                        } else {
                            pagesList.get(i).setUserVisibleHint(false);
                            pagesList.get(i).onPause();
                        }
                    }
                }
            }
        }

        super.onResume();

    }

    @Override
    public void onPause() {

        // Only the currently selected child is hidden and paused, since the others were already
        // paused when selection or onResume moved away from them. Releasing all Jzvd videos
        // afterwards stops any player still running inside the children.
        if (pagesList != null && pagesList.size() > fragment_ComponentView_Group_tabLayout.getCurrentItemIndex()) {
            pagesList.get(fragment_ComponentView_Group_tabLayout.getCurrentItemIndex()).setUserVisibleHint(false);
            pagesList.get(fragment_ComponentView_Group_tabLayout.getCurrentItemIndex()).onPause();
        }

        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Class t) {

    }

    //颜色切换
    //当前组件View 所在分组的Tab选中颜色样式 default 默认, custom 自定义
    private String nowTabSelectColor = "default";
    //当前组件View背景色
    private String nowColor = "#FFFFFF";
    /**
     * nowTabSelectColor records the tab style last applied, nowColor is the start color of the
     * next fade, and colorBean holds the last page-manage event accepted, which onFragmentLoad
     * posts again.
     */
    private ChangeTitleColorEB colorBean;

    /**
     * Events are ignored while this fragment is not showing, and only page-manage events are
     * handled. For example, with nowColor #FFFFFF and an event color of #FF0000, the tab bar fades
     * from white to red over 200 ms, the tabs turn white and nowColor becomes #FF0000. A later
     * event with an empty color fades back to white and restores the default tab colors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTitleColor(ChangeTitleColorEB colorBean){

        Log.d("ComponentViewFragment","渐变色 当前分组ID --> " + columnId + "    显示状态 --> " + getShowingState());
        //当前显示才处理
        if(!getShowingState()) return;

        if(colorBean.getSource() == colorBean.sourceType_PageManage) {
            Log.d("ComponentViewFragment","渐变色 当前分组ID --> " + columnId + "    收到来自 Banner --> " + colorBean.getBannerId() + " 的颜色切换通知");
            this.colorBean = colorBean;

            if(colorBean.getColor().length() > 0) {
                backGroundColorTransit(fragment_ComponentView_Group_tabLayout,200,nowColor,colorBean.getColor());
                updateTabStyle("custom");
                nowColor = colorBean.getColor();
            }else{
                backGroundColorTransit(fragment_ComponentView_Group_tabLayout,200,nowColor,"#FFFFFF");
                updateTabStyle("default");
                nowColor = "#FFFFFF";
            }

        }

    }

    //改变View背景色 渐变色
    private void backGroundColorTransit(View waitForChoseView, int Time, String startColor, String endColor){

        // ObjectAnimator resolves the property name "backgroundColor" to
        // View.setBackgroundColor(int). ArgbEvaluator blends each color channel between the two
        // parsed colors, and Color.parseColor throws on any string it cannot parse.
        final String IntTypeColor = "backgroundColor";

        ObjectAnimator colorAnimator = ObjectAnimator.ofObject(waitForChoseView, IntTypeColor, new ArgbEvaluator(), Color.parseColor(startColor), Color.parseColor(endColor));
        colorAnimator.setDuration(Time);   // 设置动画时长
        colorAnimator.start();   // 开启动画
    }

    //更新Tab样式
    private void updateTabStyle(String style){
        // Passing the same style twice does nothing, because nowTabSelectColor already matches it.
        // Only "default" restores the app's selected and unselected tab colors; any other string
        // sets both to white. updateStyle re-applies the new colors to the existing tabs.
        if(!nowTabSelectColor.equals(style)) { //变化了才处理
            if(style.equals("default")) {  //默认
                fragment_ComponentView_Group_tabLayout.getTabLayoutConfig().setTabSelectColor(Color.parseColor(AppResource.AppColor.tab_SelectColor));
                fragment_ComponentView_Group_tabLayout.getTabLayoutConfig().setTabDeselectColor(Color.parseColor(AppResource.AppColor.tab_UnSelectColor));
                fragment_ComponentView_Group_tabLayout.getDslSelector().updateStyle();
            }else { //白色
                fragment_ComponentView_Group_tabLayout.getTabLayoutConfig().setTabSelectColor(Color.WHITE);
                fragment_ComponentView_Group_tabLayout.getTabLayoutConfig().setTabDeselectColor(Color.WHITE);
                fragment_ComponentView_Group_tabLayout.getDslSelector().updateStyle();
            }
            nowTabSelectColor = style;
        }
    }
}
