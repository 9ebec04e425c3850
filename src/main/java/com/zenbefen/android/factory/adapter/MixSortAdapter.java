/*
 * Backs an indexed city list. The caller appends or clears the rows. Each row shows a letter
 * header only if it is the first row with that letter, and getPositionForSection lets an index bar
 * jump to a letter. Tapping a row removes a trailing 市 or 省 from the name, stores it in a static
 * variable and the preferences, posts it on three event channels and finishes the hosting
 * Activity.
 */
package com.zenbefen.android.factory.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle8.R;
import com.zenbefen.android.factory.util.SharedPreferenceService;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MixCitySortModel;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;
import java.util.List;

/** Cities A-Z under their letters; a tap chooses the city (kept and announced as the city screen's header does) and closes the screen. */
public class MixSortAdapter extends BaseAdapter {
    private final Context context;
    private final String sign;
    /**
     * Filled only by appendData. Rows must arrive grouped by letter, because a letter's header
     * shows on its first row alone.
     */
    private final List<MixCitySortModel> items = new ArrayList<>();

    public MixSortAdapter(Context context, String sign) {
        this.context = context;
        this.sign = sign;
    }

    /**
     * Appends to the end without sorting or removing duplicates, then redraws the list.
     */
    public void appendData(List<MixCitySortModel> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /** The first row under the letter, or -1. */
    public int getPositionForSection(int letter) {
        // Linear scan, so each call costs time proportional to the row count. letter is a
        // character code (for example 'B' is 66) compared with the first char of each row's
        // letters, and rows whose letters are null are skipped.
        for (int i = 0; i < items.size(); i++) {
            String s = items.get(i).getSortLetters();
            if (s != null && s.charAt(0) == letter) return i;
        }
        return -1;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row view when one is given, and inflates a new one only otherwise.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.zen_list_item, parent, false);
        final MixCitySortModel model = items.get(position);
        // A row without sort letters shows # as its letter.
        String letter = model.getSortLetters() == null ? "#" : model.getSortLetters();
        TextView letterView = view.findViewById(R.id.zen_item_letter);
        letterView.setText(letter);
        // For example, rows A1, A2 and B1 search for 'A' and 'B' and find 0 and 2, so headers show
        // on rows 0 and 2 and are hidden on row 1. Visibility is set both ways because row views
        // are reused.
        letterView.setVisibility(position == getPositionForSection(letter.charAt(0)) ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.zen_item_title)).setText(model.getName());
        // The tap casts the context to Activity in order to finish it, so this adapter needs an
        // Activity context.
        view.setOnClickListener(v -> {
            String name = model.getName();
            // For example, 北京市 becomes 北京; only one trailing character is removed.
            if (name.endsWith("市") || name.endsWith("省")) name = name.substring(0, name.length() - 1);
            Variable.MIX8_CITY_NAME = name;
            new SharedPreferenceService(context).put("LOCATION_CHANGE_CITY", name);
            // The first post goes to the sign given by the owner; the two fixed signs reach the
            // column-name listeners.
            EventUtil.getInstance().post(sign, "fresh_cityName", name);
            EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", name);
            EventUtil.getInstance().post("fresh_live_column_name_sign", "fresh_column_name", name);
            ((Activity) context).finish();
        });
        return view;
    }
}
