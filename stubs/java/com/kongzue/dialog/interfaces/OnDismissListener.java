// Stand-in for Kongzue DialogV3's OnDismissListener: told when a dialog has closed.
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
