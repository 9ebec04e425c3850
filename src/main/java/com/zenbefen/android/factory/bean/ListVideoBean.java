package com.zenbefen.android.factory.bean;

/** The video a list plays, and the row it plays in (-1: not a row). */
public class ListVideoBean {
    private String url;
    private int position;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
