/*
 * Gets one location fix in bd09ll coordinates. On a usable fix it shows the city in the header,
 * enables the search button and asks a reverse geocoder for nearby POIs one page at a time,
 * appending each page to dataList. Pull-to-refresh clears the list and asks again from page 0, and
 * load-more asks for the next page. page_index is shared between the request and the result
 * callback, which uses it to choose which indicator to stop. Every choice the user makes (the
 * header city, "不显示位置", a POI row, or a search-screen result) ends the screen with RESULT_OK and a
 * JSON string under "data".
 */
package com.galravio.module_bd_map.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnJumpResponseListener;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.galravio.module_base.Helper.JsonMapHelper;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.inter.ItemClickInter;
import com.galravio.module_base.view.MyWidgetView.custom.CustomHeader;
import com.galravio.module_bd_map.R;
import com.galravio.module_bd_map.adapter.BDMapLocation_POI_Rec_Adapter;
import com.galravio.module_bd_map.view.headr.Header_BDMapLocation;

import java.util.List;

/**
 * 定位当前位置
 */
@Route(path = "/module_bd_map/BDMap_Location_Activity")
public class BDMap_Location_Activity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener,OnGetGeoCoderResultListener {

    private AppCompatImageView BDMap_location_back, BDMap_location_search;
    private SmartRefreshLayout srf;
    private SwipeRecyclerView rec;
    private LocationClient locationClient;
    private GeoCoder mGeoCoder = null; // 搜索模块，也可去掉地图模块独立使用
    private Header_BDMapLocation header;
    private JsonList dataList;
    private BDMapLocation_POI_Rec_Adapter adapter;
    /**
     * Stays null until the first usable fix, so a refresh or load-more before then ends at once
     * without a request.
     */
    private LatLng latLng;
    /**
     * Zero-based page of the POI request; 0 means the refresh indicator is active, and any higher
     * value means load-more is.
     */
    private int page_index = 0;
    private int page_size = 10;

    @Override
    protected int getLayoutId() {
        setDarkStatusBarTheme(true);
        return R.layout.activity_bdmap_location;
    }

    @Override
    protected void initView() {
        BDMap_location_back = (AppCompatImageView) findViewById(R.id.BDMap_location_back);
        BDMap_location_search = (AppCompatImageView) findViewById(R.id.BDMap_location_search);
        srf = (SmartRefreshLayout) findViewById(R.id.srf);
        rec = (SwipeRecyclerView) findViewById(R.id.rec);
        srf.setOnRefreshListener(this);
        srf.setOnLoadMoreListener(this);
        srf.setRefreshHeader(new CustomHeader(me));
        srf.setRefreshFooter(new ClassicsFooter(me));
        rec.setLayoutManager(new LinearLayoutManager(me));
        header = new Header_BDMapLocation();
        rec.addHeaderView(header.build(me, rec));
        dataList = new JsonList();
        adapter = new BDMapLocation_POI_Rec_Adapter(me, dataList);
        rec.setAdapter(adapter);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // The client is created here and stopped in onDestroy, so onDestroy relies on this method
        // having run.
        locationClient = new LocationClient(me);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式，高精度、低功耗、仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 是否打开GPS
        option.setOpenGps(true);
        // 设置返回定位结果坐标系
        option.setCoorType("bd09ll");
        // 设置发起定位请求的时间间隔, 需设置1000ms以上才有效
        option.setScanSpan(0);
        // 设置定位结果包含位置描述信息
        option.setIsNeedLocationDescribe(true);
        // 设置定位结果包含附近POI信息
        option.setIsNeedLocationPoiList(true);
        // 设置是否需要地址，若为false只能获取到经纬度
        option.setIsNeedAddress(true);
        // Scan span 0 is below the 1000 ms minimum the comment above states, so the client takes
        // no repeated fixes; the listener also stops it after the first usable one.
        locationClient.setLocOption(option);
        //注册位置监听器，当获取到位置信息的时候，就会回调这个定位监听器
        MyLocationListener myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);
        //调用start()开始定位
        locationClient.start();
    }

    @Override
    public void setEvents() {
        // setEvents uses header and adapter, so it must run after initView has created them.
        BDMap_location_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        header.setEvent(new ItemClickInter() {
            @Override
            public void onViewClick(String tag, int position, JsonMap jsonMap) {
                switch (tag) {
                    // Returns only the location name the header supplies, wrapped as {"name":
                    // ...}.
                    case "header_BDMapLocation_locationCityName":
                        Intent intent = new Intent();
                        intent.putExtra("data", JsonMapHelper
                                .getMap()
                                .with("name", jsonMap.getString("location_name"))
                                .toString());
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case "header_BDMapLocation_noShowLocation":
                        Intent intent1 = new Intent();
                        intent1.putExtra("data", JsonMapHelper.getMap().with("name", "不显示位置").toString());
                        setResult(RESULT_OK, intent1);
                        finish();
                        break;
                }
            }
        });

        // A row click returns the row's whole map, with the address, name, city, latitude and
        // longitude keys built in onGetReverseGeoCodeResult.
        adapter.setClickListener(new ItemClickInter() {
            @Override
            public void onViewClick(String tag, int position, JsonMap jsonMap) {
                Intent intent = new Intent();
                intent.putExtra("data", jsonMap.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 逆地址解析
     */
    private void reverseRequest(LatLng latLng) {
        // With no fix yet, the call ends the active indicator and, for load-more, undoes the page
        // increment. For example, page 0, then load-more makes it 1, and with no fix it goes back
        // to 0, so the next load-more asks for page 1 again.
        if (latLng == null) {
            if (page_index == 0) {
                srf.finishRefresh();
            } else {
                page_index--;
                srf.finishLoadMore();
            }
            return;
        }
        // The geocoder receives page_index as the page number and 10 as the page size, within a
        // radius of 1000.
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                .location(latLng)
                .pageNum(page_index)
                .pageSize(page_size)
                .newVersion(1)
                .radius(1000);
        // 地址解析
        if (mGeoCoder == null) {
            // Created lazily on first use and reused for later pages; onDestroy destroys it only
            // if it exists.
            mGeoCoder = GeoCoder.newInstance();
        }
        // 设置地址或经纬度反编译后的监听，这里有两个回调方法。
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        // 发起反地址请求
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult rgc_result) {
        if (rgc_result == null) {
            return;
        }
        List<PoiInfo> poiList = rgc_result.getPoiList();
        // Each POI becomes a flat map appended to dataList. Pages add up until onRefresh clears
        // the list. When the result has no POI list, nothing is added, but the indicator below is
        // still stopped.
        if (poiList != null) {
            for (int i = 0; i < poiList.size(); i++) {
                JsonMapHelper data = JsonMapHelper.getMap();
                data.with("address", poiList.get(i).getAddress());
                data.with("name", poiList.get(i).getName());
                data.with("city", poiList.get(i).getCity());
                data.with("latitude", poiList.get(i).getLocation().latitude);
                data.with("longitude", poiList.get(i).getLocation().longitude);
                dataList.add(data);
            }
            adapter.notifyDataSetChanged();
        }
        // Uses the page just requested: page 0 came from a refresh or the first fix, and any later
        // page came from load-more.
        if (page_index == 0) {
            srf.finishRefresh();
        } else {
            srf.finishLoadMore();
        }
    }

    /**
     * Accepts only GPS, network and offline fixes. Any other result shows a failure toast and
     * leaves the client running, because stop is called only on success.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null
                    || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation)) {
                toast("获取定位信息失败");
            } else {
                // Kept so that later refreshes and load-mores can geocode the same point without
                // taking a new fix.
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The search button is made visible and wired only when the fix has a non-empty
                // city, because the search screen is opened with that city name.
                if (location.getCity() != null && !location.getCity().isEmpty()) {
                    header.setData(location.getCity());
                    BDMap_location_search.setVisibility(View.VISIBLE);
                    BDMap_location_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jump(BDMap_POISearch_Activity.class, new JumpParameter().put("cityName", location.getCity()), new OnJumpResponseListener() {
                                @Override
                                public void OnResponse(JumpParameter jumpParameter) {
                                    // A non-empty "data" from the search screen is passed straight
                                    // back to this screen's caller; an empty one leaves this
                                    // screen open.
                                    if (!jumpParameter.getString("data").isEmpty()) {
                                        Intent intent = new Intent();
                                        intent.putExtra("data", jumpParameter.getString("data"));
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                }
                // The first POI page uses page_index as it stands, 0 unless a refresh or load-more
                // has changed it.
                reverseRequest(latLng);
                // Stopped after the first usable fix, so later list updates use the stored latLng
                // rather than a new position.
                locationClient.stop();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared before the request, so page 0 replaces the old results instead of
        // adding to them.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page_index = 0;
        reverseRequest(latLng);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is increased before the request, and reverseRequest takes it back if there is
        // no fix yet.
        page_index++;
        reverseRequest(latLng);
    }

    @Override
    protected void onDestroy() {
        locationClient.stop();
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        super.onDestroy();
    }
}
