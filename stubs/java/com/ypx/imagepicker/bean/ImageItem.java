/*
 * Holds only the path, uri, MIME type and duration; the library's ImageItem carries more, such as
 * the width and height.
 */
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

/** Stand-in for the ypx ImagePicker library (not served): one picked picture or video. */
public class ImageItem implements Serializable {
    private String path;
    private String uri;
    private String mimeType;
    public long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The media store's content uri, else the file's. */
    public Uri getUri() {
        if (uri != null) {
            return Uri.parse(uri);
        }
        return path == null ? null : Uri.fromFile(new File(path));
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && String.valueOf(getUri()).equals(String.valueOf(((ImageItem) o).getUri()));
    }

    @Override
    public int hashCode() {
        return String.valueOf(getUri()).hashCode();
    }
}
