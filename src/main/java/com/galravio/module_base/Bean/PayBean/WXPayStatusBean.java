/*
 * Wraps one WeChat Pay result code in an event object; the constructor fixes it and the getter
 * reads it.
 */
package com.galravio.module_base.Bean.PayBean;

/**
 * 微信支付结果事件：0 成功，-1 错误，-2 取消
 */
public class WXPayStatusBean {
    private int statusCode;

    public WXPayStatusBean(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
