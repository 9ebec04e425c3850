package com.baidu.location;

/** Stand-in for the Baidu location SDK (needs native libraries): one location fix. */
public class BDLocation {
    double latitude;
    double longitude;
    String city;
    String adCode;
    final Address address = new Address();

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
