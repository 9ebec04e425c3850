/*
 * LitePal table for the home channel list: one instance per column row, scoped by userId and
 * baseUrl, with the display flag in isMyChannelData and the order in columnSort. The accessors
 * only copy values.
 */
package com.galravio.module_base.Bean.litePalTable;

import org.litepal.crud.LitePalSupport;

/**
 * 首页"我的频道"：每个栏目一行（按用户和服务器地址），isMyChannelData 为 1 时显示，按 columnSort 排序
 */
public class ChannelTabBean extends LitePalSupport {

    /**
     * Column id as a String; the same column can appear in several rows, one per user and server.
     */
    private String columnId;
    private String columnName;
    private int columnStyle;
    private String columnWebUrl;
    private int columnIsFixed;
    /**
     * Stored as an int rather than a boolean, so a new instance reads 0, not 1, until set.
     */
    private int isMyChannelData;
    private String userId;
    private String baseUrl;
    /**
     * Kept as a String, so any ordering done on it as text compares character by character: "10"
     * sorts before "9".
     */
    private String columnSort;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(int columnStyle) {
        this.columnStyle = columnStyle;
    }

    public String getColumnWebUrl() {
        return columnWebUrl;
    }

    public void setColumnWebUrl(String columnWebUrl) {
        this.columnWebUrl = columnWebUrl;
    }

    public int getColumnIsFixed() {
        return columnIsFixed;
    }

    public void setColumnIsFixed(int columnIsFixed) {
        this.columnIsFixed = columnIsFixed;
    }

    public int getIsMyChannelData() {
        return isMyChannelData;
    }

    public void setIsMyChannelData(int isMyChannelData) {
        this.isMyChannelData = isMyChannelData;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getColumnSort() {
        return columnSort;
    }

    public void setColumnSort(String columnSort) {
        this.columnSort = columnSort;
    }
}
