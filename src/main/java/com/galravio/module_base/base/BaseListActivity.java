/*
 * Runs a paged list screen: initDatas loads page 1, pull-to-refresh resets to page 1, and
 * load-more raises pageIndex before loading. Each successful response replaces the rows for page 1
 * or appends them otherwise; an error puts pageIndex back. loaded() then ends both refresh
 * indicators and switches between the list and the empty-state image.
 */
package com.galravio.module_base.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.NetUtil;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表页面：标题栏（返回），下拉刷新、上拉加载下一页（pageIndex 从 1 起，每页 10 条，接口回 {total, list}），
 * 没有数据时显示提示图。子类给出标题、适配器、接口、参数和一页的行
 */
public abstract class BaseListActivity<T> extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    /** 适配器持有的列表，只在原处修改 */
    protected final List<T> list = new ArrayList<>();
    /**
     * Set in initView; subclasses may use it after that.
     */
    protected RecyclerView listRec;
    private SmartRefreshLayout listSmart;
    private ImageView listNoValue;
    /**
     * One-based page requested by the next load.
     */
    private int pageIndex = 1;

    /** 标题；没有标题栏的布局返回 null */
    protected abstract String getTitleText();

    protected abstract RecyclerView.Adapter<?> getAdapter();

    protected abstract String getUrl();

    /** 接口 data 中的一页行 */
    protected abstract List<T> getRows(JSONObject data);

    /** 请求参数：已有当前用户 userId、pageIndex、pageSize */
    protected void putParams(Map<String, Object> params) {
    }

    @Override
    protected int getLayoutId() {
        setDarkStatusBarTheme(true);
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        findViewById(R.id.list_back).setOnClickListener(v -> finish());
        // getTitleText is called twice; a null skips setting the title, while the back button is
        // still wired.
        if (getTitleText() != null) {
            ((TextView) findViewById(R.id.list_title)).setText(getTitleText());
        }
        listNoValue = findViewById(R.id.list_noValue);
        listRec = findViewById(R.id.list_rec);
        listRec.setLayoutManager(new LinearLayoutManager(me, RecyclerView.VERTICAL, false));
        // The adapter must be backed by list, since load changes list and then notifies whatever
        // adapter listRec holds.
        listRec.setAdapter(getAdapter());
        listSmart = findViewById(R.id.list_smart);
        listSmart.setOnRefreshListener(this);
        listSmart.setOnLoadMoreListener(this);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        load();
    }

    /** 从第一页重新加载 */
    protected void reload() {
        pageIndex = 1;
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        // userId comes from shared preferences, or an empty string when it is absent.
        params.put("userId", BaseApp.userSP.getString("userId", ""));
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        // Runs after the defaults, so a subclass may add keys or overwrite userId, pageIndex or
        // pageSize.
        putParams(params);
        // Captures the page this request asked for; pageIndex may change before the response
        // arrives, for example after a refresh.
        int index = pageIndex;
        OkhttpUtils.getInstener().doPostJson(getUrl(), params, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                JSONObject json = JSON.parseObject(s);
                if (json.getIntValue("status") == 0) {
                    // Page 1 replaces the rows; any later page appends to them.
                    if (index == 1) {
                        list.clear();
                    }
                    list.addAll(getRows(json.getJSONObject("data")));
                    listRec.getAdapter().notifyDataSetChanged();
                } else {
                    Toast.makeText(me, json.getString("desc"), Toast.LENGTH_SHORT).show();
                    // Rolls back only if no other load has changed pageIndex since. Example:
                    // load-more from 2 to 3 fails, so pageIndex returns to 2 and the next
                    // load-more asks for 3 again; if a refresh had reset pageIndex to 1 meanwhile,
                    // 1 != 3 and it is left alone.
                    if (index > 1 && pageIndex == index) {
                        pageIndex--;
                    }
                }
                loaded();
            }

            @Override
            public void OnFailed(Exception e) {
                log("列表 获取数据 失败 --> " + e);
                if (index > 1 && pageIndex == index) {
                    pageIndex--;
                }
                loaded();
            }
        });
    }

    private void loaded() {
        listSmart.finishRefresh();
        listSmart.finishLoadMore();
        // An empty list hides the RecyclerView and shows the image: wwl when
        // NetUtil.getNetWorkStart returns 0, wsj otherwise.
        listRec.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        listNoValue.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        listNoValue.setImageResource(NetUtil.getNetWorkStart(me) == 0 ? AppResource.PromptImg.wwl : AppResource.PromptImg.wsj);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; a failed load undoes this in load's callbacks.
        pageIndex++;
        load();
    }
}
