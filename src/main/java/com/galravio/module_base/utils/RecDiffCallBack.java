/*
 * Tells RecyclerView's DiffUtil how two snapshots of a list match up. areItemsTheSame pairs items
 * by identity, areContentsTheSame compares their full JSON text, and a changed pair hands the new
 * item to the adapter as its payload. The list holds either report entries or ColumnChildBean
 * rows, and the old item's type picks which identity rule applies.
 */
package com.galravio.module_base.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.alibaba.fastjson.JSON;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.FactListBean;

import java.util.List;

/**
 * 列表的差异计算：组件列表同一栏目、同一样式（列表行还要同一稿件）为同一项；报料列表同一报料为同一项；
 * 内容变化时以新的一项作为局部刷新的 payload
 */
public class RecDiffCallBack extends DiffUtil.Callback {

    private final List<?> oldList;
    private final List<?> newList;

    public RecDiffCallBack(List<?> oldList, List<?> newList) {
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
        // The branch is chosen by the old item's type only, and the new item is cast to the same
        // type, so both lists must hold the same kind of item.
        if (oldList.get(oldItemPosition) instanceof FactListBean.DataBean.ListBean) {
            return String.valueOf(((FactListBean.DataBean.ListBean) oldList.get(oldItemPosition)).getPersonalnewsId())
                    .equals(((FactListBean.DataBean.ListBean) newList.get(newItemPosition)).getPersonalnewsId());
        }
        ColumnChildBean oldBean = (ColumnChildBean) oldList.get(oldItemPosition);
        ColumnChildBean newBean = (ColumnChildBean) newList.get(newItemPosition);
        // A row keeps its identity only if style, column id and the id from firstScriptId all
        // match; for example, two style-1 rows of one column whose first scripts differ count as
        // different items, so DiffUtil removes and inserts rather than updating in place.
        return oldBean.getColumnStyle() == newBean.getColumnStyle()
                && String.valueOf(oldBean.getColumnId()).equals(String.valueOf(newBean.getColumnId()))
                && firstScriptId(oldBean).equals(firstScriptId(newBean));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Any difference in the fastjson output marks the item as changed, which leads DiffUtil to
        // call getChangePayload.
        return JSON.toJSONString(oldList.get(oldItemPosition)).equals(JSON.toJSONString(newList.get(newItemPosition)));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The adapter's payload-aware onBindViewHolder receives the whole new item and can rebind
        // from it.
        return newList.get(newItemPosition);
    }

    private String firstScriptId(ColumnChildBean bean) {
        // Only styles 1 and 256 with at least one script are keyed by the first script's
        // releaseSourceId; every other row gets "", so its identity rests on style and column id
        // alone.
        if ((bean.getColumnStyle() == 1 || bean.getColumnStyle() == 256) && bean.getScripts().size() > 0) {
            return String.valueOf(bean.getScripts().get(0).getReleaseSourceId());
        }
        return "";
    }
}
