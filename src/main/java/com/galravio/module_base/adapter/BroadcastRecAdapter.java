/*
 * Feeds a RecyclerView from a JsonList, inflating item_broadcast into a Holder_Broadcast for each
 * row and passing that row's JsonMap to setData on bind.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseokhttp.util.JsonList;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.Holder_Broadcast;

public class BroadcastRecAdapter extends RecyclerView.Adapter{
    private Context mContext;

    private JsonList list;

    public BroadcastRecAdapter(Context mContext, JsonList list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder_Broadcast(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_broadcast, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder_Broadcast)holder).setData(list.getJsonMap(position));
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so the count follows whatever the caller has changed it
        // to since the last notify.
        return list.size();
    }
}
