/*
 * Holds one process-wide cast receiver in memory: it is set after a connection succeeds and read
 * back when casting. It stays until replaced and is lost when the process ends.
 */
package com.galravio.module_base.utils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * 投屏设备：投屏搜索页连接成功的接收端，投屏时都投到它上面
 */
public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    private LelinkServiceInfo selectInfo;

    public static DeviceManager getInstance() {
        return instance;
    }

    /** 当前选中的接收端，未选过时为 null */
    public LelinkServiceInfo getSelectInfo() {
        return selectInfo;
    }

    public void setSelectInfo(LelinkServiceInfo selectInfo) {
        this.selectInfo = selectInfo;
    }
}
