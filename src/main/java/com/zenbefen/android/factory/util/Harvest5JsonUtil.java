package com.zenbefen.android.factory.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

public final class Harvest5JsonUtil {
    private Harvest5JsonUtil() {
    }

    /** The accounts of a reply: the reply itself, or its member key when one is given. */
    public static ArrayList<SubscribeBean> getSubscribeList(String response, String key) {
        if (Util.isEmpty(key)) return JsonUtil.getJsonList(response, SubscribeBean.class);
        JSONObject object = JSON.parseObject(response);
        return JsonUtil.getJsonList(object == null ? null : object.getString(key), SubscribeBean.class);
    }
}
