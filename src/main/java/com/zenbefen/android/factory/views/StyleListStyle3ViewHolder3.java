/*
 * Row that shows the bean's sub-items in a four-column grid. The grid's adapter shares this
 * holder's history helper, database handle and module data. The adapter is created in initView
 * with the module_data held at that moment, so setModuleData has to run before initView for the
 * adapter to get the config. setData refills the grid only when the bean's JSON form changes, and
 * the empty setListener removes the row click.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.StyleListStyle3ViewHolder3Adapter;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.json.JsonUtil;

public class StyleListStyle3ViewHolder3 extends StyleListStyle3BaseHolder {

    private StyleListStyle3ViewHolder3Adapter adapter;

    public StyleListStyle3ViewHolder3(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_item3, parent);
    }

    @Override
    public void initView() {
        super.initView();
        if (retrieveView(R.id.style_list_rv) != null) {
            RecyclerView recyclerView = retrieveView(R.id.style_list_rv);
            // The grid has four columns.
            GridLayoutManager manager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(manager);
            // The adapter gets whatever module_data holds now, which is null if setModuleData has
            // not run yet.
            adapter = new StyleListStyle3ViewHolder3Adapter(mContext, readedHistoryUtil, fdb, module_data);
            recyclerView.setAdapter(adapter);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            // Nested scrolling is off, so the grid moves with the outer list instead of scrolling
            // by itself.
            recyclerView.setNestedScrollingEnabled(false);
        }

    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        // The bean's JSON string is the change key. Equal content skips the refill.
        String currentStyleListKey = JsonUtil.getJsonString(bean);
        if (!TextUtils.equals(styleListKey, currentStyleListKey)) {
            styleListKey = currentStyleListKey;
            // With an empty sub-list the grid is cleared. With no adapter, the key is still updated,
            // so that bean is not retried.
            if (adapter != null) {
                adapter.clearData();
                // The sub-list must be non-null here, because size() is called on it.
                if (bean != null && bean.getSubStyeListBeans().size() > 0) {
                    adapter.appendData(bean.getSubStyeListBeans());
                }
            }
        }
    }


    /**
     * The empty override removes the base row click. Clicks are left to the grid's items.
     */
    @Override
    public void setListener() {

    }

}
