/*
 * Plays one audio item and lets the user seek, mute, pause, share, comment on, like and collect
 * it. initDatas posts resourceId, type and, when logged in, userId to the details endpoint. From a
 * status-0 reply it fills the title, author, time, icons and recommended list, then queues a new
 * SongInfo in StarrySky with a player listener keyed by the song id. setEvents links the player's
 * progress to the seek bar and time labels and sends drags back as seeks. The like and collect
 * flags mirror the server and flip only on a status-0 reply. Event-bus messages reload the details
 * or update the comment count, and the lifecycle hooks pause, resume and unregister the song.
 */
package com.galravio.module_base.view.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.freedom.lauzy.playpauseviewlib.PlayPauseView;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.lzx.starrysky.utils.MD5;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.NewsDataBean;
import com.galravio.module_base.Bean.eventBusBean.CommentStatusEB;
import com.galravio.module_base.Bean.eventBusBean.UserDataChangeEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.PlayAudio_Recommend_Rec_Adapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.BottomDialog;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_base.utils.ShareUtils;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.MyWidgetView.dialog.DYCommentDialog_White;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path. The companion ISyringe class assigns resourceId and type from
 * the intent extras.
 */
@Route(path = "/module_base/PlayAudioActivity")
public class PlayAudioActivity extends BaseAppCompatActivity {
    private AppCompatImageView playAudio_back;
    private AppCompatImageView playAudio_more;
    private AppCompatTextView playAudio_title;
    private AppCompatTextView playAudio_time;
    private AppCompatTextView playAudio_createdName;
    private AppCompatImageView playAudio_mute;
    private AppCompatTextView playAudio_media_playTime;
    private AppCompatTextView playAudio_media_time;
    private PlayPauseView playAudio_ctrl;
    private LinearLayoutCompat playAudio_shareToWChat_Layout;
    private LinearLayoutCompat playAudio_shareToWChatCircle_Layout;
    private LinearLayoutCompat playAudio_shareToQQ_Layout;
    private LinearLayoutCompat playAudio_Recommend_Layout;
    private AppCompatTextView playAudio_Recommend_Rec_noValue_text;
    private SwipeRecyclerView playAudio_Recommend_Rec;
    private RelativeLayout playAudio_sendComment_layout;
    private AppCompatImageView playAudio_Zan;
    private AppCompatImageView playAudio_Collection;
    private RelativeLayout playAudio_showComment;
    private AppCompatTextView playAudio_CommentNum;
    private AppCompatTextView playAudio_edComment;
    private AppCompatSeekBar playAudio_Seek;
    /**
     * True while the user drags the seek bar. Progress callbacks skip the bar and labels during
     * that time so the thumb does not jump back under the finger.
     */
    private boolean isUserCtrlSeek = false;
    /**
     * Tracks the mute toggle. nowVolume holds the level read just before muting so unmuting can
     * restore it; it is 0 until the first mute.
     */
    private boolean isMute = false;
    private float nowVolume = 0f;

    /**
     * Loading dialog shown by initDatas. Each success path sets it to null after dismissing, so
     * the player callback dismisses it only once, on the first PLAYING or BUFFERING stage.
     */
    private TipDialog waitDialog;

    /**
     * Assigned directly by PlayAudioActivity$$ARouter$$Autowired, which is why these fields are
     * public. Sharing, the comment dialog and the comment-count match all use resourceId.
     */
    public String resourceId;
    /**
     * Stays 0 when the launch intent has no "type" extra, because the injector passes the current
     * value as the default.
     */
    public int type=0;


    /**
     * Details from the last status-0 reply; null until then. While it is null, the more button,
     * doZan and doCollection do nothing.
     */
    private NewsDataBean newsDataBean;

    /**
     * Song currently queued in StarrySky. Its id is the key for both removeSongInfo and the player
     * event listener, so a reload or onDestroy can remove exactly this entry.
     */
    private SongInfo songInfo;

    /**
     * Set only after newsDataBean is filled, from the details' comment field (1 allows comments).
     * It stays false until then, so showCommentDialog can use newsDataBean safely.
     */
    private boolean isCanComment = false;

    /**
     * Local copies of the server's collect and like state. They are set from the details flags and
     * flipped by the toggle requests.
     */
    private boolean isCollection = false;
    private boolean isZan = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_audio;
    }

    /**
     * Binds each view field by its id in activity_play_audio.
     */
    @Override
    protected void initView() {
        playAudio_back = findViewById(R.id.playAudio_back);
        playAudio_more = findViewById(R.id.playAudio_more);
        playAudio_title = findViewById(R.id.playAudio_title);
        playAudio_time = findViewById(R.id.playAudio_time);
        playAudio_createdName = findViewById(R.id.playAudio_createdName);
        playAudio_Seek = findViewById(R.id.playAudio_Seek);
        playAudio_mute = findViewById(R.id.playAudio_mute);
        playAudio_media_playTime = findViewById(R.id.playAudio_media_playTime);
        playAudio_media_time = findViewById(R.id.playAudio_media_time);
        playAudio_ctrl = findViewById(R.id.playAudio_ctrl);
        playAudio_shareToWChat_Layout = findViewById(R.id.playAudio_shareToWChat_Layout);
        playAudio_shareToWChatCircle_Layout = findViewById(R.id.playAudio_shareToWChatCircle_Layout);
        playAudio_shareToQQ_Layout = findViewById(R.id.playAudio_shareToQQ_Layout);
        playAudio_Recommend_Layout = findViewById(R.id.playAudio_Recommend_Layout);
        playAudio_Recommend_Rec_noValue_text = findViewById(R.id.playAudio_Recommend_Rec_noValue_text);
        playAudio_Recommend_Rec = findViewById(R.id.playAudio_Recommend_Rec);
        playAudio_sendComment_layout = findViewById(R.id.playAudio_sendComment_layout);
        playAudio_Zan = findViewById(R.id.playAudio_Zan);
        playAudio_Collection = findViewById(R.id.playAudio_Collection);
        playAudio_showComment = findViewById(R.id.playAudio_showComment);
        playAudio_CommentNum = findViewById(R.id.playAudio_CommentNum);
        playAudio_edComment = findViewById(R.id.playAudio_edComment);

    }

    /**
     * Fetches the details and starts playback. refreshUserData also calls it with a null
     * parameter, which this method never reads.
     */
    @Override
    public void initDatas(JumpParameter parameter) {
        //弹出等待框
        waitDialog = WaitDialog.show(me, "加载中...");

        //搜集信息
        Map<String, Object> map = new HashMap<>();
        // Adds userId only for a non-empty stored id, so the collect and like flags in the reply
        // depend on the login state.
        try {
            map.put("resourceId", resourceId);
            map.put("type", type);
            //判断是否已经登录
            if (BaseApp.userSP.getString("userId", "") != null && BaseApp.userSP.getString("userId", "").length() > 0) {
                //添加userId
                map.put("userId", BaseApp.userSP.getString("userId", ""));
            }
            Log.d("PlayNewsActivity", "获取音频详情 参数 resourceId --> " + resourceId);
            Log.d("PlayNewsActivity", "获取音频详情 参数 type --> " + type);
            Log.d("PlayNewsActivity", "获取音频详情 接口 Api.GetDetails --> " + Api.GetDetails);
            // The reply is JSON with a numeric status and a data object. Only status 0 updates the
            // UI and queues audio; any other status just closes the loading dialog.
            OkhttpUtils.getInstener().doPostJson(Api.GetDetails, map, new OnNetListener() {
                @Override
                public void OnSuccess(String doData) {
                    Log.d("PlayNewsActivity", "获取音频详情 成功 --> " + doData);
                    try {
                        JSONObject apiJson = JSON.parseObject(doData);
                        Integer idata = apiJson.getInteger("status");
                        if (idata == 0) {
                            //获取到数据
                            //填充标题和作者
                            newsDataBean = JSON.parseObject(apiJson.getString("data"), NewsDataBean.class);
                            playAudio_title.setText(newsDataBean.getTitle());
                            playAudio_createdName.setText(newsDataBean.getCreateUser());
                            // Collection and love flags are compared as the string "1". Null or
                            // any other value shows the unselected icon and leaves the flag false.
                            if (newsDataBean.getCollectionFlag() != null && newsDataBean.getCollectionFlag().equals("1")) {
                                isCollection = true;
                                playAudio_Collection.setImageResource(R.mipmap.playnews_iscollection);
                            } else {
                                isCollection = false;
                                playAudio_Collection.setImageResource(R.mipmap.playnews_collection);
                            }
                            if (newsDataBean.getLoveFlag() != null && newsDataBean.getLoveFlag().equals("1")) {
                                isZan = true;
                                playAudio_Zan.setImageResource(R.mipmap.playnews_iszan);
                            } else {
                                isZan = false;
                                playAudio_Zan.setImageResource(R.mipmap.playnews_zan);
                            }
                            // The release time is passed on as its string form by concatenating
                            // with an empty string.
                            playAudio_time.setText(MyTimeUtil.getStandardDateListDetails(newsDataBean.getReleaseCreateTime() + ""));

                            //获取到热门推荐
                            Log.d("PlayNewsActivity", "获取热门推荐 成功 --> " + newsDataBean.getRelatedList());
                            // The recommend section is made visible only for a non-empty related
                            // list. Otherwise its visibility stays as the layout sets it, and no
                            // adapter is attached.
                            if (newsDataBean.getRelatedList() != null && newsDataBean.getRelatedList().size() > 0) {
                                playAudio_Recommend_Layout.setVisibility(View.VISIBLE);
                                playAudio_Recommend_Rec.setLayoutManager(new LinearLayoutManager(me, LinearLayoutManager.HORIZONTAL, false));
                                playAudio_Recommend_Rec.setAdapter(new PlayAudio_Recommend_Rec_Adapter(me, newsDataBean.getRelatedList()));
                            }

                            //设置是否可以评论
                            if(newsDataBean.getComment()==1){
                                // A comment value of exactly 1 enables the comment dialog; any
                                // other number disables it.
                                isCanComment = true;
                            }else{
                                isCanComment = false;
                            }


                            //播放音频
                            if (songInfo != null) {
                                // On a reload, the previous song and its listener are removed
                                // first. Without this, two listeners would drive the same
                                // play/pause view and the old entry would stay queued.
                                StarrySky.with().removeSongInfo(songInfo.getSongId());
                                StarrySky.with().removePlayerEventListener(songInfo.getSongId());
                            }
                            songInfo = new SongInfo();
                            songInfo.setSongUrl(newsDataBean.getAudioUrl());
                            // The id hashes the audio URL together with the current time string.
                            // Loading the same URL again at a later time therefore gets a fresh id
                            // instead of matching the earlier entry.
                            songInfo.setSongId(MD5.hexdigest(songInfo.getSongUrl() + TimeUtils.getNowString()));
                            StarrySky.with().setRepeatMode(200,false);
                            StarrySky.with().playMusicByInfo(songInfo);
                            // Keeps the play/pause view in step with the player. PLAYING or
                            // BUFFERING puts the view in play state, while any other stage puts it
                            // in pause state. play or pause is called only when the view's
                            // isPlaying differs.
                            StarrySky.with().addPlayerEventListener(new OnPlayerEventListener() {
                                @Override
                                public void onPlaybackStageChange(PlaybackStage stage) {
                                    if (stage.getStage().equals("PLAYING") || stage.getStage().equals("BUFFERING")) {
                                        if (!playAudio_ctrl.isPlaying()){
                                            playAudio_ctrl.play();
                                        }
                                        // The first time playback starts or buffers, the loading
                                        // dialog closes. Later stage changes find it null and skip
                                        // this step.
                                        if (waitDialog != null) {
                                            waitDialog.doDismiss();
                                            waitDialog = null;
                                        }
                                    } else {
                                        if (playAudio_ctrl.isPlaying()) {
                                            playAudio_ctrl.pause();
                                        }
                                    }
                                }
                            }, songInfo.getSongId());

                        } else if (waitDialog != null) {
                            waitDialog.doDismiss();
                            waitDialog = null;
                        }
                    } catch (Exception e) {
                        // A parse or UI error here ends loading with the dialog closed. If it
                        // occurs before playMusicByInfo, no audio is queued and songInfo keeps its
                        // previous value.
                        Log.d("PlayNewsActivity", "获取音频详情 解析异常 --> " + e, e);
                        if (waitDialog != null) {
                            waitDialog.doDismiss();
                            waitDialog = null;
                        }
                    }
                }

                @Override
                public void OnFailed(Exception e) {
                    waitDialog.doDismiss();
                    Log.d("PlayNewsActivity", "获取音频详情 失败 --> " + e);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Wires the UI events once. The progress listener is set on StarrySky itself rather than keyed
     * by a song id, so it keeps reporting across reloads.
     */
    @Override
    public void setEvents() {
        playAudio_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击更多
        playAudio_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newsDataBean != null) {
                    // Passes only the release source id, with an empty title, content and image
                    // URL.
                    openMoreDialog(newsDataBean.getReleaseSourceId(), "", "", "");
                }
            }
        });
        // Position and duration arrive in milliseconds and are cast to int. The seek bar's units
        // are therefore milliseconds, which is what seekTo receives in onStopTrackingTouch. For
        // example, a duration of 185000 sets max to 185000 and the label to "03:05".
        StarrySky.with().setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long position, long duration) {
                if (!isUserCtrlSeek) {
                    playAudio_Seek.setMax((int) duration);
                    playAudio_Seek.setProgress((int) position);
                    playAudio_media_playTime.setText(timeTransverter(position));
                    playAudio_media_time.setText(timeTransverter(duration));
                }
            }
        });
        playAudio_Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b marks a change made by the user. Only drags update the elapsed label live;
                // setting the progress to its own current value leaves the bar unchanged.
                if (b) {
                    playAudio_Seek.setProgress(playAudio_Seek.getProgress());
                    playAudio_media_playTime.setText(timeTransverter(playAudio_Seek.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses the progress updates for the length of the drag.
                isUserCtrlSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isUserCtrlSeek = false;
                // The flag is cleared before seeking, so the next progress tick moves the bar from
                // the new position.
                StarrySky.with().seekTo(seekBar.getProgress(), true);
            }
        });

        //音量控制
        playAudio_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMute) {
                    //取消静音
                    StarrySky.with().setVolume(nowVolume);
                    isMute = false;
                    playAudio_mute.setImageResource(R.mipmap.icon_volume_white);
                } else {
                    //静音
                    nowVolume = StarrySky.with().getVolume();
                    StarrySky.with().setVolume(0);
                    isMute = true;
                    playAudio_mute.setImageResource(R.mipmap.icon_volume_mute);
                }
            }
        });
        //播放/暂停
        playAudio_ctrl.setPlayPauseListener(new PlayPauseView.PlayPauseListener() {
            @Override
            public void play() {
                StarrySky.with().restoreMusic();
            }

            @Override
            public void pause() {
                StarrySky.with().pauseMusic();
            }
        });

        //微信分享
        playAudio_shareToWChat_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three share buttons send resourceId, while the more menu passes the release
                // source id.
                ShareUtils.getInstance().shareNews(me, SHARE_MEDIA.WEIXIN, resourceId, "", "", "");
            }
        });
        //微信朋友圈
        playAudio_shareToWChatCircle_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareNews(me, SHARE_MEDIA.WEIXIN_CIRCLE, resourceId, "", "", "");
            }
        });
        //QQ分享
        playAudio_shareToQQ_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareNews(me, SHARE_MEDIA.QQ, resourceId, "", "", "");
            }
        });

        //点击评论框
        playAudio_edComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment field and the comment-count area both open the same dialog.
                showCommentDialog();
            }
        });
        playAudio_showComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });

        //点击收藏
        playAudio_Collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCollection();
            }
        });
        //点击赞
        playAudio_Zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doZan();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    //自定义操作区
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 打开更多尾部弹框
     *
     * @param id
     */
    private void openMoreDialog(String id, String title, String content, String iamgeUrl) {
        BottomDialog showShareDialog = new BottomDialog();
        try {
            if (title != null && title.length() > 0) {
                showShareDialog.showShareDialog(PlayAudioActivity.this, "shareAudio", id, title, content, iamgeUrl);
            } else {
                showShareDialog.showShareDialog(PlayAudioActivity.this, "shareAudio", id, title, content, iamgeUrl);
            }
        } catch (Exception e) {
            // A failure while opening the share sheet is only logged.
            Log.d("PlayVideoActivity", "分享 分享异常 --> " + e, e);
        }
    }

    /**
     * 毫秒转为播放时长文本
     */
    private String timeTransverter(long ms) {
        // Formats a millisecond position as minutes and seconds computed from the millisecond value.
        // For example, 185000 ms gives minute 3, second 5, so "03:05"; 600000 ms gives "10:00"; 0
        // gives "00:00".
        long endS = (ms / 1000) % 60;
        long endM = ms / 60000;
        // Hours come from the total minutes. After that, endM wraps to 0-59 only when it reached
        // 60 or more.
        long endH = endM / 60;

        String startTime = "";
        if (endM >= 60) {
            endM = endM % 60;
        }
        // Hours appear only when nonzero, zero-padded below 10. For example, 3723000 ms gives hour
        // 1, minute 2, second 3, so "01:02:03", and 3600000 ms gives "01:00:00".
        if (endH > 0) {
            if (endH >= 10) {
                startTime += endH;
            } else {
                startTime += "0" + endH;
            }
        }
        if (endM > 0) {        //有分钟
            if (endH > 0) {        //有小时
                if (endM >= 10) {    //时间格式 00:00:00
                    startTime += ":" + endM;
                } else {
                    startTime += ":0" + endM;
                }
            } else {            //没小时
                if (endM >= 10) {    //时间格式 00:00
                    startTime += endM;
                } else {
                    startTime += "0" + endM;
                }
            }
        } else {                    //没分钟
            // With no minutes, this adds ":00" after an hour field, or "00" when there is no hour,
            // so 5000 ms gives "00:05".
            if (endH > 0) {        //有小时
                startTime += ":00";
            } else {            //没小时
                startTime += "00";
            }
        }
        if (endS > 0) {            //有秒
            if (endS >= 10) {    //时间格式 00:00:00
                startTime += ":" + endS;
            } else {
                startTime += ":0" + endS;
            }
        } else {                    //没秒
            startTime += ":00";
        }
        return startTime;
    }

    /**
     * 显示评论弹框
     */
    private void showCommentDialog(){
        // Does nothing while comments are off or before the details have loaded.
        if(isCanComment){
            // newsDataBean is non-null here because isCanComment becomes true only after it is
            // assigned.
            DYCommentDialog_White myDialog = new DYCommentDialog_White(resourceId, newsDataBean.getTitle());
            myDialog.show(me.getSupportFragmentManager(), "");
        }
    }

    /**
     * 点赞
     */
    private void doZan() {
        // Nothing can be liked before the details load.
        if (newsDataBean == null) {
            return;
        }
        // When logged out, this opens the login flow and sends nothing; the user has to tap again
        // after logging in.
        boolean isLogin = UserStatusUtils.getInstance().checkLogingStatus();
        if (!isLogin) {
            LoginUtils.getInstance().toLogin(me);
        } else {
            //搜集信息
            Map<String, Object> map = new HashMap<>();
            map.put("userId", BaseApp.userSP.getString("userId", ""));
            // The like is keyed by the release source id, not by resourceId.
            map.put("sourceId", newsDataBean.getReleaseSourceId());
            Log.d("PlayNewsActivity", "图文新闻 点赞 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
            Log.d("PlayNewsActivity", "图文新闻 点赞 参数 sourceId --> " + newsDataBean.getReleaseSourceId());
            Log.d("PlayNewsActivity", "图文新闻 点赞 接口 Api.News_Zan --> " + Api.News_Zan);
            OkhttpUtils.getInstener().doPostJson(Api.News_Zan, map, new OnNetListener() {
                @Override
                public void OnSuccess(String doData) {
                    Log.d("PlayNewsActivity", "图文新闻 点赞 成功 --> " + doData);
                    Map<String, Object> dataMap = GsonUtils.getInstance().fromJson(doData);
                    Double status = (Double) dataMap.get("status");
                    // The request carries no target state, so a status 0 reply flips the local
                    // flag and icon. For example, isZan true becomes false.
                    if (status == 0) {
                        if (isZan) {
                            playAudio_Zan.setImageResource(R.mipmap.playnews_zan);
                            isZan = false;
                        } else {
                            playAudio_Zan.setImageResource(R.mipmap.playnews_iszan);
                            isZan = true;
                        }
                    }
                }

                @Override
                public void OnFailed(Exception e) {
                    Log.d("PlayNewsActivity", "图文新闻 点赞 失败 --> " + e);
                }
            });
        }
    }

    /**
     * 收藏
     */
    private void doCollection() {
        // Nothing can be collected before the details load.
        if (newsDataBean == null) {
            return;
        }
        // When logged out, this opens the login flow instead of sending the request.
        boolean isLogin = UserStatusUtils.getInstance().checkLogingStatus();
        if (!isLogin) {
            LoginUtils.getInstance().toLogin(me);
        } else {
            //搜集信息
            Map<String, Object> map = new HashMap<>();
            map.put("userId", BaseApp.userSP.getString("userId", ""));
            // The collect request is keyed by the release source id, like the like request.
            map.put("sourceId", newsDataBean.getReleaseSourceId());
            Log.d("PlayNewsActivity", "音频新闻 收藏 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
            Log.d("PlayNewsActivity", "音频新闻 收藏 参数 sourceId --> " + newsDataBean.getReleaseSourceId());
            Log.d("PlayNewsActivity", "音频新闻 收藏 接口 Api.News_Zan --> " + Api.News_Collection);
            OkhttpUtils.getInstener().doPostJson(Api.News_Collection, map, new OnNetListener() {
                @Override
                public void OnSuccess(String doData) {
                    Log.d("PlayNewsActivity", "音频新闻 收藏 成功 --> " + doData);
                    Map<String, Object> dataMap = GsonUtils.getInstance().fromJson(doData);
                    Double status = (Double) dataMap.get("status");
                    // A status 0 reply flips isCollection and its icon; any other status leaves
                    // both unchanged.
                    if (status == 0) {
                        if (isCollection) {
                            playAudio_Collection.setImageResource(R.mipmap.playnews_collection);
                            isCollection = false;
                        } else {
                            playAudio_Collection.setImageResource(R.mipmap.playnews_iscollection);
                            isCollection = true;
                        }
                    }
                }

                @Override
                public void OnFailed(Exception e) {
                    Log.d("PlayNewsActivity", "图文新闻 收藏 失败 --> " + e);
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Activity声明周期
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the sharing SDK receives results from the share
        // flows started on this page.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 收到用户数据变化回调
     *
     * @param userDataChangeEB
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserData(UserDataChangeEB userDataChangeEB) {
        Log.d("SubscriptionNumFragment", "获取订阅号 收到消息 --> " + userDataChangeEB.getUserDataChangeType());
        // Only the "刷新用户信息" type reloads the details. This fetches the like and collect flags
        // again with the current userId, and the audio is queued again as a new song.
        switch (userDataChangeEB.getUserDataChangeType()) {
            case "刷新用户信息":
                initDatas(null);
                break;
            default:

                break;
        }
    }

    /**
     * 评论状态变化
     * @param commentStatusEB
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentEvent(CommentStatusEB commentStatusEB) {
        Log.d("我的Event", "调用case " + commentStatusEB.getCommentStatus());
        try {
            //有评论回复 回来更新评论数
            log("得到评论数 resourceId --> " + resourceId);
            log("得到评论数 评论的文稿ID --> " + commentStatusEB.get被评论的文稿ID());
            // Only an event for this resourceId updates the count. Any exception is caught and the
            // event is dropped.
            if (resourceId.equals(commentStatusEB.get被评论的文稿ID())) {
                //是当前文章有评论反馈
                playAudio_CommentNum.setText(commentStatusEB.get评论数() + "");
            }
        } catch (Exception e) {

        }
    }

    /**
     * onPause
     */
    @Override
    protected void onPause() {
        // Pauses only while audio is playing. onResume resumes whenever the player is not playing,
        // including when the user had paused it before leaving.
        if(StarrySky.with().isPlaying()){
            StarrySky.with().pauseMusic();
        }
        super.onPause();
    }

    /**
     * onResume
     */
    @Override
    protected void onResume() {
        if(!StarrySky.with().isPlaying()){
            StarrySky.with().restoreMusic();
        }
        super.onResume();
    }

    /**
     * 关闭页面
     */
    @Override
    public void onDestroy() {
        //详情未加载成功时没有音频信息
        if (songInfo != null) {
            // songInfo is null when the details never loaded. Otherwise the song and the listener
            // registered under its id are removed, so the player stops calling into this activity.
            StarrySky.with().removeSongInfo(songInfo.getSongId());
            StarrySky.with().removePlayerEventListener(songInfo.getSongId());
        }

        super.onDestroy();
    }
}
