/*
 * Shows one day's programme schedule for one channel. It asks the playbill service for every
 * programme of that channel and date, fills the list it shares with the adapter, and switches the
 * HolderView between success, empty and error. While filling, it stamps each row with the day's id
 * and picks a row to scroll to: the selected programme if there is one, else the one airing now.
 * initDatas clears and refreshes the adapter built in initViews, so initViews must run first; a
 * pull-to-refresh runs the whole load again.
 */
package com.fentato.module_broadcast;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.holderview.HolderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.inter.ItemClickInter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.view.MyWidgetView.custom.CustomHeader;

import java.util.ArrayList;
import java.util.List;

public class Fragment_VP_Broadcast2_PlayBill extends BaseFragment implements OnRefreshListener {

    private JsonMap data;
    private JsonMap selectData;
    private ItemClickInter listener;

    /**
     * Copies the day and the selection into the arguments as JSON text, because a fragment the
     * system rebuilds through the empty constructor only gets its arguments back.
     */
    public Fragment_VP_Broadcast2_PlayBill(JsonMap data, JsonMap selectData, ItemClickInter listener) {
        this.data = data;
        this.selectData = selectData;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putString("data", data.toString());
        args.putString("selectData", selectData == null ? null : selectData.toString());
        setArguments(args);
    }

    public Fragment_VP_Broadcast2_PlayBill() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system recreates gets its day and selection back from the arguments.
        if (data == null) {
            data = JsonMap.parse(getArguments().getString("data"));
            if (getArguments().getString("selectData") != null) selectData = JsonMap.parse(getArguments().getString("selectData"));
        }
    }

    private SmartRefreshLayout srf;
    private HolderView holderView;
    private SwipeRecyclerView rec;

    private JsonList list = new JsonList();

    private Broadcast2ProgrammeRecAdapter adapter;

    @Override
    protected int resetLayoutResId() {
        return com.galravio.module_base.R.layout.fragment_vp_tv_playbill;
    }


    @Override
    public void initViews() {
        srf = (SmartRefreshLayout) findViewById(com.galravio.module_base.R.id.srf);
        holderView = (HolderView) findViewById(com.galravio.module_base.R.id.holderView);
        rec = (SwipeRecyclerView) findViewById(com.galravio.module_base.R.id.rec);

        srf.setOnRefreshListener(this);
        srf.setEnableLoadMore(false);
        srf.setRefreshHeader(new CustomHeader(me));

        rec.setLayoutManager(new LinearLayoutManager(me));
        adapter = new Broadcast2ProgrammeRecAdapter(me, list, selectData, listener);
        rec.setAdapter(adapter);
    }

    @Override
    public void initDatas() {
        List<String> params = new ArrayList<>();
        params.add("tvId=" + data.getString("tvId"));
        params.add("createTime=" + data.getString("date"));
        // One page of up to 9999 rows fetches the whole day at once, which is why load-more is
        // turned off.
        params.add("pageIndex=1");
        params.add("pageSize=9999");

        // Emptying the list before the request keeps a refresh from appending a second copy of the
        // rows.
        list.clear();
        adapter.notifyDataSetChanged();
        String[] ss = BaseApp.baseUrl.split(":");
        OkhttpUtils.getInstener().doGet(ss[0] + ":" + ss[1] + ":" + BaseApp.TvPlaybillPort + "/program/notoken", params, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                srf.finishRefresh();
                JsonMap map = JsonMap.parse(json);
                if (map.getInt("code") == 0) {
                    list.addAll(map.getJsonMap("data").getList("list"));
                    if (!list.isEmpty()) {

                        int j = -1;
                        for (int i = 0; i < list.size(); i++) {
                            JsonMap jsonMap = list.getJsonMap(i);
                            // Each row gets the day's id as parentId, so the map handed to the
                            // click listener says which day it belongs to.
                            jsonMap.put("parentId", data.getInt("id"));

                            // A row matching the selected programmeId is the scroll target; with
                            // no selection, a row airing now is. When several rows qualify, the
                            // last one wins.
                            if (selectData != null && selectData.getString("programId").equals(jsonMap.getString("programId"))) {
                                j = i;
                            } else {
                                // A programme airs now when playTime is past and playTime plus its
                                // length is still ahead. The length is in seconds and becomes
                                // milliseconds by appending "000", so 1800 turns into 1800000 ms,
                                // half an hour.
                                if (jsonMap.getLong("playTime") < TimeUtils.getNowMills() &&
                                        jsonMap.getLong("playTime") + Integer.parseInt(jsonMap.getLong("programTimeLength") + "000") > TimeUtils.getNowMills()) {
                                    if (selectData == null) {
                                        j = i;
                                    }
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();

                        int finalJ = j;
                        if (finalJ >= 0) {   // 自动滚动到直播中
                            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // After a 600 ms wait it scrolls until the row three below the
                                    // target comes into view, which leaves the target clear of the
                                    // bottom edge.
                                    rec.smoothScrollToPosition(finalJ + 3);
                                }
                            }, 600);
                        }

                        holderView.showSuccess();
                    } else {
                        holderView.showEmpty();
                    }
                } else {
                    holderView.showError();
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // A failed request only logs and stops the spinner; the HolderView keeps whatever
                // state it last showed.
                Log.d("TV_Playbill_Banner_Hold", "节目单数据 失败 --> " + e);
                srf.finishRefresh();
            }
        });
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initDatas();
    }

    /**
     * Passes the new selection to the adapter only. The fragment's own selectData, which initDatas
     * uses to pick the scroll target, stays as it was, and rows redraw only after upData.
     */
    public void setSelectData(JsonMap map) {
        adapter.setSelectData(map);
    }

    public void upData() {
        adapter.notifyDataSetChanged();
    }

}
