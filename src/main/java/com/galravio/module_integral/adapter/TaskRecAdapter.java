/*
 * Binds each task to one row of the task layout. Points are shown as "+N" followed by the points
 * word, and progress as today's completions over task_num.
 */
package com.galravio.module_integral.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_integral.R;
import com.galravio.module_integral.bean.TaskBean;

import java.util.List;

/**
 * 积分任务：名称、说明、每次积分、今日完成次数
 */
public class TaskRecAdapter extends MyRecyclerAdapter<TaskBean.DataBean> {

    public TaskRecAdapter(Context context, List<TaskBean.DataBean> list) {
        super(context, list, R.layout.item_integral_task);
    }

    @Override
    public void convert(RecyclerHolder holder, TaskBean.DataBean data, int position) {
        ((TextView) holder.getView(R.id.item_task_name)).setText(data.getTask_name());
        ((TextView) holder.getView(R.id.item_task_remark)).setText(data.getTask_remark());
        ((TextView) holder.getView(R.id.item_task_points)).setText("+" + data.getTask_points() + "积分");
        ((TextView) holder.getView(R.id.item_task_count)).setText(data.getMy_over_today_count() + "/" + data.getTask_num());
    }
}
