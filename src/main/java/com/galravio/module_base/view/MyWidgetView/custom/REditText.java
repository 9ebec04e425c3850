/*
 * An EditText that keeps one colored topic tag at the start of its text. setObject strips the tag
 * it inserted last time, together with its trailing space, then inserts the new one and tracks it
 * through objectSpan.
 */
package com.galravio.module_base.view.MyWidgetView.custom;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.galravio.module_base.Bean.RObject;
import com.galravio.module_base.R;

/**
 * 可插入话题的输入框：setObject 把 "#话题" 放在正文开头（着色），再次设置时替换原来的话题
 */
public class REditText extends AppCompatEditText {

    /**
     * Marks the current tag; its start is -1 once the span is no longer in the text, and then
     * nothing is stripped.
     */
    private ForegroundColorSpan objectSpan;

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObject(RObject object) {
        if (object == null || object.getObjectText() == null) {
            return;
        }
        Editable text = getText();
        if (text == null) {
            return;
        }
        // 去掉上一次插入的话题
        if (objectSpan != null && text.getSpanStart(objectSpan) >= 0) {
            int start = text.getSpanStart(objectSpan);
            int end = text.getSpanEnd(objectSpan);
            text.removeSpan(objectSpan);
            // Deletes one character past the span to drop the space inserted with it, capped at
            // the text length in case that space is gone.
            text.delete(start, Math.min(text.length(), end + 1));
        }
        // For a rule "#" and text "abc", "#abc " is inserted at position 0 and the color covers
        // indices 0 to 4; EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from taking the
        // color.
        String insert = object.getObjectRule() + object.getObjectText();
        text.insert(0, insert + " ");
        objectSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.app_theme_color));
        text.setSpan(objectSpan, 0, insert.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(text.length());
    }
}
