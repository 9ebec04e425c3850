/*
 * Shows a paged list of fact items from the relation list endpoint, with pull-to-refresh and
 * load-more. When the user is not logged in, a login prompt replaces the list. initData posts the
 * request for nowPageIndex. On reply it appends items to dataList, copies them into showList and
 * applies a DiffUtil diff against oldDataList, a snapshot of the previous contents. Refresh, the
 * lazy first load and a login event reset to page 1 and clear dataList before loading, while
 * load-more advances the page. A failed or rejected load rolls the page counter back, so the same
 * page is asked for again. Tapping an item opens its detail screen, and audio pauses when the
 * playing item scrolls out of view.
 */
package com.galravio.module_fact;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.kongzue.holderview.HolderView;
import com.lzx.starrysky.StarrySky;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.FactListBean;
import com.galravio.module_base.Bean.eventBusBean.LoginEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.FactListRecAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.ListUtil;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.RecDiffCallBack;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.fragment.LazyFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FactAttentionListFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private HolderView fragmentFactAttentionListHolderView;
    private SmartRefreshLayout fragmentFactAttentionListSmart;
    private RelativeLayout fragmentFactAttentionListTopLayout;
    private TextView fragmentFactAttentionListNum;
    private RecyclerView fragmentFactAttentionListRec;
    private LinearLayout fragmentFactAttentionListLayout;
    private TextView fragmentFactAttentionListGoLogin;

    private LinearLayoutManager linearLayoutManager;
    private FactListRecAdapter factListRecAdapter;

    /**
     * Page number for the next request, starting at 1. onLoadMore advances it; refresh, lazy load
     * and login reset it; rollbackPage steps it back.
     */
    private int nowPageIndex = 1;

    /**
     * Replaced by a copy after each diff, so later in-place changes to showList do not alter the
     * snapshot.
     */
    private List<FactListBean.DataBean.ListBean> oldDataList = new ArrayList<>();//上次展示的数据, 用于DiffUtil比对
    /**
     * Every item loaded since the last reset, accumulated page by page.
     */
    private List<FactListBean.DataBean.ListBean> dataList = new ArrayList<>();

    /**
     * The list the adapter was built with. initData refills it in place with clear and addAll
     * rather than assigning a new list, so the adapter and the diff work on the same list object.
     */
    private List<FactListBean.DataBean.ListBean> showList = new ArrayList<>();


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_fact_attention_list;
    }

    @Override
    protected void initView(View rootView) {

        fragmentFactAttentionListHolderView = rootView.findViewById(R.id.fragment_fact_attention_list_holder_view);
        fragmentFactAttentionListSmart = rootView.findViewById(R.id.fragment_fact_attention_list_smart);
        fragmentFactAttentionListTopLayout = rootView.findViewById(R.id.fragment_fact_attention_list_top_layout);
        fragmentFactAttentionListNum = rootView.findViewById(R.id.fragment_fact_attention_list_num);
        fragmentFactAttentionListRec = rootView.findViewById(R.id.fragment_fact_attention_list_rec);
        fragmentFactAttentionListLayout = rootView.findViewById(R.id.fragment_fact_attention_list_layout);
        fragmentFactAttentionListGoLogin = rootView.findViewById(R.id.fragment_fact_attention_list_go_login);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fragmentFactAttentionListRec.setLayoutManager(linearLayoutManager);
        factListRecAdapter = new FactListRecAdapter(getActivity(), showList, true, false, true, true);
        fragmentFactAttentionListRec.setAdapter(factListRecAdapter);

        //未登录  显示未登录图
        if (!UserStatusUtils.getInstance().checkLogingStatus()) {
            fragmentFactAttentionListHolderView.setVisibility(View.GONE);
            fragmentFactAttentionListLayout.setVisibility(View.VISIBLE);
        } else {
            fragmentFactAttentionListHolderView.setVisibility(View.VISIBLE);
            fragmentFactAttentionListLayout.setVisibility(View.GONE);
        }

        setEvents();
    }

    @Override
    protected void initData(boolean isInitiative) {
        //未登录  显示未登录图
        if (!UserStatusUtils.getInstance().checkLogingStatus()) {
            fragmentFactAttentionListHolderView.setVisibility(View.GONE);
            fragmentFactAttentionListLayout.setVisibility(View.VISIBLE);
        } else {
            fragmentFactAttentionListHolderView.setVisibility(View.VISIBLE);
            fragmentFactAttentionListLayout.setVisibility(View.GONE);
        }

        // The request is sent whatever the login state; the visibility switch above only decides
        // whether the list area or the login prompt shows.
        Map<String, Object> params = new HashMap<>();
        // Captures the page this request is for, so the callbacks can tell whether nowPageIndex
        // has moved since; rollbackPage relies on this.
        final int requestPage = nowPageIndex;
        params.put("pageIndex", nowPageIndex);
        params.put("pageSize", 10);
        params.put("selectUserId", BaseApp.userSP.getString("userId", ""));
        params.put("userId", BaseApp.userSP.getString("userId", ""));

        //获取关注列表
        OkhttpUtils.getInstener().doPostJson(Api.RELATION_LIST, params, new OnNetListener() {
            @Override
            public void OnSuccess(String data) {
                Log.d("FactAttentionList", "获取报料数据 成功 --> " + data);
                try {
                    FactListBean factListBean = JSON.parseObject(data, FactListBean.class);
                    // Only status 0 counts as success. Any other status rolls the page back; 401
                    // shows nothing, and other statuses toast the server's desc text.
                    if (factListBean.getStatus() == 0) {
                        //关注数为0时  则不显示列表标题
                        if (factListBean.getData().getRelationTotal() > 0) {
                            fragmentFactAttentionListNum.setText("" + factListBean.getData().getRelationTotal());
                            fragmentFactAttentionListTopLayout.setVisibility(View.VISIBLE);
                        } else {
                            fragmentFactAttentionListTopLayout.setVisibility(View.GONE);
                        }
                        // A missing or empty list appends nothing, and nowPageIndex is not rolled
                        // back in that case.
                        if (factListBean.getData().getList() != null && factListBean.getData().getList().size() > 0) {
                            dataList.addAll(factListBean.getData().getList());
                        }

                    } else {
                        rollbackPage(requestPage);
                        if (401 == factListBean.getStatus()) {
                            // 请求未登录
                        } else {
                            Toast.makeText(getActivity(), factListBean.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // The holder view reflects the whole accumulated list, not just this page.
                    // Once any page has loaded, a later empty page still shows success. The same
                    // check is repeated in both failure paths.
                    if (dataList.size() != 0) {
                        fragmentFactAttentionListHolderView.showSuccess();
                    } else {
                        fragmentFactAttentionListHolderView.showEmpty();
                    }
                    // Refills showList from dataList, then diffs the previous snapshot against it.
                    // For example, with a 10-item snapshot and a second page of 10, showList holds
                    // 20. If RecDiffCallBack treats the first ten as unchanged, the adapter
                    // receives only insertions at positions 10 to 19.
                    showList.clear();
                    showList.addAll(dataList);
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RecDiffCallBack(oldDataList, showList));
                    //刷新数据
                    diffResult.dispatchUpdatesTo(factListRecAdapter);
                    oldDataList.clear();
                    // Keeps a copy made by ListUtil.depCopy instead of the showList reference.
                    // showList is cleared and refilled on the next load, so a shared reference
                    // would make the next diff compare the list with itself.
                    oldDataList = ListUtil.depCopy(showList);
                } catch (Exception e) {
                    // A parse error, or any exception thrown while handling the reply, is treated
                    // like a network failure: the holder state follows dataList and the page is
                    // rolled back.
                    if (dataList.size() != 0) {
                        fragmentFactAttentionListHolderView.showSuccess();
                    } else {
                        fragmentFactAttentionListHolderView.showEmpty();
                    }
                    rollbackPage(requestPage);
                    Log.d("FactAttentionList", "获取报料数据 解析异常 --> " + e, e);
                }

            }

            @Override
            public void OnFailed(Exception e) {
                if (dataList.size() != 0) {
                    fragmentFactAttentionListHolderView.showSuccess();
                } else {
                    fragmentFactAttentionListHolderView.showEmpty();
                }
                // On a network failure nothing is appended, earlier pages stay on screen, and the
                // counter is stepped back so the page can be retried.
                rollbackPage(requestPage);
                Log.d("FactAttentionList", "获取报料数据 异常 --> " + e, e);
            }
        });

    }


    /**
     * Steps nowPageIndex back after a failed load, but only when it still equals the requested
     * page and that page is above 1. Example: load-more moves 2 to 3, page 3 fails, and
     * nowPageIndex returns to 2, so the next load-more asks for 3 again. If a refresh has reset
     * the counter to 1 in the meantime, requestPage 3 no longer matches and nothing changes. Page
     * 1 is never stepped below.
     */
    private void rollbackPage(int requestPage) {
        if (nowPageIndex == requestPage && requestPage > 1) {
            nowPageIndex--;
        }
    }

    private void setEvents() {
        fragmentFactAttentionListSmart.setOnRefreshListener(this);
        fragmentFactAttentionListSmart.setOnLoadMoreListener(this);
        //跳转到登录页面
        fragmentFactAttentionListGoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            }
        });

        fragmentFactAttentionListTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到  关注者列表页面
                ARouter.getInstance().build("/module_fact/FollowersListActivity").navigation();
            }
        });


        // The position indexes showList, the list the adapter shows. The item is cast to
        // Serializable for the route extra, so the cast throws unless the item type implements it.
        factListRecAdapter.setOnItemClickListener(new FactListRecAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转到  报料详情页面  传bean对象过去
                ARouter.getInstance().build("/module_fact/FactMsgActivity")
                        .withSerializable("dataBean", (Serializable) showList.get(position))
                        .navigation();
            }
        });

        fragmentFactAttentionListRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs only once scrolling settles, and only while the adapter reports a playing
                // item (position 0 or more, with audio info present). It pauses if that position
                // lies outside the visible range. For example, with item 2 playing and items 5 to
                // 9 on screen it pauses, while a playing item 6 keeps going.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && factListRecAdapter.getIsPlayingAudioPosition() >= 0 && factListRecAdapter.getIsPlayingAudioInfo() != null) {
                    //滑出当前item则暂停播放音频
                    if (factListRecAdapter.getIsPlayingAudioPosition() < linearLayoutManager.findFirstVisibleItemPosition() ||
                            factListRecAdapter.getIsPlayingAudioPosition() > linearLayoutManager.findLastVisibleItemPosition()) {
                        StarrySky.with().pauseMusic();
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page and drops the accumulated items before reloading, so the diff
        // replaces the old contents. The refresh indicator closes as soon as the request is sent,
        // and the reply updates the list later.
        nowPageIndex = 1;
        dataList.clear();
        initData(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before the request; a failed reply undoes this through rollbackPage.
        // The load-more indicator also closes right after sending.
        nowPageIndex++;
        initData(false);
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoginStatus(LoginEB loginEB) {
        // Status 1 shows the list area and reloads from page 1 with dataList cleared. Any other
        // status shows the login prompt and leaves the loaded items as they are.
        if (1 == loginEB.getLoginStatus()) {
            Log.d("FactAttentionList", "刷新登录状态");
            fragmentFactAttentionListHolderView.setVisibility(View.VISIBLE);
            fragmentFactAttentionListLayout.setVisibility(View.GONE);
            nowPageIndex = 1;
            dataList.clear();
            initData(false);
        } else {
            fragmentFactAttentionListHolderView.setVisibility(View.GONE);
            fragmentFactAttentionListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        // The lazy first load from LazyFragment does the same reset as a refresh: page 1 with an
        // empty dataList.
        nowPageIndex = 1;
        dataList.clear();
        initData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
