package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the Baidu location SDK (a device service with native libraries): start() reports the
 * platform's last known location, with its city and district from the platform geocoder, or null.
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
        BDLocation fix = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                fix = new BDLocation();
                fix.latitude = last.getLatitude();
                fix.longitude = last.getLongitude();
                List<android.location.Address> found = new Geocoder(context).getFromLocation(fix.latitude, fix.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    fix.city = found.get(0).getLocality();
                    fix.address.district = found.get(0).getSubLocality();
                }
            }
        } catch (SecurityException | java.io.IOException e) {
            fix = null;
        }
        final BDLocation result = fix;
        new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveLocation(result));
    }

    public void stop() {
    }
}
