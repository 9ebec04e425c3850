/*
 * Lists share-panel buttons from maps with "pic" and "name" keys. pic is loaded as a URI into a
 * SimpleDraweeView. A tap reports the row's bound position to an optional OnItemClickListener set
 * after construction; with no listener, taps do nothing.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.R;

import java.util.List;
import java.util.Map;

/**
 * 分享面板的一行按钮：每项 pic（res://mipmap/资源id）与 name
 */
public class BottomShareGridRecAdapter extends RecyclerView.Adapter<BottomShareGridRecAdapter.Holder> {
    private Context context;
    private List<Map<String, String>> list;
    /**
     * May be null; it is checked only when a row is tapped.
     */
    private OnItemClickListener onItemClickListener;

    public BottomShareGridRecAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout root's layout attributes are dropped and the
        // RecyclerView supplies default layout params.
        return new Holder(View.inflate(context, R.layout.item_bottom_share, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // The "pic" key must be present, because Uri.parse throws on null.
        holder.pic.setImageURI(Uri.parse(list.get(position).get("pic")));
        holder.name.setText(list.get(position).get("name"));
        // The click reports the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after binding still receives
                // taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView pic;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.item_bottom_share_pic);
            name = itemView.findViewById(R.id.item_bottom_share_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
