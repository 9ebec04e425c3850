package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (a device service): one fix, always a success (error code 0).
 * The setting gives no country, province, street or place name: those are empty, as for a fix
 * without them.
 */
public class AMapLocation {
    double latitude;
    double longitude;
    String city;
    String district;
    String adCode;

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return 0f;
    }

    public String getAddress() {
        return city + district;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAoiName() {
        return "";
    }
}
