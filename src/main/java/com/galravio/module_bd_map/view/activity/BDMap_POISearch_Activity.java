/*
 * Searches POIs by keyword within the city passed as "cityName", 10 per page, starting a fresh
 * search on each non-blank edit of the input. Results are appended to dataList; refresh starts
 * over from page 0, and load-more asks for the next page. A chosen row, or the header city, is
 * sent back through setResponse as a JSON string under "data". In BDMap_Location_Activity, the
 * jump listener reads that string and returns it with setResult. The search listener is a field,
 * so it can be attached again to each new PoiSearch instance.
 */
package com.galravio.module_bd_map.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.kongzue.baseframework.util.JumpParameter;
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
import com.galravio.module_bd_map.adapter.BDMap_POI_Search_Rec_Adapter;
import com.galravio.module_bd_map.view.headr.Header_BDMap_POISearch;

import java.util.List;

/**
 * POI 位置关键字搜索
 */
public class BDMap_POISearch_Activity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    private AppCompatImageView BDMap_poiSearch_back;
    private AppCompatEditText BDMap_poiSearch_input;
    private AppCompatImageView BDMap_poiSearch_inputClear;
    private SmartRefreshLayout srf;
    private SwipeRecyclerView rec;
    private Header_BDMap_POISearch header;
    private JsonList dataList;
    private BDMap_POI_Search_Rec_Adapter adapter;
    private PoiSearch poiSearch;
    /**
     * Stays "" when no city is passed, and searches are then sent with that empty city.
     */
    private String cityName = "";
    private int page_index = 0;
    private int page_size = 10;

    @Override
    protected int getLayoutId() {
        setDarkStatusBarTheme(true);
        return R.layout.activity_bdmap_poisearch;
    }

    @Override
    protected void initView() {
        BDMap_poiSearch_back = (AppCompatImageView) findViewById(R.id.BDMap_poiSearch_back);
        BDMap_poiSearch_input = (AppCompatEditText) findViewById(R.id.BDMap_poiSearch_input);
        BDMap_poiSearch_inputClear = (AppCompatImageView) findViewById(R.id.BDMap_poiSearch_inputClear);
        srf = (SmartRefreshLayout) findViewById(R.id.srf);
        rec = (SwipeRecyclerView) findViewById(R.id.rec);
        srf.setOnRefreshListener(this);
        srf.setOnLoadMoreListener(this);
        srf.setRefreshHeader(new CustomHeader(me));
        srf.setRefreshFooter(new ClassicsFooter(me));
        rec.setLayoutManager(new LinearLayoutManager(me));
        header = new Header_BDMap_POISearch();
        rec.addHeaderView(header.build(me, rec));
        dataList = new JsonList();
        adapter = new BDMap_POI_Search_Rec_Adapter(me, dataList);
        rec.setAdapter(adapter);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // The header gets a click handler only when a city was passed; otherwise it just shows
        // "--".
        if (parameter == null || parameter.getString("cityName").isEmpty()) {
            header.setData("--");
        } else {
            cityName = parameter.getString("cityName");
            header.setData(cityName);
            header.setEvent(new ItemClickInter() {
                @Override
                public void onViewClick(String tag, int position, JsonMap jsonMap) {
                    // Returns only the city name, read from the header's map, as {"name": ...}.
                    setResponse(new JumpParameter().put("data", JsonMapHelper.getMap().with("name", jsonMap.getString("cityName")).toString()));
                    finish();
                }
            });
        }
        // Created here because setEvents attaches the listener to it, so this method must run
        // before setEvents.
        poiSearch = PoiSearch.newInstance();
    }

    @Override
    protected void onDestroy() {
        // Destroys whichever instance is current, which after edits is the one created most
        // recently in afterTextChanged.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setEvents() {
        BDMap_poiSearch_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BDMap_poiSearch_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-blank edit clears the list and restarts at page 0, on a new search whose
                // listener alone is set, so late answers to earlier keywords are dropped. Blank text,
                // such as after the clear button, leaves the current results and sends nothing.
                if (!s.toString().trim().isEmpty()) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    page_index = 0;
                    poiSearch.destroy();
                    poiSearch = PoiSearch.newInstance();
                    poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
                    doSearch();
                }
            }
        });

        BDMap_poiSearch_inputClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BDMap_poiSearch_input.setText("");
            }
        });

        adapter.setClickListener(new ItemClickInter() {
            @Override
            public void onViewClick(String tag, int position, JsonMap jsonMap) {
                // Returns the row map unchanged, with the keys built in onGetPoiResult.
                setResponse(new JumpParameter().put("data", jsonMap.toString()));
                finish();
            }
        });

        // Attaches the listener to the first instance only; each replacement gets it in
        // afterTextChanged.
        poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
    }

    private OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult == null) {
                return;
            }
            // No POI list adds nothing, but the indicator is still stopped below.
            List<PoiInfo> poiList = poiResult.getAllPoi();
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
            // page_index tells whether this answer is for a refresh (page 0) or a load-more (any
            // later page).
            if (page_index == 0) {
                srf.finishRefresh();
            } else {
                srf.finishLoadMore();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * The keyword is read from the input again and trimmed on every call, and cityLimit(true)
     * keeps results inside cityName. For example, page_index 1 asks for the second page of 10.
     */
    private void doSearch() {
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(cityName)
                .keyword(BDMap_poiSearch_input.getText().toString().trim())
                .pageNum(page_index)
                .pageCapacity(page_size)
                .cityLimit(true));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        dataList.clear();
        adapter.notifyDataSetChanged();
        page_index = 0;
        // With blank input the list is still cleared, but only the refresh indicator is stopped
        // and no search is sent.
        if (!BDMap_poiSearch_input.getText().toString().trim().isEmpty()) {
            doSearch();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page_index is increased only when a search is actually sent, so load-more on blank input
        // does not move the page forward.
        if (!BDMap_poiSearch_input.getText().toString().trim().isEmpty()) {
            page_index++;
            doSearch();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
