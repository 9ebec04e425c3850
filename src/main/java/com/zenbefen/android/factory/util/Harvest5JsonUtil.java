package com.zenbefen.android.factory.util;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.SubscribeBean;

import java.util.ArrayList;

public final class Harvest5JsonUtil {
    private Harvest5JsonUtil() {
    }

    /** The accounts of a reply: the reply itself, or its member key when one is given. */
    public static ArrayList<SubscribeBean> getSubscribeList(String response, String key) {
        String list = Util.isEmpty(key) ? response : JSON.parseObject(response).getString(key);
        return new ArrayList<>(JSON.parseArray(list, SubscribeBean.class));
    }
}
