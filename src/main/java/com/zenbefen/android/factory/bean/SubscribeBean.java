package com.zenbefen.android.factory.bean;

/** An account (site) one can subscribe to; is_subscribe "1" when subscribed. */
public class SubscribeBean {
    public String site_id;
    public String name;
    public String brief;
    public String indexpic;
    public String is_subscribe;

    public String getSite_id() {
        return site_id;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }
}
