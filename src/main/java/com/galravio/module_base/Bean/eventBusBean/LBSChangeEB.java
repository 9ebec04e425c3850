/*
 * Event naming a chosen district and the local column it applies to. Both are plain strings, null
 * until set, and unchecked.
 */
package com.galravio.module_base.Bean.eventBusBean;

/**
 * 本地频道切换区县的通知：columnId 为本地频道栏目，name 为所选区县名
 */
public class LBSChangeEB {

    private String name;
    private String columnId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
