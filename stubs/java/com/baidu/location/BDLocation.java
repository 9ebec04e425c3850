package com.baidu.location;

/** Stand-in for the Baidu location SDK (needs native libraries): one location fix. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    double latitude;
    double longitude;
    String city;
    String adCode;
    final Address address = new Address();

    /** The stand-in's fixes are all GPS fixes. */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public Address getAddress() {
        return address;
    }
}
