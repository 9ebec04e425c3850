package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.PickerError;

/** Stand-in for the ypx ImagePicker library (not served): also told when a pick fails. */
public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {
    void onPickFailed(PickerError error);
}
