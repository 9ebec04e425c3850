/*
 * Grid of feedback attachments backed by the caller's list. It shows one cell per chosen image,
 * plus a trailing add cell while fewer than six are chosen. Tapping an image removes it. Tapping
 * the add cell opens a multi-image picker given the current choices, and its result replaces the
 * list's contents in place, so the caller's reference keeps seeing the selection. getAdapterType
 * lets the caller tell whether any image is attached.
 */
package com.galravio.module_mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_base.utils.WeChatPresenter;
import com.galravio.module_mine.R;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * 意见反馈的附件：已选图片（可删除）和末尾的添加格，添加时打开图片选择器，选择结果写回传入的列表
 */
public class FeedBack_File_Adapter extends RecyclerView.Adapter<FeedBack_File_Adapter.Holder> {
    /** 没有附件 */
    public int AdapterType_Null = 0;
    /** 有图片附件 */
    public int AdapterType_Img = 1;
    /**
     * Shared cap for the picker and the add cell; at six images the add cell disappears.
     */
    private static final int MaxCount = 6;

    private final Context context;
    /**
     * Owned by the caller and only changed in place, never reassigned.
     */
    private final ArrayList<ImageItem> fileList;

    public FeedBack_File_Adapter(Context context, ArrayList<ImageItem> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    public int getAdapterType() {
        return fileList.isEmpty() ? AdapterType_Null : AdapterType_Img;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_feedback_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The index just past the last image is the add cell, which exists only while under
        // MaxCount, per getItemCount.
        if (position == fileList.size()) {
            // Cleared because a recycled holder may still show an image from an earlier bind.
            holder.img.setImageDrawable(null);
            holder.text.setText("添加");
            holder.itemView.setOnClickListener(v -> pick());
        } else {
            GlideUtils.getInstance().setImg(context, holder.img, fileList.get(position).getUri(), R.mipmap.perch_pic_small);
            holder.text.setText("删除");
            holder.itemView.setOnClickListener(v -> {
                // Position is read at click time, since the bind-time position can be stale after
                // earlier removals.
                fileList.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 images give 4 cells with the add cell last, and 6 images give 6 cells
        // with no add cell.
        return fileList.size() < MaxCount ? fileList.size() + 1 : fileList.size();
    }

    private void pick() {
        // context must be an Activity for the cast passed to pick. setLastImageList hands over the
        // current choices. The callback's items are treated as the whole new selection, so clear
        // then addAll replaces rather than appends.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(MaxCount)
                .mimeTypes(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP))
                .setLastImageList(fileList)
                .pick((Activity) context, items -> {
                    fileList.clear();
                    fileList.addAll(items);
                    notifyDataSetChanged();
                });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView text;

        Holder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_feedbackFile_img);
            text = itemView.findViewById(R.id.item_feedbackFile_text);
        }
    }
}
