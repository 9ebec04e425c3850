/*
 * Shows a location-based column page. initData fetches the county-level children of columnId and
 * fills childrenList, which also backs the county dropdown adapter. The selected entry's page goes
 * into LBS_dataView as a child fragment. After the list loads, the first county is selected and,
 * once location permission is held, a one-shot Baidu location fix is compared against each
 * county's areaCode to offer a switch through a popup. The "isSelect" flags inside childrenList
 * are the selection state shared by the click handler, the popup and the adapter. EventBus
 * title-colour events animate the header background and switch the header text colours.
 */
package com.galravio.module_base.view.fragment;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.BarUtils;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.holderview.HolderView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ChangeTitleColorEB;
import com.galravio.module_base.Bean.eventBusBean.LBSChangeEB;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.LBSCountyRecAdapter;
import com.galravio.module_base.inter.ItemClickInter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.utils.PermissionsUtils;
import com.galravio.module_base.view.MyWidgetView.dialog.LbsPositionPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "LBS" 定位模板 Fragment
 */
@Route(path = "/module_base/LBSFragment")
public class LBSFragment extends LazyFragment {

    /**
     * Filled by ARouter injection. It is sent as the request parameter in initData and passed on
     * in every LBSChangeEB, so it identifies this parent column rather than the chosen county.
     */
    @Autowired
    public String columnId = "";
    /**
     * Only the value 1 shows the status-bar spacer view; any other value hides it.
     */
    @Autowired
    public int isHaveFill = 0; //是否支持“沉浸式状态栏”
    private View fragment_ComponentView_Group_view;
    private LinearLayoutCompat LBS_cityMsg_Layout;
    private AppCompatTextView LBS_cityName, LBS_countyName, LBS_selectCounty;
    private AppCompatImageView LBS_selectCounty_img;
    private HolderView LBS_holder_view;
    private FrameLayout LBS_dataView;
    private LinearLayoutCompat LBS_selectCounty_Layout;
    private View LBS_selectCounty_hideLayout; //隐藏LBS_selectCounty_Layout
    private SwipeRecyclerView LBS_county_rec; //县区列表
    private LBSCountyRecAdapter adapter;

    /**
     * Passed as the same instance to the adapter, so changes here followed by notifyDataSetChanged
     * refresh the dropdown. The code reads areaName, areaCode, columnStyle, columnId and
     * columnWebUrl from each entry and writes isSelect into it.
     */
    private JsonList childrenList = new JsonList();

    /**
     * Last applied text style, so updateTitleStyle redraws only when the style actually changes.
     */
    private String nowTitleStyle = "default";
    /**
     * Start colour of the next background animation. It is updated to the target colour each time
     * an animation begins.
     */
    private String nowColor = "#FFFFFF";
    /**
     * Last accepted colour event; onFragmentLoad posts it again so the header colour is restored.
     */
    private ChangeTitleColorEB colorBean;

    /**
     * Stopped before it is replaced in getLocationData and again in onDestroy.
     */
    private LocationClient mLocationClient; //百度定位SDK Client

    @Override
    protected void initView(View view) {
        // Must run before isHaveFill is read below and before initData sends columnId, or both
        // keep their defaults.
        ARouter.getInstance().inject(this);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragment_ComponentView_Group_view = view.findViewById(R.id.fragment_ComponentView_Group_view);
        LBS_cityMsg_Layout = view.findViewById(R.id.LBS_cityMsg_Layout);
        LBS_cityName = view.findViewById(R.id.LBS_cityName);
        LBS_countyName = view.findViewById(R.id.LBS_countyName);
        LBS_selectCounty = view.findViewById(R.id.LBS_selectCounty);
        LBS_selectCounty_img = view.findViewById(R.id.LBS_selectCounty_img);
        LBS_holder_view = view.findViewById(R.id.LBS_holder_view);
        LBS_dataView = view.findViewById(R.id.LBS_dataView);
        LBS_selectCounty_Layout = view.findViewById(R.id.LBS_selectCounty_Layout);
        LBS_county_rec = view.findViewById(R.id.LBS_county_rec);
        LBS_selectCounty_hideLayout = view.findViewById(R.id.LBS_selectCounty_hideLayout);

        if (1 == isHaveFill) {
            // The cast requires the spacer's parent to be a LinearLayout. Its height is set to the
            // status bar height plus dp_90 in pixels, so the header content sits below the status
            // bar.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fragment_ComponentView_Group_view.getLayoutParams();
            linearParams.height = BarUtils.getStatusBarHeight() + DimenUtils.getInstance().getPX(R.dimen.dp_90);
            fragment_ComponentView_Group_view.setLayoutParams(linearParams);
            fragment_ComponentView_Group_view.setVisibility(View.VISIBLE);
        } else {
            fragment_ComponentView_Group_view.setVisibility(View.GONE);
        }

        LBS_county_rec.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new LBSCountyRecAdapter(getActivity(), childrenList);
        adapter.setClickListener(new ItemClickInter() {
            @Override
            public void onViewClick(String key, int po, JsonMap jsonMap) {
                // Only the "itemView" click key is handled; any other key is ignored.
                if (key.equals("itemView")) {
                    LBS_countyName.setText("| " + jsonMap.getString("areaName"));

                    // All flags are cleared before the clicked one is set, so exactly one county
                    // stays marked as selected.
                    for (int i = 0; i < childrenList.size(); i++) {
                        childrenList.getJsonMap(i).put("isSelect", false);
                    }
                    childrenList.getJsonMap(po).put("isSelect", true);

                    adapter.notifyDataSetChanged();

                    LBS_selectCounty_Layout.setVisibility(View.GONE);

                    // Replaces the shown page and posts LBSChangeEB for the clicked county.
                    setPageData(jsonMap);
                }
            }
        });
        LBS_county_rec.setAdapter(adapter);

        //操作视图
        //县区显示/隐藏
        LBS_selectCounty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no counties loaded, the button does nothing, so an empty dropdown is never
                // opened.
                if (!childrenList.isEmpty()) { //健壮性判断：子集不为空
                    if (LBS_selectCounty_Layout.getVisibility() == View.VISIBLE) {
                        LBS_selectCounty_Layout.setVisibility(View.GONE);
                    } else {
                        LBS_selectCounty_Layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //点击空白处，隐藏县区列表视图
        LBS_selectCounty_hideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LBS_selectCounty_Layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_lbs;
    }

    @Override
    protected void initData(boolean b) {
        //接口： 获取定位栏目级的ChildrenList
        Map<String, Object> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("pageSize", 0);
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, map, new OnNetListener() {
            @Override
            public void OnSuccess(String response) {
                JsonMap jsonMap = JsonMap.parse(response);
                // Only status 0 fills the list. Any other status, like a network failure, shows
                // the empty state.
                if (jsonMap.getInt("status") == 0) {
                    // Cleared first so a reload replaces the list instead of appending duplicates.
                    childrenList.clear();
                    childrenList.addAll(jsonMap.getJsonMap("data").getList("children"));
                    if (!childrenList.isEmpty()) {
                        // Marks the first county to match the page loaded for it below.
                        childrenList.getJsonMap(0).put("isSelect", true);
                    }
                    adapter.notifyDataSetChanged();

                    LBS_cityName.setText(jsonMap.getJsonMap("data").getString("cityName"));

                    if (childrenList.isEmpty()) {
                        LBS_holder_view.showEmpty();
                    } else {
                        LBS_holder_view.showSuccess();
                        setPageData(childrenList.getJsonMap(0));
                        //判断权限，并做定位
                        if (PermissionsUtils.getInstance().checkPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            getLocationData();
                        } else {
                            PermissionsUtils.getInstance().getPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                        }
                    }
                } else {
                    LBS_holder_view.showEmpty();
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("HomeFragment", "获取LBS信息 失败 --> " + e);
                LBS_holder_view.showEmpty();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // In this file, setPageData's replace into LBS_dataView is the only place child fragments
        // are added, so index 0 is the current county page. The parent's resume is forwarded to
        // it, with its visibility hint set first.
        if (getChildFragmentManager().getFragments().size() > 0) {
            getChildFragmentManager().getFragments().get(0).setUserVisibleHint(true);
            getChildFragmentManager().getFragments().get(0).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the page leaves the foreground, before the child page is
        // paused.
        Jzvd.releaseAllVideos();
        if (getChildFragmentManager().getFragments().size() > 0) {
            getChildFragmentManager().getFragments().get(0).setUserVisibleHint(false);
            getChildFragmentManager().getFragments().get(0).onPause();
        }
    }

    //调用百度接口对当前所在城市进行定位
    public void getLocationData() {
        // Stops a previous client first, so calling this again does not leave two clients
        // delivering fixes.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption mOption = new LocationClientOption();
        mOption.setIsNeedAddress(true);//设置定位所属省市区等地址信息
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        mOption.setOpenGps(true);//设置是否打开gps进行定位
        mOption.setCoorType("bd09ll");//设置坐标类型
        // A span of 0 asks for a single fix, which matches the stop call in the listener.
        mOption.setScanSpan(0);//设置发起定位请求的间隔时间
        mLocationClient.setLocOption(mOption);
        //注册监听函数
        BDAbstractLocationListener myBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(myBDLocationListener);
        //启动定位
        mLocationClient.start();
    }

    //自定义百度定位 Listener
    public class MyBDLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            // -1 marks "no matching county" for showChangeCityDialog.
            int selectPosition = -1;
            for (int i = 0; i < childrenList.size(); i++) {
                //判断：频道的编码与定位到的区级编码是否一致
                if (childrenList.getJsonMap(i).getString("areaCode").equals(bdLocation.getAdCode())) {
                    selectPosition = i;
                    break;
                }
            }

            if (selectPosition >= 0) {
                showChangeCityDialog("您当前定位" + bdLocation.getAddress().district + ",是否切换至该频道", "切换", selectPosition);
            } else {
                showChangeCityDialog("未匹配到您所在地区的频道", "确定", -1);
            }
            //只需定位一次，收到结果后停止定位
            mLocationClient.stop();
        }
    }

    //显示切换城市的弹窗
    private void showChangeCityDialog(String content1, String content2, int selectPosition) {
        // The host activity must be an AppCompatActivity for this cast. The popup is dismissed
        // when its content view loses focus.
        LbsPositionPopupWindow positionPopupWindow = new LbsPositionPopupWindow((AppCompatActivity) getActivity(), content1, content2);
        positionPopupWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    positionPopupWindow.dismiss();
                }
            }
        });
        // Made focusable before it is shown, so its content view can receive and lose focus.
        positionPopupWindow.setFocusable(true);
        // Anchored below the city header with no offset.
        positionPopupWindow.showAsDropDown(LBS_cityMsg_Layout, 0, 0);
        positionPopupWindow.setOnItemClickListener(new LbsPositionPopupWindow.OnChangeClickListener() {
            @Override
            public void onChangeClick() {
                // selectPosition is captured from the call: a list index, or -1 when no county
                // matched.
                for (int i = 0; i < childrenList.size(); i++) {
                    childrenList.getJsonMap(i).put("isSelect", false);
                }
                // Without a match the selection flag returns to the first county and its page is
                // loaded, so the list and the page agree.
                int position = selectPosition >= 0 ? selectPosition : 0; //匹配到频道时切换至该频道，否则选中第一个
                setPageData(childrenList.getJsonMap(position));
                childrenList.getJsonMap(position).put("isSelect", true);
                adapter.notifyDataSetChanged();
                positionPopupWindow.dismiss();
            }
        });
    }

    //根据点击的列表进行页面赋值
    private void setPageData(JsonMap jsonMap) {
        Fragment fragment;
        // The page type comes from columnStyle. For example, 1024 with columnId "88" gives
        // getVideoGridFragment("88", 0), while 2048 uses columnWebUrl instead of columnId.
        // Unlisted styles fall back to a component page with column "0".
        if (jsonMap.getInt("columnStyle") == 256) { //组件化
            fragment = PageUtils.getInstance().getComponentViewFragment(jsonMap.getString("columnId"), 0);
        } else if (jsonMap.getInt("columnStyle") == 512) { //组合组件
            fragment = PageUtils.getInstance().getComponentViewGroupFragment(jsonMap.getString("columnId"), 0);
        } else if (jsonMap.getInt("columnStyle") == 1024) { //视频
            fragment = PageUtils.getInstance().getVideoGridFragment(jsonMap.getString("columnId"), 0);
        } else if (jsonMap.getInt("columnStyle") == 2048) { //单页
            fragment = PageUtils.getInstance().getWebViewFragment(jsonMap.getString("columnWebUrl"), 0);
        } else if (jsonMap.getInt("columnStyle") == 65536) { //广播电视
            fragment = PageUtils.getInstance().getBroadcastListFragment(0);
        } else { //默认：组件化
            fragment = PageUtils.getInstance().getComponentViewFragment("0", 0);
        }
        // replace removes the previous page in LBS_dataView, so at most one page sits there.
        // commit runs asynchronously, so the new page may not be attached when this method
        // returns.
        getChildFragmentManager().beginTransaction().replace(R.id.LBS_dataView, fragment).commit();

        LBS_countyName.setText("| " + jsonMap.getString("areaName"));
        // The event carries the county's name together with this fragment's own columnId, not the
        // county's.
        LBSChangeEB lbsChangeEB = new LBSChangeEB();
        lbsChangeEB.setName(jsonMap.getString("areaName"));
        lbsChangeEB.setColumnId(columnId);
        EventBus.getDefault().post(lbsChangeEB);
    }

    @Override
    public void onFragmentLoad() {
        // Replays the last accepted colour, or posts a fresh event marked with the PageManage
        // source. This fragment subscribes to the same event, so the post also reaches
        // changeTitleColor here.
        super.onFragmentLoad();
        if (colorBean != null) {
            EventBus.getDefault().post(colorBean);
        } else {
            ChangeTitleColorEB changeTitleColorEB = new ChangeTitleColorEB();
            changeTitleColorEB.setSource(changeTitleColorEB.sourceType_PageManage);
            EventBus.getDefault().post(changeTitleColorEB);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTitleColor(ChangeTitleColorEB changeTitleColorEB) {
        Log.d("ComponentViewFragment", "渐变色 当前分组ID --> " + this.columnId + "    显示状态 --> " + getShowingState());
        // Acts only while this page is showing and the event comes from the PageManage source. For
        // example, with nowColor #FFFFFF and event colour #FF0000, the header animates from white
        // to red over 200 ms, the text turns white, and nowColor becomes #FF0000. An empty colour
        // animates back to white and restores the theme text colour.
        if (getShowingState() && changeTitleColorEB.getSource() == changeTitleColorEB.sourceType_PageManage) {
            Log.d("ComponentViewFragment", "渐变色 当前分组ID --> " + this.columnId + "    收到来自 Banner --> " + changeTitleColorEB.getBannerId() + " 的颜色切换通知");
            colorBean = changeTitleColorEB;
            if (changeTitleColorEB.getColor().length() > 0) {
                backGroundColorTransit(LBS_cityMsg_Layout, 200, nowColor, changeTitleColorEB.getColor());
                updateTitleStyle("custom");
                nowColor = changeTitleColorEB.getColor();
            } else {
                backGroundColorTransit(LBS_cityMsg_Layout, 200, nowColor, "#FFFFFF");
                updateTitleStyle("default");
                nowColor = "#FFFFFF";
            }
        }
    }

    //刷新字体颜色
    private void updateTitleStyle(String style) {
        // Repeated events with the same style skip the resource lookups and view updates.
        if (!this.nowTitleStyle.equals(style)) {
            if (style.equals("default")) {
                LBS_cityName.setTextColor(getResources().getColor(R.color.app_theme_the_body_text_color, getActivity().getTheme()));
                LBS_countyName.setTextColor(getResources().getColor(R.color.app_theme_the_body_text_color, getActivity().getTheme()));
                LBS_selectCounty.setTextColor(getResources().getColor(R.color.app_theme_the_body_text_color, getActivity().getTheme()));
                LBS_selectCounty_img.setImageResource(R.mipmap.lbs_more);
            } else {
                LBS_cityName.setTextColor(Color.parseColor("#FFFFFF"));
                LBS_countyName.setTextColor(Color.parseColor("#FFFFFF"));
                LBS_selectCounty.setTextColor(Color.parseColor("#FFFFFF"));
                LBS_selectCounty_img.setImageResource(R.mipmap.lbs_more);
            }
            this.nowTitleStyle = style;
        }
    }

    //背景色渐变切换：从 fromColor 过渡到 toColor
    private void backGroundColorTransit(View view, int duration, String fromColor, String toColor) {
        // The animator calls setBackgroundColor on the view with values blended per channel by
        // ArgbEvaluator. Both strings must be accepted by Color.parseColor, which throws
        // IllegalArgumentException otherwise.
        ObjectAnimator colorAnim = ObjectAnimator.ofObject(view, "backgroundColor", new ArgbEvaluator(),
                Color.parseColor(fromColor), Color.parseColor(toColor));
        colorAnim.setDuration(duration);
        colorAnim.start();
    }

    @Override
    public void onDestroy() {
        // Stops location updates, so no fix reaches the listener after the fragment is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Class o) {

    }
}
