/*
 * Lists the liked items through BaseListActivity. The overrides supply the title, a
 * CustomLayoutAdapter over the base class's shared list, the Api.LOVE_LIST URL and a parser that
 * turns data.list into ScriptsBean rows. No putParams override is given, so this screen adds no
 * request parameters of its own.
 */
package com.galravio.module_mine.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.adapter.CustomLayoutAdapter;
import com.galravio.module_base.base.BaseListActivity;

import java.util.List;

/**
 * 我的点赞：点过赞的稿件（Api.LOVE_LIST），点击打开稿件
 */
@Route(path = "/module_mine/MyLikeActivity")
public class MyLikeActivity extends BaseListActivity<ColumnChildBean.ScriptsBean> {

    @Override
    protected String getTitleText() {
        return "我的点赞";
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter() {
        return new CustomLayoutAdapter(me, list);
    }

    @Override
    protected String getUrl() {
        return Api.LOVE_LIST;
    }

    @Override
    protected List<ColumnChildBean.ScriptsBean> getRows(JSONObject data) {
        return data.getJSONArray("list").toJavaList(ColumnChildBean.ScriptsBean.class);
    }
}
