package com.galravio.module_base.view.MyWidgetView.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 横向滚动（跑马灯）的单行文字（最小版本；栏目模块的完整版本替换它）
 */
public class RollingTextView_H extends AppCompatTextView {
    public RollingTextView_H(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
