/*
 * Offers a throwaway list builder, where every getInstance call starts a new empty list, and a
 * deep copy done through JSON.
 */
package com.galravio.module_base.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具：链式组装列表；深拷贝列表
 */
public class ListUtil {
    private final List<Object> list = new ArrayList<>();

    public static ListUtil getInstance() {
        return new ListUtil();
    }

    public ListUtil addParam(Object item) {
        list.add(item);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> build() {
        // Returns the builder's own list, unchecked, so later addParam calls also show up in it.
        return (List<T>) list;
    }

    /**
     * 深拷贝：元素经 JSON 复制，改动拷贝不影响原列表
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> depCopy(List<T> source) {
        List<T> copy = new ArrayList<>();
        for (T item : source) {
            // Each item is serialised and parsed back as its runtime class; null items stay null.
            copy.add(item == null ? null : (T) JSON.parseObject(JSON.toJSONString(item), item.getClass()));
        }
        return copy;
    }
}
