// Stand-in for Kongzue DialogV3's WaitDialog: a Dialog with a spinning progress bar and a message.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog extends TipDialog {
    private final String message;

    private WaitDialog(AppCompatActivity context, String message) {
        super(context);
        this.message = message;
    }

    public static WaitDialog show(AppCompatActivity context, String message) {
        WaitDialog dialog = new WaitDialog(context, message);
        dialog.show();
        return dialog;
    }

    /**
     * This stub shows a plain platform Dialog, unlike DialogV3, which draws its wait box in the
     * style set in DialogSettings.
     */
    @Override
    protected Dialog create() {
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding / 2, 0, 0, 0);
        box.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        return dialog;
    }
}
