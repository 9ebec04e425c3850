// Stand-in for GSYVideoPlayer's decoder option: a category, a name and a text or number value,
// kept by GSYVideoManager.setOptionModelList. The stand-in decodes nothing, so nothing reads them.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final int category;
    private final String name;
    private final Object value;

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
