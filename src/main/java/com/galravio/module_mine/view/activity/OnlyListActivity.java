/*
 * One list screen serves two modes chosen by the routed type: 0 lists subscribed accounts and 1
 * lists collected items. The title, URL, adapter and row parsing all branch on that same field.
 * Rows are raw JSONObjects in mode 0 and ScriptsBean objects in mode 1, so the base list is typed
 * as Object.
 */
package com.galravio.module_mine.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.adapter.CustomLayoutAdapter;
import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_base.base.BaseListActivity;
import com.galravio.module_mine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅（type 0，订阅的号，Api.SUBSCRIPTIONNUMBER_LISTBYUSER）与我的收藏（type 1，收藏的稿件，Api.COLLECTION_LIST）
 */
@Route(path = "/module_mine/OnlyListActivity")
public class OnlyListActivity extends BaseListActivity<Object> {

    /**
     * Mode selector injected from the route: 0 selects subscriptions and 1 selects collections.
     */
    @Autowired
    public int type;

    @Override
    protected String getTitleText() {
        return type == 0 ? "我的订阅" : "我的收藏";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected RecyclerView.Adapter<?> getAdapter() {
        if (type == 1) {
            // The double cast through List<?> passes the same list object to the adapter. It only
            // matches because getRows builds ScriptsBean rows in this mode.
            return new CustomLayoutAdapter(me, (List<ColumnChildBean.ScriptsBean>) (List<?>) list);
        }
        // Subscription rows are JSONObjects, so the account name is read by key rather than
        // through a bean.
        return new MyRecyclerAdapter<Object>(me, list, R.layout.item_user) {
            @Override
            public void convert(RecyclerHolder holder, Object data, int position) {
                ((TextView) holder.getView(R.id.item_user_name)).setText(((JSONObject) data).getString("subscriptionNumberName"));
            }
        };
    }

    @Override
    protected String getUrl() {
        return type == 0 ? Api.SUBSCRIPTIONNUMBER_LISTBYUSER : Api.COLLECTION_LIST;
    }

    @Override
    protected List<Object> getRows(JSONObject data) {
        // Copying into a new ArrayList turns either typed list into the List<Object> that the base
        // class expects.
        return new ArrayList<>(type == 0 ? data.getJSONArray("list").toJavaList(JSONObject.class)
                : data.getJSONArray("list").toJavaList(ColumnChildBean.ScriptsBean.class));
    }
}
