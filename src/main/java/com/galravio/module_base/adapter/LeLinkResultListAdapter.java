/*
 * Lists discovered screen-cast receivers, one row per LelinkServiceInfo showing its name, and
 * reports clicks by position through OnItemClickListener. The list is the caller's and is read
 * directly on every bind and count.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.galravio.module_base.R;

import java.util.List;

/**
 * 投屏搜索结果：一行一个接收端的名称，点击回调其下标
 */
public class LeLinkResultListAdapter extends RecyclerView.Adapter<LeLinkResultListAdapter.Holder> {
    private Context mContext;

    private List<LelinkServiceInfo> list;

    private OnItemClickListener onItemClickListener;

    public LeLinkResultListAdapter(Context mContext, List<LelinkServiceInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_le_link_result, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // The click listener is set again on every bind; the position is read at click time, not
        // captured from position, so rows moved by later inserts or removals still report their
        // current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_leLinkResult_name);
        }
    }

    /**
     * pos indexes the list passed to the constructor; getAdapterPosition can give
     * RecyclerView.NO_POSITION (-1) for a row being removed, which is passed on unchanged.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
