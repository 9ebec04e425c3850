/*
 * Holds one page of the comment list reply: a status code and message, then a data block with a
 * total and the comments. Each comment can carry its own list of replies of the same type. Readers
 * go from getData to getList, then to each comment's getList for its replies. Every class here
 * only stores and returns values: setters keep what they are given, getters return it unchanged,
 * and nothing is checked. Object and list fields stay null and numbers stay 0 until set.
 */
package com.galravio.module_base.Bean;

import java.util.List;

/**
 * 评论列表 /api/app/comment/list 的返回
 */
public class CommentBean {
    /**
     * Reply status code, 0 until set; nothing in this class interprets it.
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
         * The total is stored apart from the list, so it can differ from list.size(), for example
         * when the list holds only the current page.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 一条评论；list 为它的回复
         */
        public static class ListBean {
            /**
             * The comment id is plain text. The class has no equals or hashCode, so two objects
             * with the same id stay distinct in collections.
             */
            private String commentId;
            private String name;
            private String info;
            /**
             * Full and low head image paths, plus iconUrl, are separate values; none is derived
             * from another.
             */
            private String headPath;
            private String headLowPath;
            private String iconUrl;
            /**
             * likes is a count and loveFlag an int flag kept beside it. The holder does not keep
             * them in step, so a caller that changes one must set the other too.
             */
            private int likes;
            private int loveFlag;
            /**
             * Stored as a long; no unit or time zone is fixed here.
             */
            private long time;
            /**
             * Replies reuse this class, so nesting can go deeper than one level. The list is null,
             * not empty, when never set, so check it before iterating.
             */
            private List<ListBean> list;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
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

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getLoveFlag() {
                return loveFlag;
            }

            public void setLoveFlag(int loveFlag) {
                this.loveFlag = loveFlag;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }
        }
    }
}
