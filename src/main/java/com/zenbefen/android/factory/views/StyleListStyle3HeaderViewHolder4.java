/*
 * Header row that shows the column name beside a small mark. The mark's background is a rounded
 * rectangle colored from the module config. setImageSize reads module_data, so setModuleData must
 * have run before it.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

public class StyleListStyle3HeaderViewHolder4 extends StyleListStyle3BaseHolder {

    public StyleListStyle3HeaderViewHolder4(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_header_item4, parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // The layout must contain this view; a null result would throw on the next line.
        TextView header_mark = retrieveView(R.id.style_list_header_column_name_mark);
        header_mark.setBackgroundDrawable(getdrawable());
    }

    /**
     * The color comes from "attrs/button_backgroundcolor" (default "#ef4850"). Every corner gets a
     * 2dp radius, because the array holds an x and a y radius for each of the four corners.
     */
    protected GradientDrawable getdrawable() {
        int button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        GradientDrawable mark_bg = new GradientDrawable();
        mark_bg.setColor(button_color);
        int r = Util.toDip(2.0f);
        mark_bg.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        return mark_bg;
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        setTextView(R.id.style_list_header_column_name_tv, bean.getColumn_name());
    }
}
