package com.ypx.imagepicker.bean;

/** Stand-in for the ypx ImagePicker library (not served): why a pick ended without items. */
public enum PickerError {
    MEDIA_NOT_FOUND,
    CANCEL
}
