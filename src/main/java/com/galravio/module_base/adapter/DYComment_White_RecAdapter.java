/*
 * Binds a list of comment beans to RecyclerView rows, using one of two row layouts for the whole
 * list based on a single app-wide flag. getItemViewType reads
 * AppResource.AppOther.Comment_DY_CanReply, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder picks the holder's setData by the holder's runtime class.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.CommentBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderDYCommentWhiteLV1;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderDYCommentWhiteOld;

import java.util.List;

public class DYComment_White_RecAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CommentBean.DataBean.ListBean> list;

    public DYComment_White_RecAdapter(Context mContext, List<CommentBean.DataBean.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * View-type codes. Any type other than HolderLV1 falls through to the old layout in
     * onCreateViewHolder.
     */
    private int HolderOld = 0, HolderLV1 = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        if (viewType == HolderLV1) {
            // Inflated with no parent, so the inflater does not apply the root view's layout_
            // attributes.
            return new HolderDYCommentWhiteLV1(mContext, View.inflate(mContext, R.layout.item_dy_comment_white_lv_1, null));
        } else {
            return new HolderDYCommentWhiteOld(mContext, View.inflate(mContext, R.layout.item_dy_comment_white_old, null));
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder class rather than the view type. Only the LV1 holder also
        // receives true and "news".
        if (holder instanceof HolderDYCommentWhiteLV1) {
            ((HolderDYCommentWhiteLV1) holder).setData(list.get(position), true, "news");
        } else if (holder instanceof HolderDYCommentWhiteOld) {
            ((HolderDYCommentWhiteOld) holder).setData(list.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. The flag is read on each call, so a change only
        // reaches rows requested after it.
        if (AppResource.AppOther.Comment_DY_CanReply) {
            return HolderLV1;
        } else {
            return HolderOld;
        }

    }


}
