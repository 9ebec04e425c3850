package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** What the statistics of a content record: its id, title and module. */
public class CloudStatisticsShareBean implements Serializable {
    public String id;
    public String title;
    public String module;
}
