/*
 * Renders a List of ColumnChildBean.ScriptsBean as recommended-audio rows. Each row is a
 * Holder_PlayAudio_Recommend inflated from item_play_audio_recommend, and binding hands it the
 * bean at that position. The row count is read from the list on every call, so the list must be
 * non-null and changes need a notify call to appear.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.Holder_PlayAudio_Recommend;
import com.galravio.module_base.inter.ItemClickInter;

import java.util.List;

public class PlayAudio_Recommend_Rec_Adapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ColumnChildBean.ScriptsBean> list;
    private ItemClickInter listener;

    public PlayAudio_Recommend_Rec_Adapter(Context mContext, List<ColumnChildBean.ScriptsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item view the parent's layout
        // params, while RecyclerView attaches the view itself.
        return new Holder_PlayAudio_Recommend(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_play_audio_recommend, parent,false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Holder_PlayAudio_Recommend)holder).setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no holder is created or bound.
        return list.size();
    }

    public void setClickListener(ItemClickInter listener) {
        this.listener = listener;
    }
}
