/*
 * Stand-in for DslTabLayout's indicator (the Kotlin library is not served): a drawable, or else a solid
 * colour, drawn under the selected tab. Sizes are px; width 0 or MATCH_PARENT spans the tab, WRAP_CONTENT
 * spans the tab's text (or content). Nothing is drawn until a drawable or colour is set.
 */
package com.angcyo.tablayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DslTabIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable indicatorDrawable;
    private int indicatorColor;
    private int indicatorWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int indicatorHeight;
    private int indicatorYOffset;

    DslTabIndicator(float density) {
        indicatorHeight = Math.round(3 * density);
    }

    public void setIndicatorDrawable(Drawable drawable) {
        indicatorDrawable = drawable;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    public void setIndicatorWidth(int px) {
        indicatorWidth = px;
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
    }

    /** Distance in px from the tab layout's bottom edge. */
    public void setIndicatorYOffset(int px) {
        indicatorYOffset = px;
    }

    void draw(Canvas canvas, View tab, int bottom) {
        if (indicatorDrawable == null && indicatorColor == 0) return;
        int width;
        if (indicatorWidth > 0) {
            width = indicatorWidth;
        } else if (indicatorWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = tab.getWidth() - tab.getPaddingLeft() - tab.getPaddingRight();
            if (tab instanceof TextView && !TextUtils.isEmpty(((TextView) tab).getText())) {
                TextView text = (TextView) tab;
                width = Math.min(width, (int) Math.ceil(text.getPaint().measureText(text.getText().toString())));
            }
        } else {
            width = tab.getWidth();
        }
        int centerX = (tab.getLeft() + tab.getRight()) / 2;
        int left = centerX - width / 2, bottomY = bottom - indicatorYOffset;
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(left, bottomY - indicatorHeight, left + width, bottomY);
            indicatorDrawable.draw(canvas);
        } else {
            paint.setColor(indicatorColor);
            canvas.drawRect(left, bottomY - indicatorHeight, left + width, bottomY, paint);
        }
    }
}
