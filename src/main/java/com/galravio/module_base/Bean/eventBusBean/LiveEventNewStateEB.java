/*
 * Event carrying a new int state for the live item with the given id. State codes are not defined
 * here, and 0 is also the unset default.
 */
package com.galravio.module_base.Bean.eventBusBean;

/**
 * 活动直播状态变化通知：id 为稿件的 releaseSourceId
 */
public class LiveEventNewStateEB {

    private String id;
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
