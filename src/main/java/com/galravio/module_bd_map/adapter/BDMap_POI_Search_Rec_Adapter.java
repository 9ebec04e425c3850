/*
 * Adapts a JsonList of POI maps into RecyclerView rows, bound by Holder_BDMap_POI_Search but
 * inflated from the same item layout as the location list. The list is the caller's own instance;
 * the caller changes it and then notifies this adapter.
 */
package com.galravio.module_bd_map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseokhttp.util.JsonList;
import com.galravio.module_base.inter.ItemClickInter;
import com.galravio.module_bd_map.R;
import com.galravio.module_bd_map.view.holder.Holder_BDMap_POI_Search;

public class BDMap_POI_Search_Rec_Adapter extends RecyclerView.Adapter {

    private Context mContext;
    private JsonList list;

    public BDMap_POI_Search_Rec_Adapter(Context mContext, JsonList list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_bd_map_location_poi, parent, false);
        return new Holder_BDMap_POI_Search(mContext, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder creates no other holder type.
        Holder_BDMap_POI_Search holder_bdMapPoiSearch = (Holder_BDMap_POI_Search) holder;
        // Binding reads the current listener, so it must be set before the first bind to reach
        // every row.
        holder_bdMapPoiSearch.setData(list.getJsonMap(position), listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private ItemClickInter listener;

    public void setClickListener(ItemClickInter listener) {
        this.listener = listener;
    }
}
