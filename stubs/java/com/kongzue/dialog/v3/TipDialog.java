// Stand-in for Kongzue DialogV3's TipDialog: the type of the wait dialogs, and the static
// dismiss(ms) that closes the one shown last after a delay.
package com.kongzue.dialog.v3;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public abstract class TipDialog extends BaseDialog {
    private static TipDialog shownLast;

    protected TipDialog(AppCompatActivity context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        shownLast = this;
    }

    /** Closes the tip or wait dialog shown last, after ms milliseconds. */
    public static void dismiss(int ms) {
        TipDialog target = shownLast;
        if (target != null) {
            new Handler(Looper.getMainLooper()).postDelayed(target::doDismiss, ms);
        }
    }
}
