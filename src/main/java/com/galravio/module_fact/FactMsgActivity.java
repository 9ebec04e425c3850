/*
 * Shows the detail page for one fact post passed in by routing: the post's list item, a like
 * toggle, a share sheet, a comment box, recommended posts and an embedded comment list. initView
 * binds the views and ends by calling initData, which renders the post, requests recommendations
 * and attaches the comment fragment. A comment goes from checkComment, through an optional
 * server-side word check, to sendComment, with the isInNet flag blocking overlapping sends.
 * Comment paging runs over EventBus: onLoadMore posts a request and Event stops the footer when
 * the finish event comes back. Media playback is paused in onPause and released in onDestroy.
 */
package com.galravio.module_fact;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.lzx.starrysky.StarrySky;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.FactListBean;
import com.galravio.module_base.Bean.eventBusBean.CommentStatusEB;
import com.galravio.module_base.Bean.litePalTable.IntegralTask;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.ViewHolder.ViewHolderHelper;
import com.galravio.module_base.ViewHolder.ViewHolder_List.Fact_List_Data_ViewHolder;
import com.galravio.module_base.adapter.CustomLayoutAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.BottomDialog;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.IntegralTaskUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.MyWidgetView.custom.CustomHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Registered with ARouter under this path, so other modules open it by route and pass the post as
 * the dataBean extra.
 */
@Route(path = "/module_fact/FactMsgActivity")
public class FactMsgActivity extends BaseAppCompatActivity implements View.OnClickListener, OnLoadMoreListener {

    /**
     * Back button, send button, share ("more") button and like icon, all routed to onClick.
     */
    private ImageView factMsgback, factMsg_sendComment, factMsgMore, factMsg_likeImg;
    private TextView factMsgtitle;
    private LinearLayout factMsgtitle_layout;
    /**
     * Filled by ARouter from the route's extras; initData and every click handler read it, so it
     * must be set before initView runs.
     */
    @Autowired
    public FactListBean.DataBean.ListBean dataBean;
    private EditText factMsg_edComment;
    private TextView factMsg_edComment_size;
    private RelativeLayout factMsg_factDataLayout;
    private LinearLayout factMsg_factDataLayout_Parent, factMsg_Recommend_Layout;
    private RecyclerView factMsg_Recommend_rec;
    /**
     * True while a word-check or send request is in flight.
     */
    private boolean isInNet = false;

    private RelativeLayout factMsg_sendComment_layout;

    private SmartRefreshLayout factMsg_SmartRefreshLayout;
    private FrameLayout factMsg_comment_list_Layout;

    private Pattern pattern;

    /**
     * Switches the status bar to dark content before handing the layout id back.
     */
    @Override
    protected int getLayoutId() {
        setDarkStatusBarTheme(true);
        return R.layout.activity_fact_msg;
    }

    /**
     * Binds every view before initData runs, because initData writes into the like icon, the item
     * container and the recommendation list.
     */
    @Override
    protected void initView() {
        factMsgback = findViewById(R.id.factMsgback);
        factMsgback.setOnClickListener(this);
        factMsgtitle = findViewById(R.id.factMsgtitle);
        factMsgtitle_layout = findViewById(R.id.factMsgtitle_layout);
        factMsg_sendComment = findViewById(R.id.factMsg_sendComment);
        factMsgMore = findViewById(R.id.factMsgMore);
        factMsg_sendComment.setOnClickListener(this);
        factMsgMore.setOnClickListener(this);
        factMsg_likeImg = findViewById(R.id.factMsg_likeImg);
        factMsg_likeImg.setOnClickListener(this);
        factMsg_edComment = findViewById(R.id.factMsg_edComment);
        factMsg_edComment_size = findViewById(R.id.factMsg_edComment_size);
        factMsg_factDataLayout_Parent = findViewById(R.id.factMsg_factDataLayout_Parent);
        factMsg_factDataLayout = findViewById(R.id.factMsg_factDataLayout);
        factMsg_sendComment_layout = findViewById(R.id.factMsg_sendComment_layout);
        factMsg_SmartRefreshLayout = findViewById(R.id.factMsg_SmartRefreshLayout);
        factMsg_Recommend_Layout = findViewById(R.id.factMsg_Recommend_Layout);
        factMsg_Recommend_rec = findViewById(R.id.factMsg_Recommend_rec);
        factMsg_comment_list_Layout = findViewById(R.id.factMsg_comment_list_Layout);
        //禁用下拉刷新
        factMsg_SmartRefreshLayout.setEnableRefresh(false);
        //上拉加载事件
        factMsg_SmartRefreshLayout.setOnLoadMoreListener(this);
        factMsg_SmartRefreshLayout.setRefreshHeader(new CustomHeader(FactMsgActivity.this));
        factMsg_SmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        addTextChangedListener();
        initData();
    }

    /**
     * Draws the like icon from isLike, where only "1" counts as liked and any other value shows
     * the unliked icon.
     */
    private void initData() {
        //设置 头部信息
        //判断是否点赞对应的 UI
        if (dataBean.getIsLike().equals("1")) {//已点赞
            factMsg_likeImg.setImageResource(com.galravio.module_base.R.mipmap.is_like);
        } else {//未点赞
            factMsg_likeImg.setImageResource(com.galravio.module_base.R.mipmap.no_like);
        }
        // Inflating with factMsg_factDataLayout as root attaches the item_fact_list view directly
        // into that container, and the holder is built around it.
        Fact_List_Data_ViewHolder holder = ViewHolderHelper.getInstance().getFact_List_Data_ViewHolder(FactMsgActivity.this, LayoutInflater.from(FactMsgActivity.this).inflate(com.galravio.module_base.R.layout.item_fact_list, factMsg_factDataLayout));
        // Both setData calls pass the same post; they differ only in the sixth and seventh flags
        // (true, false for the basic fact version and false, true otherwise).
        if (AppResource.AppConfig.FactVersion == AppResource.AppConfig.AppVersion_Basis) {
            holder.setData(null, dataBean, 0, true, true, false, false, true);
        } else {
            holder.setData(null, dataBean, 0, true, false, true, false, true);
        }
        // Both callbacks are empty: this page shows a single post, so there is no list to refresh
        // when the holder reports a change.
        holder.setOnNotifyDataListener(new Fact_List_Data_ViewHolder.OnNotifyDataListener() {
            @Override
            public void onNotifyAllData(int position, String status) {

            }

            @Override
            public void onNotifyData(int position) {

            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("personalnewsId", dataBean.getPersonalnewsId());
        // Asks for posts related to this one; a status other than 0, a failed request or an empty
        // data array leave the recommendation section untouched.
        OkhttpUtils.getInstener().doPostJson(Api.Fact_Recommend, params, new OnNetListener() {
            @Override
            public void OnSuccess(String result) {
                JsonMap jsonMap = JsonMap.parse(result);
                int status = jsonMap.getInt("status");
                if (status == 0) {
                    JsonList list = jsonMap.getList("data");
                    List<ColumnChildBean.ScriptsBean> data = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // Each entry is re-serialized and parsed with fastjson into a ScriptsBean,
                        // so a field the JSON lacks keeps the bean's default.
                        ColumnChildBean.ScriptsBean bean = JSON.parseObject(list.getJsonMap(i).toString(), ColumnChildBean.ScriptsBean.class);
                        data.add(bean);
                    }
                    if (!data.isEmpty()) addRecommend(data);
                }
            }

            @Override
            public void OnFailed(Exception error) {

            }
        });
        // Embeds the comment list fragment into factMsg_comment_list_Layout; ownerId and type "11"
        // match what sendComment posts, so new comments belong to the same list.
        Map<String, String> params1 = new HashMap<>();
        params1.put("pageType", "CommentFragment");
        params1.put("ownerId", dataBean.getPersonalnewsId());
        params1.put("type", "11");
        PageUtils.getInstance().selectFragment(FactMsgActivity.this, getSupportFragmentManager(), R.id.factMsg_comment_list_Layout, params1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.factMsgback) {
            finish();
        }
        if (view.getId() == R.id.factMsg_sendComment) {
            // isInNet is true while a check or send request is in flight and goes back to false on
            // success or failure, so repeated taps on send don't post the same comment again.
            if (!isInNet) checkComment();
        }
        if (view.getId() == R.id.factMsg_likeImg) {
            doZan();
        }
        if (view.getId() == R.id.factMsgMore) {
            BottomDialog dialog = new BottomDialog();

            // The share image is the first low-resolution path; a missing or empty list throws, is
            // swallowed and leaves imgPath as "", which takes the branch that passes null.
            String imgPath = "";
            try {
                imgPath = dataBean.getPathLowList().get(0);
            } catch (Exception e) {
            }
            try {
                if (imgPath != null && imgPath.length() > 0) {
                    dialog.showShareDialog(this, "shareFact", dataBean.getPersonalnewsId(), imgPath, AppUtils.getAppPackageName(),dataBean.getInfo());
                } else {
                    dialog.showShareDialog(this, "shareFact", dataBean.getPersonalnewsId(), null, AppUtils.getAppPackageName(),dataBean.getInfo());
                }
            } catch (Exception e) {
                Log.d("Fact_List_Data_ViewHold", "分享 分享异常 --> " + e, e);
            }
        }
    }

    /**
     * Logged-out users are sent to login; otherwise the like request is posted and the local state
     * is flipped only when the server answers with status 0.
     */
    private void doZan() {
        if (!UserStatusUtils.getInstance().checkLogingStatus()) {
            LoginUtils.getInstance().toLogin(FactMsgActivity.this);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", BaseApp.userSP.getString("userId", ""));
            params.put("personalnewsId", dataBean.getPersonalnewsId());
            Log.d("Fact_List_Data_ViewHold", "报料点赞 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
            Log.d("Fact_List_Data_ViewHold", "报料点赞 参数 personalnewsId --> " + dataBean.getPersonalnewsId());
            Log.d("Fact_List_Data_ViewHold", "报料点赞 接口 Api.Fact_Like --> " + Api.Fact_Like);
            OkhttpUtils.getInstener().doPostJson(Api.Fact_Like, params, new OnNetListener() {
                @Override
                public void OnSuccess(String result) {
                    Log.d("Fact_List_Data_ViewHold", "报料点赞 成功 --> " + result);
                    Map<String, Object> map = GsonUtils.getInstance().fromJson(result);
                    // The cast expects status to arrive as a Double; any other type throws
                    // ClassCastException inside the callback.
                    if ((double) map.get("status") == 0) {//成功
                        //相应一下对应的点赞 进行对应的UI 展示
                        if (dataBean.getIsLike().equals("1")) {
                            factMsg_likeImg.setImageResource(com.galravio.module_base.R.mipmap.no_like);
                            dataBean.setIsLike("0");
                            dataBean.setLikeCount((dataBean.getLikeCount() - 1));//已经点赞 再次点击后 数量 减 1
                        } else {
                            factMsg_likeImg.setImageResource(com.galravio.module_base.R.mipmap.is_like);
                            dataBean.setIsLike("1");
                            dataBean.setLikeCount((dataBean.getLikeCount() + 1));//未点赞 点击后 数量 加 1
                        }
                    }
                }

                @Override
                public void OnFailed(Exception error) {
                    Log.d("Fact_List_Data_ViewHold", "报料点赞 失败 --> " + error);
                }
            });
        }
    }

    /**
     * Checks login, then non-blank trimmed text, then whether the sensitive-word check is enabled;
     * only the check path sets isInNet here, while the direct path relies on sendComment to set
     * it.
     */
    private void checkComment() {
        if (UserStatusUtils.getInstance().checkLogingStatus()) {
            if (factMsg_edComment.getText().toString().trim().length() > 0) {//不能为空字符串
                if (AppResource.AppOther.needCheck_SensitiveWords) {
                    //需要检查
                    isInNet = true;
                    Map<String, Object> params = new HashMap<>();
                    params.put("content", factMsg_edComment.getText().toString().trim());
                    OkhttpUtils.getInstener().doPostJson(Api.RecommendCheck, params, new OnNetListener() {
                        @Override
                        public void OnSuccess(String result) {
                            Log.d("PlayVideoActivity", "发送评论 成功 --> " + result);
                            // Cleared before sendComment, which sets it again at once for the send
                            // request.
                            isInNet = false;
                            Map<String, Object> map = GsonUtils.getInstance().fromJson(result);
                            if ((double) map.get("status") == 0) {//成功
                                // The string posted is the data returned by the check, not the raw
                                // text in the box.
                                String content = (String) map.get("data");
                                sendComment(content);
                            } else {//失败 及时提醒
                                Toast.makeText(me, (String) map.get("desc"), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void OnFailed(Exception error) {
                            Log.d("PlayVideoActivity", "发送评论 失败 --> " + error);
                            isInNet = false;
                        }
                    });
                } else {
                    //不需要检查
                    sendComment(factMsg_edComment.getText().toString().trim());
                }
            } else {
                Toast.makeText(me, "不能发送空评论", Toast.LENGTH_SHORT).show();
            }
        } else {
            LoginUtils.getInstance().toLogin(me);
        }
    }

    /**
     * Repeats the login and blank checks because it is also reached with server-returned content,
     * then posts the comment with type "11" and the post id as owner.
     */
    private void sendComment(String content) {
        if (UserStatusUtils.getInstance().checkLogingStatus()) {
            if (content.trim().length() > 0) {//不能为空字符串
                isInNet = true;
                Map<String, Object> params = new HashMap<>();
                params.put("content", content);
                params.put("ownerId", dataBean.getPersonalnewsId());//当前评论的对象
                params.put("userId", BaseApp.userSP.getString("userId", ""));//当前评论人
                // title is added only when the post's info text is non-empty; otherwise the key is
                // left out of the request.
                if (dataBean.getInfo() != null && dataBean.getInfo().length() > 0) {
                    params.put("title", dataBean.getInfo());
                    Log.d("FactMsgActivity", "发送评论 参数 title --> " + dataBean.getInfo());
                }
                params.put("type", "11");//报料 固定为 11
                Log.d("FactMsgActivity", "发送评论 参数 content --> " + factMsg_edComment.getText().toString().trim());
                Log.d("FactMsgActivity", "发送评论 参数 ownerId --> " + dataBean.getPersonalnewsId());
                Log.d("FactMsgActivity", "发送评论 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
                Log.d("FactMsgActivity", "发送评论 接口 Api.SendComment --> " + Api.SendComment);
                OkhttpUtils.getInstener().doPostJson(Api.SendComment, params, new OnNetListener() {
                    @Override
                    public void OnSuccess(String result) {
                        Log.d("FactMsgActivity", "发送评论 成功 --> " + result);
                        Map<String, Object> map = GsonUtils.getInstance().fromJson(result);
                        if ((double) map.get("status") == 0) {//成功
                            Toast.makeText(FactMsgActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            //进行评论任务 积分操作
                            List<IntegralTask> taskList = LitePal.where("module_id = ?", "5").find(IntegralTask.class);
                            if (taskList != null && taskList.size() > 0) {
                                IntegralTask task = taskList.get(0);
                                //5 报料评论
                                IntegralTaskUtils.add(me, task.getTask_id(), (String) params.get("ownerId"), (String) params.get("content"), "5", false, "", "");
                            }
                            // Clearing the box also resets the counter to "0/50" through the
                            // TextWatcher.
                            factMsg_edComment.setText("");
                            //刷新评论列表
                            CommentStatusEB commentStatusEB = new CommentStatusEB();
                            commentStatusEB.setCommentStatus("refreshData");
                            EventBus.getDefault().post(commentStatusEB);
                        } else {
                            Toast.makeText(FactMsgActivity.this, (String) map.get("desc"), Toast.LENGTH_SHORT).show();
                        }
                        // Reset on both the success and error-status paths, and in OnFailed, so
                        // the send button unlocks after every outcome.
                        isInNet = false;
                    }

                    @Override
                    public void OnFailed(Exception error) {
                        Log.d("FactMsgActivity", "发送评论 失败 --> " + error);
                        isInNet = false;
                    }
                });
            } else {
                Toast.makeText(this, "不能发送空评论", Toast.LENGTH_SHORT).show();
            }
        } else {
            LoginUtils.getInstance().toLogin(this);
        }
    }

    /**
     * The footer spinner keeps running until the comment fragment replies with "isLoadMoreFinish",
     * handled in Event.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        CommentStatusEB commentStatusEB = new CommentStatusEB();
        commentStatusEB.setCommentStatus("isCommentLoadMore");
        EventBus.getDefault().post(commentStatusEB);
    }

    /**
     * Runs on the main thread because it touches the refresh layout; every other status string,
     * including this page's own "isCommentLoadMore" and "refreshData" posts, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CommentStatusEB status) {
        Log.d("我的Event", "调用case " + status.getCommentStatus());
        if (status.getCommentStatus().equals("isLoadMoreFinish")) {//评论的上拉加载
            factMsg_SmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Sets up the login gate on the comment box and the live character counter.
     */
    private void addTextChangedListener() {
        factMsg_edComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On finger-up while logged out, opens login and returns true to consume the
                // event, so the tap does not reach the EditText; all other touches fall through.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {//执行动作完成后
                    if (!UserStatusUtils.getInstance().checkLogingStatus()) {//未登录
                        LoginUtils.getInstance().toLogin(FactMsgActivity.this);
                        return true;
                    }
                }
                return false;
            }
        });
        //显示 editText输入框的 评论字数
        factMsg_edComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Counts every character, spaces included, before trimming: "hi there" shows "8/50".
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                factMsg_edComment_size.setText(s.toString().length() + "/50");
            }
        });
    }

    /**
     * Shows the recommendation section and fills it with copies of the fetched beans, setting each
     * copy's releaseStyle before the adapter sees it.
     */
    private void addRecommend(List<ColumnChildBean.ScriptsBean> data) {
        factMsg_Recommend_Layout.setVisibility(View.VISIBLE);
        factMsg_Recommend_rec.setLayoutManager(new LinearLayoutManager(FactMsgActivity.this));
        List<ColumnChildBean.ScriptsBean> beanList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ColumnChildBean.ScriptsBean scriptsBean = new ColumnChildBean.ScriptsBean();
            scriptsBean.setAll(data.get(i));
            // releaseSourceType 2 (video posts) maps to style "21"; every other source type maps
            // to "0".
            if (scriptsBean.getReleaseSourceType() == 2)
                scriptsBean.setReleaseStyle("21");//视频报料 手动设置状态
            else scriptsBean.setReleaseStyle("0");
            beanList.add(scriptsBean);
        }
        factMsg_Recommend_rec.setAdapter(new CustomLayoutAdapter(FactMsgActivity.this, beanList));
    }

    /**
     * Pauses audio only when something is playing and current song info exists; other playback
     * state is left alone.
     */
    @Override
    protected void onPause() {
        //页面被挂起 音频须暂停播放
        if (StarrySky.with().isPlaying() && StarrySky.with().getNowPlayingSongInfo() != null) {//当前正在播放其他页面音频 状态时
            StarrySky.with().pauseMusic();
        }
        super.onPause();
    }

    /**
     * Releases all Jzvd video players, then removes the current song and its player event listener
     * by song id before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        Jzvd.releaseAllVideos();
        if (StarrySky.with().getNowPlayingSongInfo() != null) {
            StarrySky.with().removeSongInfo(StarrySky.with().getNowPlayingSongInfo().getSongId());
            StarrySky.with().removePlayerEventListener(StarrySky.with().getNowPlayingSongInfo().getSongId());
        }
        super.onDestroy();
    }
}
