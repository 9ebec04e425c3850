/*
 * Event carrying a font-size level as an int; it is 0 until set, and its range is not checked
 * here.
 */
package com.galravio.module_base.Bean.eventBusBean;

/**
 * 正文字号设置事件：lvStatus 为字号档位
 */
public class FontSizeEB {
    private int lvStatus;

    public int getLvStatus() {
        return lvStatus;
    }

    public void setLvStatus(int lvStatus) {
        this.lvStatus = lvStatus;
    }
}
