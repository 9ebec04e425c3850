package com.zenbefen.android.library.bean;

/** One event of EventUtil: who it is for (sign), what happened (action) and its data. */
public class EventBean {
    public String sign;
    public String action;
    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
