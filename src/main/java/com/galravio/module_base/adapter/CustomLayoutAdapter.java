package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.utils.PageUtils;

import java.util.List;

/**
 * 稿件列表（最小版本：每条显示标题，点击打开详情；稿件样式模块的完整版本替换它）
 */
public class CustomLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ColumnChildBean.ScriptsBean> list;

    public CustomLayoutAdapter(Context context, List<ColumnChildBean.ScriptsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(View.inflate(context, android.R.layout.simple_list_item_1, null)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ColumnChildBean.ScriptsBean bean = list.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageUtils.getInstance().selectActivity(context, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
