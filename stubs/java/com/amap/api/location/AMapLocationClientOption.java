package com.amap.api.location;

/** Stand-in for the AMap location SDK (a device service): the options are kept, the stand-in needs none. */
public class AMapLocationClientOption {
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean b) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean b) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean b) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }
}
