/*
 * Builds a pinned item's title as styled text: a marker word with a theme-colored background and
 * white letters, a space, then the plain title.
 */
package com.galravio.module_base.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.galravio.module_base.R;

/**
 * 文字工具
 */
public class TextViewUtils {

    /**
     * 置顶稿件的标题：标题前加 "置顶" 标记
     */
    public static CharSequence showTopImage(Context context, String title) {
        String top = "置顶";
        SpannableString text = new SpannableString(top + " " + (title == null ? "" : title));
        // Both spans cover only the marker, indices 0 to top.length() (2 characters here), so the
        // space and title keep the TextView's own style; a null title leaves only the marker and
        // the space.
        text.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.app_theme_color)), 0, top.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, top.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
