// Stand-in for the ypx ImagePicker's ImageItem (not served): a picked file's path and uri. Smallest
// version for the article pages; the fact area's ImagePicker stand-in replaces it.
package com.ypx.imagepicker.bean;

import android.net.Uri;

public class ImageItem {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return path == null ? null : Uri.parse(path);
    }
}
