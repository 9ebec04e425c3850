/*
 * Shows a paged list of posts fetched with the userId stored in BaseApp.userSP, with
 * pull-to-refresh, load-more and a swipe-to-delete menu on each row. initView wires the views, the
 * swipe menu and the adapter over the shared dataList. initDatas posts one page request and
 * appends its rows to dataList, then toggles between the list and an empty-state image. onRefresh
 * clears the list and restarts at page 1, onLoadMore advances the page, and failed requests step
 * it back through rollbackPageIndex. Audio played through StarrySky is paused when its row scrolls
 * out of view or the screen pauses, and its entry is removed on destroy.
 */
package com.galravio.module_fact;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzx.starrysky.StarrySky;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.FactListBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.FactListRecAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@说明: 我的报料
 */
@Route(path = "/module_fact/MyFactDataBasisActivity")
public class MyFactDataBasisActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener {


    private ImageView myFactBasis_back;
    private TextView myFactBasis_title;
    private RelativeLayout myFactBasis_title_layout;
    private ImageView myFactBasis_rec_stateImg;
    private SwipeRecyclerView myFactBasis_rec;
    private SmartRefreshLayout myFactBasis_SwipeRefreshLayout;

    private FactListRecAdapter factListRecAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The adapter receives this same list at construction, so every add, clear or remove here must
     * be followed by an adapter notify call for the rows to match.
     */
    private List<FactListBean.DataBean.ListBean> dataList = new ArrayList<>();

    /**
     * Starts at 1 and is incremented by onLoadMore before the request is sent; a failed request
     * can step it back by one.
     */
    private int nowPageIndex = 1;  // 当前页面加载的数据页码

    @Override
    protected int getLayoutId() {
        // The status bar theme is set here because getLayoutId runs during the base activity's
        // setup, before the views exist.
        setDarkStatusBarTheme(true);
        return R.layout.activity_my_fact_data_basis;
    }

    @Override
    protected void initView() {
        myFactBasis_back = findViewById(R.id.myFactBasis_back);
        myFactBasis_back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { finish(); }});
        myFactBasis_title = findViewById(R.id.myFactBasis_title);
        myFactBasis_title_layout = findViewById(R.id.myFactBasis_title_layout);

        myFactBasis_rec_stateImg = findViewById(R.id.myFactBasis_rec_stateImg);
        Glide.with(me).load(AppResource.PromptImg.wsj).into(myFactBasis_rec_stateImg);

        myFactBasis_rec = findViewById(R.id.myFactBasis_rec);
        myFactBasis_SwipeRefreshLayout = findViewById(R.id.myFactBasis_SwipeRefreshLayout);

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Every row gets the same single delete item on the right menu, whatever its
                // position.
                SwipeMenuItem closeItem = new SwipeMenuItem(me);
                closeItem.setBackgroundColor(Color.parseColor("#FE6969"));
                closeItem.setText("删除");
                closeItem.setTextSize(DimenUtils.getInstance().getSP(R.dimen.sp_8));
                closeItem.setTextColor(Color.WHITE);
                closeItem.setWidth(DimenUtils.getInstance().getPX(R.dimen.dp_80)); // 要为固定数值
                closeItem.setHeight(-1); // match_parent
                rightMenu.addMenuItem(closeItem);
            }
        };
        myFactBasis_rec.setSwipeMenuCreator(swipeMenuCreator);
        OnItemMenuClickListener onItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge, int position) {
                bridge.closeMenu();
                int direction = bridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = bridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // Only the first item of the direction -1 menu reacts; that is the only slot
                // onCreateMenu fills, with the delete item on the right menu.
                if (direction == -1 && menuPosition == 0){
                    // The row object is captured now, not its position, because the list can
                    // change while the dialog is open. On confirm, indexOf looks it up again, and
                    // if it is gone (index -1) nothing is deleted.
                    final FactListBean.DataBean.ListBean item = dataList.get(position);
                    MessageDialog.show(me, "警告", "确定要删除自己的报料吗?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            int index = dataList.indexOf(item);
                            if (index >= 0) {
                                delete(item.getPersonalnewsId(), index);
                            }
                            return false;
                        }
                    });
                }
            }
        };
        myFactBasis_rec.setOnItemMenuClickListener(onItemMenuClickListener);

        myFactBasis_SwipeRefreshLayout.setOnRefreshListener(this);
        myFactBasis_SwipeRefreshLayout.setOnLoadMoreListener(this);

        linearLayoutManager = new LinearLayoutManager(me , RecyclerView.VERTICAL , false);
        myFactBasis_rec.setLayoutManager(linearLayoutManager);
        factListRecAdapter = new FactListRecAdapter(me , dataList,   true,true  , false  ,false);
        myFactBasis_rec.setAdapter(factListRecAdapter);

        // When scrolling stops and the adapter reports a playing audio row outside the visible
        // range, playback is paused. For example, playing row 2 with rows 5 to 9 visible: 2 < 5,
        // so it pauses.
        myFactBasis_rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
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

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);

        Map<String, Object> map = new HashMap<>();
        // Keeps the page this request asked for, because nowPageIndex can change before the
        // asynchronous reply arrives; the rollback compares against this value.
        final int requestPageIndex = nowPageIndex;
        map.put("pageIndex" , nowPageIndex);
        map.put("pageSize" , 10);
        // The user filters are added only when a non-empty userId is stored; otherwise the request
        // carries only the paging fields.
        if (BaseApp.userSP.getString("userId" ,"") != null && BaseApp.userSP.getString("userId" ,"").length() > 0){
            map.put("selectUserId" , BaseApp.userSP.getString("userId" ,""));
            map.put("userId" , BaseApp.userSP.getString("userId" ,""));
        }
        log("参数pageIndex:" + nowPageIndex);
        log("参数pageSize:" + 10);
        log("参数selectUserId:" + map.get("selectUserId"));

        log("接口"+Api.Fact_GetFactList);
        OkhttpUtils.getInstener().doPostJson(Api.Fact_GetFactList, map, new OnNetListener() {
            @Override
            public void OnSuccess(String string) {
                log("我的报料数据"+string);
                try {
                    FactListBean factListBean = JSON.parseObject(string, FactListBean.class);
                    // Status 0 means success. A null or empty list appends nothing, so the earlier
                    // pages stay as they were.
                    if (factListBean.getStatus() == 0){
                        if (factListBean.getData().getList() != null && factListBean.getData().getList().size() > 0){
                            dataList.addAll(factListBean.getData().getList());
                        }
                    }else {
                        // A non-zero status cancels this page's advance and shows the server's
                        // desc text as a toast.
                        rollbackPageIndex(requestPageIndex);
                        Toast.makeText(me, factListBean.getDesc(), Toast.LENGTH_SHORT).show();
                    }

                    factListRecAdapter.notifyDataSetChanged();

                    // The empty-state image appears only when no rows are loaded at all, not when
                    // a later page comes back empty.
                    if (dataList.size() != 0){ showHaveData(); } else { showNoData(); }

                } catch (Exception e) {
                    // A parse failure, such as a null data field, is handled like a network
                    // failure: visibility follows the current rows and the page is rolled back.
                    // The adapter is not notified in this path.
                    if (dataList.size() != 0){ showHaveData(); } else { showNoData(); }
                    rollbackPageIndex(requestPageIndex);
                    Log.d("FactListFragment", "获取报料数据 解析异常 --> " + e, e);
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // Runs on transport failure. The rows already loaded stay on screen, and the page
                // counter is rolled back.
                if (dataList.size() != 0){ showHaveData(); } else { showNoData(); }
                rollbackPageIndex(requestPageIndex);
                Log.d("FactListFragment", "获取报料数据 异常 --> " + e, e);
            }
        });

    }

    // 显示有数据 界面
    private void showHaveData(){
        myFactBasis_rec_stateImg.setVisibility(View.GONE);
        myFactBasis_rec.setVisibility(View.VISIBLE);
    }

    // 显示无数据 界面
    private void showNoData(){
        myFactBasis_rec_stateImg.setVisibility(View.VISIBLE);
        myFactBasis_rec.setVisibility(View.GONE);
    }

    // 加载失败时 回退页码
    private void rollbackPageIndex(int requestPageIndex){
        // Decrements only when the failed request was past page 1 and nothing has since changed
        // the counter. Example: load-more from 2 to 3 fails, so 3 becomes 2. If a refresh has
        // already reset it to 1, then 1 ≠ 3 and it stays at 1.
        if (requestPageIndex > 1 && nowPageIndex == requestPageIndex){
            nowPageIndex = requestPageIndex - 1;
        }
    }

    // 刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        nowPageIndex = 1; // 重置当前打开的页面
        // The list is cleared before the request, so if the request fails the user sees the
        // empty-state image.
        dataList.clear();
        initDatas(null);
        // The request is asynchronous, so the refresh indicator stops at once rather than when the
        // data arrives.
        refreshLayout.finishRefresh();
    }

    // 加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // There is no end-of-data check; each load-more asks for the next page, and an empty reply
        // just leaves the list unchanged.
        nowPageIndex++;
        initDatas(null);
        refreshLayout.finishLoadMore();
    }

    /**
     * 删除报料
     * @param position 删除操作的position
     */
    private void delete(String personalnewsId, int position) {
        // Sends the current userId with the post id. Only a reply with status 0 changes the list;
        // other statuses and OnFailed leave it untouched with no message.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", BaseApp.userSP.getString("userId",""));
        map.put("personalnewsId", personalnewsId);
        OkhttpUtils.getInstener().doPostJson(Api.DELETE, map, new OnNetListener() {
            @Override
            public void OnSuccess(String string) {
                JSONObject json = JSON.parseObject(string);
                if (json.getIntValue("status") == 0) {
                    ToastUtils.show("删除成功");
                    // position is the index found when the dialog was confirmed. notifyItemRemoved
                    // animates just that row instead of rebinding the whole list.
                    dataList.remove(position);
                    factListRecAdapter.notifyItemRemoved(position);
                }
            }

            @Override public void OnFailed(Exception e) {}
        });
    }

     @Override
     protected void onPause() {
         // Playback is paused only when something is playing and a current song is known.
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
            // The current song and its player event listener are both removed by song id before
            // the activity is destroyed.
            StarrySky.with().removeSongInfo(StarrySky.with().getNowPlayingSongInfo().getSongId());
            StarrySky.with().removePlayerEventListener(StarrySky.with().getNowPlayingSongInfo().getSongId());
        }

        super.onDestroy();
     }
}
