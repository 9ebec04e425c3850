/*
 * A scratch-card layout: its first child becomes the prize image and its second the cover. Both
 * are turned into bitmaps, scaled to fill the view, and drawn centered by the view itself. Touch
 * strokes are drawn into the cover bitmap with a paint that makes pixels transparent, which
 * reveals the background. After each finger lift a worker thread counts the transparent cover
 * pixels. Once they reach eraseScale, only the background is drawn and the listener is told once.
 * setBgView, setFgView and resetState rebuild this state, and erasing stays off until
 * setCanErase(true).
 */
package com.calnolor.raffle.scratchAward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 刮奖View
 */
public class ScratchAwardView extends RelativeLayout {

    private Canvas canvas;              // 画布
    private Paint pathPaint;            // 画笔
    private Bitmap bgBitmap;            // 背景图
    private Bitmap fgBitmap;            // 前景图
    private Bitmap bgOtherBitmap;       // 背景图
    private Bitmap fgOtherBitmap;       // 前景图
    private Path movePath;              // 移动的路径
    /**
     * This is the fraction of the view area that must be transparent; 0.50 means a 50 percent
     * threshold, checked after each finger lift.
     */
    private float eraseScale = 0.50f;   // 刮出的区域达到该比例吧剩余的全擦除
    private Canvas fgCanvas;            // 前层画布
    private Rect bitmapRect;            // 原始图像位图的位置和大小
    private Rect bitmapShowRect;        // 原始图像绘制的位置和大小
    private int viewWidth;
    private int viewHeight;
    private ScratchAwardEraseListener listener;
    private boolean isEraseOver = false;// 擦除是否完成
    private boolean isCanErase = false; // 可以开始擦除
    /**
     * This stops onEraseOver from firing again on later redraws until resetState clears it.
     */
    private boolean isCalled = false;   // 已经回调
    private Context context;

    public ScratchAwardView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ScratchAwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ScratchAwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // ViewGroups skip onDraw by default; without this call the bitmaps would never be painted.
        this.setWillNotDraw(false);
        pathPaint = new Paint();
        pathPaint.setAlpha(0);
        // Zero alpha with SRC_IN keeps the destination only where the source has alpha, so every
        // stroked pixel of the cover becomes fully transparent.
        pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 50 px wide in view coordinates, with round caps and joins so a swipe
        // clears a smooth band.
        pathPaint.setStrokeWidth(50);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);

        movePath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        startDraw();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each layout pass builds fresh bitmaps; the strokes survive only because movePath keeps
        // the whole path and startDraw strokes it again.
        prepare();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled passes the touch on; returning true below is what keeps
        // the MOVE and UP events coming.
        if (!isCanErase) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The path is not cleared between gestures, so each touch adds a subpath and
                // earlier strokes remain in it.
                movePath.moveTo(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Counting runs off the UI thread because it calls getPixel once per view pixel.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //清除完成,回调...
                        int alphaPixel = 0;
                        // Only the part of the cropped cover that shows in the view is counted.
                        int left = viewWidth / 2 - fgBitmap.getWidth() / 2;
                        int top = viewHeight / 2 - fgBitmap.getHeight() / 2;
                        for (int x = 0; x < viewWidth; ++x) {
                            for (int y = 0; y < viewHeight; ++y) {
                                int color = fgBitmap.getPixel(x - left, y - top);
                                if (color == Color.TRANSPARENT) alphaPixel++;
                            }
                        }

                        if (alphaPixel > 0) {
                            //得到总共的像素与透明像素的比例
                            float percent = alphaPixel * 100 / (viewWidth * viewHeight);
                            if (percent >= eraseScale * 100) {
                                isEraseOver = true;
                                // postInvalidate is used because this runs on the worker thread.
                                postInvalidate();
                            }
                        }
                    }
                }).start();
                break;
            case MotionEvent.ACTION_MOVE:
                movePath.lineTo(event.getX(), event.getY());
                invalidate();
                break;
        }

        return true;
    }

    /**
     * 设置bg的View
     */
    public void setBgView(View view) {
        bgOtherBitmap = view2Bitmap(view);
        resetState();
    }

    /***
     * 设置fg的View
     */
    public void setFgView(View view) {
        fgOtherBitmap = view2Bitmap(view);
        resetState();
    }

    /**
     * 将view变成bitmap
     */
    private Bitmap view2Bitmap(View view) {

        // An ImageView holding a BitmapDrawable returns that bitmap directly, without rendering
        // the view.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable)
                return ((BitmapDrawable) drawable).getBitmap();
        }

        view.clearFocus();
        // Other views are rendered at their current laid-out size into a new ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas;
        if (bitmap != null) {
            canvas = new Canvas(bitmap);
            view.draw(canvas);
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    /**
     * 准备数据
     */
    private void prepare() {
        // Child 0 is the prize and child 1 is the cover; fewer than two children are rejected.
        if (getChildCount() == 0) throw new NullPointerException("请设置背景和前景布局");
        else if (getChildCount() == 1) throw new NullPointerException("请设置前景布局");

        // Bitmaps given through setBgView or setFgView take precedence over the children's own
        // content.
        if (bgOtherBitmap != null) bgBitmap = bgOtherBitmap;
        else bgBitmap = view2Bitmap(getChildAt(0));
        if (fgOtherBitmap != null) fgBitmap = fgOtherBitmap;
        else fgBitmap = view2Bitmap(getChildAt(1));

        bgBitmap = centerCropBitmap(bgBitmap);
        fgBitmap = centerCropBitmap(fgBitmap);

        if (bgBitmap != null && fgBitmap != null) {
            // The children are hidden because the view now paints their bitmaps itself.
            getChildAt(0).setVisibility(GONE);
            getChildAt(1).setVisibility(GONE);
            fgCanvas = new Canvas(fgBitmap);
            // Strokes come in view coordinates; the cover is drawn shifted by its crop.
            fgCanvas.translate(fgBitmap.getWidth() / 2 - viewWidth / 2, fgBitmap.getHeight() / 2 - viewHeight / 2);
        }
    }

    /**
     * 开始绘制
     */
    private void startDraw() {
        if (bgBitmap == null || fgBitmap == null) return;

        if (isEraseOver) {
            canvas.drawBitmap(bgBitmap, bitmapRect, bitmapShowRect, null);
            movePath.reset();

            // onDraw keeps repeating after the erase is complete, so isCalled limits the callback
            // to once per round.
            if (listener != null && !isCalled) {
                listener.onEraseOver();
                isCalled = true;
            }

        } else {
            //画背景
            calculationArea(bgBitmap);
            // calculationArea fills the shared rect fields, so it must run right before each
            // drawBitmap that uses them.
            canvas.drawBitmap(bgBitmap, bitmapRect, bitmapShowRect, null);

            //画前景
            calculationArea(fgBitmap);
            canvas.drawBitmap(fgBitmap, bitmapRect, bitmapShowRect, null);

            // The whole path is stroked into the cover after the cover is painted, so a new stroke
            // shows on the next frame; earlier segments are already transparent.
            fgCanvas.drawPath(movePath, pathPaint);
        }
    }

    /**
     * 将图片剧中make满全屏
     */
    private Bitmap centerCropBitmap(Bitmap src) {
        if (src != null) {
            // The larger ratio makes the image cover the view in both directions. For example,
            // 200x200 into 400x300 uses max(2, 1.5) = 2, which gives 400x400.
            float scale = Math.max(viewWidth * 1F / src.getWidth(), viewHeight * 1F / src.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // This only scales the image; the crop comes from drawing it centered with negative
            // offsets, such as top -50 in the 400x400 case.
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } else {
            return null;
        }
    }

    /**
     * 传入图片返回其在屏幕中的位置
     */
    private void calculationArea(Bitmap bitmap) {
        if (bitmap != null) {
            bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Offsets go negative when the bitmap is larger than the view, which splits the
            // overflow evenly on both sides.
            int left = viewWidth / 2 - bitmap.getWidth() / 2;
            int top = viewHeight / 2 - bitmap.getHeight() / 2;
            bitmapShowRect = new Rect(left, top, bitmap.getWidth() + left, bitmap.getHeight() + top);
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 监听者
     */
    public void setScratchAwardEraseListener(ScratchAwardEraseListener listener) {
        this.listener = listener;
    }

    /**
     * 是否可以开启刮的状态
     */
    public void setCanErase(boolean canErase) {
        // This only gates touch handling; resetState turns it off again.
        isCanErase = canErase;
    }

    /**
     * 全部重置
     */
    public void resetState() {
        // Clearing this lets the listener fire again after the next completed erase.
        isCalled = false;
        isEraseOver = false;
        // Erasing is disabled again, so setCanErase(true) is needed after each reset. Once laid out,
        // prepare runs here, so both children must already exist; before that onLayout runs it.
        isCanErase = false;
        movePath.reset();
        if (viewWidth > 0 && viewHeight > 0) prepare();
        invalidate();
    }
}
