/*
 * Builds a live-stream video player view on top of StandardGSYVideoPlayer, with animated top and
 * bottom control bars, a loading overlay that shows a thumbnail and a net-speed readout refreshed
 * every second, mute and fullscreen buttons, a share and collection panel, and a screen-cast mode
 * driven by LelinkSourceSDK. init looks up the views, sets global IJK options on the
 * GSYVideoManager singleton, wires the click and touch handlers and starts a three-second
 * auto-hide timer for the bars. setData is the entry point for each stream. In cast mode it sends
 * the URL to the selected device; otherwise it resets the player, sets it up, optionally starts
 * it, shows the loading overlay and installs the playback callback once. On entering fullscreen,
 * that callback copies title, mute, loading, share and collection state into the player instance
 * passed in objects[1], keeps it in fullVideoPlayer, and reads mute and collection state back when
 * fullscreen ends.
 */
package com.galravio.module_base.view.MyWidgetView.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.kongzue.baseokhttp.util.JsonList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.galravio.module_base.Api.AppConstant;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.TvVideoShareGridRecAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.utils.AnimUtils;
import com.galravio.module_base.utils.BottomDialog;
import com.galravio.module_base.utils.DeviceManager;
import com.galravio.module_base.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Two instances can be live at once: the inline view that owns the callback, and the fullscreen
 * instance handed to that callback in objects[1]. Many private fields below are copied directly
 * between the two, so a new piece of state must be copied in onEnterFullscreen and
 * onQuitFullscreen to survive the switch.
 */
public class Gsy_Small_LeLink_Live extends StandardGSYVideoPlayer {

    private RelativeLayout gsyLive_RootView;
    private FrameLayout surface_container;
    private RelativeLayout gsyLive_thumb;
    private LinearLayout gsyLive_netSpeedLayout;
    private TextView gsyLive_netSpeedText;
    private ImageView gsyLive_netSpeedImg;
    private ImageView gsyLive_back,gsyLive_moreFunction;
    private TextView gsyLive_videoName;
    private RelativeLayout gsyLive_topRootView;
    private ImageView gsyLive_playCtrl,gsyLive_mute;
    private ImageView gsyLive_full;
    private RelativeLayout gsyLive_bottomRootView;

    private RelativeLayout gsyLive_shareLayout;
    private ImageView gsyLive_shareLayout_Collection;
    private RecyclerView gsyLive_shareLayout_ShareRec;

    private ImageView gsyVideoMore;
    private ImageView gsyLiveEventLeLink;

    private RelativeLayout gsyLiveEventLeLinkLayout;
    private ImageView gsyLiveEventLeLinkBack;
    private TextView gsyLiveEvent_leLink_mediaName;
    private TextView gsyLiveEventLeLinkTVName;
    private LinearLayout gsyLiveEventLeLinkChangeLink;
    private LinearLayout gsyLiveEventLeLinkStopLink;

    /**
     * Created in init with rotation disabled, so the screen only turns when the fullscreen button
     * calls resolveByClick.
     */
    private OrientationUtils orientationUtils;
    private Context mContext;
    private JsonList shareList;

    private OnViewClickListener viewClickListener;
    /**
     * Null until the first onEnterFullscreen and never cleared afterwards; onQuitFullscreen reads
     * its isMute, so fullscreen must have been entered before that callback runs.
     */
    private Gsy_Small_LeLink_Live fullVideoPlayer;
    /**
     * Stays null until the first local-playback setData. setVideoCallBack treats a non-null value
     * as "already bound" and does not build a second callback.
     */
    private VideoAllCallBack gsyLiveVideoCallBack;
    private OnPlayStateChangeListener playStateChangeListener;

    /**
     * Chooses the branch in setData: true sends the URL to the cast device, false plays it
     * locally.
     */
    private boolean isLeLinkPlay = false;
    /**
     * Starts true because the overlay is shown before the first frame. hideLoadingLayout clears
     * it, and the fullscreen callbacks and onAttachedToWindow read it.
     */
    private boolean isLoadingShowing = true;
    /**
     * Tracks whether the bars are shown. Every writer changes it only when the show or hide call
     * returns true.
     */
    private boolean isCtrlShowing = true;
    /**
     * Set by setCtrlViewVisibility and copied to the fullscreen instance's play button on entering
     * fullscreen.
     */
    private boolean isCtrlViewShowing = true;
    /**
     * While true, setData keeps the current title and ignores the name it is given.
     */
    private boolean isFixedVideoTitle = false;
    private boolean isMute = false;
    private boolean isCollectionState = false;

    /**
     * nowUrl, nowName and the thumbnail URL are kept so that setLeState(false) can restart local
     * playback of the same stream.
     */
    private String nowUrl;
    private String nowName;
    private String videoThumbnailUrl;
    /**
     * Three-second countdown whose onFinish hides the bars. showCtrlLayout restarts it and
     * hideCtrlLayout cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in onDetachedFromWindow when a 200 message was still pending, so that onAttachedToWindow
     * knows to restart the net-speed updates.
     */
    private boolean isNetSpeedStopped = false;

    /**
     * Message 200 updates the net-speed text and re-posts itself every second. It keeps running
     * until hideLoadingLayout, a play error or detaching from the window removes all pending 200
     * messages. Each showLoadingLayout call posts
     * another 200 message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200){
                // getNetSpeedText comes from the base player. The text is written into this
                // instance's own gsyLive_netSpeedText, whichever instance posted the message.
                gsyLive_netSpeedText.setText(getNetSpeedText());
                Message msg2 = new Message();
                msg2.what = 200;
                // Each pass posts exactly one follow-up, so a single chain ticks once per 1000 ms.
                // One removeMessages(200) call clears every chain at once, however many were
                // started.
                handler.sendMessageDelayed(msg2,1000L);
            }
        }
    };

    // 双击暂停/播放，单击切换控制层显示
    private GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The base class does the actual pause or resume; the override below refreshes the
            // play icon afterwards.
            touchDoubleUp(e);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The flag flips only when the animation call reports success, so after a failed call
            // the next tap tries the same direction again.
            if (isCtrlShowing){
                if (hideCtrlLayout()){
                    isCtrlShowing = false;
                }
            }else if (showCtrlLayout()){
                isCtrlShowing = true;
            }
            // Any confirmed single tap also closes the share panel, whether the bars were shown or
            // hidden.
            hideRightLayout();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    });

    public Gsy_Small_LeLink_Live(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public Gsy_Small_LeLink_Live(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gsy_Small_LeLink_Live(Context context) {
        super(context);
    }

    /**
     * The base class inflates this layout, so every findViewById call in init depends on these ids
     * being present in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.gsy_video_lelink_small;
    }

    @Override
    protected void init(Context context) {
        // super.init must run first so that the layout from getLayoutId exists before the view
        // lookups below.
        super.init(context);

        Log.d("Gsy_Small_LeLink_Live","直播视频控件 初始化");

        // mContext is cast to BaseAppCompatActivity in init and in several click handlers, so this
        // view must be created with such an activity as its context or a ClassCastException
        // follows.
        mContext = context;

        gsyLive_RootView = (RelativeLayout) findViewById(R.id.gsyLive_RootView);
        surface_container = (FrameLayout) findViewById(R.id.surface_container);
        gsyLive_thumb = (RelativeLayout) findViewById(R.id.gsyLive_thumb);
        gsyLive_netSpeedLayout = (LinearLayout) findViewById(R.id.gsyLive_netSpeedLayout);
        gsyLive_netSpeedImg = (ImageView) findViewById(R.id.gsyLive_netSpeedImg);
        gsyLive_netSpeedText = (TextView) findViewById(R.id.gsyLive_netSpeedText);

        gsyLive_back = (ImageView) findViewById(R.id.gsyLive_back);
        gsyLive_moreFunction = (ImageView) findViewById(R.id.gsyLive_moreFunction);
        gsyLive_videoName = (TextView) findViewById(R.id.gsyLive_videoName);
        gsyLive_topRootView = (RelativeLayout) findViewById(R.id.gsyLive_topRootView);

        gsyLive_playCtrl = (ImageView) findViewById(R.id.gsyLive_playCtrl);
        gsyLive_mute = (ImageView) findViewById(R.id.gsyLive_mute);
        gsyLive_full = (ImageView) findViewById(R.id.gsyLive_full);
        gsyLive_bottomRootView = (RelativeLayout) findViewById(R.id.gsyLive_bottomRootView);

        gsyLive_shareLayout = (RelativeLayout) findViewById(R.id.gsyLive_shareLayout);
        gsyLive_shareLayout_Collection = (ImageView) findViewById(R.id.gsyLive_shareLayout_Collection);
        gsyLive_shareLayout_ShareRec = (RecyclerView) findViewById(R.id.gsyLive_shareLayout_ShareRec);

        gsyLiveEventLeLink = (ImageView) findViewById(R.id.gsyLive_leLink);
        gsyLiveEventLeLinkLayout = (RelativeLayout) findViewById(R.id.gsyLiveEvent_leLink_Layout);
        gsyLiveEventLeLinkBack = (ImageView) findViewById(R.id.gsyLiveEvent_leLink_back);
        gsyLiveEvent_leLink_mediaName = (TextView) findViewById(R.id.gsyLiveEvent_leLink_mediaName);
        gsyLiveEventLeLinkTVName = (TextView) findViewById(R.id.gsyLiveEvent_leLink_TVName);
        gsyLiveEventLeLinkChangeLink = (LinearLayout) findViewById(R.id.gsyLiveEvent_leLink_changeLink);
        gsyLiveEventLeLinkStopLink = (LinearLayout) findViewById(R.id.gsyLiveEvent_leLink_stopLink);

        // The cast button is shown only when the global cast-init flag is set. onQuitFullscreen
        // repeats this check after the fullscreen instance has hidden its own button.
        if (AppConstant.isLeLinkInit){
            gsyLiveEventLeLink.setVisibility(View.VISIBLE);
        }else {
            gsyLiveEventLeLink.setVisibility(View.GONE);
        }

        // Share targets are laid out in three columns. Their adapter is attached only in
        // onEnterFullscreen, to the fullscreen instance's list.
        gsyLive_shareLayout_ShareRec.setLayoutManager(new GridLayoutManager(context,3));

        // The format-category options force RTSP over TCP, restrict the stream to video, and set a
        // timeout, buffer size, infinite buffering, short analysis and probe sizes and packet
        // flushing. The last option turns off player-side packet buffering, which suits a
        // low-latency live source.
        VideoOptionModel videoOptionModel1 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel1);

        VideoOptionModel videoOptionModel2 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
        list.add(videoOptionModel2);

        VideoOptionModel videoOptionModel3 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        list.add(videoOptionModel3);

        VideoOptionModel videoOptionModel4 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 20000);
        list.add(videoOptionModel4);

        VideoOptionModel videoOptionModel5 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 1316);
        list.add(videoOptionModel5);

        VideoOptionModel videoOptionModel6 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1);
        list.add(videoOptionModel6);

        VideoOptionModel videoOptionModel7 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100);
        list.add(videoOptionModel7);

        VideoOptionModel videoOptionModel8 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);
        list.add(videoOptionModel8);

        VideoOptionModel videoOptionModel9 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        list.add(videoOptionModel9);

        VideoOptionModel videoOptionModel10 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        list.add(videoOptionModel10);

        // The list goes to the GSYVideoManager singleton, so it applies to every player using that
        // manager, and each init call sets it again.
        GSYVideoManager.instance().setOptionModelList(list);

        // Must follow the lookups above, because setOnClick attaches listeners to those views.
        setOnClick(context);

        // Starts immediately, so the bars auto-hide about three seconds after the view is built
        // unless a tap restarts or cancels the timer. The 1000 ms tick does nothing.
        countDownTimer = new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                if (hideCtrlLayout()) {
                    isCtrlShowing = false;
                }
            }
        }.start();

        // Disabling orientation handling stops the sensor from rotating the screen; only the
        // fullscreen button rotates it.
        orientationUtils = new OrientationUtils((BaseAppCompatActivity)mContext,this);
        orientationUtils.setEnable(false);

        // Shows the correct play or pause icon before the first event arrives.
        changeCtrlState();
    }

    /**
     * 设置界面点击事件
     * @param context
     */
    private void setOnClick(final Context context) {
        // Runs the base player's touch steps by hand and then gives every event to the gesture
        // detector. Returning false leaves the event unconsumed by this listener.
        surface_container.setOnTouchListener(new OnTouchListener() {
            // Per-listener flag that records whether the current gesture moved, so that the base
            // up-handling runs only after a drag.
            private boolean onVideoTouchMove = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // touchSurfaceDown in the base class records mDownX and mDownY, which the
                        // move branch measures from.
                        touchSurfaceDown(x,y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        onVideoTouchMove = true;

                        // Deltas are measured from the down point, not from the previous move. For
                        // example, a down at x=100 and a move to x=160 gives deltaX=60.
                        float deltaX = x - mDownX;
                        float deltaY = y - mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        // Only when touch gestures are enabled for the current mode (full or
                        // inline) and no gesture has been picked yet. The override of
                        // touchSurfaceMoveFullLogic then clears all three flags, so
                        // touchSurfaceMove has nothing to adjust.
                        if ((mIfCurrentIsFullscreen && mIsTouchWigetFull
                                || mIsTouchWiget && !mIfCurrentIsFullscreen)
                                    && !mChangePosition
                                    && !mChangeVolume
                                    && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX,absDeltaY);
                        }
                        touchSurfaceMove(deltaX,deltaY,y);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A plain tap skips the base up-handling and reaches only the gesture
                        // detector, which decides between single and double tap.
                        if (onVideoTouchMove) {
                            startDismissControlViewTimer();
                            touchSurfaceUp();
                            startProgressTimer();
                            // When both base flags are set, the listener consumes the up event and
                            // returns before the flag reset and the gesture detector below.
                            if (mHideKey && mShowVKey) {
                                return true;
                            }
                        }
                        onVideoTouchMove = false;
                        break;
                }
                // Feeding every event, not only ACTION_UP, is needed because GestureDetector needs
                // the whole down-up sequence to detect taps and double taps.
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // 返回按钮点击事件
        gsyLive_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button acts only in fullscreen; inline it does nothing, and
                // onQuitFullscreen hides it again.
                if (GSYVideoManager.isFullState((BaseAppCompatActivity) mContext)){
                    GSYVideoManager.backFromWindowFull((BaseAppCompatActivity) context);
                }
            }
        });

        // 更多按钮
        gsyLive_moreFunction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In fullscreen the bars are hidden and the side share panel is opened. Inline, a
                // share dialog is built from the first share entry instead.
                if (GSYVideoManager.isFullState((BaseAppCompatActivity) mContext)){
                    // 隐藏 控制层
                    if (hideCtrlLayout()) {
                        isCtrlShowing = false;
                    }
                    gsyLive_shareLayout.setVisibility(View.VISIBLE);
                }else {
                    // A null or empty list makes the inline tap do nothing. Otherwise the first
                    // entry must hold a shareData map with urlOrId, thumbUrl, title and detail.
                    if (shareList != null && shareList.size()>0){
                        new BottomDialog().showShareDialog(mContext,"ShareType_Live_Event_New",
                                shareList.getJsonMap(0).getJsonMap("shareData").getString("urlOrId"),
                                shareList.getJsonMap(0).getJsonMap("shareData").getString("thumbUrl"),
                                shareList.getJsonMap(0).getJsonMap("shareData").getString("title"),
                                shareList.getJsonMap(0).getJsonMap("shareData").getString("detail")
                        );
                    }
                }
            }
        });

        // 播放/暂停 点击事件
        gsyLive_playCtrl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("VideoPlayStyle_iqy_Simp","getPlayTag --> "+getGSYVideoManager().isPlaying());
                onCtrlClick();
            }
        });

        // 收藏 点击事件
        gsyLive_shareLayout_Collection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the view id to the host. The icon changes only when the host calls
                // setCollectionState.
                if (viewClickListener != null){
                    viewClickListener.onViewClick(R.id.gsyLive_shareLayout_Collection);
                }
            }
        });

        // 全屏 点击事件
        gsyLive_full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Gsy_Small_LeLink_Live","当前全屏状态 --> "+GSYVideoManager.isFullState((BaseAppCompatActivity) mContext));

                // Toggles fullscreen. Entering it rotates through orientationUtils first and then
                // opens the fullscreen window.
                if (GSYVideoManager.isFullState((BaseAppCompatActivity) mContext)){ // 退出全屏
                    GSYVideoManager.backFromWindowFull((BaseAppCompatActivity) mContext);
                }else { // 点击开始全屏
                    orientationUtils.setIsLand(0);
                    orientationUtils.resolveByClick();

                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    startWindowFullscreen(mContext, true, true);
                }
            }
        });

        // 静音 点击事件
        gsyLive_mute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mute lives on the GSYVideoManager singleton. The icon and isMute are updated
                // together with it so they stay in step.
                if (isMute){
                    GSYVideoManager.instance().setNeedMute(false);
                    gsyLive_mute.setImageResource(R.mipmap.video_no_mute);
                    isMute = false;
                }else {
                    GSYVideoManager.instance().setNeedMute(true);
                    gsyLive_mute.setImageResource(R.mipmap.video_is_mute);
                    isMute = true;
                }
            }
        });
    }

    /**
     * 禁止通过滑动调节进度、音量和亮度
    * @param absDeltaX
    * @param absDeltaY
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base runs first and may pick a seek, volume or brightness gesture. Clearing all
        // three flags afterwards discards that choice, so drags on the surface never change
        // position, volume or brightness.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    /**
     * 点击暂停开始事件
     */
    private void onCtrlClick() {
        // Does nothing when the player has no manager yet.
        if (getGSYVideoManager() == null)
            return;

        // Decides from the manager's live state, not from the icon, and then refreshes the icon to
        // match the new state.
        if (getGSYVideoManager().isPlaying()){
            onVideoPause();
        }else {
            onVideoResume();
        }

        changeCtrlState();
    }

    /**
     * 双击屏幕暂停开始事件
     * @param e
     */
    @Override
    protected void touchDoubleUp(MotionEvent e) {
        // The base handles the play or pause toggle; only the icon refresh is added here.
        super.touchDoubleUp(e);
        Log.d("VideoPlayStyle_iqy_Simp","播放状态 --> "+getGSYVideoManager().isPlaying());

        changeCtrlState();
    }

    /**
     * 按钮状态切换处理
     */
    private void changeCtrlState() {
        // Shares the null guard with onCtrlClick, so the icon is left as it is when there is no
        // manager.
        if (getGSYVideoManager() == null)
            return;

        if (getGSYVideoManager().isPlaying()){
            // 正在播放，显示暂停按钮
            gsyLive_playCtrl.setImageResource(R.mipmap.video_iqy_play_pause);
        }else {
            // 暂停，显示开始按钮
            gsyLive_playCtrl.setImageResource(R.mipmap.video_iqy_play_resume);
        }
    }

    /**
     * 隐藏控制层
     */
    private boolean hideCtrlLayout() {
        // Returns true only if both AnimUtils calls return true. Callers set isCtrlShowing from
        // this result.
        Log.d("VideoPlayStyle_iqy_Simp","控制层状态 --> 隐藏控制层UI");

        // 上层
        boolean step1 = AnimUtils.ofFloatY(gsyLive_topRootView,0,-gsyLive_topRootView.getHeight(),200,0);
        // 下层 控制层
        boolean step2 = AnimUtils.ofFloatY(gsyLive_bottomRootView,gsyLive_RootView.getY(),gsyLive_bottomRootView.getY(),150,0);

        // Cancels the auto-hide countdown so it does not fire again on bars that are already
        // hidden.
        countDownTimer.cancel();
        return step1 && step2;
    }

    /**
     * 隐藏右侧分享面板
     */
    private void hideRightLayout() {
        // Hides the panel outright, without animation. setData calls this on the local path as
        // well.
        gsyLive_shareLayout.setVisibility(GONE);
    }

    /**
     * 显示 控制层
     */
    private boolean showCtrlLayout() {
        // 上层
        boolean step1 = AnimUtils.ofFloatY(gsyLive_topRootView,-gsyLive_topRootView.getHeight(),0,200,0);
        // 下层
        boolean step2 = AnimUtils.ofFloatY(gsyLive_bottomRootView,gsyLive_bottomRootView.getY(),gsyLive_RootView.getY(),150,0);

        // CountDownTimer.start restarts from the full three seconds, so each show gives the bars
        // another three seconds before they hide.
        countDownTimer.start();

        // Refreshes the play icon every time the bars appear, because the state may have changed
        // while they were hidden.
        if (getGSYVideoManager().isPlaying()){
            // 正在播放，显示暂停按钮
            gsyLive_playCtrl.setImageResource(R.mipmap.video_iqy_play_pause);
        }else {
            // 暂停，显示开始按钮
            gsyLive_playCtrl.setImageResource(R.mipmap.video_iqy_play_resume);

        }

        // Has the same success rule as hideCtrlLayout: both animation calls must return true.
        return step1 && step2;
    }

    /**
     * 设置 视频标题 并 锁定 视频标题，此标题将一直显示
     * @param videoTitle
     */
    public void setVideoViewTitle(String videoTitle) {
        // Also stores the name in nowName, so setLeState(false) and onEnterFullscreen reuse the
        // locked title.
        this.nowName = videoTitle;
        gsyLive_videoName.setText(videoTitle);
        isFixedVideoTitle = true;
    }

    /**
     * 解锁 视频标题 设置 为可手动更换
     */
    public void cancelFixedVideoTitle() {
        // Only unlocks the title; the displayed text stays until the next setData.
        isFixedVideoTitle = false;
    }

    /**
     * 设置 播放相关信息
     * @param videoName
     * @param videoUrl
     * @param thumbUrl
     */
    public void setData(String videoName, String videoUrl, String thumbUrl, boolean isAutoPlay) {
        // init
        isMute = false;

        // When the title is locked, nowName keeps the locked value, so the videoName passed in is
        // dropped entirely.
        if (!isFixedVideoTitle){
            this.nowName = videoName;
            gsyLive_videoName.setText(videoName);
        }

        this.nowUrl = videoUrl;
        this.videoThumbnailUrl = thumbUrl;

        // Cast path: the local player is neither reset nor set up, and no loading overlay or
        // callback binding happens. setType(1) and setLoopMode(1) are passed to the SDK as they
        // stand.
        if (isLeLinkPlay){
            LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
            lelinkPlayerInfo.setUrl(videoUrl);
            lelinkPlayerInfo.setType(1);
            lelinkPlayerInfo.setLoopMode(1);
            lelinkPlayerInfo.setLelinkServiceInfo(DeviceManager.getInstance().getSelectInfo());

            // The target device is whatever DeviceManager currently has selected; that choice is
            // made elsewhere before this call.
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);

            // 更新界面显示
            gsyLive_videoName.setText(nowName);
        }else {
            // 隐藏分享列表
            hideRightLayout();

            Log.d("Gsy_Small_LeLink_Live","直播视频控件 --> "+videoUrl);
            Log.d("Gsy_Small_LeLink_Live","直播视频控件 缩略图 --> "+thumbUrl);

            // 先 reset 再 设置
            onVideoReset();
            // onVideoReset clears the previous stream before setUp binds the new URL, which is not
            // cached during play, together with the title.
            setUp(videoUrl,false,nowName);
            // When autoplay is off the overlay is still shown below, and it stays up until
            // onPrepared hides it after playback is started some other way.
            if (isAutoPlay){
                // 开始播放
                startPlayLogic();
            }
            // 显示加载中图标
            showLoadingLayout();
            // 绑定回调 事件
            setVideoCallBack();
        }
    }

    /**
     * 显示缩略图文件等 视频加载中所有界面
     */
    private void showLoadingLayout() {
        // Each call replaces the thumbnail view and makes the thumbnail container visible again.
        isLoadingShowing = true;
        gsyLive_thumb.removeAllViews();
        gsyLive_thumb.setVisibility(VISIBLE);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The perch_pic_big image is passed as a fallback alongside the thumbnail URL.
        GlideUtils.getInstance().setImg(mContext,imageView,videoThumbnailUrl,R.mipmap.perch_pic_big);
        gsyLive_thumb.addView(imageView);
        gsyLive_netSpeedLayout.setVisibility(VISIBLE);

        // The first net-speed text appears after 100 ms, and the handler re-posts it every 1000 ms
        // from then on.
        Message msg = new Message();
        msg.what = 200;
        handler.sendMessageDelayed(msg,100L);

        // The animated loading GIF is shown next to the speed text.
        Glide.with(mContext)
                .asGif()
                .load(R.mipmap.video_net_load)
                .into(gsyLive_netSpeedImg);
    }

    /**
     * 显示缩略图文件等 视频加载中所有界面
     */
    private void showLoadingLayout(Gsy_Small_LeLink_Live videoPlay, boolean setThumb) {
        // Acts on another instance (the fullscreen or inline player) while using this instance's
        // mContext and thumbnail URL. Both callers pass setThumb=false, which only makes the
        // target's existing thumbnail container visible again.
        videoPlay.isLoadingShowing = true;

        if (setThumb){
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // With setThumb true, the image is loaded with memory and disk caching and RGB_565
            // decoding, and it is added without clearing older children first.
            ImageLoader.getInstance().displayImage(videoThumbnailUrl, imageView,
                    new DisplayImageOptions.Builder()
                            // 设置图片在下载前是否重置，复位
                            .resetViewBeforeLoading(true)
                            // 是否缓存到内存
                            .cacheInMemory(true)
                            // 是否缓存到硬盘
                            .cacheOnDisk(true)
                            // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                            .considerExifParams(true)
                            // ---------- 设置加载图片的规格和质量
                            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build()
            );
            videoPlay.gsyLive_thumb.addView(imageView);
        }else {
            videoPlay.gsyLive_thumb.setVisibility(VISIBLE);
        }

        videoPlay.gsyLive_netSpeedLayout.setVisibility(VISIBLE);

        Message msg = new Message();
        msg.what = 200;
        // Posting on the target's own handler keeps that chain tied to the target, so
        // hideLoadingLayout on the same target can remove it.
        videoPlay.handler.sendMessageDelayed(msg,100L);

        Glide.with(mContext)
                .asGif()
                .load(R.mipmap.video_net_load)
                .into(videoPlay.gsyLive_netSpeedImg);
    }

    /**
     * 隐藏缩略图文件等 视频加载中所有界面
     */
    private void hideLoadingLayout() {
        // Clears the thumbnail and stops every net-speed chain on this instance. The thumbnail
        // container itself stays visible but empty.
        gsyLive_thumb.removeAllViews();
        gsyLive_netSpeedLayout.setVisibility(GONE);
        handler.removeMessages(200);
        isLoadingShowing = false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Restarts the net-speed chain only if a chain was pending at detach and loading has not
        // finished since. For example, a detach during loading followed by a reattach resumes
        // updates 100 ms later.
        super.onAttachedToWindow();
        if (isNetSpeedStopped && isLoadingShowing) {
            handler.sendEmptyMessageDelayed(200, 100L);
        }
        // Reset after every attach, so a stale flag cannot restart updates on a later attach.
        isNetSpeedStopped = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // hasMessages must be read before removeMessages, otherwise the flag would always be
        // false. Removing the messages stops the handler from updating a view that is no longer
        // attached.
        isNetSpeedStopped = handler.hasMessages(200);
        handler.removeMessages(200);
        super.onDetachedFromWindow();
    }

    /**
     * 隐藏缩略图文件等 视频加载中所有界面
     */
    private void hideLoadingLayout(Gsy_Small_LeLink_Live videoPlay, boolean setThumb) {
        // With setThumb false the thumbnail views are kept and only hidden, so the
        // showLoadingLayout variant called with false can show them again.
        if (setThumb){
            videoPlay.gsyLive_thumb.removeAllViews();
        }else {
            videoPlay.gsyLive_thumb.setVisibility(GONE);
        }

        videoPlay.gsyLive_netSpeedLayout.setVisibility(GONE);
        videoPlay.handler.removeMessages(200);
        // Clears the flag on both this instance and the target, so the inline and fullscreen
        // players agree that loading is over.
        isLoadingShowing = false;
        videoPlay.isLoadingShowing = false;
    }

    /**
     * 设置分享数据
     * @param shareData
     */
    public void setShareData(JsonList shareData) {
        // Only stores the list. The inline more button reads it, and onEnterFullscreen copies it
        // along with building the share grid.
        this.shareList = shareData;
    }

    /**
     * 绑定回调 事件 如果 还未绑定
     */
    private void setVideoCallBack() {
        // Guarded by the callback field, so repeated setData calls on the local path bind the
        // callback only once per instance.
        if (getCallBack() == null){
            gsyLiveVideoCallBack = new VideoAllCallBack(){

                @Override
                public void onStartPrepared(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onStartPrepared url -> "+url);
                    // Logging objects.toString prints the array's identity, not its contents.
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onStartPrepared objects -> "+objects.toString());
                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onPrepared url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onPrepared objects -> "+objects.toString());
                    // init
                    upDateMuteState();

                    // Every prepare forces mute on through upDateMuteState, so a new stream starts
                    // muted even though setData cleared isMute. The loading overlay of the
                    // instance in objects[1] is then hidden, and the play icon switches to pause.
                    Gsy_Small_LeLink_Live videoPlay = (Gsy_Small_LeLink_Live) objects[1];
                    // 隐藏 加载中的界面
                    hideLoadingLayout(videoPlay,false);
                    // 更新 播放状态 图标
                    gsyLive_playCtrl.setImageResource(R.mipmap.video_iqy_play_pause);
                }

                @Override
                public void onClickStartIcon(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickStartIcon url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickStartIcon objects -> "+objects.toString());
                }

                @Override
                public void onClickStartError(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickStartError url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickStartError objects -> "+objects.toString());
                }

                @Override
                public void onClickStop(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickStop url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickStop objects -> "+objects.toString());
                }

                @Override
                public void onClickStopFullscreen(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickStopFullscreen url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickStopFullscreen objects -> "+objects.toString());
                }

                @Override
                public void onClickResume(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickResume url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickResume objects -> "+objects.toString());
                }

                @Override
                public void onClickResumeFullscreen(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickResumeFullscreen url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickResumeFullscreen objects -> "+objects.toString());
                }

                @Override
                public void onClickSeekbar(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickSeekbar url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickSeekbar objects -> "+objects.toString());
                }

                @Override
                public void onClickSeekbarFullscreen(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickSeekbarFullscreen url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickSeekbarFullscreen objects -> "+objects.toString());
                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onAutoComplete url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onAutoComplete objects -> "+objects.toString());

                    // Leaves fullscreen before telling the listener, so the listener always runs
                    // with the inline view restored.
                    if (GSYVideoManager.isFullState((BaseAppCompatActivity) mContext)){
                        GSYVideoManager.backFromWindowFull((BaseAppCompatActivity) mContext);
                    }

                    if ((playStateChangeListener != null)) {
                        playStateChangeListener.onAutoComplete();
                    }
                }

                @Override
                public void onComplete(String url, Object... objects) {
                    // Unlike onAutoComplete, this only forwards to the listener and does not leave
                    // fullscreen.
                    if ((playStateChangeListener != null)) {
                        playStateChangeListener.onComplete();
                    }
                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onEnterFullscreen url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onEnterFullscreen objects -> "+objects.toString());
                    Log.d("Gsy_Small_LeLink_Live","当前全屏状态 --> 进入了全屏");

                    // objects[1] is the fullscreen instance. From here on it is reachable through
                    // getFullVideo.
                    Gsy_Small_LeLink_Live videoPlay = (Gsy_Small_LeLink_Live) objects[1];

                    fullVideoPlayer = videoPlay;

                    // 修改 控件展示信息
                    fullVideoPlayer.gsyLiveEventLeLink.setVisibility(INVISIBLE);
                    // In fullscreen the cast button is hidden and the back button is shown.
                    // onQuitFullscreen reverses both.
                    fullVideoPlayer.gsyLive_back.setVisibility(VISIBLE);
                    // init
                    fullVideoPlayer.isMute = isMute;
                    // Copies the inline mute flag and icon to the fullscreen instance, so its mute
                    // button starts in the same state.
                    if (fullVideoPlayer.isMute){
                        fullVideoPlayer.gsyLive_mute.setImageResource(R.mipmap.video_is_mute);
                    }else {
                        fullVideoPlayer.gsyLive_mute.setImageResource(R.mipmap.video_no_mute);
                    }
                    Log.d("Gsy_Small_LeLink_Live","gsyLive_videoName --> "+nowName);
                    // Title and title lock are copied so that a setData on the fullscreen instance
                    // respects the same lock.
                    videoPlay.nowName = nowName;
                    videoPlay.gsyLive_videoName.setText(nowName);
                    videoPlay.isFixedVideoTitle = isFixedVideoTitle;
                    // 是否显示 播放按钮
                    if (isCtrlViewShowing){
                        // Mirrors setCtrlViewVisibility on the fullscreen play button.
                        videoPlay.gsyLive_playCtrl.setVisibility(VISIBLE);
                    }else {
                        videoPlay.gsyLive_playCtrl.setVisibility(GONE);
                    }
                    // The fullscreen instance picks up the current loading state. When loading is
                    // still on, a new net-speed chain starts on its handler.
                    if (isLoadingShowing){
                        showLoadingLayout(videoPlay,false);
                    }else {
                        hideLoadingLayout(videoPlay,false);
                    }

                    // 分享设置
                    if (shareList != null){
                        // The click listener and collection state are copied only when share data
                        // exists. With a null shareList, the fullscreen collection button reports
                        // clicks to nobody.
                        videoPlay.shareList = shareList;
                        videoPlay.viewClickListener = viewClickListener;
                        // 设置 分享 收藏 按钮
                        videoPlay.isCollectionState = isCollectionState;
                        // This instance's field now points at the fullscreen instance's button, so
                        // a later setCollectionState on the inline view updates that button.
                        gsyLive_shareLayout_Collection = videoPlay.gsyLive_shareLayout_Collection;
                        if (videoPlay.isCollectionState){
                            gsyLive_shareLayout_Collection.setImageResource(R.mipmap.video_live_mp_share_collectioned);
                        }else {
                            gsyLive_shareLayout_Collection.setImageResource(R.mipmap.video_live_mp_share_collection);
                        }

                        // 添加分享项
                        TvVideoShareGridRecAdapter shareGridRecAdapter = new TvVideoShareGridRecAdapter(mContext, videoPlay.shareList);
                        // A new adapter is built on every fullscreen entry from the shared list.
                        videoPlay.gsyLive_shareLayout_ShareRec.setAdapter(shareGridRecAdapter);
                    }
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onQuitFullscreen url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onQuitFullscreen objects -> "+objects.toString());
                    Log.d("Gsy_Small_LeLink_Live","当前全屏状态 --> 退出了全屏");

                    // Applies the current loading state to the instance in objects[1] and hides
                    // its back button.
                    Gsy_Small_LeLink_Live videoPlay = (Gsy_Small_LeLink_Live) objects[1];
                    // 退出全屏后一些处理
                    Log.d("Gsy_Small_LeLink_Live","gsyLive_videoName --> "+videoPlay.nowName);
                    if (isLoadingShowing){
                        showLoadingLayout(videoPlay,false);
                    }else {
                        hideLoadingLayout(videoPlay,false);
                    }
                    videoPlay.gsyLive_back.setVisibility(GONE);

                    // 控件事件回调
                    viewClickListener = videoPlay.viewClickListener;

                    // 设置分享收藏按钮为 原有的数据
                    isCollectionState = videoPlay.isCollectionState;

                    // The cast button is re-evaluated because the fullscreen entry hid it.
                    if (AppConstant.isLeLinkInit){
                        gsyLiveEventLeLink.setVisibility(VISIBLE);
                    }else {
                        gsyLiveEventLeLink.setVisibility(GONE);
                    }

                    // 同步 静音状态
                    isMute = fullVideoPlayer.isMute;
                    // isMute was just copied back from fullVideoPlayer, so a mute change made in
                    // fullscreen carries over to the inline player and its icon.
                    if (isMute){
                        gsyLive_mute.setImageResource(R.mipmap.video_is_mute);
                    }else {
                        gsyLive_mute.setImageResource(R.mipmap.video_no_mute);
                    }
                }

                @Override
                public void onQuitSmallWidget(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onQuitSmallWidget url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onQuitSmallWidget objects -> "+objects.toString());
                }

                @Override
                public void onEnterSmallWidget(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onEnterSmallWidget url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onEnterSmallWidget objects -> "+objects.toString());
                }

                @Override
                public void onTouchScreenSeekVolume(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onTouchScreenSeekVolume url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onTouchScreenSeekVolume objects -> "+objects.toString());
                }

                @Override
                public void onTouchScreenSeekPosition(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onTouchScreenSeekPosition url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onTouchScreenSeekPosition objects -> "+objects.toString());
                }

                @Override
                public void onTouchScreenSeekLight(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onTouchScreenSeekLight url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onTouchScreenSeekLight objects -> "+objects.toString());
                }

                @Override
                public void onPlayError(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onPlayError url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onPlayError objects -> "+objects.toString());
                    // Stops the net-speed updates on a play error. The overlay itself stays
                    // visible.
                    handler.removeMessages(200);
                }

                @Override
                public void onClickStartThumb(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickStartThumb url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickStartThumb objects -> "+objects.toString());
                }

                @Override
                public void onClickBlank(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickBlank url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickBlank objects -> "+objects.toString());
                }

                @Override
                public void onClickBlankFullscreen(String url, Object... objects) {
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickBlankFullscreen url -> "+url);
                    Log.d("Gsy_Small_LeLink_Live","视频回调 onClickBlankFullscreen objects -> "+objects.toString());
                }
            };
            setVideoAllCallBack(gsyLiveVideoCallBack);
        }
    }

    /**
     * 获取 回调 事件
     * @return
     */
    public VideoAllCallBack getCallBack() {
        // Returns null until the callback has been bound by the first local-playback setData.
        return gsyLiveVideoCallBack;
    }

    /**
     * 设置 播放控制 UI 的显示状态
     * @param state
     */
    public void setCtrlViewVisibility(boolean state){
        // Saved so that onEnterFullscreen can apply the same visibility to the fullscreen player.
        isCtrlViewShowing = state;
        if (state){
            gsyLive_playCtrl.setVisibility(VISIBLE);
        }else {
            gsyLive_playCtrl.setVisibility(GONE);
        }
    }

    // 毫秒转时间
    private String getTime(int currentDuration) {
        // Integer division on milliseconds. For example, 3725000 gives 5 s, 2 min and 1 h, which
        // formats as 01:02:05, while 65000 gives 01:05. Hours wrap at 24.
        long second= currentDuration/1000%60;
        long minute=currentDuration/(60*1000)%60;
        long hour = currentDuration/(60*60*1000)%24;
        String time="";
        if(hour>0){
            time = String.format("%02d:%02d:%02d",hour,minute,second);
        }else{
            time = String.format("%02d:%02d",minute,second);
        }
        return time;
    }

    /**
     * 隐藏 底部 播放控制 界面
     */
    public void hideBottomCtrlRootView(){
        // No method in this class makes the bottom bar visible again.
        gsyLive_bottomRootView.setVisibility(GONE);
    }

    /**
     * 设置 控件 点击监听
     * @param viewClickListener
     */
    public void setOnViewClickListener(OnViewClickListener viewClickListener){
        // Copied to the fullscreen instance on entry when share data exists, and read back from it
        // on quit.
        this.viewClickListener = viewClickListener;
    }

    /**
     * 设置 收藏状态
     * @param collectionState
     */
    public void setCollectionState(boolean collectionState){
        // Updates whichever collection button the field currently points at; after a fullscreen
        // entry, that is the fullscreen instance's button.
        isCollectionState = collectionState;
        if (collectionState){
            gsyLive_shareLayout_Collection.setImageResource(R.mipmap.video_live_mp_share_collectioned);
        }else {
            gsyLive_shareLayout_Collection.setImageResource(R.mipmap.video_live_mp_share_collection);
        }
    }

    /**
     * 获取 全屏窗口内的 视频播放对象
     * @return
     */
    public Gsy_Small_LeLink_Live getFullVideo(){
        // Null before the first fullscreen entry; after quitting it still returns the last
        // fullscreen instance.
        return fullVideoPlayer;
    }

    /*===============================================================乐联 相关===============================================================*/

    /**
     * 乐联返回按钮控件
     * @return
     */
    public ImageView getLeLinkBackButton(){
        // The cast controls are exposed so the host can attach its own listeners; this class sets
        // none on them.
        return gsyLiveEventLeLinkBack;
    }

    /**
     * 乐联按钮控件
     * @return
     */
    public ImageView getLeLinkButton() {
        return gsyLiveEventLeLink;
    }

    /**
     * 乐联更多按钮控件
     * @return
     */
    public ImageView getMoreButton() {
        return gsyVideoMore;
    }

    /**
     * 更换投屏设备按钮
     * @return
     */
    public LinearLayout getLeLinkChangeLinkButton() {
        return gsyLiveEventLeLinkChangeLink;
    }

    /**
     * 停止投屏按钮控件
     * @return
     */
    public LinearLayout getLeLinkStopButton() {
        return gsyLiveEventLeLinkStopLink;
    }

    /**
     * 控制 乐转投状态
     * @param isLink
     */
    public void setLeState(boolean isLink) {
        // Setting true only pauses local playback and shows the cast overlay. A later setData call
        // made while the flag is true is what sends the URL to the device.
        isLeLinkPlay = isLink;

        if (isLink){
            // 切换 按钮 和 视频名称
            changeUIToLeLinkCtrl();
        }else {
            // 停止 乐转投
            gsyLiveEventLeLinkLayout.setVisibility(GONE);
            // Stops casting and then replays the remembered URL, name and thumbnail locally with
            // autoplay on.
            LelinkSourceSDK.getInstance().stopPlay();
            // 切换回 推流 播放控制
            setData(nowName,nowUrl,videoThumbnailUrl,true);
        }
    }

    /**
     * 获取 乐转投状态
     * @return
     */
    public boolean getLeState() {
        return isLeLinkPlay;
    }

    /**
     * UI 切换到 乐转投 显示
     */
    private void changeUIToLeLinkCtrl(){
        // 暂停视频 播放
        onVideoPause();

        // 显示 乐转投 ui
        gsyLiveEventLeLinkLayout.setVisibility(VISIBLE);
        // 禁止滑动
        gsyLiveEventLeLinkLayout.setOnTouchListener(new OnTouchListener() {
            // The overlay consumes every touch so that no gestures reach the player surface
            // underneath while casting.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 设置 乐转投 媒体名称
     * @param mediaName
     */
    public void setLeMediaName(String mediaName) {
        gsyLiveEvent_leLink_mediaName.setText(mediaName);
    }

    /**
     * 获取 乐转投 媒体名称
     * @return
     */
    public String getLeMediaName() {
        // Returns the displayed media name with surrounding whitespace trimmed.
        return gsyLiveEvent_leLink_mediaName.getText().toString().trim();
    }

    /**
     * 设置 乐转投 设备名称
     * @param tvName
     */
    public void setLeEquipmentName(String tvName) {
        gsyLiveEventLeLinkTVName.setText(tvName);
    }

    /**
     * 获取 乐转投 设备名称
     * @return
     */
    public String getLeEquipmentName(){
        // Returns the displayed device name, trimmed the same way.
        return gsyLiveEventLeLinkTVName.getText().toString().trim();
    }

    /**
     * 更新 静音状态 静音 开启
     */
    public void upDateMuteState() {
        // 静音设置
        isMute = true;
        // Always turns mute on, never off. onPrepared calls it on every prepare.
        GSYVideoManager.instance().setNeedMute(true);
        gsyLive_mute.setImageResource(R.mipmap.video_is_mute);
    }

    /**
     * 设置播放状态改变回调 监听
     * @param listener
     */
    public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        // The listener is told about completion from the playback callback. Until the callback is
        // bound by setData, it is never called.
        this.playStateChangeListener = listener;
    }

    /**
     * 控件 点击监听接口
     */
    public interface OnViewClickListener{
        /**
         * Receives the resource id of the clicked view. Here only the collection button's id is
         * ever reported.
         */
        void onViewClick(int resId);
    }

    /**
     * 播放状态改变 监听接口
     */
    public interface OnPlayStateChangeListener {
        /**
         * Called after any fullscreen window has already been closed.
         */
        void onAutoComplete();
        void onComplete();
    }
}
