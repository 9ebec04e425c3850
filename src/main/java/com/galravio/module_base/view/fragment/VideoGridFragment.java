/*
 * Two-column grid of a column's short videos. initView can add a top spacer and sets up the
 * refresh layout and a grid adapter over the shared list. initData fetches 10 items from the
 * non-paged endpoint and replaces the list; it serves both the first show and pull-to-refresh.
 * onLoadMore calls the paged endpoint with the current count as offset and inserts only the new
 * range. Each request stops its own animation on success or failure. Only the first load and
 * refreshes update the empty-state view.
 */
package com.galravio.module_base.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ColumnBean;
import com.galravio.module_base.Bean.ColumnBeanLoadMore;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderGridRec;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DimenUtils;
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
 * 小视频栏目（样式 1024）：栏目的视频两列宫格，下拉刷新，上拉每次加载 10 条
 */
@Route(path = "/module_base/VideoGridFragment")
public class VideoGridFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled by ARouter.inject in initView and sent as columnId by both requests.
     */
    @Autowired
    public String columnId = "";
    // 是否前面有填充
    @Autowired
    public int isHaveFill = 0;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView noValue;
    /**
     * Shared with the grid adapter by reference, so it is changed in place and never reassigned.
     */
    private final List<ColumnChildBean.ScriptsBean> list = new ArrayList<>();
    private HolderGridRec.GridAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_component_view;
    }

    @Override
    protected void initView(View view) {
        ARouter.getInstance().inject(this);
        refreshLayout = view.findViewById(R.id.fragment_ComponentView_SmartRefreshLayout);
        recyclerView = view.findViewById(R.id.fragment_componentView_root_Rec);
        noValue = view.findViewById(R.id.fragment_ComponentView_noValue);
        view.findViewById(R.id.fragment_componentView_loadData_Img).setVisibility(View.GONE);
        View top = view.findViewById(R.id.fragment_ComponentView_top_view);
        // Only the value 1 turns the spacer on. Its height is the status bar height plus dp_90 in
        // pixels; for example, a 24 px bar and 270 px give 294 px. The cast assumes the spacer's
        // parent is a LinearLayout.
        if (1 == isHaveFill) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top.getLayoutParams();
            params.height = BarUtils.getStatusBarHeight() + DimenUtils.getInstance().getPX(R.dimen.dp_90);
            top.setLayoutParams(params);
            top.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshHeader(new CustomHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new HolderGridRec.GridAdapter(getContext(), list, true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(boolean isInit) {
        Map<String, Object> map = new HashMap<>();
        map.put("columnId", columnId);
        // Fixed at 10; onLoadMore uses the same size, so the offsets line up with full pages.
        map.put("pageSize", 10);
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                ColumnBean bean = JSON.parseObject(s, ColumnBean.class);
                if (bean.getStatus() == 0) {
                    // Replaces rather than appends, because this path serves both the first load
                    // and pull-to-refresh.
                    list.clear();
                    list.addAll(bean.getData().getScripts());
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishRefresh();
                showState();
            }

            @Override
            public void OnFailed(Exception e) {
                // Stops the header even when the request fails; showState then reflects the list
                // as it already stands.
                refreshLayout.finishRefresh();
                showState();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Map<String, Object> map = new HashMap<>();
        map.put("columnId", columnId);
        // The offset is the current list size, so after 10 items, index 10 requests the next 10.
        map.put("index", list.size());
        map.put("pageSize", 10);
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildrenForPage, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                ColumnBeanLoadMore bean = JSON.parseObject(s, ColumnBeanLoadMore.class);
                if (bean.getStatus() == 0) {
                    // The old size is taken before adding, so only the new rows are announced. For
                    // example, start 10 with 10 new items inserts positions 10 to 19.
                    int start = list.size();
                    list.addAll(bean.getData().getList());
                    adapter.notifyItemRangeInserted(start, bean.getData().getList().size());
                }
                // Qualified with the outer class because onLoadMore's refreshLayout parameter
                // would otherwise shadow the field.
                VideoGridFragment.this.refreshLayout.finishLoadMore();
            }

            @Override
            public void OnFailed(Exception e) {
                VideoGridFragment.this.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Shows the grid when the list has items and the empty-state image otherwise, its picture
     * chosen by NetUtil's network state. It is not called after load-more.
     */
    private void showState() {
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        noValue.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        noValue.setImageResource(NetUtil.getNetWorkStart(getActivity()) == 0 ? AppResource.PromptImg.wwl : AppResource.PromptImg.wsj);
    }
}
