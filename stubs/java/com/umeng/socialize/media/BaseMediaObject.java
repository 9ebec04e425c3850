// Stand-in for what Umeng's shared web page and video have in common: the link, a title, a
// description and a thumbnail.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    /** The shared link. */
    public String toUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
