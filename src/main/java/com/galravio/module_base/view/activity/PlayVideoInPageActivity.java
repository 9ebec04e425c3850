/*
 * Full-screen activity that plays one video, found through its route path. The source is the local
 * ImageItem when it is set; otherwise it uses videoPath with imageUrl as the cover. initView reads
 * the transition flag and finds the player, then initDatas sets up the player, rotation, back
 * handling and the error callback. Playback starts at once, or waits for the end of the
 * shared-element enter transition on API 21+. Back presses first rotate out of landscape, then
 * release all players and close the screen through the return transition or a delayed fade.
 */
package com.galravio.module_base.view.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.kongzue.baseframework.interfaces.FullScreen;
import com.kongzue.baseframework.util.JumpParameter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.ypx.imagepicker.bean.ImageItem;
import com.galravio.module_base.Bean.SwitchVideoModel;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_base.view.MyWidgetView.video.OnTransitionListener;
import com.galravio.module_base.view.MyWidgetView.video.SampleVideo;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/module_base/PlayVideoInPageActivity")
@FullScreen(true)// 全屏
public class PlayVideoInPageActivity extends BaseAppCompatActivity {

    /**
     * 视频播放路径
     */
    @Autowired
    public String videoPath;
    /**
     * 视频封面路径
     */
    @Autowired
    public String imageUrl;
    /**
     * 视频名称
     */
    @Autowired
    public String title;

    /**
     * 从本地获取
     */
    public ImageItem localVideo_for_ImageItem;

    private SampleVideo playVideo_inPage_video;//视频播放

    /**
     * Intent extra key for the shared-element flag; initView reads it with a default of false.
     */
    public static final String TRANSITION = "TRANSITION";
    /**
     * Transition name given to the player view, so it can pair with the caller's shared element of
     * the same name.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    /**
     * Only true when the caller passed TRANSITION; together with API 21+ it picks both the entry
     * path and the exit path.
     */
    private boolean isTransition;
    /**
     * Kept after addTransitionListener reads the window's shared-element enter transition.
     */
    private Transition transition;

    /**
     * Created in initDatas and used by the fullscreen button and onBackPressed; onDestroy checks
     * it for null.
     */
    OrientationUtils orientationUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video_in_page;
    }

    @Override
    protected void initView() {
        // initDatas uses this view, so initView must have run first.
        playVideo_inPage_video = (SampleVideo) findViewById(R.id.playVideo_inPage_video);

        isTransition = getIntent().getBooleanExtra(TRANSITION, false);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // Always holds exactly one entry, whose first constructor argument is an empty string.
        List<SwitchVideoModel> list = new ArrayList<>();

        //设置封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumb view is handed to the player before Glide loads the cover into it, so the
        // image shows once it arrives.
        playVideo_inPage_video.setThumbImageView(imageView);

        // A local ImageItem takes priority over the routed videoPath and imageUrl, which are
        // ignored when it is set.
        if (localVideo_for_ImageItem != null) {
            //设置视频播放路径
            list.add(new SwitchVideoModel("", localVideo_for_ImageItem.getPath()));
            //设置封面
            GlideUtils.getInstance().setImg(me,imageView, localVideo_for_ImageItem.getUri(), AppResource.AppMipmap.perch_pic_big);
        } else {
            //设置视频播放路径
            list.add(new SwitchVideoModel("", videoPath));
            //设置封面
            GlideUtils.getInstance().setImg(me,imageView, imageUrl, AppResource.AppMipmap.perch_pic_big);
        }

        playVideo_inPage_video.setUp(list, true, title);
        //增加title
        playVideo_inPage_video.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        playVideo_inPage_video.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, playVideo_inPage_video);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        playVideo_inPage_video.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        //设置返回按键功能
        playVideo_inPage_video.setIsTouchWiget(true);
        playVideo_inPage_video.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Playback can start inside initTransition, and only after that does setVideoCalBack
        // attach the error handling.
        initTransition();
        setVideoCalBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playVideo_inPage_video.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playVideo_inPage_video.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initDatas created the rotation
        // helper.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            playVideo_inPage_video.getFullscreenButton().performClick();
            return;
        }
        // The callback is cleared before the release, so none of this activity's handlers run
        // while the players are released.
        playVideo_inPage_video.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();

        // Uses the same condition as initTransition, so the return transition runs only when the
        // entry transition was used.
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            super.onBackPressed();
        } else {
            // Without a transition, finish runs 500 ms later on this thread's Handler and swaps in
            // fade animations.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    PlayVideoInPageActivity.this.finish();
                    PlayVideoInPageActivity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);
        }
    }

    private void initTransition() {
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            // Entry is postponed until the transition name and the listener are in place, then
            // released right away.
            postponeEnterTransition();
            ViewCompat.setTransitionName(playVideo_inPage_video, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            //开始播放视频
            playVideo_inPage_video.startPlayLogic();
        }
    }

    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            // When the shared-element transition ends, playback starts, so the video begins after
            // the view has moved into place.
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    playVideo_inPage_video.startPlayLogic();
                    // The listener removes itself, so a later end of the same transition does not
                    // start playback again.
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }


    /**
     * 设置播放视频的回调
     */
    private void setVideoCalBack() {
        // Only onPlayError does anything; the other overrides are empty.
        playVideo_inPage_video.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String s, Object... objects) {

            }

            @Override
            public void onPrepared(String s, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {

            }

            @Override
            public void onClickStartError(String s, Object... objects) {

            }

            @Override
            public void onClickStop(String s, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickResume(String s, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {

            }

            @Override
            public void onAutoComplete(String s, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {

            }

            @Override
            public void onComplete(String s, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String s, Object... objects) {

            }

            @Override
            public void onClickBlank(String s, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {

            }

            @Override
            public void onPlayError(String s, Object... objects) {
                //错误状态下，重置出错播放器的界面状态
                ((SampleVideo) objects[1]).initUIState();
                Toast.makeText(me, "视频找不到了", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
