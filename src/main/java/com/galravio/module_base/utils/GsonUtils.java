/*
 * Shares one Gson to turn JSON text into a string-keyed map and objects back into JSON; untyped
 * numbers come back as Double, so callers cast to double or Number.
 */
package com.galravio.module_base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON 与 Map 互转（数字为 Double）
 */
public class GsonUtils {
    private static final GsonUtils instance = new GsonUtils();
    private final Gson gson = new Gson();

    public static GsonUtils getInstance() {
        return instance;
    }

    public Map<String, Object> fromJson(String json) {
        // The anonymous TypeToken subclass keeps the generic Map type at runtime.
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
