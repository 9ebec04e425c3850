/*
 * Builds a home screen with a vertically auto-looping text banner, a header with search, scan and
 * logo buttons, and a tab strip whose pages are chosen from a server-supplied column list.
 * onCreateView binds views and wires clicks in initView, then initData posts two requests: one
 * fills the banner, the other (setTopData) builds the tab fragments, ViewPager adapter and tabs.
 * Scrolling the first tab's page fades in the header and shifts the banner text color through
 * upDataTitleStatus, upDataTextAdapterTxtColor and setViewBackgroundAlpha, and nowAlpha remembers
 * that fade so it can be restored when tab 0 is selected again. EventBus events reload the tabs or
 * jump to a tab, and the scan button checks the camera permission before launching a QR/barcode
 * scanner whose result is opened as a web page.
 */
package com.galravio.module_home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.kongzue.holderview.HolderView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ColumnBean;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.eventBusBean.ChangeModuleEB;
import com.galravio.module_base.Bean.eventBusBean.DataSourceChangeBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.adapter.FragmentViewPageAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.DslTabUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.utils.StatusBarUtil;
import com.galravio.module_base.utils.ToastUtils;
import com.galravio.module_base.view.fragment.ComponentViewFragment;
import com.galravio.module_home.adapter.VSTextAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as an EventBus subscriber from initView until onDestroyView, so loadData and changeModule
 * can only be delivered while a view exists.
 */
public class HomeFragment_02 extends Fragment {
    /**
     * Parallel lists: the title at index n labels the page at index n. setTopData clears and
     * refills both together, and the size of titlesList decides whether the holder shows content
     * or the empty state.
     */
    private ArrayList<String> titlesList = new ArrayList<>();
    private ArrayList<Fragment> pagesList = new ArrayList<>();

    // ==============初始化的一些控件=================
    private RelativeLayout fragmentHomeTwoRootLayout;//最底部的根布局
    private HolderView fragment_home_two_holder_View;//Holder布局
    private LinearLayout fragmentHomeTwoTitleLayout;//事件拦截布局
    private RelativeLayout fragmentHomeTwoTitleBackLayout;//头部布局
    private ImageView fragment_home_two_title_img_logo;//头部logo
    private ImageView fragmentHomeTwoImgLogo;//头部左边logo
    private DslTabLayout fragmentHomeTwoTabLayout;
    private ViewPager fragmentHomeTwoViewPager;
    private ImageButton fragmentHomeTwoTitleSearchRead;//搜索
    private TextView fragmentHomeTwoTitleSearch;//搜索
    private ImageView newsTitleScanning;//扫一扫

    /**
     * Last header proportion, formatted to at most two decimals and parsed back to a float before
     * each use.
     */
    private String format;
    /**
     * Only written by non-temporary header updates with a value above zero, so it keeps the last
     * positive fade level and lets tab 0 restore it after the user visits another tab.
     */
    private float nowAlpha = 0f;//当前滑动到的Alpha
    private int nowPosition = 0;//用于记录当前滑块所属页面


    // ===================================================================================
    private Banner fragment_home_two_VSText_Banner;//最上方滚动栏
    /**
     * The same list instance is handed to each new VSTextAdapter, and its size also bounds the
     * color-refresh loop in upDataTextAdapterTxtColor.
     */
    private List<ColumnChildBean.ScriptsBean> scriptsBeans = new ArrayList<>();
    private VSTextAdapter vsTextAdapter;

    // ===================================================================================


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("HomeFragment_02生命周期", "触发 onCreateView ");
        View view = inflater.inflate(R.layout.fragment_home_02, container, false);
        // Passing true asks for a light status bar, meaning dark status icons, to suit the
        // transparent header the screen starts with.
        StatusBarUtil.setAndroidNativeLightStatusBar(getActivity(), true);
        // initView must run before initData, because the network callbacks write into the views
        // that initView binds.
        initView(view);

        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in initView; when the view is created again, initView
        // sees the fragment is unregistered and registers it anew.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it is already active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        fragmentHomeTwoRootLayout = view.findViewById(R.id.fragment_home_two_root_layout);
        fragmentHomeTwoTitleLayout = view.findViewById(R.id.fragment_home_two_title_layout);
        fragment_home_two_holder_View = view.findViewById(R.id.fragment_home_two_holder_View);
        fragmentHomeTwoTitleBackLayout = view.findViewById(R.id.fragment_home_two_title_back_layout);

        fragment_home_two_VSText_Banner = view.findViewById(R.id.fragment_home_two_VSText_Banner);

        fragmentHomeTwoImgLogo = view.findViewById(R.id.fragment_home_two_img_logo);
        fragment_home_two_title_img_logo = view.findViewById(R.id.fragment_home_two_title_img_logo);
        fragmentHomeTwoTitleSearchRead = view.findViewById(R.id.fragment_home_two_title_search_read);
        fragmentHomeTwoTitleSearch = view.findViewById(R.id.fragment_home_two_title_search);
        newsTitleScanning = view.findViewById(R.id.news_title_Scanning);
        fragmentHomeTwoTabLayout = view.findViewById(R.id.fragment_home_two_tabLayout);
        fragmentHomeTwoViewPager = view.findViewById(R.id.fragment_home_two_viewPager);

        // The header starts fully transparent; the scroll listener set in setTopData raises both
        // alphas as the first page scrolls.
        fragmentHomeTwoTitleLayout.getBackground().setAlpha(0);
        fragmentHomeTwoTitleBackLayout.setAlpha(0f);

        fragmentHomeTwoImgLogo.setImageResource(AppResource.AppMipmap.home_title_icon);

        fragmentHomeTwoTitleSearchRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed page in the shared web activity by route path, passing the address
                // as the webUrl extra.
                ARouter.getInstance().build("/module_base/WebActivity").withString("webUrl", "http://epaper.example/PAD/layout/201909/26/col01.html").navigation();
            }
        });

        newsTitleScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner configuration here is repeated in onRequestPermissionsResult; keep
                // both copies in step. Request code 200 is the one onActivityResult checks.
                if (checkPermissions(Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    ZxingConfig config = new ZxingConfig();
                    config.setPlayBeep(true);//是否播放扫描声音
                    config.setShake(true);//是否震动
                    config.setShowbottomLayout(false);//底部布局
                    config.setDecodeBarCode(true);//是否扫描条形码
                    config.setReactColor(R.color.ZXingColorLine);//设置扫描框四个角的颜色
                    config.setFrameLineColor(R.color.ZXingColorFrame);//设置扫描框边框颜色
                    config.setScanLineColor(R.color.ZXingColorLine);//设置扫描线的颜色
                    config.setFullScreenScan(false);//是否全屏扫描
                    intent.putExtra("zxingConfig", config);
                    startActivityForResult(intent, 200);
                } else {
                    // Only asks for the permission. If it is granted, the scanner is launched
                    // later from onRequestPermissionsResult, not here.
                    getPermissions(Manifest.permission.CAMERA);
                }
            }
        });

        fragment_home_two_title_img_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_broadcast/PlayBroadcast2Activity").navigation();
            }
        });

        fragmentHomeTwoTitleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_base/SearchActivity").navigation();
            }
        });


        //设置滚点添加监听
        fragment_home_two_VSText_Banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records which banner page is showing each time the vertical banner moves to a
                // new item.
                nowPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Loads the scrolling-text banner from a fixed column, then starts the tab request. The two
     * callbacks can arrive in either order.
     */
    private void initData() {
        Map<String, Object> map2 = new HashMap<>();
        map2.put("columnId", "6978276824682496434");
        map2.put("pageSize", 0);

        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, map2, new OnNetListener() {
            @Override
            public void OnSuccess(String bean) {
                Log.d("HomeFragment_02", "上下滚动的数据" + bean);
                try {
                    ColumnBean columnBean = JSON.parseObject(bean, ColumnBean.class);
                    // Status 0 with at least one script is the only case that touches the banner.
                    // Any other response leaves the previous banner content as it was.
                    if (columnBean.getStatus() == 0) {
                        if (columnBean.getData().getScripts() != null && columnBean.getData().getScripts().size() != 0) {
                            //取回新闻列表
                            scriptsBeans.clear();
                            scriptsBeans.addAll(columnBean.getData().getScripts());

                            // A new adapter is built on each success but shares scriptsBeans,
                            // which was just cleared and refilled with the fresh scripts.
                            vsTextAdapter = new VSTextAdapter(getContext(), scriptsBeans);
                            fragment_home_two_VSText_Banner.setAdapter(vsTextAdapter);
                            fragment_home_two_VSText_Banner.setTag("681719145775915278");//设置Tag
                            // Loops automatically every 2000 ms with vertical movement, and
                            // start() is called only after all of these settings are applied.
                            fragment_home_two_VSText_Banner.isAutoLoop(true);
                            fragment_home_two_VSText_Banner.setLoopTime(2000);
                            //设置banner轮播方向
                            fragment_home_two_VSText_Banner.setOrientation(Banner.VERTICAL);//设置从上往下轮播
                            fragment_home_two_VSText_Banner.start();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the banner keeps whatever it showed
                    // before.
                    Log.e("HomeFragment_02", "上下滚动的数据 解析异常" + e);
                }
            }

            @Override
            public void OnFailed(Exception e) {

            }
        });


        // Until the banner request succeeds, vsTextAdapter is null. Scroll-driven color updates
        // that arrive earlier throw inside upDataTextAdapterTxtColor and are swallowed there.
        setTopData();

    }

    /**
     * Fetches the home column's children and rebuilds the tabs and pages from them. It runs on
     * start and again on each DataSourceChangeBean event. Every outcome ends by showing the holder
     * as success when titlesList is non-empty and as empty otherwise.
     */
    private void setTopData() {
        Map<String, Object> map2 = new HashMap<>();
        map2.put("columnId", AppResource.AppOther.Home_Default_ColumnId);
        map2.put("pageSize", 0);
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, map2, new OnNetListener() {
            @Override
            public void OnSuccess(String bean) {
                Log.d("HomeFragment_02", "获取热点信息 成功 --> " + bean);
                try {
                    // The result is a generic map, and the casts below unbox numbers as double. A
                    // value of another type throws ClassCastException, which the outer catch
                    // handles.
                    Map<String, Object> stringObjectMap = GsonUtils.getInstance().fromJson(bean);

                    if (0 == (double) stringObjectMap.get("status")) {
                        Map<String, Object> dataMap = (Map<String, Object>) stringObjectMap.get("data");
                        List<Map<String, Object>> children = (List<Map<String, Object>>) dataMap.get("children");

                        //添加第一个首页
                        titlesList.clear();
                        pagesList.clear();
                        // The first child always becomes tab 0 as a component view fragment with 0
                        // as its second argument, whatever its columnStyle. An empty children list
                        // throws here, leaves titlesList empty and leads to showEmpty.
                        titlesList.add((String) children.get(0).get("columnName"));
                        ComponentViewFragment componentViewFragment = (ComponentViewFragment) PageUtils.getInstance().getComponentViewFragment((String) children.get(0).get("columnId"), 0);
                        pagesList.add(componentViewFragment);

                        // The US locale guarantees a '.' decimal separator, which Float.parseFloat
                        // below can read.
                        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                        // 设置精确到小数点后2位
                        numberFormat.setMaximumFractionDigits(2);
                        componentViewFragment.setOnScrollChangeListener(new ComponentViewFragment.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(int topViewH, int scrollY, boolean isOutY) {
                                int dslSelectIndex = fragmentHomeTwoTabLayout.getDslSelector().getDslSelectIndex();

                                // The header fade is driven only while the first tab is selected.
                                // Scrolls reported by tab 0 while another tab is selected change
                                // nothing.
                                if (dslSelectIndex == 0) {
                                    //只当tab处于第一个时，才执行对应的逻辑
                                    int i = topViewH / 2;
                                    // This reduces to (dp_90 + scrollY - H) / (i - H), where i is
                                    // half of topViewH and H is the header height. Example: with
                                    // topViewH 1000, H 150 and dp_90 at 270 px, this gives (120 +
                                    // scrollY) / 350, which is 0.34 at scrollY 0 and reaches 1 at
                                    // scrollY 230.
                                    float proportion = (float) (i - fragmentHomeTwoTitleBackLayout.getHeight() - (((i - DimenUtils.getInstance().getPX(R.dimen.dp_90)) - scrollY))) / (i - fragmentHomeTwoTitleBackLayout.getHeight());
                                    format = numberFormat.format(proportion);

                                    Log.d("HomeFragment_02", "占比计算 当前剩余高度 --> " + (float) (i - fragmentHomeTwoTitleBackLayout.getHeight() - scrollY));
                                    Log.d("HomeFragment_02", "占比计算 原高度 --> " + (float) i);
                                    Log.d("HomeFragment_02", "占比计算 滚动距离 --> " + scrollY);
                                    Log.d("HomeFragment_02", "占比计算 百分比 --> " + format);
                                    Log.d("HomeFragment_02", "占比计算 转换 --> " + Float.parseFloat(format));
                                    // Passes false, so the fade is non-temporary and nowAlpha is
                                    // updated for later restoration.
                                    upDataTitleStatus(Float.parseFloat(format), false);

                                    //顶部渐变的距离
                                    int shengleyu = i - 250;

                                    // Values below 0 or above 1 are clamped to the end colors and
                                    // to background alpha 0 or 255. Only values in between use the
                                    // scroll-based background alpha.
                                    if (Float.parseFloat(format) < 0) {
                                        upDataTextAdapterTxtColor(0);
                                        //修改背景图片的Alpha值
                                        setViewBackgroundAlpha(fragmentHomeTwoTitleLayout, 0);
                                    } else if (Float.parseFloat(format) > 1) {
                                        upDataTextAdapterTxtColor(1);
                                        //修改背景图片的Alpha值
                                        setViewBackgroundAlpha(fragmentHomeTwoTitleLayout, 255);
                                    } else {
                                        upDataTextAdapterTxtColor(Float.parseFloat(format));
                                        // Integer arithmetic. With i 500 the distance is 250, so
                                        // scrollY 100 gives 25500 / 250 = 102, and Math.min caps
                                        // the result at 255 for long scrolls.
                                        int mAlpha = (scrollY - 0) * 255 / (shengleyu - 0);
                                        Log.d("HomeFragment_02", "占比计算 背景mAlpha --> " + mAlpha);
                                        //修改背景图片的Alpha值
                                        setViewBackgroundAlpha(fragmentHomeTwoTitleLayout, Math.min(mAlpha, 255));
                                    }
                                }
                            }
                        });

                        // Each later child picks its page type from columnStyle: 256 is a
                        // component list, 512 a component group, 1024 a video grid, 2048 a web
                        // page, 65536 a broadcast list and 131072 a location page. These pages get
                        // 1 as their last argument.
                        for (int i = 1; i < children.size(); i++) {
                            titlesList.add((String) children.get(i).get("columnName"));

                            // columnStyle must be present and numeric. A missing value throws
                            // while unboxing and aborts the rebuild through the outer catch.
                            if ((double) (children.get(i).get("columnStyle")) == 256) {//判断不同的分类调用不同的片段显示列表
                                pagesList.add(PageUtils.getInstance().getComponentViewFragment((String) children.get(i).get("columnId"), 1));
                            } else if ((double) (children.get(i).get("columnStyle")) == 512) {
                                pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment((String) children.get(i).get("columnId"), 1));
                            } else if ((double) (children.get(i).get("columnStyle")) == 1024) {
                                pagesList.add(PageUtils.getInstance().getVideoGridFragment((String) children.get(i).get("columnId"), 1));

                            } else if ((double) (children.get(i).get("columnStyle")) == 2048) {
                                // Web pages take the child's columnWebUrl rather than its
                                // columnId.
                                pagesList.add(PageUtils.getInstance().getWebViewFragment((String) children.get(i).get("columnWebUrl"), 1));

                            } else if ((double) (children.get(i).get("columnStyle")) == 65536) {
                                // The broadcast list page takes no column id at all.
                                pagesList.add(PageUtils.getInstance().getBroadcastListFragment(1));

                            } else if ((double) (children.get(i).get("columnStyle")) == 131072) {
                                pagesList.add(PageUtils.getInstance().getLBSFragment((String) children.get(i).get("columnId"), 1));

                            } else {
                                // Any unrecognised style still gets a page, a component group with
                                // column id "0", so titles and pages keep the same count.
                                pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment("0", 1));

                            }
                        }

                        //创建适配器数据
                        FragmentViewPageAdapter adapter = new FragmentViewPageAdapter(getChildFragmentManager());
                        //添加依附的Fragment，数据源
                        adapter.setData(pagesList);
                        //默认全部加载，切换时不再重新加载数据
                        fragmentHomeTwoViewPager.setOffscreenPageLimit(pagesList.size());
                        //给适配器填充依附的Fragment
                        fragmentHomeTwoViewPager.setAdapter(adapter);

                        try {
                            // Any non-zero columnGroupStyle passes true to the tab setup. The type
                            // is read as Number, so integer and double values both work.
                            if (((Number) dataMap.get("columnGroupStyle")).intValue() == 0) {
                                DslTabUtils.setTabDataDefault(getActivity(), fragmentHomeTwoTabLayout, titlesList, false);
                            } else {
                                DslTabUtils.setTabDataDefault(getActivity(), fragmentHomeTwoTabLayout, titlesList, true);
                            }
                        } catch (Exception e) {
                            // A missing or non-numeric columnGroupStyle falls back to the same
                            // setup as style 0.
                            DslTabUtils.setTabDataDefault(getActivity(), fragmentHomeTwoTabLayout, titlesList, false);
                        }

                        //关联好适配器后，加载到控件上
                        ViewPager1Delegate.Companion.install(fragmentHomeTwoViewPager, fragmentHomeTwoTabLayout);


                        fragmentHomeTwoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Returning to tab 0 restores the remembered fade. Any other tab
                                // forces a fully opaque header and the end text color. Both calls
                                // are temporary, so nowAlpha is left unchanged.
                                if (position == 0) {
                                    upDataTitleStatus(nowAlpha, true);
                                    upDataTextAdapterTxtColor(nowAlpha);
                                } else {
                                    upDataTitleStatus(1f, true);
                                    upDataTextAdapterTxtColor(1f);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        if (titlesList.size() != 0) {
                            fragment_home_two_holder_View.showSuccess();
                        } else {
                            fragment_home_two_holder_View.showEmpty();
                        }
                    } else {
                        // A non-zero status leaves the lists untouched, so tabs from an earlier
                        // successful load keep the holder in its success state.
                        if (titlesList.size() != 0) {
                            fragment_home_two_holder_View.showSuccess();
                        } else {
                            fragment_home_two_holder_View.showEmpty();
                        }
                    }
                } catch (Exception e) {
                    // Lists that were partly rebuilt before the exception still count toward the
                    // success or empty decision below.
                    Log.d("HomeFragment_02", "获取热点信息 解析异常 --> " + e);
                    if (titlesList.size() != 0) {
                        fragment_home_two_holder_View.showSuccess();
                    } else {
                        fragment_home_two_holder_View.showEmpty();
                    }
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // A network failure does not clear anything, so tabs from an earlier load stay
                // visible.
                Log.d("HomeFragment_02", "获取热点信息 失败 --> " + e);
                if (titlesList.size() != 0) {
                    fragment_home_two_holder_View.showSuccess();
                } else {
                    fragment_home_two_holder_View.showEmpty();
                }
            }
        });
    }

    /**
     * @param progress 是从0-1传入的比例
     */
    private void upDataTextAdapterTxtColor(float progress) {
        // Refreshes adapter positions 0 through size + 1 with a color payload. Any exception for a
        // position, such as a null adapter before the banner has loaded, is ignored.
        for (int i = 0; i < scriptsBeans.size() + 2; i++) {
            try {
                // Progress 0 gives white and 1 gives black. It is passed as a partial-update
                // payload instead of a full rebind.
                vsTextAdapter.notifyItemChanged(i, blendColors(0xff000000, 0xffffffff, progress));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 数据源切换时重新加载顶部数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(DataSourceChangeBean message) {
        // Delivered on the main thread, so setTopData can safely rebuild tabs and views here.
        setTopData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                Log.d("HomeFragment_02", "扫描结果为：" + content);
                ARouter.getInstance().build("/module_base/WebActivity").withString("webUrl", content).navigation();
            }
        }
    }

    /**
     * Returns true only if every permission passed in is granted. With no arguments, the result is
     * true.
     */
    public boolean checkPermissions(String... permissions) {
        boolean isGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
            }
        }

        return isGranted;
    }

    /**
     * Requests only the permissions not yet granted, with request code 321, which
     * onRequestPermissionsResult checks.
     */
    private void getPermissions(String... permissions) {
        List<String> perssionLists = new ArrayList<>();

        //逐个判断哪些权限未授予，未授予的权限存储到perssionLists中
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                perssionLists.add(permissions[i]);
            }
        }

        //将需要的权限，变成数组
        String[] permissions2 = new String[perssionLists.size()];
        for (int i = 0; i < perssionLists.size(); i++) {
            permissions2[i] = perssionLists.get(i);
        }

        //发起动态权限请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions2.length > 0) {
            requestPermissions(permissions2, 321);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            // Only the first result is checked, because the single caller requests just the camera
            // permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setShowbottomLayout(false);//底部布局
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setReactColor(R.color.ZXingColorLine);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.ZXingColorFrame);//设置扫描框边框颜色
                config.setScanLineColor(R.color.ZXingColorLine);//设置扫描线的颜色
                config.setFullScreenScan(false);//是否全屏扫描
                intent.putExtra("zxingConfig", config);
                startActivityForResult(intent, 200);
            } else {
                // On denial the user only sees a toast, and the scanner is not opened.
                ToastUtils.show("拒绝权限将无法使用扫一扫", Gravity.CENTER);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeModule(ChangeModuleEB Message) {
        // Acts only on events aimed at the home module, then selects the tab at the given column
        // index. The meaning of the four flags lies in DslSelector.
        if (Message.getModulsIndex() == AppResource.AppOther.ModuleHomeIndex) {
            fragmentHomeTwoTabLayout.getDslSelector().selector(Message.getColumnIndex(), true, true, false, false);
        }
    }


    /**
     * 头部状态 (这个内涵还有负数)
     */
    private void upDataTitleStatus(float mAlpha, boolean isTemporary) {
        // Values above 0 show the header with that alpha, capped at 1. At 1 or above it switches
        // to the black logo variant. Values at or below 0 hide the header but leave nowAlpha
        // unchanged.
        if (mAlpha > 0) {
            //判断是否设置为显示
            if (fragmentHomeTwoTitleBackLayout.getVisibility() != View.VISIBLE) {
                fragmentHomeTwoTitleBackLayout.setVisibility(View.VISIBLE);
            }
            if (mAlpha >= 1) {
                fragmentHomeTwoTitleBackLayout.setAlpha(1);

                // Temporary updates from tab switches must not overwrite the remembered scroll
                // fade.
                if (!isTemporary) nowAlpha = 1;
                fragment_home_two_title_img_logo.setImageResource(R.mipmap.app_home_top_logo_icon_black);
            } else {
                fragmentHomeTwoTitleBackLayout.setAlpha(mAlpha);

                if (!isTemporary) nowAlpha = mAlpha;
                fragment_home_two_title_img_logo.setImageResource(R.mipmap.app_home_top_logo_icon);
            }

        } else {
            //判断是否设置为隐藏
            if (fragmentHomeTwoTitleBackLayout.getVisibility() != View.INVISIBLE) {
                fragmentHomeTwoTitleBackLayout.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * 设置View的背景Alpha值
     *
     * @param alpha 透明度alpha值(0-255)
     */
    public void setViewBackgroundAlpha(View view, int alpha) {
        // Does nothing for a null view or a view without a background.
        if (view == null) return;
        Drawable background = view.getBackground();
        if (background != null) {
            // mutate() gives this view its own drawable state, so the alpha change does not spread
            // to other drawables loaded from the same resource.
            background.mutate().setAlpha(alpha);
        }
    }


    /**
     * 颜色渐变
     */
    private int blendColors(int color1, int color2, float ratio) {
        // A linear mix per channel, where ratio is the weight of color1. Example: black and white
        // at 0.5 give 255 × 0.5 = 127.5, truncated to 127 in each channel, a mid gray. The result
        // is always fully opaque.
        final float inverseRatio = 1f - ratio;
        float r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio;
        float g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio;
        float b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio;
        return Color.rgb((int) r, (int) g, (int) b);
    }


}
