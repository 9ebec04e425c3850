/*
 * Starts a Baidu LocationClient with address lookup and GPS turned on. On the first callback it
 * stops the client, stores the fix in Variable and tells the listener. Each call creates its own
 * client.
 */
package com.zenbefen.android.library.baidumap.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/** One location fix through the Baidu client; it keeps the fix in Variable.LAT/LNG/LOCATION_ADDRESS and its city in LOCAL_COLUMN_NAME. */
public final class LocationUtil {
    private LocationUtil() {
    }

    public static void getLocation(Context context, final CurrentLocationListener listener) {
        final LocationClient client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix rather than repeated updates.
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The client is stopped first, which keeps this to one fix. A fix without a city
                // counts as a failure and leaves the Variable fields unchanged.
                client.stop();
                if (location == null || location.getCity() == null) {
                    listener.onReceiveLocationFail();
                    return;
                }
                Variable.LAT = String.valueOf(location.getLatitude());
                Variable.LNG = String.valueOf(location.getLongitude());
                // The address is the city followed directly by the district when the SDK supplies
                // one, with no separator.
                Variable.LOCATION_ADDRESS = location.getCity()
                        + (location.getAddress() != null && location.getAddress().district != null ? location.getAddress().district : "");
                Variable.LOCAL_COLUMN_NAME = location.getCity();
                listener.onReceiveLocationSuccess(location);
            }
        });
        client.start();
    }
}
