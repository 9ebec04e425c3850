package com.galravio.module_base.testing;

import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.utils.UserStatusUtils;

/** Logs the shared seed user (stubs/server seed "users", u1) in the way the app stores a login. */
public final class SeedUser {
    private SeedUser() {
    }

    public static void login() {
        UserBean.DataBean u = new UserBean.DataBean();
        u.setUserId("u1");
        u.setUserPhone("13800000001");
        u.setUserNick("测试用户");
        UserStatusUtils.getInstance().loginIn(u);
    }
}
