/*
 * Keeps an in-memory list of address beans and turns each one into a row of the shared list-item
 * layout. Callers reset the list with clearData and fill it with appendData, and both tell the
 * list to redraw from the current contents. getView reuses a recycled row when it gets one, fills
 * the title with name and phone and the text with the address, and shows the default label only
 * when is_default is "1".
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoldMallAddressBean;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Rows of delivery addresses: name and phone, the address, and whether it is the default one. */
public class ModGoldMallStyle1ManageAddressAdapter extends BaseAdapter {
    private final Context context;
    /**
     * appendData adds the given beans to this list, so later adds or removals on the caller's list
     * do not reach the rows.
     */
    private final List<GoldMallAddressBean> items = new ArrayList<>();

    /** listView, sign and api: for the rows' own actions (edit, delete), which this program lacks. */
    public ModGoldMallStyle1ManageAddressAdapter(Context context, ListViewLayout listView, String sign, Map<String, String> api) {
        this.context = context;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<GoldMallAddressBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a slot, not an address: after clearData the same
        // id can point to another bean.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.zen_list_item, parent, false);
        GoldMallAddressBean bean = items.get(position);
        ((TextView) view.findViewById(R.id.zen_item_title)).setText(bean.name + "  " + bean.mobile);
        TextView text = view.findViewById(R.id.zen_item_text);
        text.setText(bean.address);
        text.setVisibility(View.VISIBLE);
        TextView info = view.findViewById(R.id.zen_item_info);
        info.setText(R.string.zen_address_default);
        // Visibility is set on every bind because a recycled row may still hold another address's
        // state; without the GONE branch a reused row could show the default label wrongly. Any
        // value other than "1", including null, hides it.
        info.setVisibility("1".equals(bean.is_default) ? View.VISIBLE : View.GONE);
        return view;
    }
}
