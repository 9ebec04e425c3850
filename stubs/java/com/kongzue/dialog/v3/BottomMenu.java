// Stand-in for Kongzue DialogV3's BottomMenu: a list of entries in an AlertDialog at the bottom of
// the screen; a tap closes it and names the entry to the listener.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {
    private final String[] items;
    private final OnMenuItemClickListener listener;

    private BottomMenu(AppCompatActivity context, String[] items, OnMenuItemClickListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    public static BottomMenu show(AppCompatActivity context, String[] items, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, items, listener);
        menu.show();
        return menu;
    }

    @Override
    protected Dialog create() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> listener.onClick(items[which], which))
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
