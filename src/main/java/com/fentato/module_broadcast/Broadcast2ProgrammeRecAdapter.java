/*
 * Feeds a RecyclerView one programme row per JsonMap in the given JsonList. For each row it
 * creates a Holder_Broadcast2Programme and, on every bind, hands it the row, the current selection
 * and the click listener. The list is held by reference, so rows the owner adds or clears show up
 * once it calls notifyDataSetChanged.
 */
package com.fentato.module_broadcast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.galravio.module_base.inter.ItemClickInter;

public class Broadcast2ProgrammeRecAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ItemClickInter listener;
    private JsonList list;
    private JsonMap selectData;

    public Broadcast2ProgrammeRecAdapter(Context mContext, JsonList list, JsonMap selectData, ItemClickInter listener) {
        this.mContext = mContext;
        this.list = list;
        this.selectData = selectData;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder_Broadcast2Programme(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_dialog_broadcast_2_playbill, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Holder_Broadcast2Programme) holder).setData(list.getJsonMap(position), selectData, listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only swaps the stored selection; rows on screen keep their old highlight until they are
     * bound again, for example by notifyDataSetChanged.
     */
    public void setSelectData(JsonMap selectData) {
        this.selectData = selectData;
    }
}
