/*
 * Lists units for one classification in a three-column grid, where the classification id comes
 * from the "type" argument that getInstance sets. onCreateView builds the grid and requests page
 * 1. The refresh and load-more handlers change page and request again. Each successful response
 * either replaces the list (page 1) or appends to it, and the adapter displays that same list.
 * After every response, the grid or a placeholder image is shown depending on whether the list is
 * empty, and tapping an item opens a detail screen through ARouter with the tapped entry.
 */
package com.galravio.module_net_ask_politics.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.NetUtil;
import com.galravio.module_net_ask_politics.R;
import com.galravio.module_net_ask_politics.adapter.AllUnitAdapter;
import com.galravio.module_net_ask_politics.bean.UnitBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门单位
 */
public class MainUnitsFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, MyRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "AllUnitFragment";
    private RecyclerView fragment_mainUnits_rec;
    private AllUnitAdapter allUnitAdapter;
    private ImageView fragment_mainUnits_no_data_img;

    /**
     * Page index of the latest request: it starts at 1, refresh sets it back to 1, load-more
     * raises it, and it is stepped back by one when a later page fails.
     */
    private int page = 1;
    /**
     * Set only after initView has found the views and attached the adapter; setUserVisibleHint
     * checks it before acting.
     */
    private boolean isInitView = false;
    /**
     * The adapter holds this same list by reference, so changing it and calling
     * notifyDataSetChanged redraws the grid; onItemClick reads entries from it by position.
     */
    private List<UnitBean.DataBean.ListBean> allUnitBeanList = new ArrayList<>();

    /**
     * Stores type in the arguments under "type", which loadData reads back as classifyId for every
     * request.
     */
    public static MainUnitsFragment getInstance(String type) {
        MainUnitsFragment fragment = new MainUnitsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_units_rec, container, false);
        // Views and adapter must exist before loadData, because its listener changes their
        // visibility and notifies the adapter.
        initView(view);
        loadData(page);
        return view;
    }

    /**
     * 初始化布局
     * @param view
     */
    private void initView(View view) {
        fragment_mainUnits_rec = (RecyclerView) view.findViewById(R.id.fragment_mainUnits_rec);
        fragment_mainUnits_no_data_img = (ImageView) view.findViewById(R.id.fragment_mainUnits_no_data_img);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        fragment_mainUnits_rec.setLayoutManager(gridLayoutManager);

        // The adapter receives allUnitBeanList itself rather than a copy made here, so later
        // changes to the field's list reach it.
        allUnitAdapter = new AllUnitAdapter(getContext(), allUnitBeanList, R.layout.item_net_ask_politics_recommend);
        fragment_mainUnits_rec.setAdapter(allUnitAdapter);
        allUnitAdapter.setOnItemClick(this);

        isInitView = true;
    }

    /**
     * 加载数据
     */
    private void loadData(int i) {
        Map<String, Object> map = new HashMap<>();
        // index is the page number, and each page asks for up to 100 entries.
        map.put("index", i);
        map.put("pageSize", 100);
        map.put("classifyId", getArguments().getString("type"));

        OkhttpUtils.getInstener().doPostJson(Api.POLITICS_UNIT, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                Log.e(TAG, "热门单位列表成功-------->" + s);

                JSONObject jsonObject = JSON.parseObject(s);
                // Any status other than "0" falls to the else branch and is handled the same way
                // as a network failure.
                if ("0".equals(jsonObject.getString("status"))) {

                    UnitBean allUnitBean = JSON.parseObject(s, UnitBean.class);
                    // When the response has no data, the list stays unchanged and only the grid or
                    // placeholder visibility is refreshed.
                    if (allUnitBean == null || allUnitBean.getData() == null) {
                        if (allUnitBeanList.size() != 0) {
                            dataProcessing();
                        } else {
                            nonDataProcessing();
                        }
                    } else {
                        // Page 1 replaces the list, so a refresh does not stack a second copy of
                        // the first entries; later pages append.
                        if (1 == i) {
                            allUnitBeanList.clear();
                        }
                        allUnitBeanList.addAll(allUnitBean.getData().getList());

                        if (allUnitBeanList.size() != 0) {
                            dataProcessing();
                            if (allUnitAdapter != null) {
                                allUnitAdapter.notifyDataSetChanged();
                            }
                        } else {
                            nonDataProcessing();
                        }
                    }
                } else {
                    // Rolls page back so the next load-more asks for the same page again; for
                    // example, if loading page 3 fails while page is 3, page returns to 2 and the
                    // next load-more requests 3. The page == i check leaves page untouched if a
                    // refresh has since reset it.
                    if (i > 1 && page == i) {
                        page = i - 1;
                    }
                    if (allUnitBeanList.size() != 0) {
                        dataProcessing();
                    } else {
                        nonDataProcessing();
                    }
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.e(TAG, "热门单位列表失败-------->" + e);
                // Same rollback as the non-"0" status branch, so a failed later page is retried on
                // the next load-more.
                if (i > 1 && page == i) {
                    page = i - 1;
                }
                if (allUnitBeanList.size() != 0) {
                    dataProcessing();
                } else {
                    nonDataProcessing();
                }
            }
        });
    }

    /**
     * 结束顶部刷新
     * @param refreshlayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        loadData(page);
        // Called right after loadData returns, not from its listener, so the indicator ends
        // whatever the response turns out to be.
        refreshlayout.finishRefresh();
    }

    /**
     * 结束底部加载更多
     * @param refreshlayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Advances before requesting; loadData's listener steps it back if this page fails.
        page += 1;
        loadData(page);
        refreshlayout.finishLoadMore( );
    }

    /**
     * 界面处理 (有数据)
     */
    private void dataProcessing() {
        fragment_mainUnits_rec.setVisibility(View.VISIBLE);
        fragment_mainUnits_no_data_img.setVisibility(View.GONE);
    }

    /**
     * 界面处理 (无数据)
     */
    private void nonDataProcessing() {
        fragment_mainUnits_rec.setVisibility(View.GONE);
        fragment_mainUnits_no_data_img.setVisibility(View.VISIBLE);

        // Chooses the placeholder image by whether NetUtil.getNetWorkStart returns 0.
        if (NetUtil.getNetWorkStart(getContext()) == 0) {
            fragment_mainUnits_no_data_img.setImageResource(AppResource.PromptImg.wwl);
        } else {
            fragment_mainUnits_no_data_img.setImageResource(AppResource.PromptImg.wsj);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isInitView && isVisibleToUser) {

            "0".equals(getArguments().getString("type"));

        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {

        // position indexes allUnitBeanList, the list the adapter displays, and the entry travels
        // as a serializable extra named "bean".
        ARouter.getInstance().build("/module_net_ask_politics/UnitDetailsActivity").withSerializable("bean", allUnitBeanList.get(position)).navigation();

    }

}
