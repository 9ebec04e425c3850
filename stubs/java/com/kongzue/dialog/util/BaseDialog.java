// Stand-in for Kongzue DialogV3's BaseDialog: the common part of the dialogs, each shown as a
// real android.app.Dialog that is built on the first show.
package com.kongzue.dialog.util;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;

public abstract class BaseDialog {
    public enum ALIGN { DEFAULT, BOTTOM }

    protected final AppCompatActivity context;
    protected Dialog dialog;
    private boolean cancelable = true;
    private OnDismissListener onDismissListener;

    protected BaseDialog(AppCompatActivity context) {
        this.context = context;
    }

    /** Builds the Android dialog; called once, on the first show. */
    protected abstract Dialog create();

    public void show() {
        if (dialog == null) {
            dialog = create();
            dialog.setOnDismissListener(d -> {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            });
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void doDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** false: back and taps outside leave the dialog open. */
    public BaseDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }
}
