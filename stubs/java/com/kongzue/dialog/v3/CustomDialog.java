// Stand-in for Kongzue DialogV3's CustomDialog: a Dialog showing the caller's layout, which is
// inflated and handed to OnBindView; it can sit at the bottom, fill the screen or take given sizes.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutId;
    private final OnBindView onBindView;

    private CustomDialog(AppCompatActivity context, int layoutId, OnBindView onBindView) {
        super(context);
        this.layoutId = layoutId;
        this.onBindView = onBindView;
    }

    public static CustomDialog show(AppCompatActivity context, int layoutId, OnBindView onBindView) {
        CustomDialog dialog = new CustomDialog(context, layoutId, onBindView);
        dialog.show();
        return dialog;
    }

    @Override
    protected Dialog create() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        onBindView.onBind(this, view);
        dialog.setContentView(view);
        // The layout draws its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public CustomDialog setAlign(ALIGN align) {
        dialog.getWindow().setGravity(align == ALIGN.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
        return this;
    }

    /** The window takes the width and height of params. */
    public CustomDialog setCustomLayoutParams(ViewGroup.LayoutParams params) {
        dialog.getWindow().setLayout(params.width, params.height);
        return this;
    }

    public CustomDialog setFullScreen(boolean fullScreen) {
        int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(size, size);
        return this;
    }
}
