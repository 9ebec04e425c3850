/*
 * Plain data holder for an event detail response, filled from JSON through its getters and
 * setters. It carries a top-level status and desc, plus a DataBean with the event's id, title,
 * introduction, image paths, state, total vote count and its voting options. Each option has its
 * own id, title and vote count.
 */
package com.galravio.module_event.bean;

import java.util.List;

/**
 * 活动详情：投票活动的图片、标题、介绍、状态与选项
 */
public class EventDataBean {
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

    /**
     * Payload of the response; the field stays null unless parsing sets it.
     */
    public static class DataBean {
        private String activityId;
        private String title;
        private String introduce;
        private String headPath;
        private String headLowPath;
        /** 1 投票进行中 */
        private int state;
        /**
         * Event-wide vote total, kept separately from each option's count in ContentBean.
         */
        private int voteCount;
        /**
         * Voting options; this field has no default, so it is null when the response leaves it
         * out.
         */
        private List<ContentBean> content;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getHeadPath() {
            return headPath;
        }

        public void setHeadPath(String headPath) {
            this.headPath = headPath;
        }

        public String getHeadLowPath() {
            return headLowPath;
        }

        public void setHeadLowPath(String headLowPath) {
            this.headLowPath = headLowPath;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getVoteCount() {
            return voteCount;
        }

        public void setVoteCount(int voteCount) {
            this.voteCount = voteCount;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * One voting option with its own vote count.
         */
        public static class ContentBean {
            private String contentId;
            private String title;
            private int voteCount;

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getVoteCount() {
                return voteCount;
            }

            public void setVoteCount(int voteCount) {
                this.voteCount = voteCount;
            }
        }
    }
}
