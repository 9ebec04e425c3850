/*
 * Stand-in for NineGridImageView's adapter (not served): the app loads each picture into its
 * ImageView and hears which picture was tapped.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
