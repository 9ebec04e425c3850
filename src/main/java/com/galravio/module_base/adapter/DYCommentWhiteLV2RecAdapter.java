/*
 * Shows a window onto a caller-owned reply list: getItemCount caps the visible rows at showCount,
 * so raising showCount and then sending an insert notification reveals more rows without copying
 * the list. Each row binds avatar, name, text and formatted time from the bean at its position.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.CommentBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.MyTimeUtil;

import java.util.List;

/**
 * 二级评论（回复）列表：先显示 2 条，每次展开再多显示 10 条
 */
public class DYCommentWhiteLV2RecAdapter extends RecyclerView.Adapter<DYCommentWhiteLV2RecAdapter.Holder> {
    private Context context;
    private List<CommentBean.DataBean.ListBean> list;
    /**
     * May exceed list.size(); getItemCount takes the minimum, so a large value simply shows every
     * reply.
     */
    private int showCount = 2;

    public DYCommentWhiteLV2RecAdapter(Context context, List<CommentBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /** 展开更多回复 */
    public void NotifyItemRangeInserted() {
        // Example: with 15 replies and 2 shown, showCount becomes 12 and rows 2..11 are announced;
        // the next call gives showCount 22, visible 15, and announces 3 rows. When all are already
        // shown, a range of 0 is notified.
        int old = getItemCount();
        showCount = old + 10;
        notifyItemRangeInserted(old, getItemCount() - old);
    }

    /** 顶部插入了一条新回复；全部回复都已显示且多于 2 条时返回 true */
    public boolean NotifyItemRangeInsertedForTop() {
        // The new reply must already sit at index 0 of the shared list; adding one to showCount
        // keeps the rows that were visible before the shift still visible.
        showCount++;
        notifyItemInserted(0);
        // Example: 2 replies shown, a third is inserted, so showCount is 3, count 3 equals size 3
        // and 3 > 2 gives true.
        return getItemCount() == list.size() && list.size() > 2;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout_ attributes from XML are not applied.
        return new Holder(View.inflate(context, R.layout.item_dy_comment_white_lv_2, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CommentBean.DataBean.ListBean bean = list.get(position);
        // Avatar URL falls back from a non-empty headPath to iconUrl, and to an empty string when
        // both are missing.
        String headPath = bean.getHeadPath() != null && bean.getHeadPath().length() > 0 ? bean.getHeadPath() : bean.getIconUrl() == null ? "" : bean.getIconUrl();
        FrescoUtils.setFrescoImg(holder.userHead, bean.getHeadLowPath(), headPath, AppResource.AppMipmap.perch_pic_small, true);
        holder.userName.setText(bean.getName());
        holder.msg.setText(bean.getInfo());
        holder.time.setText(MyTimeUtil.getStandardDateListDetails("" + bean.getTime()));
    }

    @Override
    public int getItemCount() {
        return Math.min(showCount, list.size());
    }

    static class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView userHead;
        TextView userName, msg, time;

        Holder(View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.item_dy_comment_white_LV2_userHead);
            userName = itemView.findViewById(R.id.item_dy_comment_white_LV2_userName);
            msg = itemView.findViewById(R.id.item_dy_comment_white_LV2_msg);
            time = itemView.findViewById(R.id.item_dy_comment_white_LV2_time);
        }
    }
}
