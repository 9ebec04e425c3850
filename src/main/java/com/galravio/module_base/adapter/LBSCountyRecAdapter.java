/*
 * Shows each JsonMap in a JsonList as a row. onCreateViewHolder inflates item_lbs_county into a
 * HolderLBSCounty, and onBindViewHolder passes the row's map and the current click listener to
 * that holder.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseokhttp.util.JsonList;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_View.custom.HolderLBSCounty;
import com.galravio.module_base.inter.ItemClickInter;

public class LBSCountyRecAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private JsonList list;
    private ItemClickInter listener;

    public LBSCountyRecAdapter(Context mContext, JsonList list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HolderLBSCounty(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_lbs_county, parent,false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HolderLBSCounty)holder).setData(list.getJsonMap(position),listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The listener only reaches holders bound after this call, because it is handed over in
     * onBindViewHolder. Set it before the list is shown, or notify the adapter afterwards so
     * visible rows are rebound.
     */
    public void setClickListener(ItemClickInter listener) {
        this.listener = listener;
    }
}
