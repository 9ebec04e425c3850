/*
 * Draws a row of equal, evenly spaced horizontal bars across the view's vertical middle and fills
 * them one after another. onSizeChanged turns the width, gap and bar count into a list of start
 * and end x positions that both draw passes read; the count and gap setters rerun it with the last
 * cached size. The background pass strokes every bar, and the foreground pass strokes bars before
 * the current index in full and the current one in part. 播放动画 sets that index and starts a linear
 * ValueAnimator whose updates store the filled length and redraw.
 */
package com.galravio.module_base.view.MyWidgetView.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多个进度条
 */
public class MultipleProgressView extends View {

    private Canvas 画布;
    private Paint 画笔;
    private Path 进度路径;

    private int 进度条个数 = 0;//多个进度条总数量
    private int 初始等级下标 = 0;

    private int 进度条颜色_int;
    private int 进度条背景颜色_int;
    private String 进度条颜色_String = "#ffCB1529";
    private String 进度条背景颜色_String = "#ff7d8393";
    
    private int 进度条高度 = 10;
    private int 每个进度的时长_秒 = 5;

    /**
     * One entry per bar: a map whose key 0 holds the bar's start x and key 1 its end x, in pixels.
     * onSizeChanged rebuilds the list.
     */
    private List<Map<Integer,Integer>> 进度条们的X轴起始点;
    private int 每个进度条的长度;//多个进度条中每个的长度是一样的
    private int 每个进度之间的间隔 = 50;
    private int 进度条起始点_进度条的起点 = 0;
    private int 进度条起始点_进度条的终点 = 1;

    private int 进度条们的Y轴位置;
    
    private ValueAnimator 动画;
    private int 当前进度条下标 = 0;
    private int 当前进度的实时位置;
    
    
    private int w = 0;
    private int h = 0;
    private int oldw = 0;
    private int oldh = 0;

    public MultipleProgressView(Context context) {
        super(context);
        init();
    }

    public MultipleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultipleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MultipleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 设置进度条个数
     * @param int类型
     */
    public void 设置进度条个数(int 进度条个数) {
        this.进度条个数 = 进度条个数;
        // Reruns the layout with the cached size. Before the first layout that size is 0 by 0, and
        // the real onSizeChanged recomputes the positions later.
        onSizeChanged(w,h,oldw,oldh);
    }

    /**
     * 设置初始等级下标
     * @param int类型
     */
    public void 设置初始等级下标(int 初始等级下标) {
        this.初始等级下标 = 初始等级下标;
        this.当前进度条下标 = 初始等级下标;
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
        // The empty string makes the foreground pass use the int color instead of parsing a
        // string; the background setters work the same way. Any non-empty string is passed to
        // Color.parseColor on every draw, which throws IllegalArgumentException if it cannot read
        // it.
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
     * 设置进度条的高度
     * @param int类型
     */
    public void 设置进度条高度(int 进度条高度){
        this.进度条高度 = 进度条高度;
        画笔.setStrokeWidth(进度条高度);//设置画笔的粗细
    }
    
    /**
     * 设置每个进度条的播放时长
     * @param int类型
     */
    public void 设置每个进度的时长_秒(int 每个进度的时长_秒){
        this.每个进度的时长_秒 = 每个进度的时长_秒;
        // The stored seconds minus one becomes the animation length, so 3 gives 2000 ms. Values
        // below 1 give a negative duration, which ValueAnimator rejects.
        动画.setDuration((每个进度的时长_秒*1000)-1000);
    }
    
    /**
     * 设置每个进度条之间的间隔
     * @param 每个进度之间的间隔 px数值
     */
    public void 设置每个进度之间的间隔(int 每个进度之间的间隔){
        this.每个进度之间的间隔 = 每个进度之间的间隔;
        onSizeChanged(w,h,oldw,oldh);
        invalidate();
    }

    
    
    
    private void init() {
        画笔 = new Paint();
        画笔.setDither(true);//设置图像颜色的抖动
        画笔.setStrokeWidth(进度条高度);//设置画笔的粗细
        画笔.setStrokeCap(Paint.Cap.ROUND);//设置画笔笔刷类型 圆形笔刷
        画笔.setStyle(Paint.Style.STROKE);//设置填充的样式
        画笔.setAntiAlias(true);
        画笔.setPathEffect(new CornerPathEffect(20f));//设置线条拐点处为圆角

        进度路径 = new Path();

        进度条们的X轴起始点 = new ArrayList<Map<Integer,Integer>>();
       
        初始化动画();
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
        //控件大小改变时，清空路径信息
        进度条们的X轴起始点.clear();

        //中间位置
        进度条们的Y轴位置 = h /2;
        // The width left after count plus one gaps is split evenly. Width 1000, gap 50 and three
        // bars give (1000 - 200) / 3 = 266, so the bars span 50-316, 366-632 and 682-948. A count
        // of 0 divides by zero; the ArithmeticException is caught, the length becomes 0 and the
        // list stays empty.
        try{
            //每个进度条的长度
            每个进度条的长度 = (w - (每个进度之间的间隔*(进度条个数+1)))/进度条个数;
        }catch (Exception e){
            每个进度条的长度 = 0;
        }
        for (int i = 0;i<进度条个数;i++){
            Map<Integer,Integer> 进度条起始点 = new ArrayMap<>();
            进度条起始点.put(进度条起始点_进度条的起点, 每个进度之间的间隔*(i+1)+每个进度条的长度*i);
            进度条起始点.put(进度条起始点_进度条的终点, 每个进度之间的间隔*(i+1)+每个进度条的长度*(i+1));
            
            进度条们的X轴起始点.add(进度条起始点);
        }
    }



    /*绘制进度条背景*/
    private void 绘制进度条背景() {

        if (进度条背景颜色_String.isEmpty()){
            画笔.setColor(进度条背景颜色_int);
        }else {
            画笔.setColor(Color.parseColor(进度条背景颜色_String));
        }

        // Both passes reuse the one Path, so it is reset here to drop the segments of the previous
        // frame.
        进度路径.reset();
        // Each bar becomes its own subpath through moveTo, so a single drawPath strokes all of
        // them with round caps.
        进度条们的X轴起始点.forEach((Map) -> {
            进度路径.moveTo(Map.get(进度条起始点_进度条的起点),进度条们的Y轴位置);
            进度路径.lineTo(Map.get(进度条起始点_进度条的终点),进度条们的Y轴位置);
        });
        
        画布.drawPath(进度路径, 画笔);
    }
    /*绘制进度条前景*/
    private void 绘制进度条前景() {
        // Runs after the background pass with the same paint and path, so the filled part is drawn
        // over the background in the progress color.
        if (进度条颜色_String.isEmpty()){
            画笔.setColor(进度条颜色_int);
        }else {
            画笔.setColor(Color.parseColor(进度条颜色_String));
        }


        进度路径.reset();
        
        for (int i = 0;i<进度条个数;i++){
            if (i < 当前进度条下标){
                进度路径.moveTo(进度条们的X轴起始点.get(i).get(进度条起始点_进度条的起点),进度条们的Y轴位置);
                进度路径.lineTo(进度条们的X轴起始点.get(i).get(进度条起始点_进度条的终点),进度条们的Y轴位置);
            }else  if (i == 当前进度条下标){
                进度路径.moveTo(进度条们的X轴起始点.get(i).get(进度条起始点_进度条的起点),进度条们的Y轴位置);
                // Partial fill: with a bar length of 266 and an animated value of 0.5, the line
                // ends 133 px past the bar's start.
                进度路径.lineTo(进度条们的X轴起始点.get(i).get(进度条起始点_进度条的起点) + 当前进度的实时位置,进度条们的Y轴位置);
            }
        }//for

        画布.drawPath(进度路径, 画笔);

    }



    /**
     * 初始化动画
     */
    private void 初始化动画() {
        动画 = ValueAnimator.ofFloat(0, 1);
        // Computed during init from the default of 5 s: 5*1000-1000 = 4000 ms. A later
        // 设置每个进度的时长_秒 call recomputes it.
        动画.setDuration((每个进度的时长_秒*1000)-1000);
        // Plays once per start, and the linear interpolator makes the fill grow at a constant
        // pixel rate.
        动画.setRepeatCount(0);
        动画.setInterpolator(new LinearInterpolator());
        动画.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float 动画实时的百分比 = (float) animation.getAnimatedValue();
                更新进度信息(动画实时的百分比);
                // Without this invalidate, onDraw would not read the new fill length until some
                // unrelated redraw.
                invalidate();//重绘View 调用onDraw()方法
            }
        });
    }

    /**
     * 播放动画
     */
    public void 播放动画(int 当前进度条下标) {
        // Bars before this index are drawn full, and the animator then fills this bar from its
        // start.
        this.当前进度条下标 = 当前进度条下标;
        Log.d("ML_Banner_Holder", "进度动画 当前下标 --> "+当前进度条下标);
        动画.start();
    }

    /**
     * 取消播放动画
     */
    public void 取消动画() {
        动画.cancel();
    }

    /**
     * 更新进度信息
     *
     * @param percentage 动画进度 0~1
     */
    private void 更新进度信息(float percentage) {
        当前进度的实时位置 = (int)(percentage * 每个进度条的长度);
    }


}
