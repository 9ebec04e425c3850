/*
 * Stand-in for DslTabLayout (angcyo's Kotlin library, not served): a view group whose children are the
 * tabs, laid out in a row. With itemIsEquWidth the row is shared out equally; otherwise each tab keeps
 * its own width and a row wider than the view scrolls sideways. A tap selects a tab (fromUser true);
 * until something is selected, the first layout selects the default index. The indicator is drawn
 * under the selected tab.
 */
package com.angcyo.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lays its child tabs out in one row, selects them through DslSelector and draws DslTabIndicator
 * under the selected tab, as the library's DslTabLayout does; unlike the library, this stub reads
 * none of its own XML attributes, so the default index, equal widths, indicator and text look come
 * only from the setters and configTabLayoutConfig.
 */
public class DslTabLayout extends ViewGroup {

    private final DslTabLayoutConfig tabLayoutConfig = new DslTabLayoutConfig();
    private final DslSelector dslSelector = new DslSelector(this);
    private final DslTabIndicator tabIndicator;
    private final int touchSlop;
    ViewPagerDelegate viewPagerDelegate;
    private int tabDefaultIndex;
    private boolean itemIsEquWidth;
    private boolean defaultPending;
    private boolean scrollPending;
    private int contentWidth;
    private float lastX;
    private boolean dragging;

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs is passed only to ViewGroup, so a tab attribute set in a layout file has no effect in
     * this stub, whereas the library reads its styleable attributes here.
     */
    public DslTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabIndicator = new DslTabIndicator(context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DslTabLayoutConfig getTabLayoutConfig() {
        return tabLayoutConfig;
    }

    public void configTabLayoutConfig(Function1<? super DslTabLayoutConfig, Unit> config) {
        config.invoke(tabLayoutConfig);
        dslSelector.updateStyle();
    }

    public DslTabIndicator getTabIndicator() {
        return tabIndicator;
    }

    public DslSelector getDslSelector() {
        return dslSelector;
    }

    public int getCurrentItemIndex() {
        return dslSelector.getDslSelectIndex();
    }

    public void setTabDefaultIndex(int index) {
        tabDefaultIndex = index;
    }

    public void setItemIsEquWidth(boolean equWidth) {
        itemIsEquWidth = equWidth;
        requestLayout();
    }

    /** Links a pager, which then hears every change of the selected tab. */
    public void setupViewPager(ViewPagerDelegate delegate) {
        viewPagerDelegate = delegate;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> dslSelector.selector(indexOfChild(v), true, true, true, false));
        dslSelector.updateStyle();
    }

    @Override
    public void removeAllViews() {
        dslSelector.reset();
        scrollTo(0, 0);
        super.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight(), padV = getPaddingTop() + getPaddingBottom();
        int count = getChildCount();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0, sum = 0;
        boolean equ = itemIsEquWidth && count > 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // tabs declared with layout_width="0dp" (weighted, as in a LinearLayout) share the width
            if (child.getLayoutParams().width == 0) equ = true;
            int w = child.getLayoutParams().width; // a tab declared with a fixed width keeps it
            child.measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : unspecified, getChildMeasureSpec(heightMeasureSpec, padV, child.getLayoutParams().height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            sum += child.getMeasuredWidth();
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? sum + padH : (equ ? MeasureSpec.getSize(widthMeasureSpec) : resolveSize(sum + padH, widthMeasureSpec));
        int height = resolveSize(maxHeight + padV, heightMeasureSpec);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - padV), MeasureSpec.EXACTLY);
        int visible = 0;
        for (int i = 0; i < count; i++) if (getChildAt(i).getVisibility() != GONE) visible++;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childWidth = equ ? Math.max(0, width - padH) / visible : child.getMeasuredWidth();
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
        int selected = dslSelector.getDslSelectIndex();
        if (scrollPending && selected >= 0 && selected < getChildCount()) {
            scrollPending = false;
            View tab = getChildAt(selected);
            scrollClamped((tab.getLeft() + tab.getRight()) / 2 - getWidth() / 2);
        }
        if (dslSelector.getDslSelectIndex() < 0 && getChildCount() > 0 && !defaultPending) {
            defaultPending = true;
            post(() -> {
                defaultPending = false;
                if (dslSelector.getDslSelectIndex() < 0 && getChildCount() > 0) {
                    dslSelector.selector(Math.max(0, Math.min(tabDefaultIndex, getChildCount() - 1)), true, true, false, false);
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int index = dslSelector.getDslSelectIndex();
        if (index >= 0 && index < getChildCount()) {
            tabIndicator.draw(canvas, getChildAt(index), getHeight() - getPaddingBottom());
        }
    }

    /** Centres the tab; a row still waiting for its layout does so once laid out. */
    void scrollToTab(View tab) {
        if (isLayoutRequested()) scrollPending = true;
        else scrollClamped((tab.getLeft() + tab.getRight()) / 2 - getWidth() / 2);
    }

    private boolean canScroll() {
        return !itemIsEquWidth && contentWidth > getWidth();
    }

    private void scrollClamped(int x) {
        scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll()) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > touchSlop) {
            dragging = true;
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll()) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollClamped(getScrollX() + Math.round(lastX - ev.getX()));
                lastX = ev.getX();
                break;
            default:
                dragging = false;
        }
        return true;
    }
}
