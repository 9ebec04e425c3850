/*
 * Login change event whose final status is fixed at construction, for example new LoginEB(1) after
 * logging in.
 */
package com.galravio.module_base.Bean.eventBusBean;

/**
 * 登录状态变化：1 登录，0 退出
 */
public class LoginEB {
    private final int loginStatus;

    public LoginEB(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public int getLoginStatus() {
        return loginStatus;
    }
}
