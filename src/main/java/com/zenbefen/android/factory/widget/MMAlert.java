/*
 * Shows three kinds of dialog: a list of items to pick one from, an OK/cancel prompt with an
 * optional text field, and a plain Dialog around a caller's view. The first two use AlertDialog
 * builders and fall back to the platform's ok and cancel strings when the button text is null. The
 * third returns the dialog so the caller can dismiss it.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/** The framework's dialogs. */
public final class MMAlert {
    private MMAlert() {
    }

    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    public interface OnDialogClick {
        void onOkListener(String args);

        void onClickPreListener(EditText content);

        void onCancelListener(EditText content);
    }

    /** A list of items to choose one of; cancel (or the system's cancel word) closes it. */
    public static void showAlert(Context context, String title, String[] items, String cancel, final OnAlertSelectId listener) {
        // Tapping an item reports its index in items. The cancel button has no listener and only
        // closes the dialog.
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> listener.onClick(which))
                .setNegativeButton(cancel != null ? cancel : context.getString(android.R.string.cancel), null)
                .show();
    }

    /** A question with OK and cancel; hint, when given, adds a text field whose text OK hands on. */
    public static void showAlert(Context context, String hint, String message, String title, String ok, String cancel,
                                 final OnDialogClick listener, boolean cancelable) {
        // With a null hint there is no field: setView gets null, and the listener receives null
        // both as the EditText and as the OK text.
        final EditText input = hint != null ? new EditText(context) : null;
        if (input != null) input.setHint(hint);
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(input).setCancelable(cancelable)
                .setPositiveButton(ok != null ? ok : context.getString(android.R.string.ok), (d, w) -> {
                    // onClickPreListener runs before onOkListener, so it can read or change the
                    // field before its text is taken.
                    listener.onClickPreListener(input);
                    listener.onOkListener(input != null ? input.getText().toString() : null);
                })
                .setNegativeButton(cancel != null ? cancel : context.getString(android.R.string.cancel), (d, w) -> listener.onCancelListener(input))
                .show();
    }

    /** A dialog holding view, width x height pixels. */
    public static Dialog showAlert(Activity activity, View view, boolean cancelable, int width, int height) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
