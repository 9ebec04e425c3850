/*
 * Immutable event holding one change-type string, fixed in the constructor and only read back
 * through the getter.
 */
package com.galravio.module_base.Bean.eventBusBean;

/**
 * 用户数据变化，类型如 "刷新用户信息"
 */
public class UserDataChangeEB {
    private final String userDataChangeType;

    public UserDataChangeEB(String userDataChangeType) {
        this.userDataChangeType = userDataChangeType;
    }

    public String getUserDataChangeType() {
        return userDataChangeType;
    }
}
