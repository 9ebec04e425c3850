/*
 * Wrapper with a numeric status and one ColumnChildBean as data; status reads 0 and data null
 * until they are set.
 */
package com.galravio.module_base.Bean;

/**
 * 栏目接口（/api/app/column/list）的返回：status 为 0 时 data 是所请求的栏目
 */
public class ColumnBean {

    private int status;
    private ColumnChildBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ColumnChildBean getData() {
        return data;
    }

    public void setData(ColumnChildBean data) {
        this.data = data;
    }
}
