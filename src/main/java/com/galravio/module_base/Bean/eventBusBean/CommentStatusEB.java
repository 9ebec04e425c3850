/*
 * Event with a status string naming the action, plus a manuscript id and a comment count. The id
 * and count stay null and 0 for statuses that do not set them.
 */
package com.galravio.module_base.Bean.eventBusBean;

/**
 * 评论状态事件：refreshData 刷新列表，isCommentLoadMore 加载下一页，
 * isLoadMoreFinish / 刷新评论数 列表加载完成（带文稿ID与评论总数）
 */
public class CommentStatusEB {
    /**
     * Matched as text, so values such as "refreshData" must be spelled exactly as the receivers
     * expect.
     */
    private String commentStatus;
    private String 被评论的文稿ID;
    private int 评论数;

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String get被评论的文稿ID() {
        return 被评论的文稿ID;
    }

    public void set被评论的文稿ID(String 被评论的文稿ID) {
        this.被评论的文稿ID = 被评论的文稿ID;
    }

    public int get评论数() {
        return 评论数;
    }

    public void set评论数(int 评论数) {
        this.评论数 = 评论数;
    }
}
