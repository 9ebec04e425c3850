/*
 * Builds a square raffle board as a RelativeLayout whose children are, in order, a full-size
 * background image that can cycle through drawables, a grid of slots forming the outer ring of a
 * lineNum by lineNum square, and a centred start view covering the inner cells. The first size
 * change builds the children, but only when a listener is already set; the listener is then handed
 * the slots and start view, and the caller fills the slots through upDataItems. startGame runs a
 * worker thread that posts highlight steps clockwise around the ring from the top-left slot,
 * speeding up until tryToStop, then slowing and halting on the requested prize. Prize positions
 * are counted clockwise and are translated to the slots' row order by
 * getItemViewPositionByAwardPosition.
 */
package com.calnolor.raffle.turntable.square;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.calnolor.raffle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 方形转盘效果
 */
public class TurntableSquare extends RelativeLayout{
    private int lineNum =3 ;//行数，最少为3
    private TurntableSquareListener listener;
    /**
     * Drawable resource ids shown in turn by the background animation, which only starts if more
     * than one id is present when the children are built.
     */
    private List<Integer> bgImgList=new ArrayList<>();
    /**
     * Milliseconds the background thread sleeps between frames.
     */
    private int bgAnimIntermission =300;
    private Thread bgAnimThread;
    private AppCompatImageView bgImg;
    /**
     * Set on the first size change, so the children are built at most once from there.
     */
    private boolean isDraw=false;
    /**
     * Loop flag of the background thread; cleared by stopRunningBg.
     */
    private boolean isCanRunningBg=false;
    private float bgToTurntablePadding;
    /**
     * Slot containers in row order: top row left to right, then the left and right slot of each
     * middle row, then the bottom row left to right; e.g. 12 slots for lineNum 4.
     */
    private List<LinearLayoutCompat> itemRootViews =new ArrayList<>();
    private float itemPadding;
    private float itemMargin;
    /**
     * Slot width at the last start-view sizing, so onLayout resizes only when it changes.
     */
    private int lastItemViewWidth =0;
    private boolean isGameRunning =false;
    private boolean isTryToStop=false;
    /**
     * Prize position, counted clockwise, that the spin must stop on.
     */
    private int targetPrizePosition =-1;
    /**
     * Tick delay in milliseconds, kept between MIN_SPEED and DEFAULT_SPEED by getSpeed.
     */
    private int currentSpeed =300;
    /**
     * Clockwise prize position currently highlighted; -1 before the first step, and not reset by
     * startGame, so a new spin continues from it.
     */
    private int currentIndex =-1;
    private final static int DEFAULT_SPEED=300;
    private final static int MIN_SPEED=80;

    public TurntableSquare(Context context) {
        super(context);
        init(null);
    }

    public TurntableSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TurntableSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Without attributes the field defaults stay, so both paddings and the margin remain 0.
     */
    private void init(AttributeSet attrs){
        if (attrs!=null){
            TypedArray typedArray =getContext().obtainStyledAttributes(attrs, R.styleable.TurntableSquare);
            lineNum =typedArray.getInteger(R.styleable.TurntableSquare_lineNum,3);
            if (lineNum<3){
                throw new IndexOutOfBoundsException("行数最少为3");
            }
            bgAnimIntermission=typedArray.getInteger(R.styleable.TurntableSquare_bgAnimIntermission,300);
            bgToTurntablePadding=typedArray.getDimension(R.styleable.TurntableSquare_bgToTurntablePadding,dp2px(12));
            itemPadding=typedArray.getDimension(R.styleable.TurntableSquare_itemPadding,dp2px(2));
            itemMargin=typedArray.getDimension(R.styleable.TurntableSquare_itemMargin,dp2px(2));
            typedArray.recycle();
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Once the slots are measured and only background and grid exist, adds a centred start
        // view spanning the lineNum-2 inner cells plus the lineNum-3 gaps between them; e.g.
        // lineNum 4, slots 100 px wide, margin 6 px gives 100*2+6*1=206 px.
        if (getChildCount()==2&& itemRootViews.get(0).getWidth()>0){
            lastItemViewWidth = itemRootViews.get(0).getWidth();
            //动态初始化start部分
            LinearLayoutCompat startView=new LinearLayoutCompat(getContext());
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(itemRootViews.get(0).getWidth()*(lineNum-2)+(int) (itemMargin*(lineNum-3)),itemRootViews.get(0).getHeight()*(lineNum-2)+(int) (itemMargin*(lineNum-3)));
            layoutParams.addRule(CENTER_IN_PARENT);
            startView.setLayoutParams(layoutParams);
            addView(startView);
            if (listener!=null){
                listener.onStartViewPrepare(startView);
            }
        }else if (getChildCount()==3&& itemRootViews.get(0).getWidth()!= lastItemViewWidth) {
            View oldStartView=getChildAt(2);
            ViewGroup.LayoutParams layoutParams=oldStartView.getLayoutParams();
            layoutParams.width=itemRootViews.get(0).getWidth()*(lineNum-2)+(int) (itemMargin*(lineNum-3));
            layoutParams=oldStartView.getLayoutParams();
            layoutParams.height=itemRootViews.get(0).getHeight()*(lineNum-2)+(int) (itemMargin*(lineNum-3));
            oldStartView.setLayoutParams(layoutParams);
            lastItemViewWidth = itemRootViews.get(0).getWidth();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Children are built only when a listener is set at the first size change; isDraw is set
        // either way, so a listener attached later never triggers the build.
        if (listener!=null&&!isDraw) {
            initChildView();
            listener.onViewPrepare();
        }
        isDraw=true;
    }

    /**
     * Rebuilds children in index order, background at 0 and slot grid at 1, so that onLayout's
     * child count checks find the start view's place at 2; the old background thread is
     * interrupted and dropped so startRunningBg creates a new one.
     */
    private void initChildView(){
        removeAllViews();
        if (bgAnimThread!=null){
            bgAnimThread.interrupt();
            bgAnimThread=null;
        }
        initBgImg();
        initItems();
        initStartLayout();
    }

    private void initStartLayout(){

    }

    private void initBgImg(){
        bgImg=new AppCompatImageView(getContext());
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        bgImg.setScaleType(ImageView.ScaleType.FIT_XY);
        bgImg.setLayoutParams(layoutParams);
        addView(bgImg);
        startRunningBg();
    }

    private void initItems(){
        itemRootViews.clear();
        // e.g. lineNum 3 gives 9-1=8 slots and lineNum 5 gives 25-9=16.
        int itemNum=lineNum*lineNum-(lineNum-2)*(lineNum-2);//奖项占位的数量
        LinearLayoutCompat itemsContainer = null;
        // Reuses and clears the grid at child 1 when it exists, as when setLineNum calls this
        // after the first build.
        if (getChildAt(1)==null){
            itemsContainer=new LinearLayoutCompat(getContext());
            addView(itemsContainer);
        }else {
            itemsContainer = (LinearLayoutCompat) getChildAt(1);
            itemsContainer.removeAllViews();
        }
        RelativeLayout.LayoutParams layoutParams_container=new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams_container.setMargins((int) bgToTurntablePadding, (int) bgToTurntablePadding, (int) bgToTurntablePadding, (int) bgToTurntablePadding);
        itemsContainer.setOrientation(LinearLayoutCompat.VERTICAL);
        itemsContainer.setLayoutParams(layoutParams_container);
        //添加线性布局(行)占位
        for (int i=0;i<lineNum;i++){
            LinearLayoutCompat lineContainer=new LinearLayoutCompat(getContext());
            LinearLayoutCompat.LayoutParams layoutParams_line=new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
            layoutParams_line.weight=1;
            //上下的margin为实际margin的一半
            if (i==0){
                layoutParams_line.setMargins(0,0,0, (int) (itemMargin/2));
            }else if (i==lineNum-1){
                layoutParams_line.setMargins(0, (int) (itemMargin/2),0,0);
            }else{
                layoutParams_line.setMargins(0, (int) (itemMargin/2),0, (int) (itemMargin/2));
            }
            lineContainer.setOrientation(LinearLayoutCompat.HORIZONTAL);
            lineContainer.setLayoutParams(layoutParams_line);
            itemsContainer.addView(lineContainer);
        }


        for(int i=0;i<itemNum;i++){
            LinearLayoutCompat itemRoot = new LinearLayoutCompat(getContext());
            LinearLayoutCompat.LayoutParams layoutParams=new  LinearLayoutCompat.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
            //上下的位置
            if (i<lineNum){
                if (i==0){
                    layoutParams.setMargins(0,0, (int) (itemMargin/2),0);
                }else if (i==lineNum-1){
                    layoutParams.setMargins((int) (itemMargin/2),0,0,0);
                }else {
                    layoutParams.setMargins((int) (itemMargin/2),0, (int) (itemMargin/2),0);
                }
                layoutParams.weight=1;
                itemRoot.setLayoutParams(layoutParams);
                LinearLayoutCompat lineContainer = (LinearLayoutCompat) itemsContainer.getChildAt(0);
                lineContainer.addView(itemRoot);
            }else if (i>=itemNum-lineNum){
                if (i==itemNum-lineNum){
                    layoutParams.setMargins(0,0, (int) (itemMargin/2),0);
                }else if (i==itemNum-1){
                    layoutParams.setMargins((int) (itemMargin/2),0,0,0);
                }else {
                    layoutParams.setMargins((int) (itemMargin/2),0, (int) (itemMargin/2),0);
                }
                layoutParams.weight=1;
                itemRoot.setLayoutParams(layoutParams);
                LinearLayoutCompat lineContainer = (LinearLayoutCompat) itemsContainer.getChildAt(lineNum-1);
                lineContainer.addView(itemRoot);
            }else {
                // Middle slots come in pairs per row: an even offset i-lineNum is the row's left
                // slot, an odd one its right; e.g. lineNum 4, i 6 gives row (6-4)/2+1=2, left
                // side.
                int linePosition=(i-lineNum)/2+1;
                LinearLayoutCompat lineContainer = (LinearLayoutCompat) itemsContainer.getChildAt(linePosition);

                if ((i-lineNum)%2==0){
                    layoutParams.setMargins(0,0,(int) (itemMargin/2),0);
                    layoutParams.weight=1;
                    itemRoot.setLayoutParams(layoutParams);
                    lineContainer.addView(itemRoot);
                    //添加一个空
                    LinearLayoutCompat itemSpacing = new LinearLayoutCompat(getContext());
                    LinearLayoutCompat.LayoutParams spacingParms=new LinearLayoutCompat.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
                    // The spacer has weight lineNum-2 so it spans the inner cells, and its margins
                    // add the inner gaps; e.g. lineNum 5, margin 4 gives 2+2*2=6 px per side.
                    spacingParms.setMargins((int) (itemMargin/2) + (int) (itemMargin/2 * (lineNum-3)),0,(int) (itemMargin/2)+(int) (itemMargin/2 * (lineNum-3)),0);
                    spacingParms.weight=lineNum-2;
                    itemSpacing.setLayoutParams(spacingParms);
                    lineContainer.addView(itemSpacing);
                }else {
                    layoutParams.setMargins((int) (itemMargin/2),0,0,0);
                    layoutParams.weight=1;
                    itemRoot.setLayoutParams(layoutParams);
                    lineContainer.addView(itemRoot);
                }
            }
            itemRoot.setGravity(Gravity.CENTER);
            itemRootViews.add(itemRoot);
        }
        // Slots are handed over in row order, still empty until upDataItems fills them.
        if (listener!=null){
            listener.onItemRootViewsPrepare(lineNum,itemRootViews);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void startRunningBg(){
        // The background image must exist and bgImgList must already hold at least two ids, set
        // through upDataBgImgList before the children are built.
        if (bgImg!=null&&bgImgList!=null&&bgImgList.size()>1){
            isCanRunningBg=true;
            // One-element array so the posted runnables can advance a shared frame index.
            final int[] nowPlayPosition = {0};
            if (bgAnimThread==null) {
                bgAnimThread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (isCanRunningBg) {
                            // Each frame is applied on the UI thread, and the index wraps to 0
                            // after the last drawable.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    bgImg.setImageResource(bgImgList.get(nowPlayPosition[0]));
                                    nowPlayPosition[0]++;
                                    if (nowPlayPosition[0] >= bgImgList.size()) {
                                        nowPlayPosition[0] = 0;
                                    }
                                }
                            });
                            try {
                                Thread.sleep(bgAnimIntermission);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
            bgAnimThread.start();
        }
    }

    /**
     * Clearing the flags ends the background loop and the game loop after their current sleep.
     */
    private void stopRunningBg(){
        isCanRunningBg=false;
        isGameRunning=false;
        isTryToStop=false;
    }

    private int dp2px(float dp){
        // Uses the system display density and adds 0.5 before truncating; e.g. 12 dp at density
        // 2.0 gives 24.5, truncated to 24.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 更新背景图片列表
     */
    public void upDataBgImgList(List<Integer> list){
        // The background loop reads this list on every frame, so new ids show at once, but whether
        // the loop runs was decided when the children were built.
        this.bgImgList.clear();
        this.bgImgList.addAll(list);
    }

    public void setLineNum(int lineNum) {
        // Only the slot grid is rebuilt and re-announced; the start view keeps its size until the
        // slot width changes.
        this.lineNum = lineNum;
        initItems();
    }

    public void upDataItems(List<View> items){
        // Items are given in clockwise prize order and placed with the same mapping as
        // getItemViewPositionByAwardPosition; the count must equal the slot count, e.g. 8 for
        // lineNum 3.
        if (items==null){
            return;
        }
        if (items.size()!= itemRootViews.size()){
            throw new IndexOutOfBoundsException("奖项数量与预设行数所创建的奖项占位布局数量不匹配!!!");
        }
        for (int i=0;i<itemRootViews.size();i++){
            View view=items.get(i);
            // Detaching first lets a view that sits elsewhere be added to its slot, whose previous
            // content is removed.
            if (view.getParent()!=null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
            if (i<lineNum){//加在第一行
                itemRootViews.get(i).removeAllViews();
                itemRootViews.get(i).addView(view);
            }else if (i>=(lineNum*2-2)&&i<(lineNum*2+(lineNum-2))){
                int bottomLinePosition= itemRootViews.size()-1-(i-(lineNum*2-2));
                itemRootViews.get(bottomLinePosition).removeAllViews();
                itemRootViews.get(bottomLinePosition).addView(view);
            }else {
                if (i<(lineNum*2-2)){//左
                    int left_position=(i-(lineNum-1))*2+lineNum-1;
                    itemRootViews.get(left_position).removeAllViews();
                    itemRootViews.get(left_position).addView(view);
                }else {//右
                    int right_position=lineNum-1+(itemRootViews.size()-i)*2-1;
                    itemRootViews.get(right_position).removeAllViews();
                    itemRootViews.get(right_position).addView(view);
                }
            }
            // Applied after addView, so these are the layout params the slot attached, stretching
            // the item over the slot.
            view.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height=ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public boolean isGameRunning(){
        return isGameRunning;
    }

    /**
     * 开始游戏
     */
    public void startGame(){
        // Each tick the worker sleeps for getSpeed() and posts one step that moves the selected
        // state from the previous prize view to the next; steps call getChildAt(0) on slots, so
        // upDataItems must fill them first.
        isGameRunning=true;
        isTryToStop=false;
        // The first getSpeed call already lowers this to 250 ms.
        currentSpeed =DEFAULT_SPEED;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(isGameRunning){
                    try {
                        Thread.sleep(getSpeed());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            int lastIndex=currentIndex;
                            currentIndex++;
                            if (currentIndex >= itemRootViews.size()){
                                currentIndex =0;
                            }
                            if (lastIndex>-1){
                                itemRootViews.get(getItemViewPositionByAwardPosition(lastIndex)).getChildAt(0).setSelected(false);
                            }
                            itemRootViews.get(getItemViewPositionByAwardPosition(currentIndex)).getChildAt(0).setSelected(true);
                            // Halts one position before the target once the delay is back at 300
                            // ms; e.g. 8 slots, target 0 gives (0+7)%8=7. If the worker has passed
                            // its isGameRunning check before this clears it, it posts one more
                            // step, moving the highlight onto the target; the callback reports the
                            // target's view either way.
                            if (isTryToStop && currentSpeed ==DEFAULT_SPEED && (targetPrizePosition+itemRootViews.size()-1)%itemRootViews.size()==currentIndex){
                                isGameRunning=false;
                                if (listener!=null){
                                    listener.onSelectResult(targetPrizePosition,itemRootViews.get(getItemViewPositionByAwardPosition(targetPrizePosition)).getChildAt(0));
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 根据奖项获取到itemRootViews位置
     */
    private int getItemViewPositionByAwardPosition(int index){
        // Top row prizes 0 to lineNum-1 map straight to their slots.
        if (index<lineNum){//第一行
            return index;
        }else if (index>=(lineNum*2-2)&&index<(lineNum*2+(lineNum-2))){//最后一行
            // Bottom row runs right to left: lineNum 4, prize 6 maps to slot 11 and prize 9 to
            // slot 8.
            return itemRootViews.size()-1-(index-(lineNum*2-2));
        }else {
            if (index < (lineNum * 2 - 2)) {//左
                // Prizes lineNum to 2*lineNum-3 run down the right column: lineNum 4, prize 5
                // gives (5-3)*2+3=7, the right slot of row 2.
                int left_position = (index - (lineNum - 1)) * 2 + lineNum - 1;
                return left_position;
            } else {//右
                // The rest run up the left column: lineNum 4 with 12 slots, prize 10 gives
                // 3+(12-10)*2-1=6, the left slot of row 2.
                int right_position = lineNum - 1 + (itemRootViews.size() - index) * 2 - 1;
                return right_position;
            }
        }
    }

    private long getSpeed(){
        // After tryToStop each tick is 20 ms longer up to 300, taking 11 ticks from 80, and the
        // stop test in startGame waits for exactly 300.
        if (isTryToStop){
            currentSpeed +=20;
            if (currentSpeed >DEFAULT_SPEED){
                currentSpeed =DEFAULT_SPEED;
            }
        }else{
            // Before tryToStop each tick is 50 ms shorter: 300, 250, 200, 150, 100, then 80 at the
            // floor.
            currentSpeed -=50;
            if (currentSpeed <MIN_SPEED){
                currentSpeed =MIN_SPEED;
            }
        }
        return currentSpeed;
    }

    public void tryToStop(int targetPrizePosition){
        // Only flags are set; the worker's next tick begins the slowdown.
        this.targetPrizePosition=targetPrizePosition;//位置为实际的，而不是View集合的，比如从0开始，而不是lineNum开始
        isTryToStop=true;
    }

    public void setTurntableSquareListener(TurntableSquareListener listener){
        this.listener=listener;
    }
}
