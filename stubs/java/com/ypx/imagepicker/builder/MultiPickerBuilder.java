/*
 * Every option takes effect inside pick, on the calling thread and with the media query included,
 * where the library hands the builder's options to its own picker activity and loads media there.
 */
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

/**
 * Stand-in for the ypx ImagePicker library (not served). pick() lists the previous selection (checked)
 * and then the device's pictures/videos (ImagePicker.listMedia), newest first, of the types and video
 * durations set, in a multi-choice dialog that lets no more than the maximum count be checked. "完成"
 * returns the checked items; cancelling returns none. Display options (columns, preview, crop, camera
 * cell) have nothing to show here.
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

    /**
     * The mode is ignored, so the dialog is always multi-choice up to maxCount; in the library it
     * chooses between single and multiple selection.
     */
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

    /**
     * Ignored here, so a video can be checked along with other items; in the library it makes a
     * video a single pick.
     */
    public MultiPickerBuilder setVideoSinglePick(boolean b) {
        return this;
    }

    /**
     * Ignored here, so a pick ends only on "完成"; in the library a single pick completes as soon as
     * an item is tapped.
     */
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
        ArrayList<ImageItem> items = new ArrayList<>();
        if (lastImageList != null) {
            items.addAll(lastImageList);
        }
        for (ImageItem item : ImagePicker.listMedia(activity, mimeTypes)) {
            boolean durationOk = !item.isVideo() || (item.duration >= minVideoDuration && item.duration <= maxVideoDuration);
            if (durationOk && !items.contains(item) && (shieldList == null || !shieldList.contains(item))) {
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                presenter.tip(activity, "没有可选的图片或视频");
                if (listener instanceof OnImagePickCompleteListener2) {
                    ((OnImagePickCompleteListener2) listener).onPickFailed(PickerError.MEDIA_NOT_FOUND);
                }
            });
            return;
        }
        String[] names = new String[items.size()];
        boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < names.length; i++) {
            String path = items.get(i).getPath();
            names[i] = path != null ? new File(path).getName() : String.valueOf(items.get(i).getUri());
            checked[i] = lastImageList != null && i < lastImageList.size();
        }
        Runnable cancel = () -> {
            if (listener instanceof OnImagePickCompleteListener2) {
                ((OnImagePickCompleteListener2) listener).onPickFailed(PickerError.CANCEL);
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("最多选择 " + maxCount + " 项")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                    int count = 0;
                    for (boolean c : checked) {
                        count += c ? 1 : 0;
                    }
                    if (isChecked && count > maxCount) {
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        presenter.tip(activity, "最多只能选择 " + maxCount + " 项");
                    }
                })
                .setPositiveButton("完成", (dialog, which) -> {
                    ArrayList<ImageItem> result = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            result.add(items.get(i));
                        }
                    }
                    listener.onImagePickComplete(result);
                })
                .setNegativeButton("取消", (dialog, which) -> cancel.run())
                .setOnCancelListener(dialog -> cancel.run())
                .show();
    }
}
