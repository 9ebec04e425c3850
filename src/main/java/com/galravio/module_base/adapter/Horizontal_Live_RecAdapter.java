/*
 * Shows a generic list as a horizontal row of items, each inflated from one layout and wrapped in
 * a holder obtained from ViewHolderHelper. Every position uses the same view type. Binding hands
 * the list element at that position to the holder's setData.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolderHelper;
import com.galravio.module_base.ViewHolder.ViewHolder_List.News_HorizontalList_Live_ViewHolder;

import java.util.List;

public class Horizontal_Live_RecAdapter<T> extends RecyclerView.Adapter{

    private String columnId;
    private Context mContext;
    private List<T> list;

    public Horizontal_Live_RecAdapter(Context mContext, List<T> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Inflated into the parent without attaching it, so the item's layout parameters come from the
     * parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return ViewHolderHelper.getInstance().getNews_HorizontalList_Live_ViewHolder(mContext,
                LayoutInflater.from(mContext).inflate(R.layout.item_listitem_h_live, parent, false));
    }

    /**
     * The cast relies on onCreateViewHolder being the only source of holders. The element of type
     * T is passed on without a type check.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((News_HorizontalList_Live_ViewHolder) holder).setData(list.get(position));
    }

    /**
     * The list is held by reference, so callers changing it must notify the adapter. A null list
     * makes this throw.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
}
