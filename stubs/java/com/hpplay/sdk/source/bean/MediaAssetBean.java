// Stand-in for the cast SDK's media description; the name travels with LelinkPlayerInfo and is sent nowhere.
package com.hpplay.sdk.source.bean;

public class MediaAssetBean {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
