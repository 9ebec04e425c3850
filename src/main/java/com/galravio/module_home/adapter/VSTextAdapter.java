/*
 * Banner adapter for a vertically scrolling title strip. Each item shows one script's title, and a
 * tap hands that script to PageUtils to open as an activity page. A rebind whose first payload is
 * an Integer only recolors the title; every other rebind goes through the normal banner binding.
 */
package com.galravio.module_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_home.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 首页头条的上下滚动文字：一行一条稿件标题，点击打开稿件；payload 为 Integer 时改文字颜色
 */
public class VSTextAdapter extends BannerAdapter<ColumnChildBean.ScriptsBean, VSTextAdapter.Holder> {

    private final Context context;

    public VSTextAdapter(Context context, List<ColumnChildBean.ScriptsBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_vs_text, parent, false));
    }

    @Override
    public void onBindView(Holder holder, ColumnChildBean.ScriptsBean data, int position, int size) {
        holder.title.setText(data.getTitle());
        // The listener captures this item's data, so it is set again on every bind and never keeps
        // an earlier item's script.
        holder.itemView.setOnClickListener(v -> PageUtils.getInstance().selectPage(context, data, PageUtils.getInstance().PageType_Activity));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked. For example, notifying with Color.WHITE turns the
        // title white without touching its text or click handler.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Integer) {
            holder.title.setTextColor((Integer) payloads.get(0));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(@NonNull android.view.View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_VSText_title);
        }
    }
}
