package com.galravio.module_base.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具：链式组装列表；深拷贝列表
 */
public class ListUtil<T> {
    private final List<T> list = new ArrayList<>();

    public static <T> ListUtil<T> getInstance() {
        return new ListUtil<>();
    }

    public ListUtil<T> addParam(T item) {
        list.add(item);
        return this;
    }

    public List<T> build() {
        return list;
    }

    /**
     * 深拷贝：元素经 JSON 复制，改动拷贝不影响原列表
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> depCopy(List<T> source) {
        List<T> copy = new ArrayList<>();
        for (T item : source) {
            copy.add(item == null ? null : (T) JSON.parseObject(JSON.toJSONString(item), item.getClass()));
        }
        return copy;
    }
}
