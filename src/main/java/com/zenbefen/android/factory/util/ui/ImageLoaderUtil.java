/*
 * Loads images into views through Glide, each with a placeholder drawable. The map form lets a
 * caller describe a load once with setImageLoadMap and run it later with a listener. Only url,
 * placeholder, width and height are read when loading; img_width and img_height are carried along
 * for callers.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.calnolia.wxly.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Pictures through Glide, with a placeholder while they load. */
public final class ImageLoaderUtil {
    private ImageLoaderUtil() {
    }

    public static final int loading_400 = R.drawable.zen_loading_400;
    public static final int loading_50 = R.drawable.zen_loading_50;

    public static void loadingImg(Context context, String url, ImageView view, int placeholder, int width, int height) {
        // override sets the decode size to width by height in pixels instead of the view's size.
        Glide.with(context).load(url).placeholder(placeholder).override(width, height).into(view);
    }

    public static void loadingImg(Context context, File file, ImageView view, int placeholder) {
        Glide.with(context).load(file).placeholder(placeholder).into(view);
    }

    /** Loads what setImageLoadMap described. */
    public static void loadingImg(Context context, ImageView view, Map<String, Object> map, RequestListener<Drawable> listener) {
        // The casts expect a map from setImageLoadMap; the size and placeholder keys must hold
        // Integers, or unboxing fails.
        Glide.with(context).load((String) map.get("url")).placeholder((Integer) map.get("placeholder"))
                .override((Integer) map.get("width"), (Integer) map.get("height")).listener(listener).into(view);
    }

    /** A picture to load: its url, placeholder, the size to show and the picture's own size. */
    public static Map<String, Object> setImageLoadMap(String url, int placeholder, int width, int height, int imgWidth, int imgHeight) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("placeholder", placeholder);
        map.put("width", width);
        map.put("height", height);
        map.put("img_width", imgWidth);
        map.put("img_height", imgHeight);
        return map;
    }
}
