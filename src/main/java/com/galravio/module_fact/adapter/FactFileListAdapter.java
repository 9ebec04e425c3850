/*
 * Shows the picked images as thumbnails, each with a delete button. The adapter never removes
 * items itself. A tap reports the row's current position to the registered listener, which owns
 * the shared list and is left to remove the item and notify the adapter.
 */
package com.galravio.module_fact.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galravio.module_fact.R;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 发布报料时已选择的图片，点右上角删除
 */
public class FactFileListAdapter extends RecyclerView.Adapter<FactFileListAdapter.Holder> {

    private final Activity activity;
    private final ArrayList<ImageItem> list;
    /**
     * Optional; without a listener the delete button does nothing.
     */
    private OnItemRemoveListener onItemRemoveListener;

    public FactFileListAdapter(Activity activity, ArrayList<ImageItem> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the item keeps its XML layout
        // params.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_fact_file_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(activity).load(list.get(position).getUri()).into(holder.pic);
        holder.delete.setOnClickListener(v -> {
            // Reads the position at click time rather than the bound one, because earlier removals
            // shift the rows. NO_POSITION means the row's position is not yet known, for example
            // while it is being removed, so the click is ignored.
            if (onItemRemoveListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemRemoveListener.onItemRemove(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemRemoveListener(OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }

    public interface OnItemRemoveListener {
        void onItemRemove(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final ImageView delete;

        Holder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.item_fact_file_pic);
            delete = itemView.findViewById(R.id.item_fact_file_delete);
        }
    }
}
