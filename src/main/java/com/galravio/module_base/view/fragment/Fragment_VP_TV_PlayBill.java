/*
 * Shows one day's programme schedule for a TV channel, marks either a chosen programme or the one
 * airing now, and scrolls to it. initDatas clears the shared list, requests the schedule from the
 * playbill port, fills the list and picks a row. Pull-to-refresh simply calls initDatas again. The
 * list, selection, dialog and listener go to TVProgrammeDialogRecAdapter, which renders rows from
 * the same list instance.
 */
package com.galravio.module_base.view.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.holderview.HolderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.TVProgrammeDialogRecAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.kzdialog.KZDialogInter;
import com.galravio.module_base.view.MyWidgetView.custom.CustomHeader;

import java.util.ArrayList;
import java.util.List;

public class Fragment_VP_TV_PlayBill extends BaseFragment implements OnRefreshListener {
    /**
     * selectData may be null; it is then stored in the arguments as a null string, so onCreate
     * restores it only when one was given.
     */
    public Fragment_VP_TV_PlayBill(JsonMap data, JsonMap selectData, CustomDialog dialog, KZDialogInter listener) {
        this.data = data;
        this.selectData = selectData;
        this.dialog = dialog;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putString("data", data.toString());
        args.putString("selectData", selectData == null ? null : selectData.toString());
        setArguments(args);
    }

    /**
     * Used on recreation: data and selectData come back from the arguments in onCreate, while
     * dialog and listener stay null.
     */
    public Fragment_VP_TV_PlayBill() {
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

    @Override
    protected int resetLayoutResId() {
        return R.layout.fragment_vp_tv_playbill;
    }

    @Override
    public void initViews() {
        srf = (SmartRefreshLayout) this.findViewById(R.id.srf);
        holderView = (HolderView) this.findViewById(R.id.holderView);
        rec = (SwipeRecyclerView) this.findViewById(R.id.rec);

        srf.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled, since the whole day arrives in one page.
        srf.setEnableLoadMore(false);
        srf.setRefreshHeader(new CustomHeader(me));

        rec.setLayoutManager(new LinearLayoutManager(me));
        // The adapter keeps a reference to list, so later changes to list show only after
        // notifyDataSetChanged.
        adapter = new TVProgrammeDialogRecAdapter(me, list, selectData, dialog, listener);
        rec.setAdapter(adapter);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void initDatas() {
        List<String> s = new ArrayList<>();
        s.add("tvId=" + data.getString("tvId"));
        s.add("createTime=" + data.getString("date"));
        s.add("pageIndex=1");
        // pageIndex 1 with pageSize 9999 asks for the whole schedule in one request.
        s.add("pageSize=9999");
        // Clearing first keeps a refresh from appending a second copy of the day.
        list.clear();
        adapter.notifyDataSetChanged();
        String[] urls = BaseApp.baseUrl.split(":");
        String finalUrl = urls[0] + ":" + urls[1] + ":" + BaseApp.TvPlaybillPort + "/program/notoken";
        OkhttpUtils.getInstener().doGet(finalUrl, s, new OnNetListener() {
            @Override
            public void OnSuccess(String str) {
                srf.finishRefresh();
                JsonMap params = JsonMap.parse(str);
                // A non-zero code shows the error view; a network failure only stops the refresh
                // animation and leaves the holder view as it was.
                if (params.getInt("code") == 0) {
                    list.addAll(params.getJsonMap("data").getList("list"));
                   if (!list.isEmpty()){
                       int selectPosition = -1;
                       for (int i = 0; i < list.size(); i++) {
                           JsonMap jsonMap = list.getJsonMap(i);
                           // Tags each row with the day entry's id as parentId.
                           jsonMap.put("parentId", data.getInt("id"));
                           // A row matching selectData's programId is chosen; when selectData is
                           // null, a row airing now is chosen instead. A later match overwrites an
                           // earlier one, so the last matching row wins.
                           if (selectData != null && selectData.getString("programId").equals(jsonMap.getString("programId"))){
                               selectPosition = i;
                           }else {
                               if (jsonMap.getLong("playTime") < TimeUtils.getNowMills()){
                                   // Appending "000" multiplies the length by 1000. For example,
                                   // playTime 1000000 with length 1800 gives an end of 2800000,
                                   // and the row counts as live when now falls strictly between
                                   // start and end.
                                   if (jsonMap.getLong("playTime") + Integer.parseInt(jsonMap.getLong("programTimeLength") + "000") > TimeUtils.getNowMills()){
                                       if (selectData == null){
                                           selectPosition = i;
                                       }
                                   }
                               }
                           }
                       }
                       adapter.notifyDataSetChanged();
                       if (selectPosition >= 0){
                           final int finalSelectPosition = selectPosition;
                           // Scrolls to three rows past the selection after 600 ms.
                           ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   rec.smoothScrollToPosition(finalSelectPosition + 3);
                               }
                           }, 600);
                       }
                       holderView.showSuccess();
                   }else {
                       holderView.showEmpty();
                   }
                } else {
                    holderView.showError();
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("TV_Playbill_Banner_Hold", "节目单数据 失败 --> " + e);
                srf.finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initDatas();
    }

    /**
     * Shared with the adapter; it is only cleared and refilled, never replaced.
     */
    private JsonList list = new JsonList();

    private JsonMap data;
    private JsonMap selectData;
    private CustomDialog dialog;
    private KZDialogInter listener;

    private SmartRefreshLayout srf;
    private HolderView holderView;
    private SwipeRecyclerView rec;
    private TVProgrammeDialogRecAdapter adapter;
}
