/*
 * Keeps row data in an ArrayList and shows an optional header at adapter position 0, which shifts
 * every row down by one. Subclasses build and bind the row views; the header view is handed to
 * RecyclerView as it is.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The framework's list adapter: the rows' data, with an optional header view above them. */
public abstract class BaseSimpleRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    protected final ArrayList<Object> items = new ArrayList<>();
    private View header;
    /**
     * Part of the header's view type, so a new header view gets a type that RecyclerView holds no
     * cached holder for.
     */
    private int headerVersion;

    public void setHeaderView(View header) {
        if (header != this.header) headerVersion++;
        this.header = header;
        notifyDataSetChanged();
    }

    public void appendData(List<?> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    private int offset() {
        return header != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: after two different headers have been set, headerVersion is 2 and the header's
        // type is 3, while rows are always type 0.
        return position < offset() ? TYPE_HEADER + headerVersion : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type of 1 or more is a header type, and its holder wraps the current header view
        // itself.
        return new RecyclerView.ViewHolder(viewType >= TYPE_HEADER ? header : onCreateItemView(parent)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header position needs no binding. Row data is read at the position minus the offset.
        if (position >= offset()) onBindItem(holder.itemView, items.get(position - offset()));
    }

    protected abstract View onCreateItemView(ViewGroup parent);

    protected abstract void onBindItem(View view, Object item);
}
