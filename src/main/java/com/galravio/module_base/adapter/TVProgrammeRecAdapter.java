/*
 * Shows JsonList elements as horizontal news-style items. ViewHolderHelper builds the holder for
 * item_listitem_h_01, and binding passes the raw element at each position to
 * News_HorizontalList_ViewHolder. The cast in onBindViewHolder requires the helper to return that
 * holder type, or binding throws ClassCastException.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseokhttp.util.JsonList;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolderHelper;
import com.galravio.module_base.ViewHolder.ViewHolder_List.News_HorizontalList_ViewHolder;

public class TVProgrammeRecAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private JsonList list;
    private String columnId;

    public TVProgrammeRecAdapter(Context mContext, JsonList list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed without attaching, so the item keeps the layout params declared in
        // item_listitem_h_01.
        return ViewHolderHelper.getInstance().getNews_HorizontalList_ViewHolder(this.mContext, LayoutInflater.from(mContext).inflate(R.layout.item_listitem_h_01, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((News_HorizontalList_ViewHolder)holder).setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so later changes to the list need a notify call
        // to appear.
        return list.size();
    }
}
