/*
 * LitePal table of per-article view records; each instance is one row and the accessors only copy
 * values in and out.
 */
package com.galravio.module_base.Bean.litePalTable;

import org.litepal.crud.LitePalSupport;

/**
 * 本地浏览记录：newsId 为稿件 id，num 为本机浏览次数
 */
public class BrowseTable extends LitePalSupport {

    private String newsId;
    /**
     * A fresh instance reads 0 until set.
     */
    private int num;
    /**
     * Its unit is whatever callers store; nothing here converts it.
     */
    private long time;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
