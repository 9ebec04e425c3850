/*
 * Video view based on StandardGSYVideoPlayer that uses its own layout, ignores double taps, and
 * turns off fullscreen swipe control of seek position, volume and brightness.
 */
package com.galravio.module_base.view.MyWidgetView.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.galravio.module_base.R;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
        //不需要双击暂停
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The superclass runs first to work out the gesture, then all three flags are cleared so
        // the move changes none of seek, volume or brightness.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //禁止全屏下滑动调节进度、音量和亮度
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    @Override
    public int getLayoutId() {
        // Supplies this layout in place of the standard player layout.
        return R.layout.empty_control_video;
    }
}
