/*
 * Lists scripts with each row laid out by its own releaseStyle. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all delegate to the CustomLayoutHelper singleton. The
 * style code returned for a row therefore becomes the view type that picks its holder. The list is
 * held by reference, so callers change it and then notify.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;

import java.util.List;

/**
 * 稿件列表（详情页的相关推荐等）：每条按它的 releaseStyle 显示
 */
public class CustomLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ColumnChildBean.ScriptsBean> list;

    public CustomLayoutAdapter(Context context, List<ColumnChildBean.ScriptsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // An unparseable style gives 0, which selects the default left-image holder.
        return CustomLayoutHelper.getInstance().getStyle(list.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CustomLayoutHelper.getInstance().onCreateViewHolder(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The script at this position is passed through, and only BaseScriptStyleHolder rows
        // receive it.
        CustomLayoutHelper.getInstance().onBindViewHolder(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
