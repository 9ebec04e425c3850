/*
 * Wraps Glide so every load shows the same placeholder while loading and after failure, with
 * optional rounded-corner or circular cropping; the class holds no state.
 */
package com.galravio.module_base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide 图片加载：placeholder 为加载中和失败时显示的图片
 */
public class GlideUtils {

    /**
     * Created lazily; since the class holds no state, any instance behaves the same.
     */
    private static GlideUtils instance;

    private GlideUtils() {
    }

    public static GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /** 加载图片；model 为地址、Uri 或文件 */
    public void setImg(Context context, ImageView imageView, Object model, int placeholder) {
        Glide.with(context).load(model).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** 加载圆角图片，radius 为像素 */
    public void setRadiusImg(Context context, ImageView imageView, String url, int placeholder, int radius) {
        // CenterCrop runs first so the corners are cut from the filled view area. The radius is
        // raised to at least 1, e.g. 0 becomes 1, because RoundedCorners rejects a non-positive
        // radius.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }

    /** 加载圆形图片 */
    public void setRoundImg(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).transform(new CircleCrop()).into(imageView);
    }
}
