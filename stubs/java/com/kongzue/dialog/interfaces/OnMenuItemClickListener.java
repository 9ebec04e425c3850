// Stand-in for Kongzue DialogV3's OnMenuItemClickListener: the picked entry of a BottomMenu.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
