/*
 * Shows one voting event with a picture, title, introduction, a vote panel of up to three options
 * and a results section with bars and a list. The eventId field is set from the launching intent,
 * and initDatas posts it to Api.Event_Info; the success callback stores the parsed reply in
 * eventDataBean and fills the screen from it. The views bound in initView are the ones those
 * callbacks write to. Tapping an option row calls selectOne, which records nowSelectIndex. doVote
 * sends the content id at that index with the user id, shows the reply's "desc" and calls
 * initDatas again so the counts refresh.
 */
package com.galravio.module_event;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kongzue.baseframework.util.JumpParameter;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_event.bean.EventDataBean;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动 问政投票
 */
@Route(path = "/module_event/EventDataActivity")
public class EventData2Activity extends BaseAppCompatActivity {

    /**
     * 获取数据 通过活动id
     */
    public String eventId;

    /**
     * Title bar views; only the back arrow gets behaviour, in setEvents.
     */
    private LinearLayout eventData2TitleLayout;
    private ImageView eventData2Back;
    private TextView eventData2Title;

    private SimpleDraweeView eventData2EventPic;

    private TextView eventData2EventTitleTxt;

    private TextView eventData2EventMsgTxt;

    /**
     * Vote panel: shown only for events whose state is 1, and holds the three option rows and the
     * vote button.
     */
    private LinearLayout eventData2VoteLayout;


    /**
     * Option rows 01, 02 and 03 stand for content list positions 0, 1 and 2; selectOne and doVote
     * rely on that order.
     */
    private LinearLayout eventData2Event01SelectLayout;

    private ImageView eventData2Event01Select;

    private TextView eventData2Event01Name;


    private LinearLayout eventData2Event02SelectLayout;

    private ImageView eventData2Event02Select;

    private TextView eventData2Event02Name;


    private LinearLayout eventData2Event03SelectLayout;

    private ImageView eventData2Event03Select;

    private TextView eventData2Event03Name;

    private TextView eventData2Vote;


    /**
     * Result bars: for each option a name, a coloured view whose width is scaled to its share, and
     * a percentage label.
     */
    private LinearLayout eventData2ResultLayout;

    private TextView eventData2EventResult01Name;

    private View eventData2EventResult01PercentageView;

    private TextView eventData2EventResult01PercentageTxt;


    private TextView eventData2EventResult02Name;

    private View eventData2EventResult02PercentageView;

    private TextView eventData2EventResult02PercentageTxt;


    private TextView eventData2EventResult03Name;

    private View eventData2EventResult03PercentageView;

    private TextView eventData2EventResult03PercentageTxt;


    /* 投票结果列表 */

    private TextView eventData2EventResultMsg01Name;

    /**
     * Result list rows, again ordered 01 to 03 by content position, showing the raw vote count
     * beside the same percentage string used for the bars.
     */
    private TextView eventData2EventResultMsg01Ballot;

    private TextView eventData2EventResultMsg01Percentage;

    private TextView eventData2EventResultMsg02Name;

    private TextView eventData2EventResultMsg02Ballot;

    private TextView eventData2EventResultMsg02Percentage;

    private TextView eventData2EventResultMsg03Name;

    private TextView eventData2EventResultMsg03Ballot;

    private TextView eventData2EventResultMsg03Percentage;

    /**
     * Last successfully parsed event reply, replaced on every load; the picture click and doVote
     * read activity id and content ids from it, so they depend on a load having finished.
     */
    private EventDataBean eventDataBean;

    //初始值是-1 表示未选中
    private int nowSelectIndex = -1;


    /**
     * Besides returning the layout, this switches the status bar to its dark theme.
     */
    @Override
    protected int getLayoutId() {
        setDarkStatusBarTheme(true);
        return R.layout.activity_event_data2;
    }

    /**
     * Binds every view once; the network callbacks later write to these fields, so each id must
     * exist in activity_event_data2.
     */
    @Override
    protected void initView() {
        eventData2TitleLayout = findViewById(R.id.eventData2_title_layout);
        eventData2Back = findViewById(R.id.eventData2_back);
        eventData2Title = findViewById(R.id.eventData2_title);

        eventData2EventPic = findViewById(R.id.eventData2_eventPic);

        eventData2EventTitleTxt = findViewById(R.id.eventData2_eventTitle_txt);

        eventData2EventMsgTxt = findViewById(R.id.eventData2_eventMsg_txt);

        eventData2VoteLayout = findViewById(R.id.eventData2_Vote_layout);


        eventData2Event01SelectLayout = findViewById(R.id.eventData2_event_01_select_layout);

        eventData2Event01Select = findViewById(R.id.eventData2_event_01_select);

        eventData2Event01Name = findViewById(R.id.eventData2_event_01_name);


        eventData2Event02SelectLayout = findViewById(R.id.eventData2_event_02_select_layout);

        eventData2Event02Select = findViewById(R.id.eventData2_event_02_select);

        eventData2Event02Name = findViewById(R.id.eventData2_event_02_name);


        eventData2Event03SelectLayout = findViewById(R.id.eventData2_event_03_select_layout);

        eventData2Event03Select = findViewById(R.id.eventData2_event_03_select);

        eventData2Event03Name = findViewById(R.id.eventData2_event_03_name);

        eventData2Vote = findViewById(R.id.eventData2_Vote);


        eventData2ResultLayout = findViewById(R.id.eventData2_Result_layout);

        eventData2EventResult01Name = findViewById(R.id.eventData2_eventResult_01_name);

        eventData2EventResult01PercentageView = findViewById(R.id.eventData2_eventResult_01_percentage_view);

        eventData2EventResult01PercentageTxt = findViewById(R.id.eventData2_eventResult_01_percentage_txt);


        eventData2EventResult02Name = findViewById(R.id.eventData2_eventResult_02_name);

        eventData2EventResult02PercentageView = findViewById(R.id.eventData2_eventResult_02_percentage_view);

        eventData2EventResult02PercentageTxt = findViewById(R.id.eventData2_eventResult_02_percentage_txt);


        eventData2EventResult03Name = findViewById(R.id.eventData2_eventResult_03_name);

        eventData2EventResult03PercentageView = findViewById(R.id.eventData2_eventResult_03_percentage_view);

        eventData2EventResult03PercentageTxt = findViewById(R.id.eventData2_eventResult_03_percentage_txt);


        /* 投票结果列表 */

        eventData2EventResultMsg01Name = findViewById(R.id.eventData2_eventResult_msg_01_name);

        eventData2EventResultMsg01Ballot = findViewById(R.id.eventData2_eventResult_msg_01_ballot);

        eventData2EventResultMsg01Percentage = findViewById(R.id.eventData2_eventResult_msg_01_percentage);

        eventData2EventResultMsg02Name = findViewById(R.id.eventData2_eventResult_msg_02_name);

        eventData2EventResultMsg02Ballot = findViewById(R.id.eventData2_eventResult_msg_02_ballot);

        eventData2EventResultMsg02Percentage = findViewById(R.id.eventData2_eventResult_msg_02_percentage);

        eventData2EventResultMsg03Name = findViewById(R.id.eventData2_eventResult_msg_03_name);

        eventData2EventResultMsg03Ballot = findViewById(R.id.eventData2_eventResult_msg_03_ballot);

        eventData2EventResultMsg03Percentage = findViewById(R.id.eventData2_eventResult_msg_03_percentage);

    }

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        Map<String, Object> params = new HashMap<>();
        // The server expects the event id under the key activityId; if no extra was passed,
        // eventId is null and is sent as such.
        params.put("activityId", eventId);
        Log.d("EventDataActivity", "获取活动详情 参数 activityId --> " + eventId);
        Log.d("EventDataActivity", "获取活动详情 接口 Api.Event_Info --> " + Api.Event_Info);
        OkhttpUtils.getInstener().doPostJson(Api.Event_Info, params, new OnNetListener() {
            @Override
            public void OnSuccess(String result) {
                Log.d("EventDataActivity", "获取活动详情 成功 --> " + result);
                eventDataBean = JSON.parseObject(result, EventDataBean.class);
                // Only status 0 fills the screen; any other status leaves the views as they were,
                // with no message to the user.
                if (eventDataBean.getStatus() == 0) {

                    // Picture choice: with a non-empty headPath, headLowPath is passed as the
                    // low-resolution first image when present, otherwise ""; with no headPath both
                    // paths are "" and only the perch_pic_big placeholder applies.
                    if (eventDataBean.getData().getHeadPath() != null && eventDataBean.getData().getHeadPath().length() > 0) {
                        if (eventDataBean.getData().getHeadLowPath() != null && eventDataBean.getData().getHeadLowPath().length() > 0) {
                            FrescoUtils.setFrescoImg(eventData2EventPic, eventDataBean.getData().getHeadLowPath(), eventDataBean.getData().getHeadPath(), AppResource.AppMipmap.perch_pic_big);
                        } else {
                            FrescoUtils.setFrescoImg(eventData2EventPic, "", eventDataBean.getData().getHeadPath(), AppResource.AppMipmap.perch_pic_big);
                        }
                    } else {
                        FrescoUtils.setFrescoImg(eventData2EventPic, "", "", AppResource.AppMipmap.perch_pic_big);
                    }

                    // The listener reads eventDataBean when tapped, so after a reload it opens the
                    // newest headPath as the single image at position 0.
                    eventData2EventPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance()
                                    .build("/module_base/PlayImagesActivity")
                                    .withString("imageUrls", eventDataBean.getData().getHeadPath())
                                    .withInt("position", 0)
                                    .navigation();
                        }
                    });

                    eventData2EventTitleTxt.setText(eventDataBean.getData().getTitle());

                    eventData2EventMsgTxt.setText(eventDataBean.getData().getIntroduce());

                    // The vote panel is filled only when state is 1; results below are filled for
                    // every state.
                    if (eventDataBean.getData().getState() == 1) {
                        showVoteLayout(eventDataBean.getData());
                    }

                    showResultLayout(eventDataBean.getData());

                }
            }

            // A failed load is only logged; the screen keeps its previous content.
            @Override
            public void OnFailed(Exception e) {
                Log.d("EventDataActivity", "获取活动详情 失败 --> " + e);
            }
        });
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // The back arrow closes this activity.
        eventData2Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 显示投票布局
     */
    private void showVoteLayout(EventDataBean.DataBean dataBean) {
        // Each option is fetched by position inside its own try, so a short list or a missing
        // content list only leaves that slot null. For example, with two entries get(2) throws,
        // the third row stays unfilled and gets no click listener.
        eventData2VoteLayout.setVisibility(View.VISIBLE);

        EventDataBean.DataBean.ContentBean content01;
        EventDataBean.DataBean.ContentBean content02;
        EventDataBean.DataBean.ContentBean content03;

        try {
            content01 = dataBean.getContent().get(0);
        } catch (Exception e) {
            Log.d("EventData2Activity", "问政投票 获取第 1 个活动数据异常 --> " + e, e);
            content01 = null;
        }

        try {
            content02 = dataBean.getContent().get(1);
        } catch (Exception e) {
            Log.d("EventData2Activity", "问政投票 获取第 2 个活动数据异常 --> " + e, e);
            content02 = null;
        }

        try {
            content03 = dataBean.getContent().get(2);
        } catch (Exception e) {
            Log.d("EventData2Activity", "问政投票 获取第 3 个活动数据异常 --> " + e, e);
            content03 = null;
        }

        // The first option is selected every time this runs, including the reload after a vote, so
        // nowSelectIndex returns to 0. With no first option nothing is selected and nowSelectIndex
        // keeps its old value, -1 on the first load.
        if (content01 != null) {
            //刚进页面 默认选中第一个
            selectOne(0);
            eventData2Event01Name.setText(content01.getTitle());
            // setOnClickListener replaces any earlier listener, so repeated reloads do not stack
            // handlers.
            eventData2Event01SelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectOne(0);
                }
            });
        }

        if (content02 != null) {
            eventData2Event02Name.setText(content02.getTitle());
            eventData2Event02SelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectOne(1);
                }
            });
        }

        if (content03 != null) {
            eventData2Event03Name.setText(content03.getTitle());
            eventData2Event03SelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectOne(2);
                }
            });
        }

        // The vote button is wired even when no option exists; doVote then does nothing because
        // nowSelectIndex stays below 0.
        eventData2Vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doVote();
            }
        });


    }

    /**
     * 显示投票结果
     */
    private void showResultLayout(EventDataBean.DataBean dataBean) {
        // The total from the server is the divisor for every option. A zero or negative total
        // takes the else branches below, which show 0% and hide the bars instead of dividing by
        // zero.
        int sumBallot = dataBean.getVoteCount();
        if (sumBallot < 0) {
            // 错误的得票总数 修正为 0
            sumBallot = 0;
        }

        // Formats with the device's default locale and at most one fraction digit, so 1 vote out
        // of 3 (33.333…) shows as "33.3".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);


        EventDataBean.DataBean.ContentBean content01;
        EventDataBean.DataBean.ContentBean content02;
        EventDataBean.DataBean.ContentBean content03;

        try {
            content01 = dataBean.getContent().get(0);
        } catch (Exception e) {
            Log.d("EventData2Activity", "问政投票 获取第 1 个活动数据异常 --> " + e, e);
            content01 = null;
        }

        try {
            content02 = dataBean.getContent().get(1);
        } catch (Exception e) {
            Log.d("EventData2Activity", "问政投票 获取第 2 个活动数据异常 --> " + e, e);
            content02 = null;
        }

        try {
            content03 = dataBean.getContent().get(2);
        } catch (Exception e) {
            Log.d("EventData2Activity", "问政投票 获取第 3 个活动数据异常 --> " + e, e);
            content03 = null;
        }


        if (content01 != null) {
            eventData2EventResult01Name.setText(content01.getTitle());

            eventData2EventResultMsg01Name.setText(content01.getTitle());
            if (sumBallot > 0) {
                // Share of the server total, not of the three counts added up. Example: 30 votes
                // out of 80 gives 37.5, shown as "37.5%".
                float percent = (float) content01.getVoteCount() / (float) sumBallot * 100;
                String percentStr = nf.format(percent);
                eventData2EventResult01PercentageView.setVisibility(View.VISIBLE);
                // A full dp_180 width stands for 100%, so 37.5% gives a bar 37.5 hundredths of
                // dp_180 px wide, truncated to whole pixels.
                eventData2EventResult01PercentageView.getLayoutParams().width = (int) (DimenUtils.getInstance().getPX(R.dimen.dp_180) / 100f * percent);
                eventData2EventResult01PercentageTxt.setText(percentStr + "%");

                // The list shows the raw count next to the same rounded percentage as the bar.
                eventData2EventResultMsg01Ballot.setText("" + content01.getVoteCount());
                eventData2EventResultMsg01Percentage.setText(percentStr + "%");
            } else {
                // A zero total hides the bar entirely, so no leftover width from an earlier load
                // is shown.
                eventData2EventResult01PercentageView.setVisibility(View.GONE);
                eventData2EventResult01PercentageTxt.setText("0%");

                eventData2EventResultMsg01Ballot.setText("0");
                eventData2EventResultMsg01Percentage.setText("0%");
            }
        }

        // Same steps as the first option, for content position 1.
        if (content02 != null) {
            eventData2EventResult02Name.setText(content02.getTitle());

            eventData2EventResultMsg02Name.setText(content02.getTitle());
            if (sumBallot > 0) {
                float percent = (float) content02.getVoteCount() / (float) sumBallot * 100;
                String percentStr = nf.format(percent);
                eventData2EventResult02PercentageView.setVisibility(View.VISIBLE);
                eventData2EventResult02PercentageView.getLayoutParams().width = (int) (DimenUtils.getInstance().getPX(R.dimen.dp_180) / 100f * percent);
                eventData2EventResult02PercentageTxt.setText(percentStr + "%");

                eventData2EventResultMsg02Ballot.setText("" + content02.getVoteCount());
                eventData2EventResultMsg02Percentage.setText(percentStr + "%");
            } else {
                eventData2EventResult02PercentageView.setVisibility(View.GONE);
                eventData2EventResult02PercentageTxt.setText("0%");

                eventData2EventResultMsg02Ballot.setText("0");
                eventData2EventResultMsg02Percentage.setText("0%");
            }
        }

        // Same steps again, for content position 2.
        if (content03 != null) {
            eventData2EventResult03Name.setText(content03.getTitle());

            eventData2EventResultMsg03Name.setText(content03.getTitle());
            if (sumBallot > 0) {
                float percent = (float) content03.getVoteCount() / (float) sumBallot * 100;
                String percentStr = nf.format(percent);
                eventData2EventResult03PercentageView.setVisibility(View.VISIBLE);
                eventData2EventResult03PercentageView.getLayoutParams().width = (int) (DimenUtils.getInstance().getPX(R.dimen.dp_180) / 100f * percent);
                eventData2EventResult03PercentageTxt.setText(percentStr + "%");

                eventData2EventResultMsg03Ballot.setText("" + content03.getVoteCount());
                eventData2EventResultMsg03Percentage.setText(percentStr + "%");
            } else {
                eventData2EventResult03PercentageView.setVisibility(View.GONE);
                eventData2EventResult03PercentageTxt.setText("0%");

                eventData2EventResultMsg03Ballot.setText("0");
                eventData2EventResultMsg03Percentage.setText("0%");
            }
        }
    }

    /**
     * 选中指定项 0 开始
     */
    private void selectOne(int index) {
        // All three marks are cleared and the index reset before the chosen one is set, so at most
        // one option looks selected. An index outside 0 to 2 leaves none selected and
        // nowSelectIndex at -1.
        nowSelectIndex = -1;
        eventData2Event01Select.setImageResource(R.mipmap.eventdata2_event_no_select);
        eventData2Event02Select.setImageResource(R.mipmap.eventdata2_event_no_select);
        eventData2Event03Select.setImageResource(R.mipmap.eventdata2_event_no_select);
        switch (index) {
            case 0:
                eventData2Event01Select.setImageResource(R.mipmap.eventdata2_event_select);
                nowSelectIndex = 0;
                break;
            case 1:
                eventData2Event02Select.setImageResource(R.mipmap.eventdata2_event_select);
                nowSelectIndex = 1;
                break;
            case 2:
                eventData2Event03Select.setImageResource(R.mipmap.eventdata2_event_select);
                nowSelectIndex = 2;
                break;
        }
    }


    /**
     * 投票
     */
    private void doVote() {
        //点击确定投票时判断登录状态
        if (!UserStatusUtils.getInstance().checkLogingStatus()) {
            // 未登录
            LoginUtils.getInstance().toLogin(me);
        } else {
            // Reached only for a logged-in user; a guest is sent to login and nothing is posted.
            // With no selection the tap is silently ignored.
            if (nowSelectIndex >= 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("activityId", eventDataBean.getData().getActivityId());
                // The content id is taken from the list position of the selected row, which
                // matches because rows 01 to 03 were filled from positions 0 to 2.
                params.put("contentId", eventDataBean.getData().getContent().get(nowSelectIndex).getContentId());
                // The user id comes from the shared preferences store and is "" when none is
                // saved.
                params.put("userId", BaseApp.userSP.getString("userId", ""));
                Log.d("EventVoteActivity", "活动投票 确定投票 参数 eventId --> " + eventDataBean.getData().getActivityId());
                Log.d("EventVoteActivity", "活动投票 确定投票 参数 contentId --> " + eventDataBean.getData().getContent().get(nowSelectIndex).getContentId());
                Log.d("EventVoteActivity", "活动投票 确定投票 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
                Log.d("EventVoteActivity", "活动投票 确定投票 接口 Api.Event_Vote --> " + Api.Event_Vote);
                OkhttpUtils.getInstener().doPostJson(Api.Event_Vote, params, new OnNetListener() {
                    @Override
                    public void OnSuccess(String result) {
                        Log.d("EventVoteActivity", "活动投票 确定投票 成功 --> " + result);
                        // The reply is read as a map and its "desc" is shown whatever the outcome.
                        // Then initDatas reloads the event so counts and bars refresh; the shown
                        // initDatas never reads its parameter, so null is passed.
                        Map<String, Object> map = GsonUtils.getInstance().fromJson(result);
                        Toast.makeText(me, (String) map.get("desc"), Toast.LENGTH_SHORT).show();
                        initDatas(null);
                    }

                    // A failed vote is only logged; the user sees no toast and the selection is
                    // kept.
                    @Override
                    public void OnFailed(Exception e) {
                        Log.d("EventVoteActivity", "活动投票 确定投票 失败 --> " + e);
                    }
                });
            }
        }
    }
}
