/*
 * Paged list of a column's articles. ARouter injects the column id and page size, and initView
 * wires the refresh layout and an adapter that shares the list. The first show, pull-to-refresh
 * and load-more all go through load, which fetches by offset. Offset 0 replaces the list and any
 * other offset appends to it. finish then stops the matching animation and switches between the
 * list and an empty-state image.
 */
package com.galravio.module_base.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ColumnBeanLoadMore;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.CustomLayoutAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.NetUtil;
import com.galravio.module_base.view.MyWidgetView.custom.CustomHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 栏目的稿件列表（"更多"页面中横向、轮播等组件栏目用）：每条按 releaseStyle 显示，下拉刷新，上拉每次加载 pageSize 条
 */
@Route(path = "/module_base/OnlyNewsListFragment")
public class OnlyNewsListFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled by ARouter.inject in initView; the defaults hold only when the route omits a value.
     */
    @Autowired
    public String columnId = "";
    @Autowired
    public int pageSize = 10;
    @Autowired
    public boolean isHideListTitle;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView noValue;
    /**
     * Shared with the adapter by reference, so it is changed in place and notified rather than
     * replaced.
     */
    private final List<ColumnChildBean.ScriptsBean> list = new ArrayList<>();
    private CustomLayoutAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_component_view;
    }

    @Override
    protected void initView(View view) {
        // Injection has to happen before any request reads columnId or pageSize. It runs here
        // because LazyFragment calls initView before initData.
        ARouter.getInstance().inject(this);
        refreshLayout = view.findViewById(R.id.fragment_ComponentView_SmartRefreshLayout);
        recyclerView = view.findViewById(R.id.fragment_componentView_root_Rec);
        noValue = view.findViewById(R.id.fragment_ComponentView_noValue);
        // Hides the loading image of the shared layout; this screen only switches between the list
        // and the empty-state image.
        view.findViewById(R.id.fragment_componentView_loadData_Img).setVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new CustomHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CustomLayoutAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(boolean isInit) {
        load(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        load(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The offset is the number of items already shown. With 10 loaded and pageSize 10, the
        // request asks for index 10, the eleventh item onward.
        load(list.size());
    }

    /** index 为 0 时替换列表，否则追加 */
    private void load(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("index", index);
        map.put("pageSize", pageSize);
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildrenForPage, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                ColumnBeanLoadMore bean = JSON.parseObject(s, ColumnBeanLoadMore.class);
                // A non-zero status leaves the list untouched, but finish still stops the
                // animation.
                if (bean.getStatus() == 0) {
                    // Offset 0 means a fresh first page, so old items are dropped before the new
                    // ones are added.
                    if (index == 0) {
                        list.clear();
                    }
                    list.addAll(bean.getData().getList());
                    adapter.notifyDataSetChanged();
                }
                finish(index);
            }

            @Override
            public void OnFailed(Exception e) {
                // Runs on failure too, so the header or footer does not stay spinning.
                finish(index);
            }
        });
    }

    /**
     * Picks the header or footer by the same offset test as load. It then shows the empty-state
     * image when the list is empty, choosing its picture by whether NetUtil reports network state
     * 0.
     */
    private void finish(int index) {
        if (index == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        noValue.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        noValue.setImageResource(NetUtil.getNetWorkStart(getActivity()) == 0 ? AppResource.PromptImg.wwl : AppResource.PromptImg.wsj);
    }
}
