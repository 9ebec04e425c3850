/*
 * Carries a new view count num for the item named by id. Both start at null and 0, so set both
 * before sending the event.
 */
package com.galravio.module_base.Bean.eventBusBean;

/**
 * 浏览量变化通知：id 为稿件的 releaseSourceId
 */
public class BrowseEB {

    private String id;
    private int num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
