package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's POI search (a map server's client): the places of the POI data
 * whose name or address holds the keyword, in the city (or its places first when not limited), one page.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> inCity = new ArrayList<>();
        List<PoiInfo> elsewhere = new ArrayList<>();
        for (PoiInfo p : PoiData.all()) {
            boolean hit = p.name.contains(option.keyword) || (p.address != null && p.address.contains(option.keyword));
            if (hit) {
                (option.city.equals(p.city) ? inCity : elsewhere).add(p);
            }
        }
        if (!option.cityLimit) {
            inCity.addAll(elsewhere);
        }
        PoiResult result = new PoiResult(PoiData.page(inCity, option.pageNum, option.pageCapacity));
        PoiData.answer(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }
}
