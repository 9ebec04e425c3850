/*
 * Immutable event pairing a user id with the new follow state; both values are set once in the
 * constructor and only read afterwards.
 */
package com.galravio.module_base;

/**
 * EventBus 事件：某用户的关注状态变了（userId，是否已关注）
 */
public class RefreshAttentionStateBean {

    private final String userId;
    private final boolean attention;

    public RefreshAttentionStateBean(String userId, boolean attention) {
        this.userId = userId;
        this.attention = attention;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAttention() {
        return attention;
    }
}
