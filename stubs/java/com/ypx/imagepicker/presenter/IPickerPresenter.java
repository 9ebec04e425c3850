package com.ypx.imagepicker.presenter;

import android.content.Context;

/**
 * Stand-in for the ypx ImagePicker library (not served): the app's hook into the picker, here only
 * for the picker's messages to the user.
 */
public interface IPickerPresenter {
    void tip(Context context, String msg);
}
