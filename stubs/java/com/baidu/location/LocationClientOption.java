package com.baidu.location;

/** Stand-in for the Baidu location SDK (needs native libraries): the options are kept, the stand-in needs none. */
public class LocationClientOption {
    public void setIsNeedAddress(boolean b) {
    }

    public void setOpenGps(boolean b) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int ms) {
    }
}
