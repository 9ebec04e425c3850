package com.baidu.mapapi.search.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map search service: its places are the app's data file
 * assets/baidu_poi.json ([{name, address, city, lat, lng}]); answers come on the main thread, as the
 * SDK's callbacks do.
 */
public final class PoiData {
    private static List<PoiInfo> all;

    private PoiData() {
    }

    public static synchronized List<PoiInfo> all() {
        if (all == null) {
            all = new ArrayList<>();
            try (InputStream in = appContext().getAssets().open("baidu_poi.json")) {
                JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    PoiInfo p = new PoiInfo();
                    p.name = o.getString("name");
                    p.address = o.optString("address", null);
                    p.city = o.getString("city");
                    p.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                    all.add(p);
                }
            } catch (Exception e) {
                throw new IllegalStateException("POI data: " + e, e);
            }
        }
        return all;
    }

    /** Metres between two points (haversine). */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Page pageNum (from 0) of size pageSize. */
    public static List<PoiInfo> page(List<PoiInfo> list, int pageNum, int pageSize) {
        int from = Math.min(list.size(), pageNum * pageSize);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    public static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // the SDK is initialised with the application; this stand-in finds it itself
    private static Context appContext() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
