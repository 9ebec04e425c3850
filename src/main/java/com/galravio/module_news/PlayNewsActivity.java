/*
 * News detail screen driven by the routed resourceId and type. initDatas posts them, plus the
 * userId when logged in, to the detail API. From the reply it fills the title, source, time, text,
 * like and collect icons, comment permission and related items. Until that reply is stored in
 * newsDataBean, share, comment, like and collect taps do nothing. Like and collect go through
 * toggle, which flips the local flag only after the server answers with status 0, and comment
 * counts arrive later as EventBus events.
 */
package com.galravio.module_news;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.NewsDataBean;
import com.galravio.module_base.Bean.eventBusBean.CommentStatusEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.CustomLayoutAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.BottomDialog;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.MyWidgetView.dialog.DYCommentDialog_White;
import com.kongzue.baseframework.util.JumpParameter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 图文新闻详情：标题、来源、时间、正文，点赞、收藏，相关推荐，评论弹框，分享
 */
@Route(path = "/module_news/PlayNewsActivity")
public class PlayNewsActivity extends BaseAppCompatActivity {

    /**
     * Id of the news item. It is sent as resourceId in the detail call and as sourceId for like
     * and collect, and it is used to match comment events.
     */
    @Autowired
    public String resourceId;
    /**
     * Passed unchanged in the detail request.
     */
    @Autowired
    public int type;

    private TextView playNews_title, playNews_source, playNews_time, playNews_text, playNews_CommentNum, playNews_Recommend_noValue_text;
    private ImageView playNews_Zan, playNews_Collection;
    private RecyclerView playNews_Recommend_Rec;

    /**
     * Null until the detail reply succeeds; every click handler checks it before acting.
     */
    private NewsDataBean newsDataBean;
    /**
     * isZan and isCollection mirror the server flags and are flipped by toggle; isCanComment
     * controls whether the comment dialog opens.
     */
    private boolean isZan, isCollection, isCanComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_news;
    }

    @Override
    protected void initView() {
        playNews_title = findViewById(R.id.playNews_title);
        playNews_source = findViewById(R.id.playNews_source);
        playNews_time = findViewById(R.id.playNews_time);
        playNews_text = findViewById(R.id.playNews_text);
        playNews_CommentNum = findViewById(R.id.playNews_CommentNum);
        playNews_Recommend_noValue_text = findViewById(R.id.playNews_Recommend_noValue_text);
        playNews_Recommend_Rec = findViewById(R.id.playNews_Recommend_Rec);
        playNews_Zan = findViewById(R.id.playNews_Zan);
        playNews_Collection = findViewById(R.id.playNews_Collection);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        Map<String, Object> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("type", type);
        if (UserStatusUtils.getInstance().checkLogingStatus()) {
            map.put("userId", BaseApp.userSP.getString("userId", ""));
        }
        OkhttpUtils.getInstener().doPostJson(Api.GetDetails, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                Log.d("PlayNewsActivity", "获取新闻详情 成功 --> " + s);
                JSONObject json = JSON.parseObject(s);
                // A non-zero status shows the server's desc and leaves the views and newsDataBean
                // untouched, so the action buttons stay inactive.
                if (json.getIntValue("status") != 0) {
                    toast(json.getString("desc"));
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                // The data object is re-serialized and parsed into the bean, while source and word
                // are still read from the raw object.
                newsDataBean = JSON.parseObject(data.toJSONString(), NewsDataBean.class);
                playNews_title.setText(newsDataBean.getTitle());
                String source = data.getString("source");
                // An empty or missing source falls back to the author name.
                playNews_source.setText(source != null && source.length() > 0 ? source : newsDataBean.getAuthor());
                // Appending an empty string turns the time value into text for the formatter.
                playNews_time.setText(MyTimeUtil.getStandardDateListDetails(newsDataBean.getReleaseCreateTime() + ""));
                playNews_text.setText(data.getString("word"));
                // The flags compare against the string "1", so any other value, including null,
                // counts as not set.
                isZan = "1".equals(newsDataBean.getLoveFlag());
                isCollection = "1".equals(newsDataBean.getCollectionFlag());
                playNews_Zan.setImageResource(isZan ? R.mipmap.playnews_iszan : R.mipmap.playnews_zan);
                playNews_Collection.setImageResource(isCollection ? R.mipmap.playnews_iscollection : R.mipmap.playnews_collection);
                // Only a comment value of exactly 1 allows the comment dialog to open.
                isCanComment = newsDataBean.getComment() == 1;
                // A null or empty related list shows the no-recommendation text instead of a list.
                if (newsDataBean.getRelatedList() != null && newsDataBean.getRelatedList().size() > 0) {
                    playNews_Recommend_Rec.setLayoutManager(new LinearLayoutManager(me));
                    playNews_Recommend_Rec.setAdapter(new CustomLayoutAdapter(me, newsDataBean.getRelatedList()));
                } else {
                    playNews_Recommend_noValue_text.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("PlayNewsActivity", "获取新闻详情 失败 --> " + e);
            }
        });
    }

    @Override
    public void setEvents() {
        findViewById(R.id.playNews_back).setOnClickListener(v -> finish());
        findViewById(R.id.playNews_more).setOnClickListener(v -> {
            if (newsDataBean != null) {
                // The first cover picture, if any, becomes the share image; otherwise null is
                // passed.
                String pic = newsDataBean.getCoverimgPathList() != null && newsDataBean.getCoverimgPathList().size() > 0 ? newsDataBean.getCoverimgPathList().get(0) : null;
                new BottomDialog().showShareDialog(me, "shareNews", resourceId, pic, newsDataBean.getTitle(), newsDataBean.getNews());
            }
        });
        // One listener serves both the comment input and the show-comments button.
        View.OnClickListener comment = v -> {
            if (newsDataBean != null && isCanComment) {
                new DYCommentDialog_White(resourceId, newsDataBean.getTitle()).show(me.getSupportFragmentManager(), "");
            }
        };
        findViewById(R.id.playNews_edComment).setOnClickListener(comment);
        findViewById(R.id.playNews_showComment).setOnClickListener(comment);
        // true selects the like branch in toggle and false the collect branch.
        playNews_Zan.setOnClickListener(v -> toggle(Api.News_Zan, true));
        playNews_Collection.setOnClickListener(v -> toggle(Api.News_Collection, false));
    }

    /**
     * 点赞（isZan 为 true）或收藏：未登录去登录；服务器接受后才切换图标
     */
    private void toggle(String url, final boolean zan) {
        // Taps do nothing before the details load, and logged-out users are sent to login instead
        // of posting.
        if (newsDataBean == null) {
            return;
        }
        if (!UserStatusUtils.getInstance().checkLogingStatus()) {
            LoginUtils.getInstance().toLogin(me);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", BaseApp.userSP.getString("userId", ""));
        map.put("sourceId", resourceId);
        OkhttpUtils.getInstener().doPostJson(url, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                // A non-zero status leaves the flag and icon unchanged, so the screen only shows
                // changes the server accepted.
                if (JSON.parseObject(s).getIntValue("status") != 0) {
                    return;
                }
                if (zan) {
                    isZan = !isZan;
                    playNews_Zan.setImageResource(isZan ? R.mipmap.playnews_iszan : R.mipmap.playnews_zan);
                } else {
                    isCollection = !isCollection;
                    playNews_Collection.setImageResource(isCollection ? R.mipmap.playnews_iscollection : R.mipmap.playnews_collection);
                    // Only a collect change shows a toast; a like change updates just the icon.
                    toast(isCollection ? "收藏成功" : "取消收藏成功");
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("PlayNewsActivity", "点赞/收藏 失败 --> " + e);
            }
        });
    }

    /**
     * 评论弹框里发表评论后更新评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentEvent(CommentStatusEB commentStatusEB) {
        // Checks resourceId for null before comparing, and ignores events that belong to other
        // items.
        if (resourceId != null && resourceId.equals(commentStatusEB.get被评论的文稿ID())) {
            playNews_CommentNum.setText(commentStatusEB.get评论数() + "");
        }
    }
}
