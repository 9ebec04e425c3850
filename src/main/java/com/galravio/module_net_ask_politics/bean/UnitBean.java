/*
 * Plain data holder for a unit-list reply: a status code and a data object wrapping the list of
 * units. Each unit has an id, name, logo address and classify id. The nested types are static, so
 * a reflective JSON parser can create them without an outer instance.
 */
package com.galravio.module_net_ask_politics.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问政单位列表
 */
public class UnitBean {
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

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Serializable, so a single unit can be put into an Intent extra or Bundle, while the
         * wrapper classes cannot.
         */
        public static class ListBean implements Serializable {
            private String unitId;
            private String unitName;
            private String unitLogo;
            private String classifyId;

            public String getUnitId() {
                return unitId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getUnitLogo() {
                return unitLogo;
            }

            public void setUnitLogo(String unitLogo) {
                this.unitLogo = unitLogo;
            }

            public String getClassifyId() {
                return classifyId;
            }

            public void setClassifyId(String classifyId) {
                this.classifyId = classifyId;
            }
        }
    }
}
