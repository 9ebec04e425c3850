/*
 * Wrapper with a status and a DataBean whose list holds ColumnChildBean.ScriptsBean items, reusing
 * the column bean's article type.
 */
package com.galravio.module_base.Bean;

import java.util.List;

/**
 * 栏目分页接口（/api/app/column/listByPage）的返回：data.list 是下一页的稿件
 */
public class ColumnBeanLoadMore {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance. list starts null, so callers
     * must check it before iterating.
     */
    public static class DataBean {

        private List<ColumnChildBean.ScriptsBean> list;

        public List<ColumnChildBean.ScriptsBean> getList() {
            return list;
        }

        public void setList(List<ColumnChildBean.ScriptsBean> list) {
            this.list = list;
        }
    }
}
