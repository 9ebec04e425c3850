package com.galravio.module_base;

/**
 * 关注状态变化（EventBus）：userId 的作者被关注或取消关注（最小版本：报料模块的完整版本替换它）
 */
public class RefreshAttentionStateBean {
    private String userId;
    private boolean attention;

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
