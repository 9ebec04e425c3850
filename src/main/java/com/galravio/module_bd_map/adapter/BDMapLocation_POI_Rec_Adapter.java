/*
 * Adapts a JsonList of POI maps into RecyclerView rows, one row per map, each inflated from the
 * POI item layout and bound by a Holder_BDMapLocation_POI. The list is the same instance the
 * caller passed in, so the caller appends or clears it and then calls notifyDataSetChanged to
 * refresh the rows.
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
import com.galravio.module_bd_map.view.holder.Holder_BDMapLocation_POI;

public class BDMapLocation_POI_Rec_Adapter extends RecyclerView.Adapter {

    private Context mContext;
    private JsonList list;

    public BDMapLocation_POI_Rec_Adapter(Context mContext, JsonList list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_bd_map_location_poi, parent, false);
        return new Holder_BDMapLocation_POI(mContext, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder builds only this holder type whatever
        // the viewType.
        Holder_BDMapLocation_POI holder_bdMapLocationPoi = (Holder_BDMapLocation_POI) holder;
        // The listener is read at each bind, so setClickListener must be called before rows bind;
        // rows bound earlier keep whatever listener was set then, possibly null.
        holder_bdMapLocationPoi.setData(list.getJsonMap(position), listener);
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
