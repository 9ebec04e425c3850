/*
 * Captures a photo or video in two steps. The onUpload methods only build a capture intent with
 * its request code and hand it to the listener, which must launch it. onUploadResult then copies
 * the result into the storage folder, adds the path to CameraConfig.container and reports it with
 * a preview bitmap. isFromSelect is kept in the instance until the result comes back, so one
 * instance must handle both steps.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Taking a photo or a video with the camera app and keeping it as a file in the app's storage. */
public class UploadActionUtil {
    /**
     * These request codes route the result in onUploadResult; any other code is ignored.
     */
    public static final int REQUEST_IMAGE = 1;
    public static final int REQUEST_VIDEO = 2;

    public interface OnUploadActionListener {
        void onUploadAction(String filepath, Intent intent, int requestCode, Boolean isFromSelect);
    }

    public interface OnSaveResultListener {
        void onSaveVideoResult(String filepath, Bitmap bitmap, Boolean isFromCamera);

        void onSaveRecordResult(String filepath, Bitmap bitmap);

        void onSaveImageResult(String filepath, Bitmap bitmap, Boolean isFromSelect);
    }

    private final Activity activity;
    private boolean isFromSelect;

    public UploadActionUtil(Activity activity) {
        this.activity = activity;
    }

    /** isFromSelect: the photo is for a picture album, which keeps it itself. */
    public void onUploadImageAction(OnUploadActionListener listener, boolean isFromSelect) {
        this.isFromSelect = isFromSelect;
        // No output file is given, so the camera returns only a small bitmap in the result's
        // "data" extra.
        listener.onUploadAction(null, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE, isFromSelect);
    }

    public void onUploadVideoAction(OnUploadActionListener listener) {
        // Video is never for an album here, so isFromSelect is always false.
        listener.onUploadAction(null, new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO, false);
    }

    public void onUploadResult(int requestCode, int resultCode, Intent data, OnSaveResultListener listener) {
        // With no result intent there is nothing to save.
        if (data == null) return;
        File dir = new File(StorageUtils.getPath(activity));
        dir.mkdirs();
        try {
            if (requestCode == REQUEST_IMAGE && data.getExtras() != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                CameraConfig.container.add(file.getAbsolutePath());
                listener.onSaveImageResult(file.getAbsolutePath(), bitmap, isFromSelect);
            } else if (requestCode == REQUEST_VIDEO && data.getData() != null) {
                File file = new File(dir, System.currentTimeMillis() + ".mp4");
                // The video is copied byte for byte from the content uri the camera returned.
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                CameraConfig.container.add(file.getAbsolutePath());
                listener.onSaveVideoResult(file.getAbsolutePath(),
                        ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND), true);
            }
        } catch (IOException e) {
            // I/O failures are only printed, and the listener then hears nothing.
            e.printStackTrace();
        }
    }
}
