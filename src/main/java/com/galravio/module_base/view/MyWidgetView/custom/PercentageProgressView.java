/*
 * Draws one round-capped horizontal progress bar whose stroke width equals the view height. A
 * full-width background line is drawn first, then a foreground line that reaches 进度条进度 percent of
 * the width. Both lines are inset by half the height at each end, because a round cap extends that
 * far past the endpoint; this keeps the caps inside the view.
 */
package com.galravio.module_base.view.MyWidgetView.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 百分比进度条
 */
public class PercentageProgressView extends View {

    private Canvas 画布;
    private Paint 画笔;

    private int 进度条颜色_int;
    private int 进度条背景颜色_int;

    private String 进度条颜色_String = "#D1322E";
    private String 进度条背景颜色_String = "#EDCACA";

    private int 进度条进度 = 0;
    
    /**
     * These are floats so that w/100 keeps its fraction: a width of 350 gives 3.5 px per percent,
     * not 3.
     */
    private float w = 0;
    private float h = 0;
    private float oldw = 0;
    private float oldh = 0;

    public PercentageProgressView(Context context) {
        super(context);
        init();
    }

    public PercentageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentageProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PercentageProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 设置进度条颜色
     * @param String类型
     */
    public void 设置进度条颜色(String 进度条颜色_String){
        this.进度条颜色_String = 进度条颜色_String;
    }

    /**
     * 设置进度条颜色
     * @param int类型
     */
    public void 设置进度条颜色(int 进度条颜色_int){
        this.进度条颜色_int = 进度条颜色_int;
        this.进度条颜色_String = "";
    }
    /**
     * 设置进度条背景颜色
     * @param String类型
     */
    public void 设置进度条背景颜色(String 进度条背景颜色_String){
        this.进度条背景颜色_String = 进度条背景颜色_String;
    }

    /**
     * 设置进度条背景颜色
     * @param int类型
     */
    public void 设置进度条背景颜色(int 进度条背景颜色_int){
        this.进度条背景颜色_int = 进度条背景颜色_int;
        this.进度条背景颜色_String = "";
    }
    /**
     * 设置进度条进度
     * @param int类型 0~100
     */
    public void 设置进度条进度(int 进度条进度){
        // Only stores the value; the bar changes on the next onDraw.
        this.进度条进度 = 进度条进度;
    }
    
    
    private void init() {
        画笔 = new Paint();
        画笔.setDither(true);//设置图像颜色的抖动
        画笔.setStrokeCap(Paint.Cap.ROUND);//设置画笔笔刷类型 圆形笔刷
        画笔.setStyle(Paint.Style.STROKE);//设置填充的样式
        画笔.setAntiAlias(true);//设置抗锯齿
        画笔.setPathEffect(new CornerPathEffect(20f));//设置线条拐点处为圆角
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        画布 = canvas;
        绘制进度条背景();
        绘制进度条前景();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        this.oldw = oldw;
        this.oldh = oldh;

        // The stroke width follows the height, so the bar fills the view vertically.
        画笔.setStrokeWidth(h);//设置画笔的粗细
        
        Log.d("PercentageProgressView", "进度绘制 w -> "+w);
        Log.d("PercentageProgressView", "进度绘制 h -> "+h);
        Log.d("PercentageProgressView", "进度绘制 oldw -> "+oldw);
        Log.d("PercentageProgressView", "进度绘制 oldh -> "+oldh);
    }


    /*绘制进度条背景*/
    private void 绘制进度条背景() {
        if (进度条背景颜色_String.isEmpty()){
            画笔.setColor(进度条背景颜色_int);
        }else {
            画笔.setColor(Color.parseColor(进度条背景颜色_String));
        }
        Log.d("PercentageProgressView", "进度绘制 绘制背景 w -> "+w);
        Log.d("PercentageProgressView", "进度绘制 绘制背景 h -> "+h);
        // With h 20 and w 400, the line runs from x 10 to x 390 at y 10, and the caps widen it to
        // cover 0 to 400.
        画布.drawLine(h/2,h/2,w-h/2,h/2,画笔);
    }
    /*绘制进度条前景*/
    private void 绘制进度条前景() {
        if (进度条颜色_String.isEmpty()){
            画笔.setColor(进度条颜色_int);
        }else {
            画笔.setColor(Color.parseColor(进度条颜色_String));
        }
        Log.d("PercentageProgressView", "进度绘制 绘制前景 w/100*进度条进度 -> "+(w/100)*进度条进度);
        Log.d("PercentageProgressView", "进度绘制 绘制前景 h -> "+h);
        // At small progress values the end point would fall before the start at h/2. With w 400
        // and h 20, 2 percent gives 8, which is not over 10, so nothing is drawn. 50 percent gives
        // 200, a line from 10 to 190 that the caps stretch to 0..200.
        if (画布 != null && (w/100)*进度条进度 > h/2){
            画布.drawLine(h/2,h/2,((w/100)*进度条进度)-(h/2),h/2,画笔);
        }
    }


}
