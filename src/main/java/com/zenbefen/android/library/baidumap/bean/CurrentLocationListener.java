/*
 * Callback for one location request: it reports either a failure or success with the Baidu fix.
 */
package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

public interface CurrentLocationListener {
    void onReceiveLocationFail();

    void onReceiveLocationSuccess(BDLocation location);
}
