/*
 * Binds one row of a city list by setting its name text.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.R;

/**
 * 城市列表的一行（布局 item_position）：城市名
 */
public class HolderPositionName extends RecyclerView.ViewHolder {

    /**
     * Looked up once in the constructor, so each bind only sets text.
     */
    private final TextView item_position_name;

    public HolderPositionName(Context context, View itemView) {
        super(itemView);
        item_position_name = itemView.findViewById(R.id.item_position_name);
    }

    public void setData(String name) {
        item_position_name.setText(name);
    }
}
