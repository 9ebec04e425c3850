// Stand-in for Kongzue HolderView's HolderView: a FrameLayout that shows its own children on
// success, and in their place a message with a retry button when there is no data or an error.
package com.kongzue.holderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.holderview.callback.OnRetryButtonClickListener;

public class HolderView extends FrameLayout {
    private final LinearLayout status;
    private final TextView message;
    private OnRetryButtonClickListener retryListener;

    public HolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        status = new LinearLayout(context);
        status.setOrientation(LinearLayout.VERTICAL);
        status.setGravity(Gravity.CENTER);
        status.setVisibility(GONE);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        status.addView(message);
        Button retry = new Button(context);
        retry.setText("重试");
        retry.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        });
        status.addView(retry);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryButtonClickListener(OnRetryButtonClickListener listener) {
        retryListener = listener;
    }

    public void showSuccess() {
        show(null);
    }

    public void showEmpty() {
        show("暂无数据");
    }

    public void showError() {
        show("加载失败");
    }

    /** null shows the children; a text shows it with the retry button in their place. */
    private void show(String text) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != status) {
                child.setVisibility(text == null ? VISIBLE : GONE);
            }
        }
        status.setVisibility(text == null ? GONE : VISIBLE);
        message.setText(text);
    }
}
