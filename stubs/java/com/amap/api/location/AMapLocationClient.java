package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (a device service: GPS or AMap's location server): startLocation()
 * reports one fix, the device's position as the app's setting gives it (res/values/lbs_settings.xml:
 * lbs_latitude, lbs_longitude, lbs_city, lbs_district, lbs_adcode), on the main thread.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private boolean stopped;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        stopped = false;
        AMapLocation fix = new AMapLocation();
        fix.latitude = Double.parseDouble(setting("lbs_latitude"));
        fix.longitude = Double.parseDouble(setting("lbs_longitude"));
        fix.city = setting("lbs_city");
        fix.district = setting("lbs_district");
        fix.adCode = setting("lbs_adcode");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!stopped) {
                listener.onLocationChanged(fix);
            }
        });
    }

    /** A fix not yet reported is dropped. */
    public void stopLocation() {
        stopped = true;
    }

    public void onDestroy() {
        stopLocation();
    }

    private String setting(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
