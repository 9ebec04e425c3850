/*
 * Holds a post list reply: status and message, then a data block with a relation count and a list
 * of posts. The outer classes only store and return values, with no checks. The inner post class
 * is the one type here that implements Serializable, so a single post can be written with Java
 * serialization while the reply wrappers cannot. A post carries text, author and topic fields,
 * string flags, three parallel media path lists, and int counts.
 */
package com.galravio.module_base.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报料列表接口返回 {status, desc, data:{relationTotal, list}}
 */
public class FactListBean {

    /**
     * Status of the whole reply, not of any single post; the post class has its own status field.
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
        // 关注的人数（关注列表接口）
        private int relationTotal;
        /**
         * Null rather than empty when never set, so check it before iterating or reading its size.
         */
        private List<ListBean> list;

        public int getRelationTotal() {
            return relationTotal;
        }

        public void setRelationTotal(int relationTotal) {
            this.relationTotal = relationTotal;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 一条报料；type "0" 文字 "1" 图片 "2" 视频 "3" 语音，duration 为秒，status 1 为已审核
         */
        public static class ListBean implements Serializable {
            /**
             * Post id as text. The class has no equals or hashCode, so duplicates by id are not
             * merged by sets or maps.
             */
            private String personalnewsId;
            private String createUserId;
            /**
             * Head image and head icon paths are independent strings; neither is filled from the
             * other.
             */
            private String headPath;
            private String headIconPath;
            private String nick;
            private String name;
            /**
             * isRelation and isLike are strings, not booleans. Compare them with equals against a
             * literal, so a null (never set) gives false instead of throwing.
             */
            private String isRelation;
            private String info;
            private String topicId;
            private String topicName;
            /**
             * Type code as text, "0" to "3" per the class note. Use "1".equals(type) rather than
             * == to test it.
             */
            private String type;
            private String isLike;
            private String location;
            /**
             * Stored as a long; no unit is fixed here.
             */
            private long time;
            /**
             * pathList, pathLowList and pathIconList are meant to run in parallel, but nothing
             * here makes their sizes equal. Reading one list at the index of another needs a
             * bounds check. For serialization to succeed, the stored list objects must themselves
             * be serializable.
             */
            private List<String> pathList;
            private List<String> pathLowList;
            private List<String> pathIconList;
            /**
             * Whole seconds. For example, 75 means one minute fifteen seconds; 0 is both the
             * default and a zero-length value.
             */
            private int duration;
            /**
             * These counts are not updated by the holder when a comment or like is added. Callers
             * set them together with isLike.
             */
            private int commentCount;
            private int likeCount;
            /**
             * Per the class note, 1 means reviewed; other values are not named here, and 0 is also
             * the unset default.
             */
            private int status;

            public String getPersonalnewsId() {
                return personalnewsId;
            }

            public void setPersonalnewsId(String personalnewsId) {
                this.personalnewsId = personalnewsId;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getHeadPath() {
                return headPath;
            }

            public void setHeadPath(String headPath) {
                this.headPath = headPath;
            }

            public String getHeadIconPath() {
                return headIconPath;
            }

            public void setHeadIconPath(String headIconPath) {
                this.headIconPath = headIconPath;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIsRelation() {
                return isRelation;
            }

            public void setIsRelation(String isRelation) {
                this.isRelation = isRelation;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getIsLike() {
                return isLike;
            }

            public void setIsLike(String isLike) {
                this.isLike = isLike;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public List<String> getPathList() {
                return pathList;
            }

            public void setPathList(List<String> pathList) {
                this.pathList = pathList;
            }

            public List<String> getPathLowList() {
                return pathLowList;
            }

            public void setPathLowList(List<String> pathLowList) {
                this.pathLowList = pathLowList;
            }

            public List<String> getPathIconList() {
                return pathIconList;
            }

            public void setPathIconList(List<String> pathIconList) {
                this.pathIconList = pathIconList;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
