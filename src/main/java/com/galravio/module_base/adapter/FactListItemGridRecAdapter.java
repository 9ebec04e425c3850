/*
 * Shows up to six attached files as a grid. Items whose path ends in a listed image extension get
 * a Fresco image built from a thumbnail URL and the full path. All other items get a fixed
 * unknown-file icon. thumbnailUrlList and list are read at the same position, so their entries are
 * expected to line up. A listener set through setOnItemClickListener before binding receives the
 * clicked position and the whole path list.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.FrescoUtils;

import java.util.List;

public class FactListItemGridRecAdapter extends RecyclerView.Adapter<FactListItemGridRecAdapter.ViewHolder> {
    private Context mContext;

    public List<String> thumbnailUrlList;
    public List<String> list;

    public FactListItemGridRecAdapter(Context mContext, List<String> thumbnailUrlList, List<String> list) {
        this.mContext = mContext;
        this.thumbnailUrlList = thumbnailUrlList;
        this.list = list;
    }

    @Override
    public FactListItemGridRecAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fact_list_file_list,
                parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Log.d("FactListItemGridRecAdap", "文件列表长度 --> " + list.size() + "     当前加载下标 --> " + position);
        // Splits on literal dots and takes the last piece as the extension. For example,
        // "a/b.photo.JPG" gives "JPG". A path with no dot yields the whole path, which matches no
        // extension and shows the unknown icon.
        String fileTextArray[] = list.get(position).split("\\.");

        Log.d("FactListItemGridRecAdap", "报料附件格式 当前文件地址 --> " + list.get(position));
        Log.d("FactListItemGridRecAdap", "报料附件格式 当前文件类型 --> " + fileTextArray[fileTextArray.length - 1]);
        // The comparison is case-sensitive, so only the listed spellings count. For example,
        // "Jpeg" or "GIF" take the unknown-file branch.
        if (fileTextArray[fileTextArray.length - 1].equals("jpg") || fileTextArray[fileTextArray.length - 1].equals("JPG") ||
                fileTextArray[fileTextArray.length - 1].equals("jpeg") || fileTextArray[fileTextArray.length - 1].equals("png") ||
                fileTextArray[fileTextArray.length - 1].equals("PNG") || fileTextArray[fileTextArray.length - 1].equals("gif") ||
                fileTextArray[fileTextArray.length - 1].equals("Gif") || fileTextArray[fileTextArray.length - 1].equals("HEIC")
                || fileTextArray[fileTextArray.length - 1].equals("webp")) {
            holder.fact_list_file_item_thumbnail.setVisibility(View.VISIBLE);
            // Falls back in steps. First it tries the thumbnail plus the full path. If that throws
            // (for example, thumbnailUrlList is null or shorter than list), it retries with an
            // empty thumbnail. If that also throws, it passes two empty strings with only the
            // placeholder resource.
            try {
                FrescoUtils.setFrescoImg(holder.fact_list_file_item_thumbnail, thumbnailUrlList.get(position),
                        list.get(position), AppResource.AppMipmap.perch_pic_small);
            } catch (Exception e2) {
                try {
                    FrescoUtils.setFrescoImg(holder.fact_list_file_item_thumbnail, "", list.get(position),
                            AppResource.AppMipmap.perch_pic_small);
                } catch (Exception e) {
                    FrescoUtils.setFrescoImg(holder.fact_list_file_item_thumbnail, "", "",
                            AppResource.AppMipmap.perch_pic_small);
                }


            }
        } else {
            Log.d("FactListItemGridRecAdap", "报料附件格式 未知类型 --> " + fileTextArray[fileTextArray.length - 1]);
            holder.fact_list_file_item_thumbnail.setImageResource(R.mipmap.unknown_file_type);

        }

        // The listener is attached at bind time and captures the bind-time position. A listener
        // set after rows are bound only reaches rows bound later.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position, list);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        Log.d("FactListItemGridRecAdap", "当前文件长度 --> " + (list == null ? 0 : list.size()));
        if (list != null) {
            // Caps the grid at six rows. For example, ten paths show only the first six. A null
            // list yields zero rows.
            if (list.size() <= 6) {
                return list.size();
            } else {
                return 6;
            }
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView fact_list_file_item_thumbnail;

        public ViewHolder(View view) {
            super(view);
            fact_list_file_item_thumbnail = (SimpleDraweeView) view.findViewById(R.id.fact_list_file_item_thumbnail);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<String> list);
    }


    /**
     * Returns the same list the adapter reads, not a copy. The cast changes nothing.
     */
    public List<String> getData() {
        return list == null ? null : (List<String>) list;
    }

    /**
     * Null until setOnItemClickListener is called. It is read in onBindViewHolder.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
