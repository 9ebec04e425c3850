/*
 * Banner that tracks each touch gesture and reports an upward or leftward drag longer than
 * moveOffset pixels through OnSlidingsListener, consuming the release when it does. It also drives
 * a MultipleProgressView. A finger down cancels that view's animation, and a release or cancel
 * replays it from nowBannerPosition. Gesture tracking and progress control run only while the
 * inner ViewPager2 accepts user input. The owner must call setProgressView before such touches
 * arrive, and must keep nowBannerPosition up to date.
 */
package com.galravio.module_base.view.MyWidgetView.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.galravio.module_base.view.MyWidgetView.custom.MultipleProgressView;

public class MyBanner extends Banner {

    private float mStartX;
    private float mStartY;
    /**
     * Minimum drag distance in pixels, checked separately on each axis.
     */
    private int moveOffset = 100;
    private boolean isUp, isRight;
    private boolean isMove = false;
    private MultipleProgressView progressView;
    private int dataSize;
    private int nowBannerPosition = 0;

    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnSlidingsListener slidingsListener;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With user input turned off, the gesture flags are not updated and the progress animation
        // is not touched.
        if (!getViewPager2().isUserInputEnabled()){
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture starts with its flags cleared and its start point recorded, so
                // earlier gestures have no effect.
                isMove = false;
                isRight = false;
                isUp = false;
                mStartX = ev.getX();
                mStartY = ev.getY();
                progressView.取消动画();
                break;

            case MotionEvent.ACTION_UP:
                // Without a listener, the release goes through normal banner handling.
                if (slidingsListener == null) {
                    return super.onInterceptTouchEvent(ev);
                } else {
                    // Upward wins over leftward when both are set. Returning true intercepts the
                    // release, so the child does not also treat it as a tap.
                    if (isUp) {
                        slidingsListener.onUp();
                        return true;
                    }
                    if (isRight) {
                        slidingsListener.onRight();
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                isMove = true;
                // The flags reflect only the latest move. A finger that drags past the offset and
                // then comes back within it clears the flag again. The start X minus the current X
                // being larger than the offset means the finger moved left.
                if (mStartX - ev.getX() > moveOffset) {
                    isRight = true;
                } else {
                    isRight = false;
                }
                if (mStartY - ev.getY() > moveOffset) {
                    isUp = true;
                } else {
                    isUp = false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every event, including ones a child consumes. Because of this,
        // the animation restarts on every release or cancel, even when interception never happens.
        if (getViewPager2().isUserInputEnabled()
                && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            progressView.播放动画(nowBannerPosition);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 点击事件监听
     */
    @Override
    public Banner setOnBannerListener(OnBannerListener listener) {
        return super.setOnBannerListener(listener);
    }

    /**
     * 设置上下左右滑动起效偏移量
     */
    public void setMoveOffset(int num) {
        // Takes effect from the next move event and applies to both the vertical and the
        // horizontal check.
        this.moveOffset = num;
    }

    public interface OnSlidingsListener {
        public void onUp();

        public void onRight();
    }

    public void setOnslidingsListener(OnSlidingsListener listener) {
        this.slidingsListener = listener;
    }

    public void setProgressView(MultipleProgressView progressView) {
        this.progressView = progressView;
    }

    public void setNowBannerPosition(int nowBannerPosition) {
        this.nowBannerPosition = nowBannerPosition;
    }

}
