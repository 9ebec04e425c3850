/*
 * Plays one video resource on a detail page that also shows the author, the like, collect and
 * subscribe toggles, related items, a comment fragment and a comment box, and it can hand playback
 * to a cast receiver. initView binds the views and listeners, then calls initData, whose detail
 * request fills newsDataBean. Unless the page was reopened from the cast float, loadADData then
 * shows a cached pre-roll ad and leads into playVideoData and confirmPlayVideo, which set the
 * player up and post startPlayVideoRunnable. One Timer, the counter i and one Handler drive both
 * the ad skip countdown and the cast progress ticks. onPause stores the position and clears
 * isStartPlay, onResume restarts playback, and comment paging and counts travel as CommentStatusEB
 * events.
 */
package com.galravio.module_video;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.umeng.socialize.UMShareAPI;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Api.AppConstant;
import com.galravio.module_base.Api.FilePath;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.NewsDataBean;
import com.galravio.module_base.Bean.eventBusBean.BrowseEB;
import com.galravio.module_base.Bean.eventBusBean.CommentStatusEB;
import com.galravio.module_base.Bean.eventBusBean.SubscriptionStatusEB;
import com.galravio.module_base.Bean.litePalTable.ADCacheTable;
import com.galravio.module_base.Bean.litePalTable.BrowseTable;
import com.galravio.module_base.Bean.litePalTable.IntegralTask;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.CustomLayoutAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.BottomDialog;
import com.galravio.module_base.utils.DateUtil;
import com.galravio.module_base.utils.DeviceManager;
import com.galravio.module_base.utils.FloatingViewUtils;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.IntegralTaskUtils;
import com.galravio.module_base.utils.LeLinkUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.utils.ToastUtils;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.MyWidgetView.custom.CustomHeader;
import com.galravio.module_base.view.MyWidgetView.video.EmptyControlVideo;
import com.galravio.module_base.view.MyWidgetView.video.Gsy_LeLink_Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@Route(path = "/module_video/PlayVideoActivity")
public class PlayVideoActivity extends BaseAppCompatActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    //布局
    private FrameLayout playVideoVideoLayout;
    private FrameLayout playVideo_Comment_Layout;   //评论FrameLayout
    private TextView playVideoCreatorName;  //创作者名字
    private TextView playVideoTime; //发布时间
    private TextView playVideoCreatorMsg;   //创作者信息
    private ImageView playVideoAttention;   //关注 图片
    private ImageView playVideoZan;
    private ImageView playVideoCollection;
    private RelativeLayout playVideo_locateComment; //评论框父布局
    private SmartRefreshLayout playVideoCommentSmartRefreshLayout;
    private NestedScrollView playVideo_NestedScrollView;
    private TextView playVideoRecommendTxt;
    private TextView playVideoRecommendRecNoValue;
    private RecyclerView playVideoRecommendRec;
    //广告布局
    private RelativeLayout playVideo_AD_Video_Layout;
    /**
     * Set to null in loadADData when an image ad is shown, which is why the skip button code
     * checks it for null before releasing its player.
     */
    private EmptyControlVideo playVideo_AD_videoView;   //广告：视频播放控件
    private RelativeLayout playVideo_NetStatus_Layout;  //4G网络状态 父布局
    private TextView playVideo_NetStatus_Msg;   //网络状态 提示信息
    private TextView playVideo_NetStatus_Continue;  //继续播放
    private SimpleDraweeView playVideo_AD_pic;   //广告图片
    private TextView playVideo_AD_Close;   //广告关闭
    /**
     * Created in initData, then posted with a delay by confirmPlayVideo (2000 ms) and by onResume
     * (1000 ms). It does nothing once onDestroy has set isClosedPage.
     */
    private Runnable startPlayVideoRunnable;

    //视频播放控件
    private Gsy_LeLink_Video playVideoVideoVideoView;
    /**
     * Auto-rotation is switched off in initView, so orientation changes only through
     * resolveByClick on the fullscreen button.
     */
    private OrientationUtils orientationUtils;

    //底部评论框
    private TextView playVideo_CommentNum;   //其他评论数
    //评论框
    private EditText playVideoEdComment;
    private TextView playVideoEdCommentSize;    //评论长度提示
    //播放器控件组件
    private ImageView playVideoBack, playVideoLeLink, playVideoMore;

    /**
     * Sent as resourceId in the detail request and as ownerId to the comment fragment and the
     * comment post. Incoming comment-count events are also matched against it.
     */
    @Autowired
    public String resourceId;  //文稿ID
    /**
     * Passed unchanged to the detail request and, as a string, to the comment fragment;
     * sendComment sends its own fixed type "2" instead.
     */
    @Autowired
    public int type;
    /**
     * True when the page is reopened from the cast float. initView then copies the cast state from
     * the view stored in LeLinkUtils, and initData skips the ad and player setup, which run only
     * when casting is stopped.
     */
    @Autowired
    public boolean isForFloat = false;
    /**
     * Set by onRefresh so that initData does not add the comment fragment again and closes the
     * refresh header when the request ends.
     */
    private boolean isRefresh = false;  //是否是刷新
    /**
     * Mirrors newsDataBean.getComment() == 1. It gates both sending a comment from the Enter key
     * and forwarding load-more to the comment list.
     */
    private boolean isCanComment = false;   //是否显示评论
    private NewsDataBean newsDataBean;
    /**
     * Keeps playVideoData from setting the player up twice. confirmPlayVideo sets it, and onPause
     * clears it when the page is not casting.
     */
    private boolean isStartPlay = false;    //是否开始播放
    /**
     * These three flags hold the server's last known state. Each is flipped only after its request
     * returns status 0, so an icon stays unchanged when a request fails.
     */
    private boolean isCollection = false;    //是否收藏
    private boolean isZan = false;  //是否点赞
    private boolean isAttention = false;    //是否关注

    //Dialog
    private TipDialog waitDialog;

    /**
     * Set by every Countdown call, whatever message that call drives. It is cleared in the video
     * ad's onAutoComplete when the ad ends before its countdown, and onPause turns it into
     * isWaiting.
     */
    private boolean isADPlaying = false;   //广告是否正在播放
    /**
     * Only video ads set this to true. The countdown handler moves on to the main video by itself
     * only in that case, while image ads wait for a tap on the skip label.
     */
    private boolean isADVideo = false;  //当前的视频广告类型

    //计时器广告关闭倒计时
    private Timer timer;
    /**
     * Remaining ticks of whichever countdown is running. The ad's onAutoComplete also reads it:
     * there, i < 0 means the skip countdown has finished.
     */
    private int i;

    //视频播放计时
    private long nowTime;
    private long timeCount;

    //视频广告关闭倒计时 Handler
    //视频进度提示 Handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the code passed to Countdown: 200 for the ad skip countdown and 201 for
            // the cast progress ticks.
            switch (msg.what) {
                case 200://广告关闭
                    // The text is set before i is lowered. Countdown(5, 200) therefore shows 5
                    // down to 1 on the first five ticks; on the sixth tick i drops from 0 to -1 in
                    // the same pass, so the label switches straight to the skip text.
                    playVideo_AD_Close.setText(i + " 秒后跳过");
                    i--;
                    if (i < 0) {
                        timer.cancel();
                        playVideo_AD_Close.setText("跳过");
                        // A video ad that has already ended, with isADPlaying cleared by its
                        // onAutoComplete, is released and hidden here. An ad still playing is left
                        // to onAutoComplete, which now sees i below zero.
                        if (isADVideo) {
                            if (!isADPlaying) {
                                if (playVideo_AD_videoView.getGSYVideoManager() != null) {
                                    playVideo_AD_videoView.getGSYVideoManager().releaseMediaPlayer();
                                }
                                if (playVideo_AD_Video_Layout.getVisibility() != View.GONE) {
                                    playVideo_AD_Video_Layout.setVisibility(View.GONE);
                                }
                                playVideoData();
                            }
                        }
                    }
                    break;
                case 201://视频进度提示
                    // Wraps the local counter back to 0 once it passes the reported duration, so
                    // the shown progress never goes past the end.
                    if (nowTime > timeCount) {
                        nowTime = 0;
                    }
                    playVideoVideoVideoView.setLeProgress(nowTime, timeCount);
                    // Each tick adds one to nowTime. With Countdown(3, 201) the timer runs four
                    // ticks, as i goes from 3 to -1, unless the next onPositionUpdate restarts it
                    // first.
                    nowTime++;
                    i--;
                    if (i < 0) {
                        timer.cancel();
                    }
                    break;
            }
        }
    };
    private Pattern pattern;
    /**
     * Set first in onDestroy so that a delayed startPlayVideoRunnable firing afterwards does not
     * start the released player.
     */
    private boolean isClosedPage = false;
    /**
     * Saved from the player manager in onPause and applied with seekTo in onPrepared, so a
     * restarted video carries on where it stopped. It is 0 on a fresh page.
     */
    private long currentPosition = 0;

    /**
     * Latest count from a CommentStatusEB whose document id matches resourceId; it is shown in
     * playVideo_CommentNum.
     */
    private int 评论数 = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        // The wait dialog opens before any view lookup and is dismissed only by the success or
        // failure callback of the detail request.
        openWaiteDialog();

        playVideoVideoLayout = (FrameLayout) findViewById(R.id.playVideo_Video_Layout);
        playVideo_NestedScrollView = (NestedScrollView) findViewById(R.id.playVideo_NestedScrollView);
        playVideo_Comment_Layout = (FrameLayout) findViewById(R.id.playVideo_Comment_Layout);
        playVideoCreatorName = (TextView) findViewById(R.id.playVideo_creatorName);
        playVideoTime = (TextView) findViewById(R.id.playVideo_time);
        playVideoAttention = (ImageView) findViewById(R.id.playVideo_attention);
        playVideoCreatorMsg = (TextView) findViewById(R.id.playVideo_creatorMsg);
        playVideoZan = (ImageView) findViewById(R.id.playVideo_Zan);
        playVideoCollection = (ImageView) findViewById(R.id.playVideo_Collection);
        playVideo_locateComment = (RelativeLayout) findViewById(R.id.playVideo_locateComment);
        playVideo_CommentNum = (TextView) findViewById(R.id.playVideo_CommentNum);
        playVideoEdComment = (EditText) findViewById(R.id.playVideo_edComment);
        playVideoEdCommentSize = (TextView) findViewById(R.id.playVideo_edComment_size);
        playVideoCommentSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.playVideo_comment_SmartRefreshLayout);
        playVideoRecommendTxt = (TextView) findViewById(R.id.playVideo_Recommend_txt);
        playVideoRecommendRecNoValue = (TextView) findViewById(R.id.playVideo_Recommend_Rec_noValue);
        playVideoRecommendRec = (RecyclerView) findViewById(R.id.playVideo_Recommend_Rec);
        playVideo_AD_Video_Layout = (RelativeLayout) findViewById(R.id.playVideo_AD_Video_Layout);
        playVideo_AD_videoView = (EmptyControlVideo) findViewById(R.id.playVideo_AD_videoView);
        playVideo_NetStatus_Layout = (RelativeLayout) findViewById(R.id.playVideo_NetStatus_Layout);
        playVideo_NetStatus_Msg = (TextView) findViewById(R.id.playVideo_NetStatus_Msg);
        playVideo_NetStatus_Continue = (TextView) findViewById(R.id.playVideo_NetStatus_Continue);
        playVideo_AD_pic = (SimpleDraweeView) findViewById(R.id.playVideo_AD_pic);
        playVideo_AD_Close = (TextView) findViewById(R.id.playVideo_AD_Close);
        // The player view must be bound before the isForFloat branch and the button lookups below,
        // since both call methods on it.
        playVideoVideoVideoView = (Gsy_LeLink_Video) findViewById(R.id.playVideo_video_videoView);

        //从投屏悬浮窗返回时沿用投屏状态
        if (isForFloat) {
            // The stored view is the one handed over by the cast back button or by onBackPressed.
            // Only its cast media name, device name and play state are copied. The network prompt
            // is hidden because playback stays on the receiver.
            Gsy_LeLink_Video floatVideoView = (Gsy_LeLink_Video) LeLinkUtils.getInstance().getVideoView();
            playVideoVideoVideoView.setLeState(true);
            playVideoVideoVideoView.setLeMediaName(floatVideoView.getLeMediaName());
            playVideoVideoVideoView.setLeEquipmentName(floatVideoView.getLeEquipmentName());
            playVideoVideoVideoView.setLePlayState(floatVideoView.getLePlayState());
            playVideo_NetStatus_Layout.setVisibility(View.GONE);
        }

        // The back, cast and more buttons belong to the player view, so onClick tells them apart
        // by their GSY and gsyVideo ids.
        playVideoBack = playVideoVideoVideoView.getBackButton();
        playVideoLeLink = playVideoVideoVideoView.getLeLinkButton();
        playVideoMore = playVideoVideoVideoView.getMoreButton();

        playVideoBack.setOnClickListener(this);
        playVideoLeLink.setOnClickListener(this);
        playVideoMore.setOnClickListener(this);
        playVideo_locateComment.setOnClickListener(this);
        playVideoZan.setOnClickListener(this);
        playVideoCollection.setOnClickListener(this);
        playVideoAttention.setOnClickListener(this);

        // The cast controls also go through onClick: back leaves to the float, change picks
        // another device, and stop ends casting.
        playVideoVideoVideoView.getLeLinkBackButton().setOnClickListener(this);
        playVideoVideoVideoView.getLeLinkChangeLinkButton().setOnClickListener(this);
        playVideoVideoVideoView.getLeLinkStopButton().setOnClickListener(this);

        //设置下拉刷新监听器
        playVideoCommentSmartRefreshLayout.setOnRefreshListener(this);
        // Load-more is forwarded to the comment list in onLoadMore, and the footer is closed by an
        // event or by a failed detail request.
        playVideoCommentSmartRefreshLayout.setOnLoadMoreListener(this);
        //刷新头
        playVideoCommentSmartRefreshLayout.setRefreshHeader(new CustomHeader(this));
        //加载脚
        playVideoCommentSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        orientationUtils = new OrientationUtils(this, playVideoVideoVideoView);
        orientationUtils.setEnable(false);
        //加载全屏按钮监听
        playVideoVideoVideoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen window is a separate player instance, so its cast and more
                // buttons are bound to this activity again right after it is created.
                orientationUtils.resolveByClick();
                playVideoVideoVideoView.startWindowFullscreen(PlayVideoActivity.this, true, true);
                playVideoVideoVideoView.getFullVideo().getLeLinkButton().setOnClickListener(PlayVideoActivity.this);
                playVideoVideoVideoView.getFullVideo().getMoreButton().setOnClickListener(PlayVideoActivity.this);
            }
        });
        //添加EditText相关监听
        addTextChangedListener();

        // Every scroll event clears isScrolled and restarts the 200 ms scrollCountTimer, so
        // locateComment acts only once scrolling has been idle for 200 ms.
        playVideo_NestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                isScrolled = false;
                scrollCountTimer.cancel();
                scrollCountTimer.start();
            }
        });
        //监听绑定  设置监听
        LelinkSourceSDK.getInstance().setPlayListener(new ILelinkPlayerListener() {

            @Override
            public void onStop() {
                // Changing the cast state switches visible controls, so this call is posted to the
                // UI thread; onLoading does the same.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playVideoVideoVideoView.setLeState(false);
                    }
                });
            }

            @Override
            public void onStart() {
                playVideoVideoVideoView.setLePlayState(true);
            }

            @Override
            public void onPause() {
                playVideoVideoVideoView.setLePlayState(false);
            }

            @Override
            public void onLoading() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playVideoVideoVideoView.setLeState(true);
                    }
                });
            }

            @Override
            public void onInfo(int what, int extra) {

            }

            @Override
            public void onInfo(int what, String msg) {

            }

            @Override
            public void onError(int what, int extra) {

            }


            @Override
            public void onCompletion() {

            }

            @Override
            public void onSeekComplete(int what) {

            }

            @Override
            public void onPositionUpdate(long duration, long position) {
                // Each update restarts Countdown(3, 201). That cancels any running timer, an
                // unfinished ad countdown included, and sets isADPlaying.
                nowTime = position;
                timeCount = duration;
                playVideoVideoVideoView.setLePlayState(true);
                Countdown(3, 201);
            }

            @Override
            public void onVolumeChanged(float volume) {

            }
        });
        initData();
    }

    /**
     * 开启等待框
     */
    private void openWaiteDialog() {
        waitDialog = WaitDialog.show(this, "加载中...");
        waitDialog.setCancelable(false);
    }

    /**
     * 广告相关
     */
    //加载广告信息
    private void loadADData() {
        // Only the first cached ad row for area "2" on the current baseUrl is used. Its media file
        // is read from FilePath.ADCache joined with getAdCachename.
        List<ADCacheTable> adList = LitePal.where("webAdvertArea = ? and baseUrl = ?",
                "2", BaseApp.baseUrl).find(ADCacheTable.class);
        if (adList != null && adList.size() > 0) {
            if (playVideo_AD_Video_Layout.getVisibility() != View.VISIBLE) {
                playVideo_AD_Video_Layout.setVisibility(View.VISIBLE);
            }

            // A positive duration starts the 200 countdown. Otherwise the skip label is shown at
            // once, so the ad can be closed straight away.
            if (adList.get(0).getWebAdvertDuration() > 0) {
                Countdown(adList.get(0).getWebAdvertDuration(), 200);
            } else {
                playVideo_AD_Close.setText("跳过");
            }

            // Types 1 and 2 show the cached file as a picture; every other type is played as a
            // video ad.
            if (adList.get(0).getWebAdvertType() == 1 || adList.get(0).getWebAdvertType() == 2) {
                if (playVideo_AD_pic.getVisibility() != View.VISIBLE) {
                    playVideo_AD_pic.setVisibility(View.VISIBLE);
                }

                // The video view is hidden and the field set to null, which is why the later skip
                // code checks it for null.
                if (playVideo_AD_videoView != null && playVideo_AD_videoView.getVisibility() != View.GONE) {
                    playVideo_AD_videoView.setVisibility(View.GONE);
                    playVideo_AD_videoView = null;
                }

                // Uri.fromFile needs a File, and FileUtils.getFileByPath builds one from the
                // joined cache path.
                Uri imagePath = Uri.fromFile(FileUtils.getFileByPath(FilePath.ADCache + adList.get(0).getAdCachename()));
                FrescoUtils.setFrescoImg(playVideo_AD_pic, imagePath);

                //监听广告图片点击事件
                playVideo_AD_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the ad opens its link through PageUtils.selectActivity, wrapped
                        // in a ScriptsBean with releaseSourceType 4.
                        ColumnChildBean.ScriptsBean scriptsBean = new ColumnChildBean.ScriptsBean();
                        scriptsBean.setLinkUrl(adList.get(0).getWebAdvertLinkurl());
                        scriptsBean.setReleaseSourceType(4);

                        PageUtils.getInstance().selectActivity(PlayVideoActivity.this, scriptsBean);
                    }
                });
            } else {
                // Marks the ad as a video so the 200 handler may move on to the main video by
                // itself.
                isADVideo = true;
                if (playVideo_AD_pic.getVisibility() != View.GONE) {
                    playVideo_AD_pic.setVisibility(View.GONE);
                }

                if (playVideo_AD_videoView.getVisibility() != View.VISIBLE) {
                    playVideo_AD_videoView.setVisibility(View.VISIBLE);
                }

                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                // The ad plays straight from its cached file path, with caching during playback
                // turned off.
                gsyVideoOption.setUrl(FilePath.ADCache + adList.get(0).getAdCachename())
                        .setCacheWithPlay(false)
                        .setVideoTitle("")
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onAutoComplete(String url, Object... objects) {
                                super.onAutoComplete(url, objects);
                                // The main video starts only after the ad has ended and the
                                // countdown has run out. If the countdown is still going,
                                // isADPlaying is cleared here, and the 200 handler moves on once i
                                // drops below zero.
                                if (i < 0) {
                                    if (playVideo_AD_videoView.getGSYVideoManager() != null) {
                                        playVideo_AD_videoView.getGSYVideoManager().releaseMediaPlayer();
                                    }
                                    if (playVideo_AD_Video_Layout.getVisibility() != View.GONE) {
                                        playVideo_AD_Video_Layout.setVisibility(View.GONE);
                                    }
                                    playVideoData();
                                } else {
                                    isADPlaying = false;
                                }
                            }

                            @Override
                            public void onClickBlank(String url, Object... objects) {
                                super.onClickBlank(url, objects);
                                ColumnChildBean.ScriptsBean scriptsBean = new ColumnChildBean.ScriptsBean();
                                scriptsBean.setLinkUrl(adList.get(0).getWebAdvertLinkurl());
                                scriptsBean.setReleaseSourceType(4);

                                PageUtils.getInstance().selectActivity(PlayVideoActivity.this, scriptsBean);
                            }
                        })
                        .build(playVideo_AD_videoView);

                // Starts the ad at once; the main player stays unset until one of the paths that
                // call playVideoData runs.
                playVideo_AD_videoView.startPlayLogic();
            }

            // The skip label is clickable the whole time but acts only when it shows the skip
            // text. That text is set at once for a non-positive duration, or when the countdown
            // ends.
            playVideo_AD_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playVideo_AD_Close.getText().equals("跳过")) {
                        if (playVideo_AD_videoView != null && playVideo_AD_videoView.getGSYVideoManager() != null) {
                            playVideo_AD_videoView.getGSYVideoManager().releaseMediaPlayer();
                        }
                        if (playVideo_AD_Video_Layout.getVisibility() != View.GONE) {
                            playVideo_AD_Video_Layout.setVisibility(View.GONE);
                        }
                        playVideoData();
                    }
                }
            });
        } else {
            // No cached ad: the ad layer is hidden and the main video is prepared right away.
            if (playVideo_AD_Video_Layout.getVisibility() != View.GONE) {
                playVideo_AD_Video_Layout.setVisibility(View.GONE);
            }
            playVideoData();
        }
    }

    //加载视频信息
    private void playVideoData() {
        Log.d("PlayVideoActivity", "视频播放状态 准备播放视频");
        Log.d("PlayVideoActivity", "视频播放状态 isWaiting --> " + isWaiting);
        Log.d("PlayVideoActivity", "视频播放状态 isStartPlay --> " + isStartPlay);
        Log.d("PlayVideoActivity", "视频播放状态 NetworkUtils.isConnected() --> " + NetworkUtils.isConnected());
        // isWaiting is set when the page paused during a countdown, and isStartPlay once the
        // player was set up; either one skips setup here. Without a network connection nothing
        // happens, and the player stays unset.
        if(!isWaiting && !isStartPlay){
            if (NetworkUtils.isConnected()) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String lowImg = "";
                // The cover falls back from the first low-resolution cover to the first normal
                // cover. A missing or empty list throws and is caught, which leaves an empty
                // string.
                try {
                    lowImg = newsDataBean.getCoverimgLowPathList().get(0);
                } catch (Exception e) {
                    try {
                        lowImg = newsDataBean.getCoverimgPathList().get(0);
                    } catch (Exception e1) {

                    }
                }

                // RGB_565 and in-sample scaling keep the thumbnail bitmap small, and results are
                // cached in memory and on disk.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

                ImageLoader.getInstance().displayImage(lowImg, imageView, options);

                //增加封面
                playVideoVideoVideoView.setThumbImageView(imageView);

                // On mobile data, playback waits for the user unless BaseApp.canPlayVideoIn4G is
                // already true. The continue button sets that app-wide flag, so later videos play
                // without asking.
                if (NetworkUtils.isMobileData()) {
                    if (BaseApp.canPlayVideoIn4G) {
                        confirmPlayVideo();
                    } else {
                        //隐藏视频控件 StarButton
                        playVideoVideoVideoView.getStartButton().setVisibility(View.GONE);
                        //显示布局
                        playVideo_NetStatus_Layout.setVisibility(View.VISIBLE);
                        playVideo_NetStatus_Continue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //显示视频控件 StarButton
                                playVideoVideoVideoView.getStartButton().setVisibility(View.VISIBLE);
                                //隐藏布局
                                BaseApp.canPlayVideoIn4G = true;
                                confirmPlayVideo();
                            }
                        });
                    }
                } else {
                    confirmPlayVideo();
                }
            }
        }

    }

    /**
     * 确认播放
     */
    private void confirmPlayVideo() {
        // URL choice: the low-quality URL if it is non-empty, else the normal URL if it is
        // non-empty, else the source link.
        playVideo_NetStatus_Layout.setVisibility(View.GONE);
        if (newsDataBean.getVideoLowUrl() != null && newsDataBean.getVideoLowUrl().length() > 0) {
            playVideoVideoVideoView.setUp(newsDataBean.getVideoLowUrl(), true, "");
        } else {
            if (newsDataBean.getVideoUrl() != null && newsDataBean.getVideoUrl().length() > 0) {
                playVideoVideoVideoView.setUp(newsDataBean.getVideoUrl(), true, "");
            } else {
                playVideoVideoVideoView.setUp(newsDataBean.getSourceLink(), true, "");
            }
        }

        playVideoVideoVideoView.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                // Seeks to currentPosition, which is 0 on first play and the paused position after
                // onPause, so a restart continues from there.
                playVideoVideoVideoView.getGSYVideoManager().seekTo(currentPosition);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }

            @Override
            public void onComplete(String url, Object... objects) {

            }
        });
        // The start is delayed 2000 ms and goes through startPlayVideoRunnable, so it is skipped
        // if the page is destroyed in the meantime.
        ThreadUtils.runOnUiThreadDelayed(startPlayVideoRunnable, 2000);

        // Once set, further playVideoData calls return early until onPause clears the flag.
        isStartPlay = true;
    }

    //执行计时器
    private void Countdown(int time, int msg) {
        // Every call marks an ad as playing, whichever message it drives, and resets i to the
        // given number of ticks.
        isADPlaying = true;
        i = time;
        // Cancelling first keeps a single countdown at a time. A cancelled java.util.Timer cannot
        // schedule again, hence a new Timer on each call.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(msg);
            }
        };
        timer.schedule(timerTask, 1, 1000);//经过1 毫秒后执行timerTask 中的方法 然后每隔1秒执行一次
    }

    /**
     * 请求数据
     */
    private void initData() {
        // userId falls back to an empty string when nobody is logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", BaseApp.userSP.getString("userId", ""));
        params.put("resourceId", resourceId);
        params.put("type", type);
        Log.d("PlayVideoActivity", "获取视频详情 参数 resourceId --> " + resourceId);
        Log.d("PlayVideoActivity", "获取视频详情 参数 type --> " + type);
        Log.d("PlayVideoActivity", "获取视频详情 接口 Api.GetDetails --> " + Api.GetDetails);
        OkhttpUtils.getInstener().doPostJson(Api.GetDetails, params, new OnNetListener() {
            @Override
            public void OnSuccess(String response) {
                waitDialog.doDismiss();
                Log.d("PlayVideoActivity", "获取视频详情 成功 --> " + response);
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Status 0 means success; any other status shows the server's desc as a toast.
                    // A missing status throws on unboxing and lands in the catch below, which only
                    // logs.
                    if (jsonObject.getInteger("status") == 0) {
                        newsDataBean = JSON.parseObject(jsonObject.getString("data"), NewsDataBean.class);

                        // When the page was reopened from the cast float, no ad or local playback
                        // is prepared here; the stop-cast button calls loadADData later.
                        if(!isForFloat){
                            loadADData();
                        }

                        //相关推荐绑定数据
                        if (newsDataBean.getRelatedList() != null && newsDataBean.getRelatedList().size() > 0) {
                            // A non-empty related list fills the recycler; otherwise the
                            // empty-state text takes its place.
                            addRecommend(newsDataBean.getRelatedList());
                            playVideoRecommendRecNoValue.setVisibility(View.GONE);
                            playVideoRecommendRec.setVisibility(View.VISIBLE);
                        } else {
                            playVideoRecommendRecNoValue.setVisibility(View.VISIBLE);
                            playVideoRecommendRec.setVisibility(View.GONE);
                        }

                        //初始化收藏
                        if (newsDataBean.getCollectionFlag() != null && newsDataBean.getCollectionFlag().equals("1")) {
                            isCollection = true;
                            playVideoCollection.setImageResource(R.mipmap.playvideos_iscollection);
                        } else {
                            isCollection = false;
                            playVideoCollection.setImageResource(R.mipmap.playvideos_collection);
                        }

                        //初始化点赞
                        if (newsDataBean.getLoveFlag() != null && newsDataBean.getLoveFlag().equals("1")) {
                            isZan = true;
                            playVideoZan.setImageResource(R.mipmap.playvideos_iszan);
                        } else {
                            isZan = false;
                            playVideoZan.setImageResource(R.mipmap.playvideos_zan);
                        }

                        //绑定操作者信息
                        playVideoCreatorName.setText(newsDataBean.getAuthor()); //创作者名字
                        playVideoCreatorMsg.setText(newsDataBean.getTitle());   //创作者信息
                        // Appending "000" to the creation time multiplies it by 1000 as text, e.g.
                        // 1234567890 becomes "1234567890000", before DateUtil formats it.
                        playVideoTime.setText(DateUtil.timeStamp2Date(String.valueOf(newsDataBean.getReleaseCreateTime() + "000"), "yyyy-MM-dd HH:mm")); //发布时间

                        // The subscribe button shows only when the item has a subscription name;
                        // followFlag "1" marks it as already followed.
                        if (newsDataBean.getSubscriptionNumberName() != null && newsDataBean.getSubscriptionNumberName().length() > 0) {
                            playVideoAttention.setVisibility(View.VISIBLE);
                            if ("1".equals(newsDataBean.getFollowFlag())) { //判断是否订阅
                                isAttention = true;
                                playVideoAttention.setImageResource(R.mipmap.playnews_isattention);
                            } else {
                                isAttention = false;
                                playVideoAttention.setImageResource(R.mipmap.playnews_attention);
                            }
                        } else {
                            playVideoAttention.setVisibility(View.GONE);
                        }

                        //加载评论Fragment
                        if (!isRefresh) {
                            // Added only on the first load. A pull-to-refresh reloads the details
                            // but keeps the fragment that is already there.
                            Map<String, Object> Bundles = new HashMap<>();
                            Bundles.put("pageType", "CommentFragment");
                            Bundles.put("ownerId", resourceId);
                            Bundles.put("type", "" + type);
                            PageUtils.getInstance().selectFragment(PlayVideoActivity.this, getSupportFragmentManager(), R.id.playVideo_Comment_Layout, Bundles);
                        }

                        //是否显示EditText 评论功能
                        if (newsDataBean.getComment() == 1) {//1为可以评论
                            isCanComment = true;
                        } else {
                            isCanComment = false;
                        }

                        // Counted on every successful detail load, refreshes included.
                        addBrowseNum();

                    } else {
                        Toast.makeText(PlayVideoActivity.this, (String) jsonObject.get("desc"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.d("PlayVideoActivity", "获取视频详情 解析异常 --> " + e, e);
                }
                // The refresh ends after success and after a parse error alike, because this runs
                // outside the try.
                if (isRefresh) {
                    playVideoCommentSmartRefreshLayout.finishRefresh();
                    isRefresh = false;
                }
            }

            @Override
            public void OnFailed(Exception e) {
                waitDialog.doDismiss();
                Log.d("PlayVideoActivity", "获取视频详情 失败 --> " + e);
                // On failure outside a refresh, any open load-more footer is closed as well.
                if (isRefresh) {
                    playVideoCommentSmartRefreshLayout.finishRefresh();
                    isRefresh = false;
                } else {
                    playVideoCommentSmartRefreshLayout.finishLoadMore();
                }
            }
        });

        // Assigned right after the request is issued; it is used only when confirmPlayVideo or
        // onResume posts it.
        startPlayVideoRunnable = new Runnable() {
            @Override
            public void run() {
                if(!isClosedPage){
                    playVideoVideoVideoView.startPlayLogic();
                }
            }
        };
    }

    /**
     * 绑定相关推荐Adapter
     *
     * @param scriptsBeans
     */
    private void addRecommend(List<ColumnChildBean.ScriptsBean> scriptsBeans) {
        // Each related item is loaded into a fresh ScriptsBean through setAll and given
        // releaseStyle "21" if its source type is 2, or "0" otherwise. CustomLayoutAdapter then
        // renders the list.
        playVideoRecommendRec.setLayoutManager(new LinearLayoutManager(this));
        List<ColumnChildBean.ScriptsBean> recommendList = new ArrayList<>();
        for (int i = 0; i < scriptsBeans.size(); i++) {
            ColumnChildBean.ScriptsBean scriptsBean = new ColumnChildBean.ScriptsBean();
            scriptsBean.setAll(scriptsBeans.get(i));
            if (scriptsBean.getReleaseSourceType() == 2) {
                scriptsBean.setReleaseStyle("21");
            } else {
                scriptsBean.setReleaseStyle("0");
            }
            recommendList.add(scriptsBean);
        }
        playVideoRecommendRec.setAdapter(new CustomLayoutAdapter(this, recommendList));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the whole detail; isRefresh makes initData skip the comment fragment and close
        // the header.
        isRefresh = true;
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When comments are allowed, the request is forwarded as an isCommentLoadMore event, and
        // the footer stays open until an isLoadMoreFinish event reaches Event. Otherwise it closes
        // at once.
        if (isCanComment) {
            CommentStatusEB commentStatusEB = new CommentStatusEB();
            commentStatusEB.setCommentStatus("isCommentLoadMore");
            EventBus.getDefault().post(commentStatusEB);
        } else {
            playVideoCommentSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        // In fullscreen, back only leaves fullscreen; otherwise the page closes.
        if (v.getId() == com.shuyu.gsyvideoplayer.R.id.back) {
            if (playVideoVideoVideoView.isIfCurrentIsFullscreen()) {
                playVideoVideoVideoView.onBackFullscreen();
            } else {
                finish();
            }
        }
        if (v.getId() == R.id.playVideo_locateComment) {
            locateComment();
        }
        if (v.getId() == R.id.playVideo_Zan) {
            newsZan();
        }
        if (v.getId() == R.id.playVideo_Collection) {
            newsCollection();
        }
        if (v.getId() == R.id.playVideo_attention) {
            // Taps on subscribe are ignored unless the Module_Pae_Number_Permission flag in
            // BaseApp.AppSp is true.
            if (BaseApp.AppSp.getBoolean("Module_Pae_Number_Permission", false)) {
                attention();
            }
        }
        if (v.getId() == R.id.gsyVideo_leLink) {
            // Casting needs loaded details and an initialized cast SDK. Fullscreen is left first,
            // and the device search answers through onActivityResult with request code 666.
            if (newsDataBean != null && AppConstant.isLeLinkInit) {
                if (playVideoVideoVideoView.isIfCurrentIsFullscreen()) {
                    playVideoVideoVideoView.onBackFullscreen();
                }
                ARouter.getInstance().build("/module_base/LeLinkSearchActivity")
                        .withString("url", newsDataBean.getVideoUrl())
                        .withString("mediaType", "video").navigation(me, 666);
            }
        }

        if (v.getId() == R.id.gsyVideo_more) {
            if (playVideoVideoVideoView.isIfCurrentIsFullscreen()) {
                playVideoVideoVideoView.onBackFullscreen();
            }
            // The share dialog gets the first cover when there is one, else null; errors while
            // building it are only logged.
            if (newsDataBean != null) {
                BottomDialog bottomDialog = new BottomDialog();
                try {
                    if (newsDataBean.getCoverimgPathList() != null && newsDataBean.getCoverimgPathList().size() > 0) {
                        bottomDialog.showShareDialog(this, "shareVideo", resourceId, newsDataBean.getCoverimgPathList().get(0), newsDataBean.getTitle(), newsDataBean.getNews());
                    } else {
                        bottomDialog.showShareDialog(this, "shareVideo", resourceId, null, newsDataBean.getTitle(), newsDataBean.getNews());
                    }
                } catch (Exception e) {
                    Log.d("PlayVideoActivity", "分享 分享异常 --> " + e, e);
                }
            }
        }

        // Leaving the cast controls hands this view to LeLinkUtils. A later isForFloat launch
        // copies its media and device names and play state from it.
        if (v.getId() == R.id.gsyVideo_leLink_back) {
            // While casting, the player view is handed to LeLinkUtils and the float is shown; a
            // later isForFloat launch reads it back in initView.
            if(playVideoVideoVideoView.getLeState()){
                FloatingViewUtils.showLeLinkFloat(me, resourceId, "playVideo");
                LeLinkUtils.getInstance().setVideoView(playVideoVideoVideoView);
            }
            finish();
        }

        // Picks another receiver through the same search page and request code as the cast button.
        if (v.getId() == R.id.gsyVideo_leLink_changeLink) {
            if (newsDataBean != null && AppConstant.isLeLinkInit) {
                ARouter.getInstance().build("/module_base/LeLinkSearchActivity")
                        .withString("url", newsDataBean.getVideoUrl())
                        .withString("mediaType", "video").navigation(me, 666);
            }
        }

        if (v.getId() == R.id.gsyVideo_leLink_stopLink) {
            if (newsDataBean != null && AppConstant.isLeLinkInit) {
                // Stopping the cast returns to local playback. A page opened from the float had
                // skipped the ad and player setup, so loadADData runs them now.
                playVideoVideoVideoView.setLeState(false);
                if(isForFloat){
                    loadADData();
                }
            }
        }
    }

    /**
     * Marks a scroll started by locateComment, so that scrollCountTimer does not save it as the
     * user's own position.
     */
    private boolean isLocateScroll = false;
    private boolean isScrolled = true;
    /**
     * A 200 ms timer with 1 ms ticks, used only for its onFinish, which fires once scrolling has
     * paused that long.
     */
    private CountDownTimer scrollCountTimer = new CountDownTimer(200, 1) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // A scroll by the user saves the resting offset and resets the toggle, so the next
            // comment tap goes to the comments again.
            if (!isLocateScroll) {
                scrollPosition = playVideo_NestedScrollView.getScrollY(); //这里可以获取到NestedScrollView滚动的高度
                isScrollToCommentTop = false;
            }
            isLocateScroll = false;
            isScrolled = true;
        }
    };

    //点击评论Icon
    private int scrollPosition = 0;
    private boolean isScrollToCommentTop = false;

    /**
     * Toggles between the comment section and the user's last resting offset. For example, resting
     * at 300 px, one tap scrolls to playVideo_Comment_Layout.getTop() and the next tap back to
     * 300. Taps made while scrolling is not idle are ignored.
     */
    private void locateComment() {
        if (isScrolled) {
            isLocateScroll = true;
            if (isScrollToCommentTop) {
                isScrollToCommentTop = false;
                playVideo_NestedScrollView.smoothScrollTo(0, scrollPosition);
            } else {
                isScrollToCommentTop = true;
                playVideo_NestedScrollView.smoothScrollTo(0, playVideo_Comment_Layout.getTop());
            }
        }
    }

    //点击关注
    private void attention() {
        //判断是否登录
        if (UserStatusUtils.getInstance().checkLogingStatus()) {
            // Only items with a subscription-number id can be followed. Flag "2" is sent when
            // already following, "1" otherwise.
            if (newsDataBean.getSubscriptionNumberId() != null && newsDataBean.getSubscriptionNumberId().length() > 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("userId", BaseApp.userSP.getString("userId", ""));    //订阅人ID
                params.put("followObjectId", newsDataBean.getSubscriptionNumberId()); //订阅号ID

                if (isAttention) {
                    params.put("flag", "2");
                    Log.d("SubscriptionNumInfoActi", "订阅&取消订阅 参数 flag --> " + "2");
                } else {
                    params.put("flag", "1");
                    Log.d("SubscriptionNumInfoActi", "订阅&取消订阅 参数 flag --> " + "1");
                }
                Log.d("SubscriptionNumInfoActi", "订阅&取消订阅 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
                Log.d("SubscriptionNumInfoActi", "订阅&取消订阅 参数 followObjectId --> " + newsDataBean.getSubscriptionNumberId());
                Log.d("SubscriptionNumInfoActi", "订阅&取消订阅 接口 Api.PaE_Subscription --> " + Api.PaE_Subscription);
                OkhttpUtils.getInstener().doPostJson(Api.PaE_Subscription, params, new OnNetListener() {
                    @Override
                    public void OnSuccess(String response) {
                        Log.d("SubscriptionNumInfoActi", "订阅&取消订阅 成功 --> " + response);
                        Map<String, Object> map = GsonUtils.getInstance().fromJson(response);
                        // The cast to double expects the parsed map to hold the numeric status as
                        // a Double.
                        if ((double) map.get("status") == 0) {
                            SubscriptionStatusEB subscriptionStatusEB = new SubscriptionStatusEB();
                            subscriptionStatusEB.setSubscriptionNumberId("" + newsDataBean.getSubscriptionNumberId());
                            if (isAttention) {
                                Toast.makeText(PlayVideoActivity.this, "取消订阅成功", Toast.LENGTH_SHORT).show();
                                playVideoAttention.setImageResource(R.mipmap.playnews_attention);
                                subscriptionStatusEB.setFlag(2);
                                isAttention = false;
                            } else {
                                playVideoAttention.setImageResource(R.mipmap.playnews_isattention);
                                Toast.makeText(PlayVideoActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
                                subscriptionStatusEB.setFlag(1);
                                isAttention = true;
                            }
                            // Posted with the subscription id and flag 2 after unfollowing or 1
                            // after following.
                            EventBus.getDefault().post(subscriptionStatusEB);
                        }
                    }

                    @Override
                    public void OnFailed(Exception e) {
                        Log.d("SubscriptionNumInfoActi", "订阅&取消订阅 失败 --> " + e, e);
                    }
                });
            } else {
                // Items without a subscription-number id only get a toast built from AppResource's
                // subscription title.
                Toast.makeText(this, "不是" + AppResource.AppString.subscription_Title_Name, Toast.LENGTH_SHORT).show();
            }
        } else {
            LoginUtils.getInstance().toLogin(this);
        }
    }

    //点赞
    private void newsZan() {
        // Needs a login. The same endpoint with the same sourceId is called whether liking or
        // unliking, and the icon flips only on status 0.
        if (UserStatusUtils.getInstance().checkLogingStatus()) { //判断是否登录
            Map<String, Object> params = new HashMap<>();
            params.put("userId", BaseApp.userSP.getString("userId", ""));    //点赞资源用户id
            params.put("sourceId", newsDataBean.getReleaseSourceId());  //资源稿件信息ID（点赞资源ID）
            Log.d("PlayVideoActivity", "图文新闻 点赞 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
            Log.d("PlayVideoActivity", "图文新闻 点赞 参数 sourceId --> " + newsDataBean.getReleaseSourceId());
            Log.d("PlayVideoActivity", "图文新闻 点赞 接口 Api.News_Zan --> " + Api.News_Zan);
            OkhttpUtils.getInstener().doPostJson(Api.News_Zan, params, new OnNetListener() {
                @Override
                public void OnSuccess(String response) {
                    Log.d("PlayVideoActivity", "图文新闻 点赞 成功 --> " + response);
                    Map<String, Object> map = GsonUtils.getInstance().fromJson(response);
                    if ((double) map.get("status") == 0) {
                        if (isZan) {
                            playVideoZan.setImageResource(R.mipmap.playvideos_zan);
                            isZan = false;
                        } else {
                            playVideoZan.setImageResource(R.mipmap.playvideos_iszan);
                            isZan = true;
                        }
                    }
                }

                @Override
                public void OnFailed(Exception e) {
                    Log.d("PlayVideoActivity", "图文新闻 点赞 失败 --> " + e);
                }
            });
        } else {
            LoginUtils.getInstance().toLogin(this);
        }

    }

    //收藏
    private void newsCollection() {
        // Same pattern as newsZan but against the collection endpoint, with a toast for each
        // outcome.
        if (UserStatusUtils.getInstance().checkLogingStatus()) { //判断是否登录
            Map<String, Object> params = new HashMap<>();
            params.put("userId", BaseApp.userSP.getString("userId", ""));    //收藏用户id
            params.put("sourceId", newsDataBean.getReleaseSourceId());  //资源稿件信息ID（收藏资源ID）
            Log.d("PlayVideoActivity", "图文新闻 收藏 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
            Log.d("PlayVideoActivity", "图文新闻 收藏 参数 sourceId --> " + newsDataBean.getReleaseSourceId());
            Log.d("PlayVideoActivity", "图文新闻 收藏 接口 Api.News_Zan --> " + Api.News_Collection);
            OkhttpUtils.getInstener().doPostJson(Api.News_Collection, params, new OnNetListener() {
                @Override
                public void OnSuccess(String response) {
                    Log.d("PlayVideoActivity", "图文新闻 收藏 成功 --> " + response);
                    Map<String, Object> map = GsonUtils.getInstance().fromJson(response);
                    if ((double) map.get("status") == 0) {
                        if (isCollection) {
                            Toast.makeText(PlayVideoActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            playVideoCollection.setImageResource(R.mipmap.playvideos_collection);
                            isCollection = false;
                        } else {
                            Toast.makeText(PlayVideoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            playVideoCollection.setImageResource(R.mipmap.playvideos_iscollection);
                            isCollection = true;
                        }
                    }
                }

                @Override
                public void OnFailed(Exception e) {
                    Log.d("PlayVideoActivity", "图文新闻 收藏 失败 --> " + e);
                }
            });
        } else {
            LoginUtils.getInstance().toLogin(this);
        }

    }

    /*检查敏感词后发送评论*/
    private void checkComment() {
        // Login is checked first, then whether the trimmed text is empty.
        if (UserStatusUtils.getInstance().checkLogingStatus()) {
            //内容为空时不能发送
            if (playVideoEdComment.getText().toString().trim().length() > 0) {

                // When sensitive-word checking is on, the text goes to the check endpoint first,
                // and the data string it returns is what gets posted, not the raw input.
                if (AppResource.AppOther.needCheck_SensitiveWords) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("content", playVideoEdComment.getText().toString().trim());

                    OkhttpUtils.getInstener().doPostJson(Api.RecommendCheck, param, new OnNetListener() {
                        @Override
                        public void OnSuccess(String s) {
                            Log.d("PlayVideoActivity", "发送评论 成功 --> " + s);
                            Map<String, Object> map = GsonUtils.getInstance().fromJson(s);
                            if ((double) map.get("status") == 0) {
                                sendComment((String) map.get("data"));
                            } else {
                                // A non-zero status stops the comment and shows the server's desc.
                                Toast.makeText(me, (String) map.get("desc"), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void OnFailed(Exception e) {
                            Log.d("PlayVideoActivity", "发送评论 失败 --> " + e);
                        }
                    });
                } else {
                    sendComment(playVideoEdComment.getText().toString().trim());
                }
            } else {
                Toast.makeText(me, "不能发送空评论", Toast.LENGTH_SHORT).show();
            }
        } else {
            LoginUtils.getInstance().toLogin(me);
        }
    }

    /*发送评论 基本逻辑*/
    private void sendComment(String commentItem) {
        // Login and emptiness are checked again because checkComment may pass on text returned by
        // the check endpoint.
        if (UserStatusUtils.getInstance().checkLogingStatus()) {
            //内容为空时不能发送
            if (commentItem.trim().length() > 0) {
                // Reuses the dialog opened in initView; both callbacks dismiss it.
                waitDialog.show();
                Map<String, Object> map = new HashMap<>();
                map.put("content", commentItem);   //评论内容
                map.put("ownerId", resourceId);     //资源Id
                map.put("userId", BaseApp.userSP.getString("userId", ""));      //评论人Id
                // Sends the fixed type "2" rather than the type field; the title is added only
                // when it is non-empty.
                map.put("type", "2");

                if (newsDataBean.getTitle() != null && newsDataBean.getTitle().length() > 0) {
                    map.put("title", newsDataBean.getTitle());
                    Log.d("FactMsgActivity", "发送评论 参数 title --> " + newsDataBean.getTitle());
                }
                Log.d("PlayVideoActivity", "发送评论 参数 content --> " + playVideoEdComment.getText().toString().trim());
                Log.d("PlayVideoActivity", "发送评论 参数 ownerId --> " + resourceId);
                Log.d("PlayVideoActivity", "发送评论 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
                Log.d("PlayVideoActivity", "发送评论 接口 Api.SendComment --> " + Api.SendComment);
                OkhttpUtils.getInstener().doPostJson(Api.SendComment, map, new OnNetListener() {
                    @Override
                    public void OnSuccess(String s) {
                        waitDialog.doDismiss();
                        Log.d("PlayVideoActivity", "发送评论 成功 --> " + s);
                        Map<String, Object> map = GsonUtils.getInstance().fromJson(s);
                        if ((double) map.get("status") == 0) {
                            Toast.makeText(PlayVideoActivity.this, "评论成功", Toast.LENGTH_SHORT).show();

                            //添加积分任务
                            List<IntegralTask> integralTasks = LitePal.where("module_id = ?", "5")
                                    .find(IntegralTask.class);
                            if (integralTasks != null && integralTasks.size() > 0) {
                                IntegralTask integralTask = integralTasks.get(0);
                                IntegralTaskUtils.add(me, integralTask.getTask_id(), resourceId, newsDataBean.getTitle(),
                                        "5", false, "", "");
                            }

                            // Clearing the box also resets the length label to 0/50 through the
                            // text watcher.
                            playVideoEdComment.setText("");

                            //刷新评论列表
                            CommentStatusEB commentStatusEB = new CommentStatusEB();
                            commentStatusEB.setCommentStatus("refreshData");
                            EventBus.getDefault().post(commentStatusEB);
                        } else {
                            Toast.makeText(PlayVideoActivity.this, (String) map.get("desc"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void OnFailed(Exception e) {
                        waitDialog.doDismiss();
                        Log.d("PlayVideoActivity", "发送评论 失败 --> " + e);
                    }
                });
            } else {
                Toast.makeText(this, "不能发送空评论", Toast.LENGTH_SHORT).show();
            }
        } else {
            LoginUtils.getInstance().toLogin(this);
        }
    }

    //EditText相关监听
    private void addTextChangedListener() {
        //输入框软键盘右下角设为发送
        playVideoEdComment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        playVideoEdComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release (action 1 is KeyEvent.ACTION_UP), so one Enter press
                // sends once. Returning false lets the EditText handle the key too.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == 1) { // 如果键盘点击的是ENTER键
                    if (isCanComment) {
                        checkComment();
                    } else {
                        ToastUtils.show("当前视频不可评论", Gravity.CENTER);
                    }
                }
                return false;
            }
        });

        playVideoEdComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When a finger lifts and nobody is logged in, this opens login and returns true
                // to consume the event.
                if (event.getAction() == 1) {//ACTION_UP:1
                    if (!UserStatusUtils.getInstance().checkLogingStatus()) { //判断是否登录
                        LoginUtils.getInstance().toLogin(PlayVideoActivity.this);
                        return true;
                    }
                }
                return false;
            }
        });

        playVideoEdComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 50, e.g. 12 characters show "12/50"; this
                // watcher itself does not stop input beyond 50.
                playVideoEdCommentSize.setText(s.toString().length() + "/50");
            }
        });
    }

    /*添加浏览量*/
    private void addBrowseNum() {
        // Counts local views per releaseSourceId. An existing row gets num + 1 and a fresh time
        // through updateAll on every row with that id, e.g. num 4 becomes 5; otherwise a row with
        // num 1 is saved.
        List<BrowseTable> list = LitePal.where("newsid = ?", newsDataBean.getReleaseSourceId()).find(BrowseTable.class);
        if (list != null && list.size() > 0) {
            int number = list.get(0).getNum();
            BrowseTable browseTable = new BrowseTable();
            browseTable.setNum(number + 1);
            browseTable.setTime(System.currentTimeMillis());
            browseTable.updateAll("newsid = ?", newsDataBean.getReleaseSourceId());
        } else {
            BrowseTable browseTable = new BrowseTable();
            browseTable.setNewsId(newsDataBean.getReleaseSourceId());
            browseTable.setNum(1);
            browseTable.setTime(System.currentTimeMillis());
            boolean save = browseTable.save();
            if (!save) {
                Log.d("PlayVideoActivity", "数据保存失败");
            }
        }
        // A BrowseEB carrying the id is posted in both branches, even when saving the new row
        // fails.
        BrowseEB browseEB = new BrowseEB();
        browseEB.setId(newsDataBean.getReleaseSourceId());
        EventBus.getDefault().post(browseEB);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen when GSY handles it. While casting, the player is handed to
        // LeLinkUtils and the float is shown, as with the cast back button, before the page
        // closes.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        if(playVideoVideoVideoView.getLeState()){
            FloatingViewUtils.showLeLinkFloat(me, resourceId, "playVideo");
            LeLinkUtils.getInstance().setVideoView(playVideoVideoVideoView);
        }
        super.onBackPressed();
    }

    /**
     * True when the page paused while isADPlaying was set. It makes playVideoData return early and
     * makes onResume call start() directly instead of posting the delayed runnable.
     */
    private boolean isWaiting=false;

    @Override
    protected void onPause() {
        super.onPause();
        if(newsDataBean!=null){
            Log.d("PlayVideoActivity", "视频页面 id -> " + newsDataBean.getReleaseSourceId() + "  onPause");
        }else{
            Log.d("PlayVideoActivity", "视频页面 无视频数据  onPause");
        }

        // Countdown sets isADPlaying for cast progress ticks too, so a pause after any countdown
        // sets isWaiting.
        if(isADPlaying){
            isWaiting=true;
        }

        // While casting, the local player is left alone; otherwise it is paused, its position
        // saved for onPrepared, and isStartPlay cleared.
        if(!playVideoVideoVideoView.getLeState()){
            playVideoVideoVideoView.onVideoPause();
            currentPosition = playVideoVideoVideoView.getGSYVideoManager().getCurrentPosition();
            isStartPlay = false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(isWaiting){
            if(newsDataBean!=null){
                Log.d("PlayVideoActivity", "视频页面 id -> " + newsDataBean.getReleaseSourceId() + "  onResume "+" --> "+isWaiting);
            }else{
                Log.d("PlayVideoActivity", "视频页面 无视频数据  onPause");
            }

            isWaiting=false;
            //细节:onResume刷新播放器开始播放
            if(!playVideoVideoVideoView.getLeState()){
                // Resumes the manager directly, with no new setUp or seek.
                playVideoVideoVideoView.getGSYVideoManager().start();
            }
        }else{
            if(newsDataBean!=null){
                if(newsDataBean!=null){
                    Log.d("PlayVideoActivity", "视频页面 id -> " + newsDataBean.getReleaseSourceId() + "  onResume "+" --> "+isWaiting);
                }else{
                    Log.d("PlayVideoActivity", "视频页面 无视频数据  onPause");
                }
                //细节:onResume刷新播放器开始播放
                if(!playVideoVideoVideoView.getLeState()){
                    // Restarts after 1000 ms through startPlayVideoRunnable; startPlayLogic
                    // prepares again, and onPrepared seeks to the saved currentPosition. Nothing
                    // is posted before the details have loaded.
                    ThreadUtils.runOnUiThreadDelayed(startPlayVideoRunnable, 1000);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Set before teardown so that a pending startPlayVideoRunnable does nothing.
        isClosedPage = true;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (scrollCountTimer != null) {
            scrollCountTimer.cancel();
        }
        // Releases the players held by GSYVideoManager after both timers are cancelled.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 666 with result 6666 from the device search starts a cast; every other
        // result goes to UMShareAPI for share callbacks.
        if (requestCode == 666 && resultCode == 6666) {
            String url = data.getStringExtra("url");
            String mediaType = data.getStringExtra("mediaType");
            LelinkPlayerInfo info = new LelinkPlayerInfo();
            info.setUrl(url);
            // The media type string picks the LelinkPlayerInfo type: "video" gives 102, "live"
            // gives 1, anything else 103.
            if (mediaType.equals("video")) {
                info.setType(102);
            } else {
                if (mediaType.equals("live")) {
                    info.setType(1);
                } else {
                    info.setType(103);
                }
            }

            info.setLoopMode(1);
            MediaAssetBean mediaAssetBean = new MediaAssetBean();
            mediaAssetBean.setName(data.getStringExtra("equipmentName"));
            info.setMediaAsset(mediaAssetBean);
            // The receiver comes from DeviceManager's current selection. The title and device name
            // are stored on the player view before playback starts on the receiver.
            info.setLelinkServiceInfo(DeviceManager.getInstance().getSelectInfo());
            playVideoVideoVideoView.setLeMediaName(newsDataBean.getTitle());
            playVideoVideoVideoView.setLeEquipmentName(data.getStringExtra("equipmentName"));
            LelinkSourceSDK.getInstance().startPlayMedia(info);
            // Returning here keeps UMShareAPI from handling this result.
            return;
        }

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CommentStatusEB commentStatusEB) {
        Log.d("视频详情事件接收", "视频详情事件接收 调用case " + commentStatusEB.getCommentStatus());
        // Runs on the main thread. isLoadMoreFinish closes the footer opened in onLoadMore, and
        // every other status is read as a comment count.
        if (commentStatusEB.getCommentStatus().equals("isLoadMoreFinish")) {
            playVideoCommentSmartRefreshLayout.finishLoadMore();
        } else {
            log("得到评论数 resourceId --> " + resourceId);
            log("得到评论数 评论的文稿ID --> " + commentStatusEB.get被评论的文稿ID());
            // The count is applied only when the event's document id equals resourceId, so counts
            // for other documents leave the label unchanged.
            if (resourceId.equals(commentStatusEB.get被评论的文稿ID())) {
                评论数 = commentStatusEB.get评论数();
                log("得到评论数 评论数 --> " + 评论数);
                playVideo_CommentNum.setText(评论数 + "");
            }
        }
    }
}
