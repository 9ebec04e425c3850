// Stand-in for Kongzue DialogV3's MessageDialog: an AlertDialog with a title, a message or a
// custom view, and an ok and a cancel button whose listeners decide whether it closes.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(MessageDialog dialog, View v);
    }

    private CharSequence title;
    private CharSequence message;
    private int customLayout;
    private OnBindView onBindView;
    private String okText;
    private String cancelText;
    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    private MessageDialog(AppCompatActivity context) {
        super(context);
    }

    public static MessageDialog build(AppCompatActivity context) {
        return new MessageDialog(context);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okText) {
        return show(context, title, message, okText, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okText, String cancelText) {
        MessageDialog dialog = build(context).setTitle(title).setMessage(message);
        dialog.okText = okText;
        dialog.cancelText = cancelText;
        dialog.show();
        return dialog;
    }

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /** The layout is inflated and handed to onBindView when the dialog is first shown. */
    public MessageDialog setCustomView(int layoutId, OnBindView onBindView) {
        customLayout = layoutId;
        this.onBindView = onBindView;
        return this;
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOkButton(String text, OnDialogButtonClickListener listener) {
        okText = text;
        return setOkButton(listener);
    }

    public MessageDialog setCancelButton(String text, OnDialogButtonClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    @Override
    public MessageDialog setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * This stub always builds a platform AlertDialog in the system theme, unlike DialogV3, which
     * draws the dialog in the style chosen in its DialogSettings.
     */
    @Override
    protected Dialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (customLayout != 0) {
            View view = LayoutInflater.from(context).inflate(customLayout, null);
            onBindView.onBind(this, view);
            builder.setView(view);
        }
        if (okText != null) {
            builder.setPositiveButton(okText, null);
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        return builder.create();
    }

    @Override
    public void show() {
        super.show();
        // Set after show, when the buttons exist, so that a listener returning true keeps it open.
        bind(DialogInterface.BUTTON_POSITIVE, true);
        bind(DialogInterface.BUTTON_NEGATIVE, false);
    }

    private void bind(int which, boolean ok) {
        Button button = ((AlertDialog) dialog).getButton(which);
        if (button != null) {
            button.setOnClickListener(v -> {
                OnDialogButtonClickListener listener = ok ? okListener : cancelListener;
                if (listener == null || !listener.onClick(this, v)) {
                    doDismiss();
                }
            });
        }
    }
}
