package com.zenbefen.android.factory.bean;

/** A picture: its url and its size in pixels (0 when unknown). */
public class ImageData {
    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
