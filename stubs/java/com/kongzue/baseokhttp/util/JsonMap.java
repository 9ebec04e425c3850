// Stand-in for Kongzue BaseOkHttp's JsonMap: a JSON object as an ordered map, with typed getters
// that convert numbers and numeric text. Parsing and printing are handed to fastjson.
package com.kongzue.baseokhttp.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonMap extends LinkedHashMap<String, Object> {

    /** The object in json, nested objects and arrays as JsonMap and JsonList; empty when json is blank or not an object. */
    public static JsonMap parse(String json) {
        try {
            Object parsed = json == null ? null : JSON.parse(json, Feature.OrderedField);
            if (parsed instanceof Map) {
                return (JsonMap) wrap(parsed);
            }
        } catch (RuntimeException notJson) {
            // falls through to the empty map
        }
        return new JsonMap();
    }

    /** Maps become JsonMap and collections JsonList, all the way down; other values stay. */
    static Object wrap(Object value) {
        if (value instanceof Map && !(value instanceof JsonMap)) {
            JsonMap map = new JsonMap();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), wrap(e.getValue()));
            }
            return map;
        }
        if (value instanceof Collection && !(value instanceof JsonList)) {
            JsonList list = new JsonList();
            for (Object item : (Collection<?>) value) {
                list.add(wrap(item));
            }
            return list;
        }
        return value;
    }

    /** The value as text; "" when there is none. */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The value as text; defaultValue when there is none or it is empty. */
    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value.isEmpty() ? defaultValue : value;
    }

    public int getInt(String key) {
        return number(get(key)).intValue();
    }

    public long getLong(String key) {
        return number(get(key)).longValue();
    }

    public float getFloat(String key) {
        return number(get(key)).floatValue();
    }

    /** true for Boolean true, the text "true" or a non-zero number. */
    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    /** The nested object, kept in this map so that changes to it stay; empty when there is none. */
    public JsonMap getJsonMap(String key) {
        Object value = get(key);
        if (value instanceof Map) {
            JsonMap map = (JsonMap) wrap(value);
            put(key, map);
            return map;
        }
        return new JsonMap();
    }

    /** The nested array, kept in this map so that changes to it stay; empty when there is none. */
    public JsonList getList(String key) {
        Object value = get(key);
        if (value instanceof Collection) {
            JsonList list = (JsonList) wrap(value);
            put(key, list);
            return list;
        }
        return new JsonList();
    }

    /** 0 when value is missing or not a number. */
    static Number number(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            return value == null ? 0 : new BigDecimal(value.toString().trim());
        } catch (NumberFormatException notNumber) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
