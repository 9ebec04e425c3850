/*
 * Lazily loaded fragment that shows a paged list fetched by an HTTP GET, with pull-to-refresh and
 * load-more. The refresh layout calls onRefresh and onLoadMore, and both go through initData.
 * initData's callbacks change page_index and dataList, then switch between the list and an
 * empty-state image. The adapter is built over dataList. An optional top spacer, sized from the
 * status bar, appears when isHaveFill is 1.
 */
package com.galravio.module_base.view.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.BroadcastRecAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.NetUtil;
import com.galravio.module_base.view.MyWidgetView.custom.CustomHeader;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/module_base/BroadcastListFragment")
public class BroadcastListFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Only the value 1 shows the top spacer; any other value hides it.
     */
    @Autowired
    public int isHaveFill = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_component_view;
    }

    private RecyclerView fragment_componentView_root_Rec;
    private View fragment_ComponentView_top_view;
    private ImageView fragment_ComponentView_noValue, fragment_componentView_loadData_Img;
    private SmartRefreshLayout fragment_ComponentView_SmartRefreshLayout;

    /**
     * 电视 节目单 适配器
     */
    private BroadcastRecAdapter adapter;

    /**
     * 存储 电视 节目单数据源
     */
    private JsonList dataList = new JsonList();

    /**
     * page_index is the last page requested or loaded; page_size stays at 10 for every request.
     */
    private int page_index = 1, page_size = 10;

    @Override
    protected void initView(View rootView) {
        //自动注入
        ARouter.getInstance().inject(this);

        fragment_componentView_root_Rec = rootView.findViewById(R.id.fragment_componentView_root_Rec);
        fragment_ComponentView_top_view = rootView.findViewById(R.id.fragment_ComponentView_top_view);
        fragment_ComponentView_noValue = rootView.findViewById(R.id.fragment_ComponentView_noValue);
        fragment_componentView_loadData_Img = rootView.findViewById(R.id.fragment_componentView_loadData_Img);
        fragment_ComponentView_SmartRefreshLayout = rootView.findViewById(R.id.fragment_ComponentView_SmartRefreshLayout);
        fragment_ComponentView_SmartRefreshLayout.setOnRefreshListener(this);
        fragment_ComponentView_SmartRefreshLayout.setOnLoadMoreListener(this);
        //RefreshHeader
        fragment_ComponentView_SmartRefreshLayout.setRefreshHeader(new CustomHeader(getContext()));
        //RefreshFooter
        fragment_ComponentView_SmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        // 设置 电视 节目单 适配器
        fragment_componentView_root_Rec.setLayoutManager(new LinearLayoutManager(getActivity()));
        // dataList is never replaced, only cleared and appended to, and each change is followed by
        // notifyDataSetChanged on this adapter.
        adapter = new BroadcastRecAdapter(getActivity(), dataList);
        fragment_componentView_root_Rec.setAdapter(adapter);

        if (1 == isHaveFill) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment_ComponentView_top_view.getLayoutParams();
            // Height in pixels is the status bar height plus dp_90; for example, 72 px + 270 px
            // gives 342 px. The cast needs a LinearLayout parent.
            layoutParams.height = BarUtils.getStatusBarHeight() + DimenUtils.getInstance().getPX(R.dimen.dp_90);
            fragment_ComponentView_top_view.setLayoutParams(layoutParams);
            fragment_ComponentView_top_view.setVisibility(View.VISIBLE);
        } else {
            fragment_ComponentView_top_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(boolean isInit) {
        List<String> params = new ArrayList<>();
        params.add("type=2");
        // A refresh always asks for page 1; load-more asks for page_index, which onLoadMore has
        // already raised.
        params.add("pageIndex=" + (isInit ? 1 : page_index));
        params.add("pageSize=" + page_size);
        String[] split = BaseApp.baseUrl.split(":");
        OkhttpUtils.getInstener().doGet(split[0] + ":" + split[1] + ":" + BaseApp.TvPlaybillPort + "/tv/notoken", params, new OnNetListener() {
            @Override
            public void OnSuccess(String result) {
                fragment_componentView_loadData_Img.setVisibility(View.GONE);
                // Ends whichever gesture started this request.
                if (isInit) {
                    fragment_ComponentView_SmartRefreshLayout.finishRefresh();
                } else {
                    fragment_ComponentView_SmartRefreshLayout.finishLoadMore();
                }
                JsonMap jsonMap = JsonMap.parse(result);
                // A code of 0 counts as success; a refresh then resets page_index to 1 and drops
                // the old rows before appending the rows under data.list.
                if (jsonMap.getInt("code") == 0) {
                    if (isInit) {
                        page_index = 1;
                        dataList.clear();
                    }
                    dataList.addAll(jsonMap.getJsonMap("data").getList("list"));
                } else if (!isInit) {
                    page_index--;
                }
                // The choice depends on all rows held, not on this response; a failed load-more
                // with 20 rows already shown keeps the list visible.
                if (dataList.size() != 0) {
                    dataProcessing();
                } else {
                    nonDataProcessing();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnFailed(Exception error) {
                Log.d("TV_Playbill_Banner_Hold", "节目单数据 失败 --> " + error);
                // A failed refresh leaves page_index alone, while a failed load-more moves it
                // back; dataList is unchanged, so no notify is needed.
                if (isInit) {
                    fragment_ComponentView_SmartRefreshLayout.finishRefresh();
                } else {
                    fragment_ComponentView_SmartRefreshLayout.finishLoadMore();
                    page_index--;
                }
                if (dataList.size() != 0) {
                    dataProcessing();
                } else {
                    nonDataProcessing();
                }
            }
        });
    }

    private void dataProcessing() {
        fragment_componentView_root_Rec.setVisibility(View.VISIBLE);
        fragment_ComponentView_noValue.setVisibility(View.GONE);
    }

    private void nonDataProcessing() {
        fragment_componentView_root_Rec.setVisibility(View.GONE);
        fragment_ComponentView_noValue.setVisibility(View.VISIBLE);

        // 0 表示无网络
        if (NetUtil.getNetWorkStart(getActivity()) == 0) {
            // With no connection one prompt image is shown, and with a connection but no rows a
            // different one.
            fragment_ComponentView_noValue.setImageResource(AppResource.PromptImg.wwl);
        } else {
            fragment_ComponentView_noValue.setImageResource(AppResource.PromptImg.wsj);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh requests page 1, and initData(true) resets the page number and clears the
        // list once the response succeeds.
        initData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number moves forward before the request is sent, and a failed request moves it
        // back.
        page_index++;
        // Sends a request for the page number just raised above.
        initData(false);
    }
}
