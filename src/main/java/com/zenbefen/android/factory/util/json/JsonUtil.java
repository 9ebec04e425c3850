/*
 * Wraps fastjson array parsing so callers get a mutable ArrayList, empty when the parse yields
 * null, and reads single org.json values as text.
 */
package com.zenbefen.android.factory.util.json;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.CommentBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static <T> ArrayList<T> getJsonList(String response, Class<T> cls) {
        List<T> list = JSON.parseArray(response, cls);
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public static ArrayList<CommentBean> getCommentBeanList(String response) {
        return getJsonList(response, CommentBean.class);
    }

    /** The value under key as text, "" when absent. */
    public static String parseJsonBykey(JSONObject obj, String key) {
        // isNull covers both a missing key and a JSON null, so neither comes back as the text
        // "null".
        return obj.isNull(key) ? "" : obj.optString(key, "");
    }
}
