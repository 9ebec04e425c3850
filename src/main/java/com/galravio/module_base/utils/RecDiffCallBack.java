package com.galravio.module_base.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.alibaba.fastjson.JSON;
import com.galravio.module_base.Bean.ColumnChildBean;

import java.util.List;

/**
 * 组件列表的差异计算：同一栏目、同一样式（列表行还要同一稿件）为同一项，内容变化时以新栏目作为局部刷新的 payload
 */
public class RecDiffCallBack extends DiffUtil.Callback {

    private final List<ColumnChildBean> oldList;
    private final List<ColumnChildBean> newList;

    public RecDiffCallBack(List<ColumnChildBean> oldList, List<ColumnChildBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ColumnChildBean oldBean = oldList.get(oldItemPosition);
        ColumnChildBean newBean = newList.get(newItemPosition);
        return oldBean.getColumnStyle() == newBean.getColumnStyle()
                && String.valueOf(oldBean.getColumnId()).equals(String.valueOf(newBean.getColumnId()))
                && firstScriptId(oldBean).equals(firstScriptId(newBean));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return JSON.toJSONString(oldList.get(oldItemPosition)).equals(JSON.toJSONString(newList.get(newItemPosition)));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return newList.get(newItemPosition);
    }

    private String firstScriptId(ColumnChildBean bean) {
        if ((bean.getColumnStyle() == 1 || bean.getColumnStyle() == 256) && bean.getScripts().size() > 0) {
            return String.valueOf(bean.getScripts().get(0).getReleaseSourceId());
        }
        return "";
    }
}
