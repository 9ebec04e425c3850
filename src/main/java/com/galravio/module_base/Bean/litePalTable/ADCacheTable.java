/*
 * LitePal table of locally cached ads: each instance maps to one row, LitePal persists the private
 * fields through its own save and query calls, and the getters and setters only move values in and
 * out of an instance.
 */
package com.galravio.module_base.Bean.litePalTable;

import org.litepal.crud.LitePalSupport;

/**
 * 本地缓存的广告：webAdvertArea 为广告位，adCachename 为 FilePath.ADCache 下的文件名
 */
public class ADCacheTable extends LitePalSupport {

    /**
     * Stored as a plain int; a new instance reads 0 here, and in the type and duration fields,
     * until they are set.
     */
    private int webAdvertArea;
    private String baseUrl;
    private int webAdvertType;
    private int webAdvertDuration;
    /**
     * The ad's link is kept exactly as set; this class does no URL checks.
     */
    private String webAdvertLinkurl;
    private String adCachename;

    public int getWebAdvertArea() {
        return webAdvertArea;
    }

    public void setWebAdvertArea(int webAdvertArea) {
        this.webAdvertArea = webAdvertArea;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getWebAdvertType() {
        return webAdvertType;
    }

    public void setWebAdvertType(int webAdvertType) {
        this.webAdvertType = webAdvertType;
    }

    public int getWebAdvertDuration() {
        return webAdvertDuration;
    }

    public void setWebAdvertDuration(int webAdvertDuration) {
        this.webAdvertDuration = webAdvertDuration;
    }

    public String getWebAdvertLinkurl() {
        return webAdvertLinkurl;
    }

    public void setWebAdvertLinkurl(String webAdvertLinkurl) {
        this.webAdvertLinkurl = webAdvertLinkurl;
    }

    public String getAdCachename() {
        return adCachename;
    }

    public void setAdCachename(String adCachename) {
        this.adCachename = adCachename;
    }
}
