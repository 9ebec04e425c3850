/*
 * Lists the posts of one topic, whose id and title arrive as ARouter extras, with pull-to-refresh,
 * paging and a HolderView showing success, empty or error states. initViews injects the extras and
 * builds the adapter over showList. setEvents wires refresh and load-more, row clicks to the
 * detail screen, retry, and an audio pause on scroll. Each reply appends to dataList; showList is
 * then rebuilt from dataList, and DiffUtil compares it with oldDataList, a copy of the previous
 * showList, to send targeted adapter updates. StarrySky playback is paused when the screen pauses
 * and its entry is removed on destroy.
 */
package com.galravio.module_fact.topic_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.holderview.HolderView;
import com.kongzue.holderview.callback.OnRetryButtonClickListener;
import com.lzx.starrysky.StarrySky;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.FactListBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.FactListRecAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.ListUtil;
import com.galravio.module_base.utils.RecDiffCallBack;
import com.galravio.module_base.view.MyWidgetView.custom.CustomHeader;
import com.galravio.module_fact.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@说明: 话题列表
 */

@DarkStatusBarTheme(true)
@Route(path = "/module_fact/TopicListActivity")
public class TopicListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private ImageView topicListBack;
    private TextView topicListTitle;
    private HolderView topicListHolderView;
    private SmartRefreshLayout topicListSmart;
    private RecyclerView topicListRec;

    private FactListRecAdapter factListRecAdapter;
    private LinearLayoutManager linearLayoutManager;

    private int nowPageIndex = 1;  // 当前页面加载的数据页码
    private List<FactListBean.DataBean.ListBean> oldDataList = new ArrayList<>(); // 旧数据 (刷新列表)
    /**
     * Collects the rows of every page loaded so far and is cleared only on refresh; showList is
     * rebuilt from it after each reply.
     */
    private List<FactListBean.DataBean.ListBean> dataList =    new ArrayList<>(); // 请求到的数据
    private List<FactListBean.DataBean.ListBean> showList =    new ArrayList<>(); // 显示的数据



    @Autowired
    public int type;

    /**
     * Filled from the extra named "id" and sent as topicId in every page request.
     */
    @Autowired(name = "id")
    public String id_2; // 话题id

    @Autowired
    public String title; // 话题名称




    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_topic_list;
    }



    @Override
    public void initViews() {
        // Must run before title is read below and before initDatas sends id_2. If the title extra
        // is missing, the header reads "#null".
        ARouter.getInstance().inject(this);

        topicListBack = findViewById(R.id.topic_list_back);
        topicListTitle = findViewById(R.id.topic_list_title);
        topicListHolderView = findViewById(R.id.topic_list_holder_view);
        topicListSmart = findViewById(R.id.topic_list_smart);
        topicListRec = findViewById(R.id.topic_list_rec);

        topicListTitle.setText("#" + title);

        linearLayoutManager = new LinearLayoutManager(me , RecyclerView.VERTICAL , false);
        topicListRec.setLayoutManager(linearLayoutManager);

        // The adapter keeps this showList instance, so it is refilled in place with clear and
        // addAll, never reassigned.
        factListRecAdapter = new FactListRecAdapter(me , showList ,   false  ,false ,  true  ,false );
        topicListRec.setAdapter(factListRecAdapter);
    }


    // 初始化 数据 */
    @Override
    public void initDatas(JumpParameter parameter) {
        Map<String, Object> map = new HashMap<>();

        // Unlike the other list screen, the page number is not saved here for this request; the
        // callbacks read nowPageIndex as it is when they run.
        map.put("pageIndex" , nowPageIndex);
        map.put("pageSize" , 10);
        map.put("topicId" , id_2);

        if (BaseApp.userSP.getString("userId" ,"") != null && BaseApp.userSP.getString("userId" ,"").length() > 0){
            map.put("userId" , BaseApp.userSP.getString("userId" ,""));
        }

        OkhttpUtils.getInstener().doPostJson(Api.Fact_GetFactList, map, new OnNetListener() {
            @Override
            public void OnSuccess(String string) {
                log("获取话题数据 成功 >>> " + string);

                /* 解析数据 */
                try {
                    FactListBean factListBean = JSON.parseObject(string, FactListBean.class);

                    // Status 0 appends rows and picks the success or empty state; 21109 shows the
                    // error state. Any other status leaves the holder state as it was, but the
                    // list below is still rebuilt.
                    if (factListBean.getStatus() == 0){

                        if (factListBean.getData().getList() != null && factListBean.getData().getList().size() > 0){
                            dataList.addAll(factListBean.getData().getList());
                        }

                        if (dataList.size() != 0){
                            topicListHolderView.showSuccess();
                        }else {
                            topicListHolderView.showEmpty();
                        }
                    }else if (21109 == factListBean.getStatus()){
                        topicListHolderView.showError();
                    }

                    // 刷新列表
                    showList.clear(); // 清空当前要显示的数据
                    showList.addAll(dataList); // 添加最新请求的数据
                    // RecDiffCallBack compares the previous snapshot with the new showList. For
                    // example, going from 10 to 20 rows with the first 10 matching should give
                    // inserts at 10 to 19 rather than a full rebind.
                    DiffUtil.calculateDiff(new RecDiffCallBack(oldDataList , showList)).dispatchUpdatesTo(factListRecAdapter);

                    // 数据刷新后 保存旧数据
                    oldDataList.clear();
                    // oldDataList is replaced by the list ListUtil.depCopy returns, so the next
                    // diff compares against it and not against the live showList.
                    oldDataList = ListUtil.depCopy(showList);
                } catch (Exception e) {
                    // On a parse failure only the holder state is set: showList is not rebuilt and
                    // the page number is not rolled back.
                    if (dataList.size() != 0){
                        topicListHolderView.showSuccess();
                    }else {
                        topicListHolderView.showEmpty();
                    }
                    e.printStackTrace();
                    log("获取话题数据 解析异常 >>> " + e.getMessage());
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // Cancels a load-more advance; page 1 is never decremented.
                if (nowPageIndex > 1){
                    nowPageIndex --; // 加载失败 回退页码
                }
                if (dataList.size() != 0){
                    topicListHolderView.showSuccess();
                }else {
                    topicListHolderView.showEmpty();
                }
                log("获取话题数据 失败 >>> " + e);
            }
        });
    }


    // 处理UI交互事件 */
    @Override
    public void setEvents() {
        topicListSmart.setOnRefreshListener(this);
        topicListSmart.setOnLoadMoreListener(this);

        topicListSmart.setRefreshHeader(new CustomHeader(me));
        topicListSmart.setRefreshFooter(new ClassicsFooter(me));

        topicListBack.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { finish(); }});

        factListRecAdapter.setOnItemClickListener(new FactListRecAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // showList has the same order as the adapter's rows, so position indexes the
                // clicked post. It is passed to the detail screen as a Serializable extra.
                ARouter.getInstance()
                        .build("/module_fact/FactMsgActivity")
                        .withSerializable("dataBean" , (Serializable) showList.get(position)) // 报料详情界面 /* 详情界面带过去的数据 */
                        .navigation();
            }
        });

        topicListHolderView.setOnRetryButtonClickListener(new OnRetryButtonClickListener() {
            // Retry requests the current nowPageIndex again, and its rows are appended to whatever
            // dataList already holds.
            @Override public void onClick(View v) { initDatas(null);
                  }
        });

        // Pauses audio once scrolling stops if the adapter's playing row lies outside the
        // first-to-last visible range.
        topicListRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(factListRecAdapter.getIsPlayingAudioPosition() >= 0){
                        if(factListRecAdapter.getIsPlayingAudioInfo() != null){
                            if (factListRecAdapter.getIsPlayingAudioPosition() < linearLayoutManager.findFirstVisibleItemPosition()
                                    || factListRecAdapter.getIsPlayingAudioPosition() > linearLayoutManager.findLastVisibleItemPosition()) { // 当前播放的音频 在可不见范围
                                StarrySky.with().pauseMusic(); // 暂停播放
                            }
                        }
                    }
                }
            }
        });
    }

    // 刷新 */
    @Override public void onRefresh(RefreshLayout refreshLayout) {
        nowPageIndex = 1; // 重置当前打开的页面
        // dataList is cleared, but showList and oldDataList are not; the next reply's diff then
        // removes rows that no longer appear.
        dataList.clear();
        initDatas(null);
        // The request is asynchronous, so the indicator stops immediately, not when the reply
        // arrives.
        refreshLayout.finishRefresh();
    }
    // 加载更多 */
    @Override public void onLoadMore(RefreshLayout refreshLayout) {
        // There is no end-of-data check; the request asks for the next page number.
        nowPageIndex ++;
        initDatas(null);
        refreshLayout.finishLoadMore();
    }



    @Override
    protected void onPause() {
        // Pauses only when playing and a current song exists.
        if(StarrySky.with().isPlaying()){
            if(StarrySky.with().getNowPlayingSongInfo() != null){
                StarrySky.with().pauseMusic(); // 暂停播放
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // 影音播放 停止/释放 当前播放的影音文件
        if (StarrySky.with().getNowPlayingSongInfo() != null){
            // Removes the current song and its event listener by song id before the screen is
            // destroyed.
            StarrySky.with().removeSongInfo(StarrySky.with().getNowPlayingSongInfo().getSongId());
            StarrySky.with().removePlayerEventListener(StarrySky.with().getNowPlayingSongInfo().getSongId());
        }

        super.onDestroy();
    }
}
