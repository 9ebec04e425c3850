/*
 * Event with a subscription account id and an int flag: 1 means subscribed and 2 means
 * unsubscribed. The default 0 matches neither, so an unset flag can be detected.
 */
package com.galravio.module_base.Bean.eventBusBean;

/**
 * 订阅号订阅状态变化：flag 1 订阅，2 取消订阅
 */
public class SubscriptionStatusEB {
    private String subscriptionNumberId;
    private int flag;

    public String getSubscriptionNumberId() {
        return subscriptionNumberId;
    }

    public void setSubscriptionNumberId(String subscriptionNumberId) {
        this.subscriptionNumberId = subscriptionNumberId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
