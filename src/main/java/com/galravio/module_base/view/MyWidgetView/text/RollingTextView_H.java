/*
 * A single-line marquee TextView that can only be created from XML, since its one constructor
 * takes an AttributeSet.
 */
package com.galravio.module_base.view.MyWidgetView.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 横向滚动（跑马灯）的单行文字：单行显示，跑马灯无限循环，一直处于选中状态以保持滚动
 */
public class RollingTextView_H extends AppCompatTextView {
    public RollingTextView_H(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        // A marquee runs only while the view is selected or focused, so selecting it keeps the
        // text moving; a repeat limit of -1 repeats without end.
        setSelected(true);
    }
}
