/*
 * Loads the hot topics from Api.HOT_TOPIC_LIST into a list. When one is tapped, its id and name go
 * back to the caller as the response and the screen closes. The network callback fills topicList
 * in place and refreshes the adapter built over that same list. Because of this, the click
 * handler's position indexes the same rows that were drawn. setEvents reaches the adapter, so it
 * depends on initView having built it.
 */
package com.galravio.module_fact.hot_list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.RObject;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_fact.R;
import com.galravio.module_fact.adapter.UpFactOneHotTopicAdapter;
import com.galravio.module_fact.bean.HotListBean;
import com.kongzue.baseframework.util.JumpParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门话题：type=1 时为选择话题，点选后返回 {topicId, topicName}
 */
public class HotListActivity extends BaseAppCompatActivity {

    private ImageView hotListBack;
    private RecyclerView hotListRec;
    /**
     * The adapter and the click handler share this one instance, so it is filled in place rather
     * than replaced.
     */
    private final List<RObject> topicList = new ArrayList<>();
    private UpFactOneHotTopicAdapter adapter;

    @Override
    protected int getLayoutId() {
        setDarkStatusBarTheme(true);
        return R.layout.activity_hot_list;
    }

    @Override
    protected void initView() {
        hotListBack = findViewById(R.id.hot_list_back);
        hotListRec = findViewById(R.id.hot_list_rec);
        hotListRec.setLayoutManager(new LinearLayoutManager(me));
        adapter = new UpFactOneHotTopicAdapter(me, topicList, R.layout.item_up_fact_hot_topic_rec);
        hotListRec.setAdapter(adapter);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", "");
        OkhttpUtils.getInstener().doPostJson(Api.HOT_TOPIC_LIST, params, new OnNetListener() {
            @Override
            public void OnSuccess(String result) {
                HotListBean hotListBean = JSON.parseObject(result, HotListBean.class);
                if (hotListBean.getStatus() == 0 && hotListBean.getData().getList() != null) {
                    for (HotListBean.DataBean.ListBean bean : hotListBean.getData().getList()) {
                        // The RObject constructor receives "#" and the topic name. The id and name
                        // are also set explicitly because the click handler reads them back
                        // through getTopicId and getTopicName.
                        RObject rObject = new RObject("#", bean.getTopicName());
                        rObject.setTopicId(bean.getTopicId());
                        rObject.setTopicName(bean.getTopicName());
                        topicList.add(rObject);
                    }
                    // One full refresh after all rows are appended, not one per row.
                    adapter.notifyDataSetChanged();
                } else {
                    // Also covers status 0 with a null list; in that case desc is shown and
                    // nothing is added.
                    toast(hotListBean.getDesc());
                }
            }

            @Override
            public void OnFailed(Exception e) {
                toast("获取话题失败");
            }
        });
    }

    @Override
    public void setEvents() {
        hotListBack.setOnClickListener(v -> finish());
        adapter.setOnItemClick((RecyclerView parent, View itemView, int position) -> {
            RObject topic = topicList.get(position);
            // The result is set before finish, so it is in place as the screen closes and carries
            // only topicId and topicName.
            setResponse(new JumpParameter().put("topicId", topic.getTopicId()).put("topicName", topic.getTopicName()));
            finish();
        });
    }
}
