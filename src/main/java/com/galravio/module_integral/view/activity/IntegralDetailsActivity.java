/*
 * Points-details page built on BaseListActivity. It supplies the title, the endpoint, how to pull
 * rows out of the response data, and how to draw one row. Rows stay as raw JSONObjects instead of
 * a bean and reuse the task row layout.
 */
package com.galravio.module_integral.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_base.base.BaseListActivity;
import com.galravio.module_integral.R;

import java.util.List;

/**
 * 积分明细（Api.Integral_DetailsList）：每条为完成的任务、日期和所得积分
 */
@Route(path = "/module_integral/IntegralDetailsActivity")
public class IntegralDetailsActivity extends BaseListActivity<JSONObject> {

    @Override
    protected String getTitleText() {
        return "积分明细";
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter() {
        return new MyRecyclerAdapter<JSONObject>(me, list, R.layout.item_integral_task) {
            @Override
            public void convert(RecyclerHolder holder, JSONObject data, int position) {
                ((TextView) holder.getView(R.id.item_task_name)).setText(data.getString("task_name"));
                ((TextView) holder.getView(R.id.item_task_remark)).setText(data.getString("day"));
                ((TextView) holder.getView(R.id.item_task_points)).setText("+" + data.getIntValue("points") + "积分");
            }
        };
    }

    @Override
    protected String getUrl() {
        return Api.Integral_DetailsList;
    }

    @Override
    protected List<JSONObject> getRows(JSONObject data) {
        // Rows are read from the list key inside data.
        return data.getJSONArray("list").toJavaList(JSONObject.class);
    }
}
