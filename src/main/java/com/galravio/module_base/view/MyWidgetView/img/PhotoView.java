/*
 * An AppCompatImageView with no added behavior; its two constructors let it be built in code or
 * inflated from XML.
 */
package com.galravio.module_base.view.MyWidgetView.img;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 大图展示控件
 */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
