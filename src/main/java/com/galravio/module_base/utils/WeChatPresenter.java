/*
 * Lets the image picker show its messages to the user as short toasts in the given context.
 */
package com.galravio.module_base.utils;

import android.content.Context;
import android.widget.Toast;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * 图片选择器的 presenter：选择器给用户的提示用 Toast 显示
 */
public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void tip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
