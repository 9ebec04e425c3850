// Stand-in for Kongzue BaseOkHttp's JsonList: a JSON array as a list whose objects are JsonMaps.
package com.kongzue.baseokhttp.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Map;

public class JsonList extends ArrayList<Object> {

    /** The object at index, kept in this list so that changes to it stay; empty when it is not an object. */
    public JsonMap getJsonMap(int index) {
        Object value = get(index);
        if (value instanceof Map) {
            JsonMap map = (JsonMap) JsonMap.wrap(value);
            set(index, map);
            return map;
        }
        return new JsonMap();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
