/*
 * Mutable event carrying a source code, a color and a banner id. color and bannerId start as empty
 * strings, and source starts at 0, which matches neither of the two source constants.
 */
package com.galravio.module_base.Bean;

/**
 * 标题栏颜色通知：Banner 切换时发出（sourceType_BannerChange），页面管理转发给标题栏（sourceType_PageManage）；color 为空时恢复默认颜色
 */
public class ChangeTitleColorEB {

    public final int sourceType_PageManage = 1;
    public final int sourceType_BannerChange = 2;

    private int source;
    private String color = "";
    private String bannerId = "";

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }
}
