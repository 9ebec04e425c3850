package com.baidu.location;

/** Stand-in for the Baidu location SDK (needs native libraries). */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
