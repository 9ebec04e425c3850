/*
 * Fastjson target for the hot-topic list response, with status and desc at the top and the topic
 * rows nested under data.list. HotListActivity parses a response into it and counts status 0 with
 * a non-null list as success; otherwise it shows desc. For each row, topicId and topicName are
 * copied onto an RObject, which is used both for display and for the picked-topic result.
 */
package com.galravio.module_fact.bean;

import java.util.List;

/**
 * 热门话题列表接口返回 {status, desc, data:{list:[{topicId, topicName, createTime, topicTag}]}}
 */
public class HotListBean {

    /**
     * HotListActivity reads only 0 as success; any other value makes it toast desc instead of
     * reading the list.
     */
    private int status;
    private String desc;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when the response has no list, and HotListActivity checks for that before
         * iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String topicId;
            private String topicName;
            private String createTime;
            private String topicTag;

            public String getTopicId() {
                return topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public String getTopicName() {
                return topicName;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTopicTag() {
                return topicTag;
            }

            public void setTopicTag(String topicTag) {
                this.topicTag = topicTag;
            }
        }
    }
}
