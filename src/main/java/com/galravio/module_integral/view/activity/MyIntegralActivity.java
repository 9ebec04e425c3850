/*
 * Shows the signed-in user's points and today's tasks, loaded from the server and split into daily
 * and advanced lists. The score comes from BaseApp.userSP. refreshData posts the userId to
 * Api.Integral_TaskList, parses the reply into TaskBean, sorts each task into one of two lists by
 * its type and adds up today's earned points. The two adapters hold the same list objects as the
 * activity, so the lists are filled in place and then the adapters are notified. A main-thread
 * EventBus handler reloads both the score and the tasks when user data changes, and clicks either
 * close the page, open the more popup or route to RaffleActivity.
 */
package com.galravio.module_integral.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kongzue.baseframework.util.JumpParameter;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.eventBusBean.UserDataChangeEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_integral.R;
import com.galravio.module_integral.adapter.TaskRecAdapter;
import com.galravio.module_integral.bean.TaskBean;
import com.galravio.module_integral.view.PopupWindow.MorePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能介绍：我的积分
 */
@Route(path = "/module_integral/MyIntegralActivity")
public class MyIntegralActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ImageView myIntegral_back,
            myIntegral_more;
    private TextView myIntegral_IntegralCount,
            myIntegral_TodayIntegral;
    private SimpleDraweeView myIntegral_AdPic;
    private RecyclerView myIntegral_TodayTask_Rec,
            myIntegral_AdvancedTask_Rec;
    private Button myIntegral_AdvancedTask_goBut;
    private TextView myIntegral_AdvancedTask_Name,
            myIntegral_AdvancedTask_TaskIntegral,
            myIntegral_AdvancedTask_Task_CompleteNum,
            myIntegral_AdvancedTask_Task_CompleteCount,
            myIntegral_AdvancedTask_Rules;
    /**
     * These list instances are handed to the adapters in initView, so they must be changed in
     * place (clear/add) and never reassigned, or the adapters would keep showing the old lists.
     */
    private List<TaskBean.DataBean> 今日任务列表;//任务列表
    private List<TaskBean.DataBean> 高级任务列表;//任务列表
    private TaskRecAdapter taskRecAdapter;
    private TaskRecAdapter advancedTaskRecAdapter;

    /**
     * Reset to 0 at the start of each refresh and summed over every returned task, daily and
     * advanced alike; for example, tasks reporting 10 and 5 points give 15.
     */
    private int 今日收益 = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initView() {
        myIntegral_back = findViewById(R.id.myIntegral_back);
        myIntegral_back.setOnClickListener(this);
        myIntegral_more = findViewById(R.id.myIntegral_more);
        myIntegral_more.setOnClickListener(this);
        myIntegral_IntegralCount = findViewById(R.id.myIntegral_IntegralCount);
        myIntegral_TodayIntegral = findViewById(R.id.myIntegral_TodayIntegral);
        myIntegral_AdPic = findViewById(R.id.myIntegral_AdPic);
        myIntegral_AdPic.setOnClickListener(this);

        myIntegral_TodayTask_Rec = findViewById(R.id.myIntegral_TodayTask_Rec);
        myIntegral_AdvancedTask_Rec = findViewById(R.id.myIntegral_AdvancedTask_Rec);
        myIntegral_AdvancedTask_goBut = findViewById(R.id.myIntegral_AdvancedTask_goBut);
        myIntegral_AdvancedTask_Name = findViewById(R.id.myIntegral_AdvancedTask_Name);
        myIntegral_AdvancedTask_TaskIntegral = findViewById(R.id.myIntegral_AdvancedTask_TaskIntegral);
        myIntegral_AdvancedTask_Task_CompleteNum = findViewById(R.id.myIntegral_AdvancedTask_Task_CompleteNum);
        myIntegral_AdvancedTask_Task_CompleteCount = findViewById(R.id.myIntegral_AdvancedTask_Task_CompleteCount);
        myIntegral_AdvancedTask_Rules = findViewById(R.id.myIntegral_AdvancedTask_Rules);
        myIntegral_TodayTask_Rec.setLayoutManager(new LinearLayoutManager(me));
        myIntegral_AdvancedTask_Rec.setLayoutManager(new LinearLayoutManager(me));
        // The lists are created before the adapters because each adapter keeps a reference to its
        // list.
        今日任务列表 = new ArrayList<>();
        高级任务列表 = new ArrayList<>();
        taskRecAdapter = new TaskRecAdapter(me, 今日任务列表);
        advancedTaskRecAdapter = new TaskRecAdapter(me, 高级任务列表);

        myIntegral_TodayTask_Rec.setAdapter(taskRecAdapter);
        myIntegral_AdvancedTask_Rec.setAdapter(advancedTaskRecAdapter);

        // Falls back to 0 when no score is stored; the + "" turns the int into text, since
        // setText(int) would treat it as a resource id.
        myIntegral_IntegralCount.setText(BaseApp.userSP.getInt("userScore", 0) + "");
    }

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        super.initDatas(jumpParameter);
        // refreshData uses the lists and adapters built in initView, so it must run after
        // initView.
        refreshData();
    }

    //刷新任务数据
    private void refreshData() {
        // Clearing first keeps a repeated refresh from adding the same tasks twice, and notifying
        // now makes both lists appear empty while the request is in flight.
        今日任务列表.clear();
        高级任务列表.clear();
        今日收益 = 0;
        taskRecAdapter.notifyDataSetChanged();
        advancedTaskRecAdapter.notifyDataSetChanged();

        Map<String, Object> map = new HashMap<>();
        // When no userId is stored, an empty string is sent.
        map.put("userId", BaseApp.userSP.getString("userId", ""));
        log("获取我的积分任务列表 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
        log("获取我的积分任务列表 接口 Api.Integral_TaskList --> " + Api.Integral_TaskList);
        OkhttpUtils.getInstener().doPostJson(Api.Integral_TaskList, map, new OnNetListener() {
            @Override
            public void OnSuccess(String result) {
                log("获取我的积分任务列表 成功 --> " + result);
                TaskBean bean = JSON.parseObject(result, TaskBean.class);
                // Only status 0 refills the lists. Any other status, and a failed request, leave
                // the lists empty.
                if (bean.getStatus() == 0) {
                    List<TaskBean.DataBean> data = bean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        TaskBean.DataBean dataBean = data.get(i);
                        // A task whose type ends with the DataBean's 任务类型_每日任务 value goes to the
                        // daily list, and every other task goes to the advanced list.
                        if (dataBean.getTask_type().endsWith(dataBean.任务类型_每日任务))
                            今日任务列表.add(dataBean);
                        else
                            高级任务列表.add(dataBean);
                        今日收益 += dataBean.getMy_over_today_points();
                    }
                    // The today figure is only rewritten on a status-0 reply, so on any other
                    // status or on failure it keeps the value from the previous load.
                    myIntegral_TodayIntegral.setText(今日收益 + "");
                    taskRecAdapter.notifyDataSetChanged();
                    advancedTaskRecAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // The failure is only logged, so the lists stay as cleared at the start of
                // refreshData.
                log("获取我的积分任务列表 失败 --> " + e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three checks are independent ifs, and each click id matches at most one of them.
        if (v.getId() == R.id.myIntegral_back)
            finish();
        if (v.getId() == R.id.myIntegral_more)
            showMorePopupWindow();
        if (v.getId() == R.id.myIntegral_AdPic)
            ARouter.getInstance().build("/module_integral/RaffleActivity").navigation();
    }

    //更多
    public void showMorePopupWindow() {
        // A new popup is built on every tap, so no popup state carries over between openings.
        MorePopupWindow positionPopupWindow = new MorePopupWindow(me);
        positionPopupWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the content view loses focus, the popup is dismissed; setFocusable(true)
                // below is what lets the popup take focus in the first place.
                if (!b) positionPopupWindow.dismiss();
            }
        });
        positionPopupWindow.setFocusable(true);
        // The negative offsets move the popup left by dp_42 and up by dp_8 from its default place
        // under the more icon.
        positionPopupWindow.showAsDropDown(myIntegral_more, -DimenUtils.getInstance().getPX(R.dimen.dp_42), -DimenUtils.getInstance().getPX(R.dimen.dp_8));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserData(UserDataChangeEB userDataChangeEB) {
        String userDataChangeType = userDataChangeEB.getUserDataChangeType();
        // Only the "刷新用户信息" type is handled: it re-reads the stored score and reloads the tasks.
        // Any other type is ignored.
        switch (userDataChangeType) {
            case "刷新用户信息"://刷新用户信息
                myIntegral_IntegralCount.setText(BaseApp.userSP.getInt("userScore", 0) + "");
                refreshData();
                break;
            default:
                break;
        }
    }

}
