package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Set;

/**
 * Stand-in for the ypx ImagePicker library (not served). There is no picking screen: pick() returns
 * the newest pictures/videos of the device's media folders (ImagePicker.listMedia) that match the
 * types and video durations set, after the previous selection, up to the maximum count.
 * Display options (columns, preview, crop, camera cell) have nothing to show here.
 */
public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private int maxCount = 9;
    private Set<MimeType> mimeTypes;
    private long minVideoDuration;
    private long maxVideoDuration = Long.MAX_VALUE;
    private ArrayList<ImageItem> lastImageList;
    private ArrayList<ImageItem> shieldList;

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public MultiPickerBuilder setMaxVideoDuration(long duration) {
        this.maxVideoDuration = duration;
        return this;
    }

    public MultiPickerBuilder setMinVideoDuration(long duration) {
        this.minVideoDuration = duration;
        return this;
    }

    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> lastImageList) {
        this.lastImageList = lastImageList == null ? null : new ArrayList<>(lastImageList);
        return this;
    }

    public MultiPickerBuilder setShieldList(ArrayList<ImageItem> shieldList) {
        this.shieldList = shieldList;
        return this;
    }

    public MultiPickerBuilder setColumnCount(int count) {
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean b) {
        return this;
    }

    public MultiPickerBuilder setSelectMode(int mode) {
        return this;
    }

    public MultiPickerBuilder setDefaultOriginal(boolean b) {
        return this;
    }

    public MultiPickerBuilder setPreviewVideo(boolean b) {
        return this;
    }

    public MultiPickerBuilder showCamera(boolean b) {
        return this;
    }

    public MultiPickerBuilder showCameraOnlyInAllMediaSet(boolean b) {
        return this;
    }

    public MultiPickerBuilder setPreview(boolean b) {
        return this;
    }

    public MultiPickerBuilder setVideoSinglePick(boolean b) {
        return this;
    }

    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean b) {
        return this;
    }

    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean b) {
        return this;
    }

    public MultiPickerBuilder setSingleCropCutNeedTop(boolean b) {
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        ArrayList<ImageItem> result = new ArrayList<>();
        if (lastImageList != null) {
            result.addAll(lastImageList);
        }
        for (ImageItem item : ImagePicker.listMedia(activity, mimeTypes)) {
            if (result.size() >= maxCount) {
                break;
            }
            boolean durationOk = !item.isVideo() || (item.duration >= minVideoDuration && item.duration <= maxVideoDuration);
            if (durationOk && !result.contains(item) && (shieldList == null || !shieldList.contains(item))) {
                result.add(item);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result.isEmpty()) {
                presenter.tip(activity, "没有可选的图片或视频");
                if (listener instanceof OnImagePickCompleteListener2) {
                    ((OnImagePickCompleteListener2) listener).onPickFailed(PickerError.MEDIA_NOT_FOUND);
                }
            } else {
                listener.onImagePickComplete(result);
            }
        });
    }
}
