/*
 * Binds subscribe beans into rows of the shared list-item layout, with a button whose text and
 * selected state follow is_subscribe. The base adapter inflates rows through onCreateItemView and
 * refills them through onBindItem for each item. A tap asks SubscribeActionUtil to set that site's
 * subscription to the opposite of the state the row shows.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/** Rows of accounts, each with its subscribe button (subscribe / subscribed). */
public class ModHarvestStyle5SubscribeListAdapter extends BaseSimpleRecycleAdapter {
    private final Context context;

    /** sign, isMy and the screen's class name: the list's origin, for the framework's statistics. */
    public ModHarvestStyle5SubscribeListAdapter(Context context, String sign, boolean isMy, String className) {
        this.context = context;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.zen_list_item, parent, false);
    }

    @Override
    protected void onBindItem(View view, Object item) {
        final SubscribeBean bean = (SubscribeBean) item;
        ((TextView) view.findViewById(R.id.zen_item_title)).setText(bean.name);
        TextView text = view.findViewById(R.id.zen_item_text);
        text.setText(bean.brief);
        text.setVisibility(View.VISIBLE);
        // Any value but "1", null included, counts as not subscribed. The click lambda captures
        // this value at bind time, so a tap sends its opposite: a row shown as subscribed sends
        // false.
        final boolean subscribed = "1".equals(bean.is_subscribe);
        TextView button = view.findViewById(R.id.zen_item_button);
        button.setText(subscribed ? R.string.zen_subscribed : R.string.zen_subscribe);
        button.setSelected(subscribed);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> SubscribeActionUtil.subscribe(context, bean.getSite_id(), !subscribed));
    }
}
