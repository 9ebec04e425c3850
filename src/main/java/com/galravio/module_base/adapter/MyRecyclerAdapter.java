/*
 * Base for single-layout lists: subclasses fill each row in convert, using RecyclerHolder.getView,
 * which caches view lookups by id. A click hands the listener the RecyclerView the adapter is
 * attached to, the row view and the row's current adapter position.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用列表适配器：一个 item 布局，子类在 convert 里绑定数据；点击 item 回调 OnItemClickListener
 */
public abstract class MyRecyclerAdapter<T> extends RecyclerView.Adapter<MyRecyclerAdapter.RecyclerHolder> {

    protected Context context;
    protected List<T> list;
    /**
     * One layout for every row; the adapter has a single view type.
     */
    private final int layoutId;
    /**
     * Null until onAttachedToRecyclerView runs; it is the parent passed to the click listener.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public MyRecyclerAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    /**
     * 绑定一条数据
     */
    public abstract void convert(RecyclerHolder holder, T data, int position);

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        // convert gets the bind-time position, while the click listener reads getAdapterPosition
        // when tapped.
        convert(holder, list.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(recyclerView, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // If the adapter is attached to several RecyclerViews, the last one is kept.
        this.recyclerView = recyclerView;
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View itemView, int position);
    }

    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        /**
         * Per-row cache of child views keyed by view id.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public RecyclerHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // Example: the first getView for an id misses, runs findViewById and stores the
            // result; later calls return the stored view. An id not in the layout stores null, so
            // that lookup repeats on every call.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: asking for the wrong View subtype throws ClassCastException at the
            // caller.
            return (V) view;
        }
    }
}
