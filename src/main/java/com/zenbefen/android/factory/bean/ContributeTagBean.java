package com.zenbefen.android.factory.bean;

/** A tag (sort) a contribution is sent under. */
public class ContributeTagBean {
    public String id;
    public String name;

    public String getName() {
        return name;
    }

    public String getDataId() {
        return id;
    }
}
