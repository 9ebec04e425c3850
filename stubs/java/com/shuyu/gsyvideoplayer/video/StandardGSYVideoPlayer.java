// Stand-in for GSYVideoPlayer's standard player view, a video renderer: no picture is decoded or
// drawn. It inflates the layout that getLayoutId() names (when that is 0 it builds a plain one with
// a back button, a title, a thumb container, a start button and a fullscreen button), keeps the url
// and title from setUp, walks through the play states with GSYVideoManager and reports them to the
// VideoAllCallBack, turns a swipe into volume or brightness, and shows a copy of itself over the
// activity's content for fullscreen. Playback is never reported complete by itself.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.lang.reflect.Constructor;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_ERROR = 7;

    /** A move shorter than this, in pixels, does not yet pick a swipe gesture. */
    private static final int SWIPE_THRESHOLD = 80;

    protected Context mContext;
    protected String mUrl;
    protected String mTitle;
    protected VideoAllCallBack mVideoAllCallBack;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mHideKey = true;
    protected boolean mShowVKey;
    protected float mDownX;
    protected float mDownY;

    private int mCurrentState = STATE_NORMAL;
    private ImageView mBackButton;
    private ImageView mFullscreenButton;
    private TextView mTitleTextView;
    private View mStartButton;
    private RelativeLayout mThumbImageViewLayout;
    private GestureDetector mGestureDetector;
    private int mDownVolume;
    private float mDownBrightness;
    /** For a fullscreen copy: the player it was made from, and the bars it hid. */
    private StandardGSYVideoPlayer mSmallPlayer;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getLayoutId() {
        // Returns 0 in this stub, so init builds the plain layout in code, unlike the library's
        // StandardGSYVideoPlayer, which returns its own standard layout resource to inflate.
        return 0;
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        } else {
            buildDefaultLayout(context);
        }
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mTitleTextView = findViewById(R.id.title);
        mStartButton = findViewById(R.id.start);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        View surface = findViewById(R.id.surface_container);
        (surface != null ? surface : this).setOnTouchListener(this);
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mIfCurrentIsFullscreen) {
            if (mBackButton != null) {
                mBackButton.setOnClickListener(this);
            }
            if (mFullscreenButton != null) {
                mFullscreenButton.setOnClickListener(this);
            }
        }
        mGestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                report(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickBlankFullscreen : VideoAllCallBack::onClickBlank, StandardGSYVideoPlayer.this);
                return true;
            }
        });
        showState();
    }

    private void buildDefaultLayout(Context context) {
        setBackgroundColor(Color.BLACK);
        FrameLayout surface = new FrameLayout(context);
        surface.setId(R.id.surface_container);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout thumb = new RelativeLayout(context);
        thumb.setId(R.id.thumb);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        ImageView back = new ImageView(context);
        back.setId(R.id.back);
        back.setImageDrawable(new WordDrawable("返回"));
        addView(back, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        TextView title = new TextView(context);
        title.setId(R.id.title);
        title.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = size;
        title.setGravity(Gravity.CENTER_VERTICAL);
        addView(title, titleParams);
        TextView start = new TextView(context);
        start.setId(R.id.start);
        start.setTextColor(Color.WHITE);
        start.setGravity(Gravity.CENTER);
        addView(start, new LayoutParams(size * 2, size, Gravity.CENTER));
        ImageView full = new ImageView(context);
        full.setId(R.id.fullscreen);
        full.setImageDrawable(new WordDrawable("全屏"));
        addView(full, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (getGSYVideoManager().isOwner(this)) {
            getGSYVideoManager().releaseMediaPlayer();
        }
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        onStateChanged(STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        report(VideoAllCallBack::onStartPrepared, this);
        if (mUrl == null || mUrl.isEmpty()) {
            onStateChanged(STATE_ERROR);
            report(VideoAllCallBack::onPlayError, this);
            return;
        }
        onStateChanged(STATE_PREPARING);
        getGSYVideoManager().prepare(this);
    }

    /** Called by GSYVideoManager when the stream this player asked for is ready and playing. */
    public void onPrepared() {
        onStateChanged(STATE_PLAYING);
        report(VideoAllCallBack::onPrepared, this);
    }

    /** Called by GSYVideoManager (and by this view) when the play state changes. */
    public void onStateChanged(int state) {
        mCurrentState = state;
        showState();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    private void showState() {
        boolean running = mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE;
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(running ? GONE : VISIBLE);
        }
        if (mStartButton instanceof TextView) {
            boolean playing = mCurrentState == STATE_PLAYING;
            ((TextView) mStartButton).setText(playing ? "暂停" : mCurrentState == STATE_PREPARING ? "加载中" : "播放");
            mStartButton.setBackgroundColor(playing ? 0x99444444 : 0x99D04040);
        }
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void onVideoPause() {
        if (mCurrentState == STATE_PLAYING && getGSYVideoManager().isOwner(this)) {
            getGSYVideoManager().pause();
        }
    }

    public void onVideoResume() {
        if (mCurrentState == STATE_PAUSE && getGSYVideoManager().isOwner(this)) {
            getGSYVideoManager().start();
        }
    }

    public void onVideoReset() {
        if (getGSYVideoManager().isOwner(this)) {
            getGSYVideoManager().releaseMediaPlayer();
        }
        onStateChanged(STATE_NORMAL);
    }

    /** The start button: starts, pauses or resumes, and reports which to the callback. */
    protected void clickStartIcon() {
        if (mCurrentState == STATE_NORMAL || mCurrentState == STATE_ERROR) {
            report(mUrl == null || mUrl.isEmpty() ? VideoAllCallBack::onClickStartError : VideoAllCallBack::onClickStartIcon, this);
            startPlayLogic();
        } else if (mCurrentState == STATE_PLAYING) {
            onVideoPause();
            report(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickStopFullscreen : VideoAllCallBack::onClickStop, this);
        } else if (mCurrentState == STATE_PAUSE) {
            onVideoResume();
            report(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickResumeFullscreen : VideoAllCallBack::onClickResume, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (mIfCurrentIsFullscreen && (v == mBackButton || v == mFullscreenButton)) {
            onBackFullscreen();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchSurfaceDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                if ((mIfCurrentIsFullscreen && mIsTouchWigetFull || mIsTouchWiget && !mIfCurrentIsFullscreen)
                        && !mChangePosition && !mChangeVolume && !mBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                }
                touchSurfaceMove(deltaX, deltaY, y);
                break;
            case MotionEvent.ACTION_UP:
                touchSurfaceUp();
                break;
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    protected void touchSurfaceDown(float x, float y) {
        mDownX = x;
        mDownY = y;
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mDownVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        Activity activity = GSYVideoManager.activityOf(getContext());
        mDownBrightness = activity == null ? 0.5f : activity.getWindow().getAttributes().screenBrightness;
        if (mDownBrightness < 0) {
            mDownBrightness = 0.5f;
        }
    }

    /** Picks the gesture of a swipe: sideways is a seek, up or down is brightness on the left half and volume on the right. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > SWIPE_THRESHOLD || absDeltaY > SWIPE_THRESHOLD) {
            if (absDeltaX >= SWIPE_THRESHOLD) {
                mChangePosition = true;
            } else if (mDownX < getWidth() * 0.5f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
            }
        }
    }

    /** Applies a volume or brightness swipe; a full height upwards goes from none to full. Seeking needs a known length, which the stand-in has not. */
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        float part = getHeight() > 0 ? -deltaY / getHeight() : 0;
        if (mChangeVolume) {
            AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, mDownVolume + Math.round(part * max)));
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } else if (mBrightness) {
            Activity activity = GSYVideoManager.activityOf(getContext());
            if (activity != null) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.screenBrightness = Math.max(0.01f, Math.min(1f, mDownBrightness + part));
                activity.getWindow().setAttributes(params);
            }
        }
    }

    protected void touchSurfaceUp() {
        if (mChangePosition) {
            report(VideoAllCallBack::onTouchScreenSeekPosition, this);
        } else if (mChangeVolume) {
            report(VideoAllCallBack::onTouchScreenSeekVolume, this);
        } else if (mBrightness) {
            report(VideoAllCallBack::onTouchScreenSeekLight, this);
        }
    }

    protected void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    /** The stand-in's controls stay shown, so there is nothing to hide later. */
    protected void startDismissControlViewTimer() {
    }

    /** The stand-in has no progress bar to move. */
    protected void startProgressTimer() {
    }

    /** Nothing is downloaded by the stand-in, so the speed is always nil. */
    public String getNetSpeedText() {
        return "0 KB/s";
    }

    /** The stand-in moves to fullscreen without an animation. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Shows a copy of this player (made by its (Context, Boolean) constructor) over the activity's
     * content, hands playback to it and reports onEnterFullscreen with the copy as objects[1].
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = GSYVideoManager.activityOf(context);
        StandardGSYVideoPlayer full;
        try {
            Constructor<? extends StandardGSYVideoPlayer> constructor = getClass().getDeclaredConstructor(Context.class, Boolean.class);
            constructor.setAccessible(true);
            full = constructor.newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor for fullscreen", e);
        }
        full.mSmallPlayer = this;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mVideoAllCallBack = mVideoAllCallBack;
        if (full.mTitleTextView != null) {
            full.mTitleTextView.setText(mTitle);
        }
        full.onStateChanged(mCurrentState);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        getGSYVideoManager().switchOwner(this, full);
        report(VideoAllCallBack::onEnterFullscreen, full);
        return full;
    }

    /** Called on the fullscreen copy once GSYVideoManager has taken it off the screen. */
    public void quitFullscreen(Activity activity) {
        if (mHidActionBar && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        if (mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mSmallPlayer != null) {
            getGSYVideoManager().switchOwner(this, mSmallPlayer);
            mSmallPlayer.onStateChanged(mCurrentState);
        }
        report(VideoAllCallBack::onQuitFullscreen, this);
    }

    public void onBackFullscreen() {
        GSYVideoManager.backFromWindowFull(getContext());
    }

    private interface Event {
        void fire(VideoAllCallBack callBack, String url, Object[] extras);
    }

    /** Reports an event with the title and the player concerned as the extras. */
    private void report(Event event, StandardGSYVideoPlayer player) {
        if (mVideoAllCallBack != null) {
            event.fire(mVideoAllCallBack, mUrl, new Object[]{mTitle, player});
        }
    }

    /** The plain art of the built-in buttons: a grey rounded square with a word on it. */
    private static final class WordDrawable extends Drawable {
        private final String word;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WordDrawable(String word) {
            this.word = word;
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            paint.setColor(0x99444444);
            canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom, h / 5, h / 5, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(h / 3);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(word, getBounds().left + w / 2, getBounds().top + h / 2 + paint.getTextSize() / 3, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
