package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu location SDK (a device service with native libraries): start() reports one
 * fix, the device's position as the app's setting gives it (res/values/lbs_settings.xml: lbs_latitude,
 * lbs_longitude, lbs_city, lbs_district, lbs_adcode), on the main thread.
 */
public class LocationClient {
    private final Context context;
    private BDAbstractLocationListener listener;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        BDLocation fix = new BDLocation();
        fix.latitude = Double.parseDouble(setting("lbs_latitude"));
        fix.longitude = Double.parseDouble(setting("lbs_longitude"));
        fix.city = setting("lbs_city");
        fix.address.district = setting("lbs_district");
        fix.adCode = setting("lbs_adcode");
        new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveLocation(fix));
    }

    private String setting(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public void stop() {
    }
}
