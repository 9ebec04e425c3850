/*
 * Binds each JsonMap in a JsonList to a TvVideo_Full_Share_Rec_Holder cell inflated from
 * item_tvvideo_full_share. The row count is the list size, and binding is skipped for any other
 * holder type.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseokhttp.util.JsonList;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_View.custom.TvVideo_Full_Share_Rec_Holder;

public class TvVideoShareGridRecAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private JsonList list;

    public TvVideoShareGridRecAdapter(Context mContext, JsonList list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root ignores the layout root's layout_width and layout_height.
        // RecyclerView gives the view default layout params instead.
        return new TvVideo_Full_Share_Rec_Holder(mContext, View.inflate(parent.getContext(), R.layout.item_tvvideo_full_share, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type check skips binding for other holder types instead of throwing.
        if (holder instanceof TvVideo_Full_Share_Rec_Holder) {
            ((TvVideo_Full_Share_Rec_Holder)holder).setData(list.getJsonMap(position));
        }
    }

    @Override
    public int getItemCount() {
        // For any size this returns list.size(): a list of 5 gives 5 rows, and an empty list gives
        // 0 rows.
        return list.size() > 0 ? list.size() : 0;
    }
}
