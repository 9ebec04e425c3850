/*
 * Describes a topic object inserted into an input box. objectRule and objectText set how it shows,
 * while the other fields carry the topic's data. The no-argument constructor keeps the "#"
 * default. The two-argument constructor replaces both values with whatever it is given.
 */
package com.galravio.module_base.Bean;

/**
 * 输入框里插入的特殊对象（话题），objectRule 为前缀 "#"，objectText 为话题名
 */
public class RObject {

    private String objectRule = "#";
    private String objectText;
    private String topicId;
    private String topicName;
    private String createTime;
    private String topicTag;

    public RObject() {
    }

    /**
     * Passing null as objectRule overwrites the "#" default, and getObjectRule then returns null.
     */
    public RObject(String objectRule, String objectText) {
        this.objectRule = objectRule;
        this.objectText = objectText;
    }

    public String getObjectRule() {
        return objectRule;
    }

    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule;
    }

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }
}
