/*
 * Loads everyone's tip-off posts 10 per page into a list whose adapter shares dataList.
 * nowPageIndex is the page to fetch: refresh and returning to the page reset it to 1, load-more
 * increments it, and initData sends it with the user id. Page 1 replaces the list and later pages
 * append. A failed later page steps the index back so the next load-more retries it. Scrolling a
 * playing audio item out of view pauses it.
 */
package com.galravio.module_fact;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.FactListBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.FactListRecAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.view.fragment.LazyFragment;
import com.kongzue.holderview.HolderView;
import com.lzx.starrysky.StarrySky;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报料 "推荐"：所有人的报料，每页 10 条，下拉刷新、上拉加载
 */
@Route(path = "/module_fact/FactListFragment")
public class FactListFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private HolderView fragmentFactListHolderView;
    private SmartRefreshLayout fragmentFactListSmart;
    private RecyclerView fragmentFactListRec;
    private LinearLayoutManager linearLayoutManager;
    private FactListRecAdapter factListRecAdapter;

    /**
     * One-based number of the page last requested; callers change it before initData reads it into
     * the request.
     */
    private int nowPageIndex = 1;
    private final List<FactListBean.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_fact_list;
    }

    @Override
    protected void initView(View rootView) {
        fragmentFactListHolderView = rootView.findViewById(R.id.fragment_fact_list_holder_view);
        fragmentFactListSmart = rootView.findViewById(R.id.fragment_fact_list_smart);
        fragmentFactListRec = rootView.findViewById(R.id.fragment_fact_list_rec);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fragmentFactListRec.setLayoutManager(linearLayoutManager);
        factListRecAdapter = new FactListRecAdapter(getActivity(), dataList, true, false, true, true);
        fragmentFactListRec.setAdapter(factListRecAdapter);

        fragmentFactListSmart.setOnRefreshListener(this);
        fragmentFactListSmart.setOnLoadMoreListener(this);
        // Opens the detail screen with the tapped item. The position must index dataList, which
        // the adapter shares.
        factListRecAdapter.setOnItemClickListener(position -> ARouter.getInstance().build("/module_fact/FactMsgActivity")
                .withSerializable("dataBean", dataList.get(position))
                .navigation());
        fragmentFactListRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滑出当前item则暂停播放音频
                int playing = factListRecAdapter.getIsPlayingAudioPosition();
                // Pauses only when scrolling has stopped, an audio position is recorded with its
                // info, and that position is outside the visible range. For example, playing 2
                // with rows 5 to 9 visible pauses, while playing 6 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && playing >= 0 && factListRecAdapter.getIsPlayingAudioInfo() != null
                        && (playing < linearLayoutManager.findFirstVisibleItemPosition() || playing > linearLayoutManager.findLastVisibleItemPosition())) {
                    StarrySky.with().pauseMusic();
                }
            }
        });
    }

    @Override
    protected void initData(boolean isInit) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", nowPageIndex);
        params.put("pageSize", 10);
        params.put("userId", BaseApp.userSP.getString("userId", ""));
        // Copies the page number into a local, so the callback tests the page this request asked
        // for even if nowPageIndex changes before the reply.
        int pageIndex = nowPageIndex;
        OkhttpUtils.getInstener().doPostJson(Api.Fact_GetFactList, params, new OnNetListener() {
            @Override
            public void OnSuccess(String data) {
                try {
                    FactListBean factListBean = JSON.parseObject(data, FactListBean.class);
                    if (factListBean.getStatus() == 0) {
                        // Page 1 replaces the list; any later page appends to it.
                        if (pageIndex == 1) {
                            dataList.clear();
                        }
                        // A success reply with a null list adds nothing but still notifies the
                        // adapter.
                        if (factListBean.getData().getList() != null) {
                            dataList.addAll(factListBean.getData().getList());
                        }
                        factListRecAdapter.notifyDataSetChanged();
                    } else {
                        // Steps back only for a later page, and only if no newer request has moved
                        // the counter since. Then the next load-more asks for the same page again:
                        // page 3 failing sets it to 2, and the next load-more requests 3.
                        if (pageIndex > 1 && nowPageIndex == pageIndex) nowPageIndex--;
                        Toast.makeText(getActivity(), factListBean.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse error is logged and skips the list update, and finish still runs.
                    // The page counter is not stepped back on this path.
                    Log.d("FactListFragment", "获取报料数据 解析异常 --> " + e, e);
                }
                finish();
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("FactListFragment", "获取报料数据 异常 --> " + e, e);
                if (pageIndex > 1 && nowPageIndex == pageIndex) nowPageIndex--;
                finish();
            }
        });
    }

    /**
     * Stops both animations because this one method ends refresh and load-more alike, without
     * tracking which one started.
     */
    private void finish() {
        if (dataList.size() != 0) {
            fragmentFactListHolderView.showSuccess();
        } else {
            fragmentFactListHolderView.showEmpty();
        }
        fragmentFactListSmart.finishRefresh();
        fragmentFactListSmart.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowPageIndex = 1;
        initData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; the callbacks step it back if this page fails.
        nowPageIndex++;
        initData(false);
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        // 回到本页时重新加载第一页（如刚发布了报料）
        nowPageIndex = 1;
        initData(false);
    }
}
