/*
 * Builds the home screen: a title bar, a tab strip of content columns backed by a ViewPager of
 * child fragments, up to four cached corner ads, a QR scanner and a points counter. On creation
 * the views are bound and listeners attached, then setTopData posts the home column id to the
 * server and turns the returned children into three parallel lists of titles, column ids and page
 * fragments. On later launches those lists are filtered and ordered by per-user channel
 * preferences stored with LitePal. Scroll callbacks from ComponentViewFragment pages fade the
 * title bar, and per-page fade values kept in pageAlphaMap are reapplied after EventBus-driven
 * colour changes. Other EventBus events rebuild the tabs, select or rename a tab and refresh the
 * points text.
 */
package com.galravio.module_home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.DslTabLayoutConfig;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kongzue.baseframework.util.OnPermissionResponseListener;
import com.kongzue.baseokhttp.util.JsonMap;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Api.FilePath;
import com.galravio.module_base.Bean.ChangeTitleColorEB;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.eventBusBean.ChangeModuleEB;
import com.galravio.module_base.Bean.eventBusBean.DataSourceChangeBean;
import com.galravio.module_base.Bean.eventBusBean.LBSChangeEB;
import com.galravio.module_base.Bean.eventBusBean.LoginEB;
import com.galravio.module_base.Bean.eventBusBean.UserDataChangeEB;
import com.galravio.module_base.Bean.litePalTable.ADCacheTable;
import com.galravio.module_base.Bean.litePalTable.ChannelTabBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.FragmentViewPageAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.DslTabUtils;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.NetUtil;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.utils.PermissionsUtils;
import com.galravio.module_base.utils.StatusBarUtil;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.fragment.ComponentGroupViewFragment;
import com.galravio.module_base.view.fragment.ComponentViewFragment;
import com.galravio.module_base.view.fragment.LBSFragment;
import com.galravio.module_home.adapter.VSTextAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class HomeFragment_Default extends Fragment {
    private LinearLayout fragmentHomeDefaultTitleLayout, fragment_home_default_title_layout_2;
    private RelativeLayout fragment_home_default_title_back_layout, fragment_home_default_tab_back;
    private ImageView newsTitleScanning, fragmentHomeDefaultLogo, fragmentHomeDefaultNoValueImg, fragment_home_default_pd;
    private TextView fragmentHomeDefaultSearch, home_Integral;
    private LinearLayout home_Integral_Layout;
    private DslTabLayout fragmentHomeDefaultTabLayout;
    private ViewPager fragmentHomeDefaultViewPager;
    private FragmentViewPageAdapter fragmentViewPageAdapter;

    /**
     * Raw "children" maps from the last successful column response. firstEnterLoadData, upData and
     * the fallback in setTopData read columnId, columnName, columnStyle, columnWebUrl and
     * columnIsFixed from each entry and cast them to String or Integer, so a missing or
     * differently typed key throws inside those loops.
     */
    private List<Map<String, Object>> childrenList;
    /**
     * Parallel to titlesIdList and pagesList: index i of each describes the same tab. The tab
     * strip, the pager adapter and changeLBSName all rely on that alignment, so entries must
     * always be added to all three together and setTopData clears all three before a reload.
     */
    private ArrayList<String> titlesList = new ArrayList<>();
    private ArrayList<String> titlesIdList = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter in initView, so adding pages here and then
     * calling notifyDataSetChanged is how new pages reach the pager.
     */
    private ArrayList<Fragment> pagesList = new ArrayList<>();

    /**
     * Count of fixed columns and of columns shown as the user's own channels, both passed to
     * ChannelActivity. They are only ever incremented while loading, so loadData, loadLitePalData
     * and the channel button zero them before a rebuild; without that a second load would add onto
     * the earlier totals.
     */
    private int fixSize = 0, myChannelSize = 0;

    /**
     * Created in initView and attached to every style-256 page when that page is built, so
     * initView must run before any page list is filled or those pages would receive a null
     * listener.
     */
    private ComponentViewFragment.OnScrollChangeListener componentViewFragmentScrollChangeListener;
    /**
     * Set up in initData with the US locale and at most two fraction digits; format keeps the last
     * scroll ratio it produced, which is then parsed back to a float.
     */
    private NumberFormat numberFormat;
    private String format;

    /**
     * Colours the next background animation starts from. changeTitleColor replaces them after each
     * transition so the following fade begins at the colour the last one ended on.
     */
    private String nowColor = "#FFFFFF";
    private String nowTitleColor = "#DF182C";
    /**
     * Either "default" or "custom"; updateTabStyle compares against it so tab colours are only
     * rewritten when the style actually changes.
     */
    private String nowTabSelectColor = "default";

    //广告相关
    private RelativeLayout fragment_home_default_AD_TL_Layout, fragment_home_default_AD_TR_Layout,
            fragment_home_default_AD_BL_Layout, fragment_home_default_AD_BR_Layout;
    private SimpleDraweeView fragment_home_default_AD_TL_Pic, fragment_home_default_AD_TR_Pic,
            fragment_home_default_AD_BL_Pic, fragment_home_default_AD_BR_Pic;
    private ImageView fragment_home_default_AD_TL_Close, fragment_home_default_AD_TR_Close,
            fragment_home_default_AD_BL_Close, fragment_home_default_AD_BR_Close;

    private VSTextAdapter vsTextAdapter;
    /**
     * Only its size is read, in upDataTextAdapterTxtColor, where it bounds how many adapter
     * positions are notified.
     */
    private List<ColumnChildBean.ScriptsBean> scriptsBeans = new ArrayList<>();

    /**
     * Per-page fade state keyed by page index: key "i" holds the alpha of the title back layout as
     * a float and "backColor_i" holds the background alpha of the second title layout from 0 to
     * 255. Every tab is reset to 1f and 255 on each rebuild.
     */
    private JsonMap pageAlphaMap = new JsonMap();
    /**
     * Updated by the pager's page-selected callback; it decides which pageAlphaMap entries
     * scrolling writes and which entries are read back after a colour animation.
     */
    private int nowShowPagePosition = 0;

    /**
     * Views are bound before initData runs because setTopData calls into the pager adapter that
     * initView creates; a light status bar is requested for this screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("CustomListFrag_01生命周期", "触发 onCreateView ");
        View root = inflater.inflate(R.layout.fragment_home_default, container, false);
        StatusBarUtil.setAndroidNativeLightStatusBar(getActivity(), true);
        initView(root);
        initData();
        return root;
    }

    private void initView(View root) {
        // The check stops a second registration when the view is recreated while the instance is
        // still registered; onDestroyView unregisters to balance it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragmentHomeDefaultTitleLayout = root.findViewById(R.id.fragment_home_default_title_layout);
        fragment_home_default_title_layout_2 = root.findViewById(R.id.fragment_home_default_title_layout_2);
        fragment_home_default_title_back_layout = root.findViewById(R.id.fragment_home_default_title_back_layout);
        fragment_home_default_tab_back = root.findViewById(R.id.fragment_home_default_tab_back);
        newsTitleScanning = root.findViewById(R.id.news_title_Scanning);
        fragmentHomeDefaultLogo = root.findViewById(R.id.fragment_home_default_logo);
        fragmentHomeDefaultSearch = root.findViewById(R.id.fragment_home_default_search);
        home_Integral_Layout = root.findViewById(R.id.home_Integral_Layout);
        home_Integral = root.findViewById(R.id.home_Integral);
        fragmentHomeDefaultTabLayout = root.findViewById(R.id.fragment_home_default_tabLayout);
        fragment_home_default_pd = root.findViewById(R.id.fragment_home_default_pd);
        fragmentHomeDefaultViewPager = root.findViewById(R.id.fragment_home_default_viewPager);
        fragmentHomeDefaultNoValueImg = root.findViewById(R.id.fragment_home_default_no_value_img);

        fragment_home_default_AD_TL_Layout = root.findViewById(R.id.fragment_home_default_AD_TL_Layout);
        fragment_home_default_AD_TL_Pic = root.findViewById(R.id.fragment_home_default_AD_TL_Pic);
        fragment_home_default_AD_TL_Close = root.findViewById(R.id.fragment_home_default_AD_TL_Close);

        fragment_home_default_AD_TR_Layout = root.findViewById(R.id.fragment_home_default_AD_TR_Layout);
        fragment_home_default_AD_TR_Pic = root.findViewById(R.id.fragment_home_default_AD_TR_Pic);
        fragment_home_default_AD_TR_Close = root.findViewById(R.id.fragment_home_default_AD_TR_Close);

        fragment_home_default_AD_BL_Layout = root.findViewById(R.id.fragment_home_default_AD_BL_Layout);
        fragment_home_default_AD_BL_Pic = root.findViewById(R.id.fragment_home_default_AD_BL_Pic);
        fragment_home_default_AD_BL_Close = root.findViewById(R.id.fragment_home_default_AD_BL_Close);

        fragment_home_default_AD_BR_Layout = root.findViewById(R.id.fragment_home_default_AD_BR_Layout);
        fragment_home_default_AD_BR_Pic = root.findViewById(R.id.fragment_home_default_AD_BR_Pic);
        fragment_home_default_AD_BR_Close = root.findViewById(R.id.fragment_home_default_AD_BR_Close);

        // Search text opens the search screen through ARouter; no data is passed.
        fragmentHomeDefaultSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_base/SearchActivity").navigation();
            }
        });
        // The logo only gets a click target in debug builds; release builds leave it inert and
        // just log.
        if (AppResource.AppOther.Debug) {
            fragmentHomeDefaultLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/module_broadcast/PlayBroadcast2Activity").navigation();
                }
            });
        } else {
            Log.d("HomeFragment", "非调试模式");
        }

        // Points are shown only when the stored Module_Integral flag is true. The starting value
        // comes from userScore, defaulting to 0, and a tap sends a signed-out user to login
        // instead of the points screen.
        if (BaseApp.AppSp.getBoolean("Module_Integral", false)) {
            home_Integral_Layout.setVisibility(View.VISIBLE);
            home_Integral.setText(BaseApp.userSP.getInt("userScore", 0) + "");
            home_Integral_Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                        LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
                    } else {
                        ARouter.getInstance().build("/module_integral/MyIntegralActivity").navigation();
                    }
                }
            });
        } else {
            home_Integral_Layout.setVisibility(View.GONE);
        }

        // Channel-manager button: hands ChannelActivity the current fixed and my-channel counts.
        fragment_home_default_pd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_home/ChannelActivity")
                        .withInt("fixSize", fixSize).withInt("myChannelSize", myChannelSize).navigation();
                // Counters are zeroed once passed on, so the rebuild that follows channel editing
                // starts counting from zero.
                fixSize = 0;
                myChannelSize = 0;
            }
        });

        // The adapter is bound to pagesList before any data arrives, so setTopData only needs to
        // fill the list and notify.
        fragmentViewPageAdapter = new FragmentViewPageAdapter(getChildFragmentManager());
        fragmentViewPageAdapter.setData(pagesList);
        fragmentHomeDefaultViewPager.setAdapter(fragmentViewPageAdapter);

        newsTitleScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有相机扫描权限
                if (PermissionsUtils.getInstance().checkPermissions(getActivity(), Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    //扫码配置
                    ZxingConfig config = new ZxingConfig();
                    config.setPlayBeep(true);//是否播放扫描声音
                    config.setShake(true);//是否震动
                    config.setShowbottomLayout(false);//底部布局（包括闪光灯和相册）
                    config.setDecodeBarCode(true);//是否扫描条形码
                    config.setReactColor(R.color.ZXingColorLine);//设置扫描框四个角的颜色
                    config.setFrameLineColor(R.color.ZXingColorFrame);//设置扫描框边框颜色
                    config.setScanLineColor(R.color.ZXingColorLine);//设置扫描线的颜色
                    config.setFullScreenScan(false);//设为false则只会在扫描框中扫描
                    intent.putExtra("zxingConfig", config);
                    // Request code 200 is the value onActivityResult checks to pick up the scanned
                    // text.
                    startActivityForResult(intent, 200);
                } else {
                    PermissionsUtils.getInstance().getPermissions(getActivity(), Manifest.permission.CAMERA);
                }
            }
        });

        //Fragment中内嵌Fragment的滚动监听
        componentViewFragmentScrollChangeListener = new ComponentViewFragment.OnScrollChangeListener() {
            // Called by style-256 pages as they scroll. height/2 is used as the reference height,
            // and the resulting ratio drives the title bar alpha, the text colour of the adapter
            // items and the background alpha of the second title layout.
            @Override
            public void onScrollChange(int height, int scrollY, boolean isVisibleToUser) {
                //原高度
                int allHeight = height / 2;
                // The expression reduces to (dp_90 + scrollY - titleBackHeight) / (allHeight -
                // titleBackHeight). For example with height 2000, a 200 px title back layout and
                // dp_90 at 270 px: scrollY 0 gives 70/800 = 0.0875, formatted "0.09"; scrollY 400
                // gives 470/800 = 0.5875, formatted "0.59". The US locale keeps a dot as the
                // decimal mark, which Float.parseFloat below needs.
                format = numberFormat.format((float) (allHeight - fragment_home_default_title_back_layout.getHeight()
                        - (allHeight - DimenUtils.getInstance().getPX(R.dimen.dp_90) - scrollY))
                        / (allHeight - fragment_home_default_title_back_layout.getHeight()));

                Log.d("HomeFragment_02", "占比计算 当前剩余高度 --> " + (float) (allHeight - fragment_home_default_title_back_layout.getHeight() - scrollY));
                Log.d("HomeFragment_02", "占比计算 原高度 --> " + (float) allHeight);
                Log.d("HomeFragment_02", "占比计算 滚动距离 --> " + scrollY);
                Log.d("HomeFragment_02", "占比计算 百分比 --> " + format);
                Log.d("HomeFragment_02", "占比计算 转换 --> " + Float.parseFloat(format));
                // Title alpha and the pageAlphaMap entry for the visible page are updated before
                // the background branch below.
                upDataTitleStatus(Float.parseFloat(format), false);
                int mAlpha;
                //目标滚动距离
                int targetScroll = allHeight - 250;
                // Ratios outside 0..1 are clamped: below 0 the text blend uses 0 (white) and the
                // background is fully transparent, above 1 the blend uses 1 (black) and the
                // background is opaque.
                if (Float.parseFloat(format) < 0) {
                    upDataTextAdapterTxtColor(0);
                    setViewBackgroundAlpha(fragment_home_default_title_layout_2, 0);
                } else if (Float.parseFloat(format) > 1) {
                    upDataTextAdapterTxtColor(1);
                    setViewBackgroundAlpha(fragment_home_default_title_layout_2, 255);
                } else {
                    upDataTextAdapterTxtColor(Float.parseFloat(format));
                    // Background alpha grows linearly with scroll up to allHeight - 250 px. With
                    // allHeight 1000 the target is 750, so scrollY 400 gives 400 * 255 / 750 =
                    // 136; values past the target are capped at 255 below.
                    mAlpha = scrollY * 255 / targetScroll;
                    Log.d("HomeFragment_02", "占比计算 背景mAlpha --> " + mAlpha);
                    setViewBackgroundAlpha(fragment_home_default_title_layout_2, Math.min(mAlpha, 255));
                }
            }
        };
    }

    /**
     * numberFormat must exist before any scroll callback fires; setTopData then starts the
     * asynchronous column request, and the ad slots are filled independently once storage
     * permission is available.
     */
    private void initData() {
        //格式化数据类型的工具类
        numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(2);
        setTopData();

        checkStoragePermissions();
    }

    private void checkStoragePermissions() {
        // Requires the host activity to be a BaseAppCompatActivity; both storage permissions must
        // be held before the cached ad files are read.
        if (((BaseAppCompatActivity) getActivity()).checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            loadADData();
        } else {
            ((BaseAppCompatActivity) getActivity()).requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new OnPermissionResponseListener() {
                @Override
                public void onSuccess(String[] permissions) {
                    loadADData();
                }

                // When the request is refused nothing is loaded and the ad slots keep whatever
                // visibility the layout gave them.
                @Override
                public void onFail() {
                }
            });
        }
    }

    /**
     * Fills four corner ad slots from the LitePal ad cache. Each slot queries by its area code and
     * the current BaseApp.baseUrl, so ads cached for another server are never shown; only the
     * first matching row is used.
     */
    private void loadADData() {
        //加载左上角广告图
        List<ADCacheTable> adCacheTLimg = LitePal.where("webAdvertArea = ? and baseUrl = ?", "11", BaseApp.baseUrl).find(ADCacheTable.class);
        // Top-left slot uses area "11". A non-empty result shows the slot, loads the cached file
        // from FilePath.ADCache and wires the tap and close handlers; an empty result hides it.
        if (adCacheTLimg != null && adCacheTLimg.size() > 0) {
            if (fragment_home_default_AD_TL_Layout.getVisibility() != View.VISIBLE) {
                fragment_home_default_AD_TL_Layout.setVisibility(View.VISIBLE);
            }

            // The image is read from local storage, not the network, so the file named by
            // getAdCachename must already exist in the cache folder.
            Uri localUri = Uri.fromFile(FileUtils.getFileByPath(FilePath.ADCache + adCacheTLimg.get(0).getAdCachename()));
            FrescoUtils.setFrescoImg(fragment_home_default_AD_TL_Pic, localUri);

            // A tap wraps the ad's link in a ScriptsBean with release source type 4 and lets
            // PageUtils choose the screen to open.
            fragment_home_default_AD_TL_Pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColumnChildBean.ScriptsBean scriptsBean = new ColumnChildBean.ScriptsBean();
                    scriptsBean.setLinkUrl(adCacheTLimg.get(0).getWebAdvertLinkurl());
                    scriptsBean.setReleaseSourceType(4);
                    PageUtils.getInstance().selectActivity(getActivity(), scriptsBean);
                }
            });

            // Closing only hides the slot for the life of this view; the next loadADData call
            // shows it again if the cache row is still there.
            fragment_home_default_AD_TL_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment_home_default_AD_TL_Layout.getVisibility() != View.GONE) {
                        fragment_home_default_AD_TL_Layout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (fragment_home_default_AD_TL_Layout.getVisibility() != View.GONE) {
                fragment_home_default_AD_TL_Layout.setVisibility(View.GONE);
            }
        }
        //加载右上角广告图
        List<ADCacheTable> adCacheTRimg = LitePal.where("webAdvertArea = ? and baseUrl = ?", "13", BaseApp.baseUrl).find(ADCacheTable.class);
        // Top-right slot, area "13"; the same show, tap and close handling as the top-left slot.
        if (adCacheTRimg != null && adCacheTRimg.size() > 0) {
            if (fragment_home_default_AD_TR_Layout.getVisibility() != View.VISIBLE) {
                fragment_home_default_AD_TR_Layout.setVisibility(View.VISIBLE);
            }

            Uri localUri = Uri.fromFile(FileUtils.getFileByPath(FilePath.ADCache + adCacheTRimg.get(0).getAdCachename()));
            FrescoUtils.setFrescoImg(fragment_home_default_AD_TR_Pic, localUri);

            fragment_home_default_AD_TR_Pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColumnChildBean.ScriptsBean scriptsBean = new ColumnChildBean.ScriptsBean();
                    scriptsBean.setLinkUrl(adCacheTRimg.get(0).getWebAdvertLinkurl());
                    scriptsBean.setReleaseSourceType(4);
                    PageUtils.getInstance().selectActivity(getActivity(), scriptsBean);
                }
            });

            fragment_home_default_AD_TR_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment_home_default_AD_TR_Layout.getVisibility() != View.GONE) {
                        fragment_home_default_AD_TR_Layout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (fragment_home_default_AD_TR_Layout.getVisibility() != View.GONE) {
                fragment_home_default_AD_TR_Layout.setVisibility(View.GONE);
            }
        }
        //加载左下角广告图
        List<ADCacheTable> adCacheBLimg = LitePal.where("webAdvertArea = ? and baseUrl = ?", "12", BaseApp.baseUrl).find(ADCacheTable.class);
        // Bottom-left slot, area "12"; same handling as the other slots.
        if (adCacheBLimg != null && adCacheBLimg.size() > 0) {
            if (fragment_home_default_AD_BL_Layout.getVisibility() != View.VISIBLE) {
                fragment_home_default_AD_BL_Layout.setVisibility(View.VISIBLE);
            }

            Uri localUri = Uri.fromFile(FileUtils.getFileByPath(FilePath.ADCache + adCacheBLimg.get(0).getAdCachename()));
            FrescoUtils.setFrescoImg(fragment_home_default_AD_BL_Pic, localUri);

            fragment_home_default_AD_BL_Pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColumnChildBean.ScriptsBean scriptsBean = new ColumnChildBean.ScriptsBean();
                    scriptsBean.setLinkUrl(adCacheBLimg.get(0).getWebAdvertLinkurl());
                    scriptsBean.setReleaseSourceType(4);
                    PageUtils.getInstance().selectActivity(getActivity(), scriptsBean);
                }
            });

            fragment_home_default_AD_BL_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment_home_default_AD_BL_Layout.getVisibility() != View.GONE) {
                        fragment_home_default_AD_BL_Layout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (fragment_home_default_AD_BL_Layout.getVisibility() != View.GONE) {
                fragment_home_default_AD_BL_Layout.setVisibility(View.GONE);
            }
        }

        //加载右下角广告图
        List<ADCacheTable> adCacheBRimg = LitePal.where("webAdvertArea = ? and baseUrl = ?", "14", BaseApp.baseUrl).find(ADCacheTable.class);
        // Bottom-right slot, area "14"; same handling as the other slots.
        if (adCacheBRimg != null && adCacheBRimg.size() > 0) {
            if (fragment_home_default_AD_BR_Layout.getVisibility() != View.VISIBLE) {
                fragment_home_default_AD_BR_Layout.setVisibility(View.VISIBLE);
            }

            Uri localUri = Uri.fromFile(FileUtils.getFileByPath(FilePath.ADCache + adCacheBRimg.get(0).getAdCachename()));
            FrescoUtils.setFrescoImg(fragment_home_default_AD_BR_Pic, localUri);

            fragment_home_default_AD_BR_Pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColumnChildBean.ScriptsBean scriptsBean = new ColumnChildBean.ScriptsBean();
                    scriptsBean.setLinkUrl(adCacheBRimg.get(0).getWebAdvertLinkurl());
                    scriptsBean.setReleaseSourceType(4);
                    PageUtils.getInstance().selectActivity(getActivity(), scriptsBean);
                }
            });

            fragment_home_default_AD_BR_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment_home_default_AD_BR_Layout.getVisibility() != View.GONE) {
                        fragment_home_default_AD_BR_Layout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (fragment_home_default_AD_BR_Layout.getVisibility() != View.GONE) {
                fragment_home_default_AD_BR_Layout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reloads the whole tab set: clears the adapter and the three parallel lists, requests the
     * home column's children, builds pages from them, then rebuilds the tab strip and toggles the
     * empty-state image. Callers are expected to zero fixSize and myChannelSize first.
     */
    private void setTopData() {
        // The adapter is emptied before the lists so it no longer holds pages that are about to be
        // discarded.
        fragmentViewPageAdapter.reMoveAll();
        fragmentViewPageAdapter.clearAll();
        titlesList.clear();
        titlesIdList.clear();
        pagesList.clear();

        // Request body carries the configured home column id and a pageSize of 0.
        Map<String, Object> map = new HashMap<>();
        map.put("columnId", AppResource.AppOther.Home_Default_ColumnId);
        map.put("pageSize", 0);

        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, map, new OnNetListener() {
            @Override
            public void OnSuccess(String response) {
                Log.d("HomeFragment", "获取热点信息 成功 --> " + response);
                try {
                    // The response is parsed into loose maps, so a wrong type in status, data or
                    // children throws and lands in the outer catch.
                    Map<String, Object> map = JSON.parseObject(response, Map.class);
                    // Only status 0 rebuilds; any other status just keeps the current lists and
                    // switches between the content and empty-state views based on them.
                    if (((Integer) map.get("status")) == 0) {
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        childrenList = (List<Map<String, Object>>) data.get("children");

                        try {
                            // The stored isFirstLoad flag is false until the first successful
                            // build. While false, only fixed columns are shown and every column is
                            // saved as channel data; after that the saved channel data decides
                            // which tabs appear and in what order.
                            if (!BaseApp.AppSp.getBoolean("isFirstLoad", false)) {
                                firstEnterLoadData("");
                            } else {
                                followUpEnterLoadData();
                            }
                        } catch (Exception e) {
                            // If loading through channel data throws, every returned child becomes
                            // a tab in server order and the channel-manager button is hidden. The
                            // lists are cleared first because the failed loader may already have
                            // added some entries.
                            fragment_home_default_pd.setVisibility(View.GONE);
                            titlesList.clear();
                            titlesIdList.clear();
                            pagesList.clear();
                            for (int i = 0; i < childrenList.size(); i++) {
                                titlesList.add((String) childrenList.get(i).get("columnName"));
                                titlesIdList.add((String) childrenList.get(i).get("columnId"));
                                // columnStyle selects the page type: 256 a ComponentViewFragment
                                // that also reports scrolling, 512 a component group, 1024 a video
                                // grid, 2048 a web view built from columnWebUrl, 65536 a broadcast
                                // list and 131072 an LBS page.
                                if ((Integer) childrenList.get(i).get("columnStyle") == 256) {
                                    ComponentViewFragment componentViewFragment =
                                            (ComponentViewFragment) PageUtils.getInstance().getComponentViewFragment((String) childrenList.get(i).get("columnId"), 1);
                                    pagesList.add(componentViewFragment);
                                    componentViewFragment
                                            .setOnScrollChangeListener(componentViewFragmentScrollChangeListener);
                                } else if ((Integer) childrenList.get(i).get("columnStyle") == 512) {
                                    pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment((String) childrenList.get(i).get("columnId"), 1));
                                } else if ((Integer) childrenList.get(i).get("columnStyle") == 1024) {
                                    pagesList.add(PageUtils.getInstance().getVideoGridFragment((String) childrenList.get(i).get("columnId"), 1));
                                } else if ((Integer) childrenList.get(i).get("columnStyle") == 2048) {
                                    pagesList.add(PageUtils.getInstance().getWebViewFragment((String) childrenList.get(i).get("columnWebUrl"), 1));
                                } else if ((Integer) childrenList.get(i).get("columnStyle") == 65536) {
                                    pagesList.add(PageUtils.getInstance().getBroadcastListFragment(1));
                                } else if ((Integer) childrenList.get(i).get("columnStyle") == 131072) {
                                    pagesList.add(PageUtils.getInstance().getLBSFragment((String) childrenList.get(i).get("columnId"), 1));
                                } else {
                                    // Any other style falls back to a component page for column id
                                    // "0" so the three lists stay aligned.
                                    pagesList.add(PageUtils.getInstance().getComponentViewFragment("0", 1));
                                }
                            }
                        }

                        // Old tab views are removed so the strip is rebuilt from titlesList alone.
                        fragmentHomeDefaultTabLayout.removeAllViews();
                        try {
                            // A columnGroupStyle of 0 passes false to DslTabUtils and any other
                            // value passes true; a missing or non-int value throws and is treated
                            // like 0.
                            if ((int) data.get("columnGroupStyle") == 0) {
                                DslTabUtils.setTabDataDefault(getActivity(), fragmentHomeDefaultTabLayout, titlesList, false);
                            } else {
                                DslTabUtils.setTabDataDefault(getActivity(), fragmentHomeDefaultTabLayout, titlesList, true);
                            }
                        } catch (Exception e) {
                            DslTabUtils.setTabDataDefault(getActivity(), fragmentHomeDefaultTabLayout, titlesList, false);
                        }

                        // Pages are already in pagesList, the list the adapter was given, so
                        // notifying is enough for the pager to see them.
                        fragmentViewPageAdapter.notifyDataSetChanged();
                        // Keeps every page alive offscreen, so switching tabs never recreates a
                        // page and the pause/resume calls below always have a live fragment to act
                        // on.
                        fragmentHomeDefaultViewPager.setOffscreenPageLimit(titlesList.size());
                        // Only tracks the selected index, which scroll handling and colour
                        // restoration use as the key into pageAlphaMap.
                        fragmentHomeDefaultViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  }

                            @Override
                            public void onPageSelected(int position) {
                                nowShowPagePosition = position;
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) { }
                        });
                        // Links the pager and the tab strip so selecting either one moves the
                        // other.
                        ViewPager1Delegate.Companion.install(fragmentHomeDefaultViewPager, fragmentHomeDefaultTabLayout);

                        fragmentHomeDefaultTabLayout.configTabLayoutConfig(new Function1<DslTabLayoutConfig, Unit>() {
                            @Override
                            public Unit invoke(DslTabLayoutConfig config) {
                                // Called for each tab whose selection changes, with notify true
                                // for the tab becoming selected and false for the one losing
                                // selection; it drives the visibility hint and resume/pause of the
                                // matching page.
                                config.setOnSelectItemView(new Function4<View, Integer, Boolean, Boolean, Boolean>() {
                                    @Override
                                    public Boolean invoke(View view, Integer integer, Boolean notify, Boolean fromClick) {
                                        // On a tab click, component, component-group and LBS pages
                                        // are resumed or paused directly. Other page types are not
                                        // resumed here; selecting one instead posts a
                                        // ChangeTitleColorEB from the page-manage source, which
                                        // reaches changeTitleColor in this fragment.
                                        if (fromClick) {
                                            if (pagesList.get(integer) instanceof ComponentGroupViewFragment
                                                    || pagesList.get(integer) instanceof ComponentViewFragment
                                                    || pagesList.get(integer) instanceof LBSFragment) {
                                                if (notify) {
                                                    pagesList.get(integer).setUserVisibleHint(true);
                                                    pagesList.get(integer).onResume();
                                                } else {
                                                    pagesList.get(integer).setUserVisibleHint(false);
                                                    pagesList.get(integer).onPause();
                                                }
                                            } else {
                                                if (notify) {
                                                    ChangeTitleColorEB changeTitleColorEB = new ChangeTitleColorEB();
                                                    changeTitleColorEB.setSource(changeTitleColorEB.sourceType_PageManage);
                                                    EventBus.getDefault().post(changeTitleColorEB);
                                                }
                                            }
                                        } else {
                                            // Selection not caused by a click, such as a swipe,
                                            // pauses the affected page and then, 50 ms later,
                                            // resumes whichever tab is current by then, so only
                                            // the final tab ends up visible.
                                            pagesList.get(integer).setUserVisibleHint(false);
                                            pagesList.get(integer).onPause();
                                            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pagesList.get(fragmentHomeDefaultTabLayout.getCurrentItemIndex()).setUserVisibleHint(true);
                                                    pagesList.get(fragmentHomeDefaultTabLayout.getCurrentItemIndex()).onResume();
                                                }
                                            },50);
                                        }
                                        return false;
                                    }
                                });
                                return null;
                            }
                        });
                        // One pair of fade entries per tab, starting fully opaque, so restoring a
                        // page that has never been scrolled gives alpha 1 and background 255.
                        pageAlphaMap.clear();
                        for (int i = 0; i < titlesList.size(); i++) {
                            pageAlphaMap.put("" + i, 1f);
                            pageAlphaMap.put("backColor_" + i, 255);
                        }
                        // An empty tab list shows the empty-state image instead of the tab strip
                        // and pager.
                        if (titlesList.size() != 0) {
                            dataProcessing();
                        } else {
                            nonDataProcessing();
                        }
                        // The flag is set only after a successful build, so a failed first request
                        // repeats the first-launch path on the next load; commit writes it
                        // synchronously.
                        if (!BaseApp.AppSp.getBoolean("isFirstLoad", false)) {
                            SharedPreferences.Editor edit = BaseApp.spUtils.getAppSPED();
                            edit.putBoolean("isFirstLoad", true);
                            edit.commit();
                        }
                    } else {
                        if (titlesList.size() != 0) {
                            dataProcessing();
                        } else {
                            nonDataProcessing();
                        }
                    }
                } catch (Exception e) {
                    // Parse failures fall through to the same content-or-empty decision based on
                    // whatever the lists still hold.
                    Log.d("HomeFragment", "获取热点信息 解析异常 --> " + e);

                    if (titlesList.size() != 0) {
                        dataProcessing();
                    } else {
                        nonDataProcessing();
                    }
                }
            }

            @Override
            public void OnFailed(Exception error) {
                // A network failure leaves the lists untouched; since setTopData cleared them
                // before the request, a fresh load that fails shows the empty-state image.
                Log.d("HomeFragment", "获取热点信息 失败 --> " + error);
                if (titlesList.size() != 0) {
                    dataProcessing();
                } else {
                    nonDataProcessing();
                }
            }
        });
    }

    /**
     * First-launch path, also used when no channel rows exist yet for the given user. Fixed
     * columns become tabs in server order, and every column, fixed or not, is saved as a
     * ChannelTabBean under setUserId and the current base URL.
     */
    private void firstEnterLoadData(String setUserId) {
        for (int i = 0; i < childrenList.size(); i++) {
            // Only columns with columnIsFixed equal to 1 get a tab here; the others are saved but
            // hidden until the user adds them.
            if (1 == (int) childrenList.get(i).get("columnIsFixed")) {
                titlesList.add((String) childrenList.get(i).get("columnName"));
                titlesIdList.add((String) childrenList.get(i).get("columnId"));
                if ((int) childrenList.get(i).get("columnStyle") == 256) {
                    ComponentViewFragment componentViewFragment =
                            (ComponentViewFragment) PageUtils.getInstance().getComponentViewFragment((String) childrenList.get(i).get("columnId"), 1);
                    pagesList.add(componentViewFragment);
                    componentViewFragment
                            .setOnScrollChangeListener(componentViewFragmentScrollChangeListener);
                } else if ((int) childrenList.get(i).get("columnStyle") == 512) {
                    pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment((String) childrenList.get(i).get("columnId"), 1));
                } else if ((int) childrenList.get(i).get("columnStyle") == 1024) {
                    pagesList.add(PageUtils.getInstance().getVideoGridFragment((String) childrenList.get(i).get("columnId"), 1));
                } else if ((int) childrenList.get(i).get("columnStyle") == 2048) {
                    pagesList.add(PageUtils.getInstance().getWebViewFragment((String) childrenList.get(i).get("columnWebUrl"), 1));
                } else if ((int) childrenList.get(i).get("columnStyle") == 65536) {
                    pagesList.add(PageUtils.getInstance().getBroadcastListFragment(1));
                } else if ((int) childrenList.get(i).get("columnStyle") == 131072) {
                    pagesList.add(PageUtils.getInstance().getLBSFragment((String) childrenList.get(i).get("columnId"), 1));
                } else {
                    pagesList.add(PageUtils.getInstance().getComponentViewFragment("0", 1));
                }
            }
            ChannelTabBean channelTabBean = new ChannelTabBean();
            channelTabBean.setColumnId((String) childrenList.get(i).get("columnId"));
            channelTabBean.setColumnName((String) childrenList.get(i).get("columnName"));
            channelTabBean.setColumnStyle((Integer) childrenList.get(i).get("columnStyle"));
            channelTabBean.setColumnWebUrl((String) childrenList.get(i).get("columnWebUrl"));
            channelTabBean.setColumnIsFixed((Integer) childrenList.get(i).get("columnIsFixed"));
            // Fixed columns are stored as part of "my channels" and counted in both counters, so
            // on first launch the two counts are equal.
            if (1 == (int) childrenList.get(i).get("columnIsFixed")) {
                channelTabBean.setIsMyChannelData(1);
                fixSize++;
                myChannelSize++;
            } else {
                channelTabBean.setIsMyChannelData(0);
            }
            channelTabBean.setUserId(setUserId);
            channelTabBean.setBaseUrl(BaseApp.baseUrl);
            // Every first-launch row gets sort key "0", so upData later keeps these rows in server
            // order because the sort is stable.
            channelTabBean.setColumnSort("0");
            channelTabBean.save();
        }
    }

    /**
     * Chooses whose saved channel rows to use: the stored userId when it is non-empty, otherwise
     * rows saved with an empty userId. Existing rows are merged with the fresh server list and
     * shown; with no rows the first-launch path seeds them.
     */
    private void followUpEnterLoadData() {
        if (!"".equals(BaseApp.userSP.getString("userId", ""))) {
            Log.d("HomeFragment_Default", "用户已登录>>>>>>>>>>>>>>>");
            List<ChannelTabBean> channelTabDatas = LitePal.where("userId = ? and baseUrl = ?",
                    BaseApp.userSP.getString("userId", ""), BaseApp.baseUrl).find(ChannelTabBean.class);
            Log.d("HomeFragment_Default", "查询数据库信息>>>>>>>>" + channelTabDatas.toString());
            if (channelTabDatas.size() != 0) {
                Log.d("HomeFragment_Default", "数据库有用户数据>>>>>>>>>>>>>>>");
                // upData must run before showData so the rows read for display already reflect the
                // latest server list.
                upData(BaseApp.userSP.getString("userId", ""));
                showData(BaseApp.userSP.getString("userId", ""));
            } else {
                Log.d("HomeFragment_Default", "数据库无用户数据>>>>>>>>>>>>>>>");
                firstEnterLoadData(BaseApp.userSP.getString("userId", ""));
            }
        } else {
            Log.d("HomeFragment_Default", "用户未登录>>>>>>>>>>>>>>>");
            // The signed-out query matches rows whose userId is literally empty, the same value
            // firstEnterLoadData("") and upData("") save.
            List<ChannelTabBean> channelTabDatas = LitePal.where("userId = '' and baseUrl = ?", BaseApp.baseUrl).find(ChannelTabBean.class);
            Log.d("HomeFragment_Default", "查询数据库信息>>>>>>>>" + channelTabDatas.toString());
            if (channelTabDatas.size() != 0) {
                Log.d("HomeFragment_Default", "数据库有数据>>>>>>>>>>>>>>>");
                upData("");
                showData("");
            } else {
                Log.d("HomeFragment_Default", "数据库无数据>>>>>>>>>>>>>>>");
                firstEnterLoadData("");
            }
        }
    }

    /**
     * Merges the latest server column list into the saved channel rows for userId and base URL.
     * Each server column keeps its saved membership and order unless it is fixed; columns no
     * longer returned by the server are dropped because all old rows are deleted and only merged
     * rows are saved.
     */
    private void upData(String userId) {
        List<ChannelTabBean> upDatas = new ArrayList<>();
        for (int i = 0; i < childrenList.size(); i++) {
            // One lookup per server column finds the user's existing row, if any, for that column
            // id.
            List<ChannelTabBean> getDatas = LitePal.where("userId = ? and baseUrl = ? and columnId = ?",
                    userId, BaseApp.baseUrl, (String) childrenList.get(i).get("columnId")).find(ChannelTabBean.class);
            Log.d("HomeFragment_Default", "查询数据库里是否有跟接口数据相同的ID数据>>>>>>>>" + getDatas.toString());
            ChannelTabBean upBean = new ChannelTabBean();
            upBean.setColumnId((String) childrenList.get(i).get("columnId"));
            upBean.setColumnName((String) childrenList.get(i).get("columnName"));
            upBean.setColumnStyle((Integer) childrenList.get(i).get("columnStyle"));
            upBean.setColumnWebUrl((String) childrenList.get(i).get("columnWebUrl"));
            upBean.setColumnIsFixed((Integer) childrenList.get(i).get("columnIsFixed"));
            upBean.setUserId(userId);
            upBean.setBaseUrl(BaseApp.baseUrl);
            // Fixed columns are always in "my channels" with sort "0"; other known columns keep
            // the user's saved membership and sort key.
            if (getDatas.size() != 0) {
                if (1 == (int) childrenList.get(i).get("columnIsFixed")) {
                    upBean.setIsMyChannelData(1);
                    upBean.setColumnSort("0");
                } else {
                    upBean.setIsMyChannelData(getDatas.get(0).getIsMyChannelData());
                    upBean.setColumnSort(getDatas.get(0).getColumnSort());
                }
            } else {
                // Columns new to this user join "my channels" only if fixed, and get sort key
                // "999" so they land after existing entries.
                if (1 == (int) childrenList.get(i).get("columnIsFixed")) {
                    upBean.setIsMyChannelData(1);
                } else {
                    upBean.setIsMyChannelData(0);
                }
                upBean.setColumnSort("999");
            }
            upDatas.add(upBean);
        }
        // Sort keys are compared as strings, so "10" sorts before "9"; Collections.sort is stable,
        // so equal keys keep server order.
        Collections.sort(upDatas, new Comparator<ChannelTabBean>() {                  //使用sort（）方法进行排序。
            @Override
            public int compare(ChannelTabBean channelTabBean, ChannelTabBean t1) {
                return channelTabBean.getColumnSort().compareTo(t1.getColumnSort());
            }
        });
        // Old rows are removed first, then the merged rows are saved in sorted order, replacing
        // the user's channel data wholesale.
        LitePal.deleteAll(ChannelTabBean.class, "userId = ? and baseUrl = ?", userId, BaseApp.baseUrl);
        for (int i = 0; i < upDatas.size(); i++) {
            upDatas.get(i).save();
        }
    }

    /**
     * Builds tabs from saved channel rows in the order LitePal returns them. Only rows marked as
     * my-channel become tabs, while fixSize counts fixed rows whether or not they are shown.
     */
    private void showData(String userId) {
        List<ChannelTabBean> channelTabDatas = LitePal.where("userId = ? and baseUrl = ?", userId, BaseApp.baseUrl).find(ChannelTabBean.class);
        Log.d("HomeFragment_Default", "查询数据库里要进行展示的数据>>>>>>>>" + channelTabDatas.toString());
        for (int i = 0; i < channelTabDatas.size(); i++) {
            // Each shown row adds a title, an id and a page together, keeping the three lists
            // aligned; page types follow the same columnStyle mapping as setTopData.
            if (1 == channelTabDatas.get(i).getIsMyChannelData()) {
                myChannelSize++;
                titlesList.add(channelTabDatas.get(i).getColumnName());
                titlesIdList.add(channelTabDatas.get(i).getColumnId());
                if (channelTabDatas.get(i).getColumnStyle() == 256) {
                    ComponentViewFragment componentViewFragment =
                            (ComponentViewFragment) PageUtils.getInstance().getComponentViewFragment(channelTabDatas.get(i).getColumnId(), 1);
                    pagesList.add(componentViewFragment);
                    componentViewFragment
                            .setOnScrollChangeListener(componentViewFragmentScrollChangeListener);
                } else if (channelTabDatas.get(i).getColumnStyle() == 512) {
                    pagesList.add(PageUtils.getInstance().getComponentViewGroupFragment(channelTabDatas.get(i).getColumnId(), 1));
                } else if (channelTabDatas.get(i).getColumnStyle() == 1024) {
                    pagesList.add(PageUtils.getInstance().getVideoGridFragment(channelTabDatas.get(i).getColumnId(), 1));
                } else if (channelTabDatas.get(i).getColumnStyle() == 2048) {
                    pagesList.add(PageUtils.getInstance().getWebViewFragment(channelTabDatas.get(i).getColumnWebUrl(), 1));
                } else if (channelTabDatas.get(i).getColumnStyle() == 65536) {
                    pagesList.add(PageUtils.getInstance().getBroadcastListFragment(1));
                } else if (channelTabDatas.get(i).getColumnStyle() == 131072) {
                    pagesList.add(PageUtils.getInstance().getLBSFragment(channelTabDatas.get(i).getColumnId(), 1));
                } else {
                    pagesList.add(PageUtils.getInstance().getComponentViewFragment("0", 1));
                }
            }
            // Counted separately from the my-channel check, so fixSize can include columns that
            // are not shown.
            if (1 == channelTabDatas.get(i).getColumnIsFixed()) {
                fixSize++;
            }
        }
    }

    /**
     * Content state: tab strip and pager visible, empty-state image hidden.
     */
    private void dataProcessing() {
        fragmentHomeDefaultTabLayout.setVisibility(View.VISIBLE);
        fragmentHomeDefaultViewPager.setVisibility(View.VISIBLE);
        fragmentHomeDefaultNoValueImg.setVisibility(View.GONE);
    }

    /**
     * Empty state: hides the tabs and pager and shows a prompt image.
     */
    private void nonDataProcessing() {
        fragmentHomeDefaultTabLayout.setVisibility(View.GONE);
        fragmentHomeDefaultViewPager.setVisibility(View.GONE);
        fragmentHomeDefaultNoValueImg.setVisibility(View.VISIBLE);
        // NetUtil returning 0 selects the wwl prompt image; any other value selects wsj.
        if (NetUtil.getNetWorkStart(getContext()) == 0) {
            fragmentHomeDefaultNoValueImg.setImageResource(AppResource.PromptImg.wwl);
        } else {
            fragmentHomeDefaultNoValueImg.setImageResource(AppResource.PromptImg.wsj);
        }
    }

    /**
     * Sends a blended text colour as a payload to positions 0 through scriptsBeans.size() + 1.
     * slideOffset 0 gives white and 1 gives black; any exception from an item is ignored so the
     * remaining positions and the scroll handling carry on.
     */
    private void upDataTextAdapterTxtColor(float slideOffset) {
        for (int i = 0; i < scriptsBeans.size() + 2; i++) {
            try {
                vsTextAdapter.notifyItemChanged(i, blendColors(Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), slideOffset));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the title back layout with alpha min(percent, 1) when percent is above 0 and hides it
     * as INVISIBLE otherwise. The value is also stored under the visible page unless allData is
     * true; in the hidden branch it is stored regardless of allData.
     */
    private void upDataTitleStatus(float percent, boolean allData) {
        if (percent > 0) {
            if (fragment_home_default_title_back_layout.getVisibility() != View.VISIBLE) {
                fragment_home_default_title_back_layout.setVisibility(View.VISIBLE);
            }
            if (percent >= 1) {
                fragment_home_default_title_back_layout.setAlpha(1f);
                if (!allData) {
                    pageAlphaMap.put("" + nowShowPagePosition, 1f);
                }
            } else {
                fragment_home_default_title_back_layout.setAlpha(percent);
                if (!allData) {
                    pageAlphaMap.put("" + nowShowPagePosition, percent);
                }
            }
        } else {
            // INVISIBLE rather than GONE, so the layout keeps its space and the bar below does not
            // shift while scrolling.
            if (fragment_home_default_title_back_layout.getVisibility() != View.INVISIBLE) {
                fragment_home_default_title_back_layout.setVisibility(View.INVISIBLE);
            }
            pageAlphaMap.put("" + nowShowPagePosition, percent);
        }
    }

    /**
     * Sets the alpha of the view's background drawable and records it under the visible page. A
     * view without a background is left alone and nothing is recorded.
     */
    public void setViewBackgroundAlpha(View view, int alpha) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            // mutate gives this view its own drawable state, so the alpha change does not spread
            // to other views sharing the same background.
            drawable.mutate().setAlpha(alpha);
            pageAlphaMap.put("backColor_" + nowShowPagePosition, alpha);
        }
    }

    /**
     * @param ratio rate=0 出color2   rate=1 出color1
     */
    private int blendColors(int color1, int color2, float ratio) {
        // Per-channel linear blend: ratio 1 returns color1 and ratio 0 returns color2. Black with
        // white at 0.5 gives 127.5 for each channel, cut to 127 by the int cast, a mid grey.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * A data-source change rebuilds all tabs from scratch, with the counters zeroed first because
     * loading only increments them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(DataSourceChangeBean dataSourceChangeBean) {
        fixSize = 0;
        myChannelSize = 0;
        setTopData();
    }

    /**
     * Rebuilds only for the "refreshPage" string; any other String event posted on the bus is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadLitePalData(String status) {
        if ("refreshPage".equals(status)) {
            fixSize = 0;
            myChannelSize = 0;
            setTopData();
        }
    }

    /**
     * Selects a tab only when the event targets the home module's index; the column index is
     * passed straight to the selector, so it must be a valid tab position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeModule(ChangeModuleEB changeModuleEB) {
        if (changeModuleEB.getModulsIndex() == AppResource.AppOther.ModuleHomeIndex) {
            fragmentHomeDefaultTabLayout.getDslSelector().selector(changeModuleEB.getColumnIndex(), true, true, false, false);
        }
    }

    /**
     * Only the "刷新用户信息" change type refreshes the points text from userScore; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserData(UserDataChangeEB userDataChangeEB) {
        switch (userDataChangeEB.getUserDataChangeType()) {
            case "刷新用户信息":
                home_Integral.setText(BaseApp.userSP.getInt("userScore", 0) + "");
                break;
        }
    }

    /**
     * Login status 1 shows the stored score and status 0 resets the display to 0; any other status
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEB loginEB) {
        if (loginEB.getLoginStatus() == 1) {
            home_Integral.setText(BaseApp.userSP.getInt("userScore", 0) + "");
        }
        if (loginEB.getLoginStatus() == 0) {
            home_Integral.setText(0 + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLBSName(LBSChangeEB lbsChangeEB) {
        for (int i=0; i<titlesIdList.size(); i++){
            // Finds the first tab whose column id matches and renames it, assuming the tab strip's
            // child at that index is a TextView in the same order as titlesIdList.
            if(titlesIdList.get(i).equals(lbsChangeEB.getColumnId())){
                ((TextView)(fragmentHomeDefaultTabLayout.getChildAt(i))).setText(lbsChangeEB.getName());
                break;
            }
        }
    }

    /**
     * The child fragments are driven by hand rather than by the pager, so on resume only the
     * current tab's page is resumed and marked visible and every other page is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The 100 ms delay lets the tab layout settle on its current index before pages are
        // resumed.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // The size check skips the pass when the pages have not been built yet, for
                // example while the first request is still pending.
                if (pagesList != null && pagesList.size() > fragmentHomeDefaultTabLayout.getCurrentItemIndex()) {
                    for (int i = 0; i < pagesList.size(); i++) {
                        if (i == fragmentHomeDefaultTabLayout.getCurrentItemIndex()) {
                            pagesList.get(i).setUserVisibleHint(true);
                            pagesList.get(i).onResume();
                        } else {
                            pagesList.get(i).setUserVisibleHint(false);
                            pagesList.get(i).onPause();
                        }
                    }
                }
            }

        },100);
    }

    /**
     * Pauses only the current page; other pages were already paused when they lost selection or on
     * resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("HomeFragment_Default", "fragmentHomeDefaultTabLayout.getCurrentItemIndex():" + fragmentHomeDefaultTabLayout.getCurrentItemIndex());
        // Guards against an empty list and a negative current index, either of which would make
        // get throw.
        if (pagesList != null && pagesList.size() > fragmentHomeDefaultTabLayout.getCurrentItemIndex() && fragmentHomeDefaultTabLayout.getCurrentItemIndex() >= 0) {
            pagesList.get(fragmentHomeDefaultTabLayout.getCurrentItemIndex()).setUserVisibleHint(false);
            pagesList.get(fragmentHomeDefaultTabLayout.getCurrentItemIndex()).onPause();
        }
    }

    /**
     * Balances the registration in initView so this instance stops receiving events once its views
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the scanner started with request code 200: a successful result opens the scanned
        // content in the web screen as its webUrl, and cancelled or empty results do nothing.
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条码回传
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    Log.d("MainActivity", "扫描结果为：" + content);
                    ARouter.getInstance().build("/module_base/WebActivity").withString("webUrl", content).navigation();
                }
            }
        }
    }

    /**
     * Reacts only to events from the page-manage source. A non-empty colour fades the tab
     * background and the second title layout to that colour and switches to white tab text and
     * icon; an empty colour fades back to "#FFFFFF" and "#DF182C" with the default tab colours and
     * icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTitleColor(ChangeTitleColorEB changeTitleColorEB) {
        if (changeTitleColorEB.getSource() == changeTitleColorEB.sourceType_PageManage) {
            if (changeTitleColorEB.getColor().length() > 0) {
                backGroundColorTransit(fragment_home_default_tab_back, 200, nowColor, changeTitleColorEB.getColor());
                backGroundColorTransit(fragment_home_default_title_layout_2, 200, nowTitleColor, changeTitleColorEB.getColor());
                updateTabStyle("custom");
                fragment_home_default_pd.setImageResource(R.mipmap.home_liebiaoo_white);
                // Stored after starting the animations so the next transition starts from this
                // colour.
                nowColor = changeTitleColorEB.getColor();
                nowTitleColor = changeTitleColorEB.getColor();
            } else {
                backGroundColorTransit(fragment_home_default_tab_back, 200, nowColor, "#FFFFFF");
                backGroundColorTransit(fragment_home_default_title_layout_2, 200, nowTitleColor, "#DF182C");
                updateTabStyle("default");
                fragment_home_default_pd.setImageResource(R.mipmap.home_liebiaoo);
                nowColor = "#FFFFFF";
                nowTitleColor = "#DF182C";
            }
        }
    }

    /**
     * Applies either the configured select and deselect colours or white for both, then restyles
     * the tabs; repeated calls with the current style do nothing.
     */
    private void updateTabStyle(String isCustom) {
        if (!nowTabSelectColor.equals(isCustom)) {
            if (isCustom.equals("default")) {
                fragmentHomeDefaultTabLayout.getTabLayoutConfig().setTabSelectColor(Color.parseColor(AppResource.AppColor.tab_SelectColor));
                fragmentHomeDefaultTabLayout.getTabLayoutConfig().setTabDeselectColor(Color.parseColor(AppResource.AppColor.tab_UnSelectColor));
                fragmentHomeDefaultTabLayout.getDslSelector().updateStyle();
            } else {
                fragmentHomeDefaultTabLayout.getTabLayoutConfig().setTabSelectColor(Color.parseColor("#FFFFFF"));
                fragmentHomeDefaultTabLayout.getTabLayoutConfig().setTabDeselectColor(Color.parseColor("#FFFFFF"));
                fragmentHomeDefaultTabLayout.getDslSelector().updateStyle();
            }
            nowTabSelectColor = isCustom;
        }
    }

    /**
     * Animates the view's background colour over time milliseconds between two colour strings,
     * with ArgbEvaluator interpolating each channel including alpha.
     */
    private void backGroundColorTransit(View view, int time, String startColor, String endColor) {

        ObjectAnimator colorAnim = ObjectAnimator.ofObject(view, "backgroundColor", new ArgbEvaluator(), Color.parseColor(startColor), Color.parseColor(endColor));

        colorAnim.setDuration(time);
        colorAnim.start();
        // The listener is added after start, which still works because the animation ends on a
        // later frame rather than inside start.
        colorAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the colour has changed, the title alpha, text colour and background alpha
                // recorded for the visible page are reapplied, so the page's scroll fade survives
                // the colour change.
                upDataTitleStatus(pageAlphaMap.getFloat("" + nowShowPagePosition), false);
                upDataTextAdapterTxtColor(pageAlphaMap.getFloat("" + nowShowPagePosition));
                Log.d("HomeFragment_Default", "pageAlphaMap.getBackColor_:" + pageAlphaMap.getInt("backColor_" + nowShowPagePosition));
                setViewBackgroundAlpha(fragment_home_default_title_layout_2, pageAlphaMap.getInt("backColor_" + nowShowPagePosition));
            }
        });
    }
}
