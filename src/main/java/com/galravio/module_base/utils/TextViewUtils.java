package com.galravio.module_base.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 标题前加"顶"标记（最小版本；稿件样式模块的完整版本替换它）
 */
public class TextViewUtils {
    public static CharSequence showTopImage(Context context, String title) {
        SpannableString text = new SpannableString("顶 " + title);
        text.setSpan(new BackgroundColorSpan(Color.parseColor("#CB1529")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
