/*
 * Unlike the library, which opens its own picker and preview screens, nothing here has a screen of
 * its own: media are read straight from the device, and the photo is taken by the device's camera
 * app.
 */
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the ypx ImagePicker library (not served). Its media are the device's: the media store
 * (through the ContentResolver) and the app's external Pictures and Movies folders, newest first.
 * takePhoto hands over to the device's camera app and returns the photo it saved.
 */
public final class ImagePicker {
    private ImagePicker() {
    }

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /** The device's pictures and videos of the given types (all types when null), newest first. */
    public static List<ImageItem> listMedia(Context context, Set<MimeType> types) {
        Set<MimeType> wanted = types == null ? EnumSet.allOf(MimeType.class) : types;
        List<ImageItem> items = new ArrayList<>();
        String[] mimes = new String[wanted.size()];
        int n = 0;
        for (MimeType t : wanted) {
            mimes[n++] = t.getMimeType();
        }
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < mimes.length; i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor c = context.getContentResolver().query(files,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION},
                MediaStore.MediaColumns.MIME_TYPE + " IN (" + in + ")", mimes, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.setUri(ContentUris.withAppendedId(files, c.getLong(0)));
                item.setPath(c.getString(1));
                item.setMimeType(c.getString(2));
                item.duration = c.getLong(3);
                items.add(item);
            }
        } catch (RuntimeException e) {
            // no media store on this device
        }
        List<File> own = new ArrayList<>();
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
            File[] list = context.getExternalFilesDir(dir) == null ? null : context.getExternalFilesDir(dir).listFiles();
            if (list != null) {
                own.addAll(Arrays.asList(list));
            }
        }
        own.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : own) {
            MimeType type = typeOf(f.getName(), wanted);
            if (type == null) {
                continue;
            }
            ImageItem item = new ImageItem();
            item.setPath(f.getAbsolutePath());
            item.setMimeType(type.getMimeType());
            if (item.isVideo()) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(f.getAbsolutePath());
                    String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    item.duration = d == null ? 0 : Long.parseLong(d);
                } catch (RuntimeException e) {
                    continue;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            items.add(item);
        }
        return items;
    }

    private static MimeType typeOf(String name, Set<MimeType> wanted) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (MimeType t : wanted) {
            for (String e : t.extensions()) {
                if (e.equals(ext)) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Opens the device's camera; the photo (name.jpg in the app's Pictures folder) comes back as one item. */
    public static void takePhoto(Activity activity, String name, boolean toSystemAlbum, OnImagePickCompleteListener listener) {
        // toSystemAlbum is ignored, so the photo always goes to the app's own Pictures folder,
        // while the library saves it to the system album when the flag is true.
        File out = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".jpg");
        CameraFragment fragment = new CameraFragment();
        fragment.out = out;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "ImagePicker.camera").commitNow();
    }

    /** Holds the camera request open until the camera app answers. */
    public static class CameraFragment extends Fragment {
        File out;
        OnImagePickCompleteListener listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            out.getParentFile().mkdirs();
            Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", out);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode == Activity.RESULT_OK && out.isFile()) {
                ImageItem item = new ImageItem();
                item.setPath(out.getAbsolutePath());
                item.setMimeType(MimeType.JPEG.getMimeType());
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(item);
                listener.onImagePickComplete(items);
            }
        }
    }
}
