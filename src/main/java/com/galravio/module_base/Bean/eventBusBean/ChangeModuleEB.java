/*
 * Event asking to switch to a bottom tab and a column tab inside it. The module index is fixed at
 * construction; the column index can still be changed.
 */
package com.galravio.module_base.Bean.eventBusBean;

/**
 * 切换模块通知：modulsIndex 为模块（底部 tab）下标，columnIndex 为该模块内的栏目 tab 下标；下标小于 0 时退出应用
 */
public class ChangeModuleEB {

    /**
     * For example, new ChangeModuleEB(1, 2) asks for module 1 and column tab 2. An index below 0
     * means exit instead.
     */
    public ChangeModuleEB(int modulsIndex, int columnIndex) {
        this.modulsIndex = modulsIndex;
        this.columnIndex = columnIndex;
    }

    private int modulsIndex;
    private int columnIndex;

    public int getModulsIndex() {
        return modulsIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }
}
