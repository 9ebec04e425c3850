/*
 * Binds one area entry, held as a JsonMap, to a single text row, showing its "areaName" and using
 * the theme color when "isSelect" is true or the body text color otherwise. Row clicks go to the
 * caller's ItemClickInter with the key "itemView", the row's position and the same data map.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.custom;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseokhttp.util.JsonMap;
import com.galravio.module_base.R;
import com.galravio.module_base.inter.ItemClickInter;

public class HolderLBSCounty extends RecyclerView.ViewHolder {
    public View itemView;
    private Context context;

    private final AppCompatTextView name;

    public HolderLBSCounty(Context context, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;

        name = itemView.findViewById(R.id.item_LBSCounty_name);
    }

    public void setData(JsonMap data, ItemClickInter listener) {
        name.setText(data.getString("areaName"));

        if (data.getBoolean("isSelect")) {
            name.setTextColor(context.getResources().getColor(R.color.app_theme_color, context.getTheme()));
        } else {
            name.setTextColor(context.getResources().getColor(R.color.app_theme_the_body_text_color, context.getTheme()));
        }

        // When listener is null, no click handler is attached in this call.
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the callback gets the row's
                    // current position even if rows moved after binding.
                    listener.onViewClick("itemView", getLayoutPosition(), data);
                }
            });
        }
    }
}
