package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's geocoder (a map server's client): a reverse geocode answers the
 * places of the POI data within the radius of the point, nearest first, one page.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> near = new ArrayList<>();
        for (PoiInfo p : PoiData.all()) {
            if (PoiData.distance(option.location, p.location) <= option.radius) {
                near.add(p);
            }
        }
        near.sort(Comparator.comparingDouble(p -> PoiData.distance(option.location, p.location)));
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(PoiData.page(near, option.pageNum, option.pageSize));
        PoiData.answer(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
