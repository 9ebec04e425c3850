/*
 * Carries the detail of one published item, shared by the video, audio and gallery pages. It holds
 * text and source fields, interaction flags, full and low cover image lists, media URLs, and
 * related items typed as ColumnChildBean.ScriptsBean. Every member is a plain getter and setter
 * with no checks. Fields never set stay null or 0, so a page for one kind should test the URL it
 * needs before using it.
 */
package com.galravio.module_base.Bean;

import java.util.List;

/**
 * 稿件详情 /api/app/column/releaseInfo 的 data（视频、音频、图集共用）
 * collectionFlag / loveFlag / followFlag 为 "1" 表示当前用户已收藏 / 已点赞 / 已订阅，comment 为 1 表示可评论
 */
public class NewsDataBean {
    private String title;
    private String author;
    private String createUser;
    private String news;
    /**
     * Stored as a long; no unit is fixed here.
     */
    private long releaseCreateTime;
    /**
     * The same kind of id travels in the id field of BrowseEB and LiveEventNewStateEB, per their
     * class notes, so receivers can match events to this item.
     */
    private String releaseSourceId;
    /**
     * Unlike the string flags below, this is an int, so test comment == 1, not a string compare.
     */
    private int comment;
    /**
     * The three flags are text. Test them with "1".equals(flag), so a null flag reads as not set
     * instead of throwing.
     */
    private String collectionFlag;
    private String loveFlag;
    private String followFlag;
    private String subscriptionNumberId;
    private String subscriptionNumberName;
    /**
     * Full and low cover lists are not kept the same length here; check bounds when pairing them
     * by index.
     */
    private List<String> coverimgPathList;
    private List<String> coverimgLowPathList;
    /**
     * Normal and low video URLs are independent, and either may be null.
     */
    private String videoUrl;
    private String videoLowUrl;
    private String sourceLink;
    private String audioUrl;
    /**
     * Reuses ScriptsBean from ColumnChildBean, so a change to that class changes the shape of this
     * field too.
     */
    private List<ColumnChildBean.ScriptsBean> relatedList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public long getReleaseCreateTime() {
        return releaseCreateTime;
    }

    public void setReleaseCreateTime(long releaseCreateTime) {
        this.releaseCreateTime = releaseCreateTime;
    }

    public String getReleaseSourceId() {
        return releaseSourceId;
    }

    public void setReleaseSourceId(String releaseSourceId) {
        this.releaseSourceId = releaseSourceId;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public String getCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(String collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public String getLoveFlag() {
        return loveFlag;
    }

    public void setLoveFlag(String loveFlag) {
        this.loveFlag = loveFlag;
    }

    public String getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }

    public String getSubscriptionNumberId() {
        return subscriptionNumberId;
    }

    public void setSubscriptionNumberId(String subscriptionNumberId) {
        this.subscriptionNumberId = subscriptionNumberId;
    }

    public String getSubscriptionNumberName() {
        return subscriptionNumberName;
    }

    public void setSubscriptionNumberName(String subscriptionNumberName) {
        this.subscriptionNumberName = subscriptionNumberName;
    }

    public List<String> getCoverimgPathList() {
        return coverimgPathList;
    }

    public void setCoverimgPathList(List<String> coverimgPathList) {
        this.coverimgPathList = coverimgPathList;
    }

    public List<String> getCoverimgLowPathList() {
        return coverimgLowPathList;
    }

    public void setCoverimgLowPathList(List<String> coverimgLowPathList) {
        this.coverimgLowPathList = coverimgLowPathList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoLowUrl() {
        return videoLowUrl;
    }

    public void setVideoLowUrl(String videoLowUrl) {
        this.videoLowUrl = videoLowUrl;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public List<ColumnChildBean.ScriptsBean> getRelatedList() {
        return relatedList;
    }

    public void setRelatedList(List<ColumnChildBean.ScriptsBean> relatedList) {
        this.relatedList = relatedList;
    }
}
