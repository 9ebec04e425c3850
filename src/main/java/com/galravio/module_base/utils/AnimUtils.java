/*
 * Starts one-shot translation animations on a view, using the view's Animation slot as a busy
 * marker. Each method runs only when the view has no Animation: it sets an empty anonymous
 * Animation, starts an ObjectAnimator on translationX or translationY from the start value to the
 * end value, and clears the marker when the animator ends, returning true. If a marker is already
 * present, nothing starts and false is returned.
 */
package com.galravio.module_base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

/**
 * 动画管理
 */

public class AnimUtils {


    /**
     * 有开始有结束全程动画
     *
     * @param view
     * @param startX
     * @param endX
     * @param duration
     * @param repeatCount
     * @return
     */
    public static boolean ofFloatX(final View view, float startX, float endX, int duration, int repeatCount) {
        // Both methods check the same slot, so an unfinished animation from either one blocks the
        // other as well.
        if (view.getAnimation() == null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
            view.setAnimation(new Animation() {
            });
            objectAnimator.setDuration(duration);
            // A repeatCount of 0 runs once and 2 runs three times; with ObjectAnimator.INFINITE
            // the end callback does not fire unless the animator is stopped, so the marker stays
            // and later calls return false.
            objectAnimator.setRepeatCount(repeatCount);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the marker here is what lets the next call start; cancel() also
                    // reaches onAnimationEnd.
                    view.clearAnimation();
                }
            });
            objectAnimator.start();
            return true;
        }
        return false;
    }

    /**
     * @param view        动画作用控件
     * @param startY      起始Y位置
     * @param endY        结束Y位置
     * @param duration    动画时间
     * @param repeatCount 标示动画重复执行的次数，0：只执行一次
     * @return Boolean值，是否存在动画
     */
    public static boolean ofFloatY(final View view, float startY, float endY, int duration, int repeatCount) {
        if (view.getAnimation() == null) {
            Log.d("AnimUtils","动画管理 ofFloatY --> start");
            Log.d("AnimUtils","动画管理 ofFloatY startY --> " +  startY);
            Log.d("AnimUtils","动画管理 ofFloatY endY --> " +  endY);
            Log.d("AnimUtils","动画管理 ofFloatY duration --> " +  duration);
            Log.d("AnimUtils","动画管理 ofFloatY repeatCount --> " +  repeatCount);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
            view.setAnimation(new Animation() {
            });
            objectAnimator.setDuration(duration);
            objectAnimator.setRepeatCount(repeatCount);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.clearAnimation();// 动画执行完后，清除动画
                }
            });
            // Same marker rule as ofFloatX; the log lines only record the arguments and have no
            // effect on the animation.
            objectAnimator.start();// 开始执行动画
            return true;
        }
        Log.d("AnimUtils","动画管理 ofFloatY --> null");
        return false;
    }

}
