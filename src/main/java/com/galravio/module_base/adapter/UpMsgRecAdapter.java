/*
 * Shows each string of the array in its own TextView row; the row count is the array length and
 * the array is kept as given.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.R;

/**
 * 更新弹窗里的更新内容，一行一条
 */
public class UpMsgRecAdapter extends RecyclerView.Adapter<UpMsgRecAdapter.Holder> {
    private final Context context;
    /**
     * Must not be null: getItemCount reads its length directly.
     */
    private final String[] msg;

    public UpMsgRecAdapter(Context context, String[] msg) {
        this.context = context;
        this.msg = msg;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_up_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position stays below msg.length because the count is the array length.
        holder.text.setText(msg[position]);
    }

    @Override
    public int getItemCount() {
        return msg.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_upMsg_txt);
        }
    }
}
