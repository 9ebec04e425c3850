/*
 * Binds each comment to a row showing its avatar, name, text, time and replies, the replies joined
 * into one text block. Tapping a row opens a reply dialog for that comment. The list is held by
 * reference, so its owner changes it and notifies the adapter.
 */
package com.galravio.module_comment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.CommentBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_comment.R;
import com.galravio.module_comment.RelpyInputDialog;

import java.util.List;

/**
 * 评论列表：头像、昵称、内容、时间和回复；点一条评论可回复它
 */
public class CommentRecAdapter extends RecyclerView.Adapter<CommentRecAdapter.Holder> {
    private Activity activity;
    private List<CommentBean.DataBean.ListBean> list;

    public CommentRecAdapter(Activity activity, List<CommentBean.DataBean.ListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params of the item's root element in the XML are
        // not applied.
        return new Holder(View.inflate(activity, R.layout.item_comment, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CommentBean.DataBean.ListBean bean = list.get(position);
        // Uses headPath when it is non-null and non-empty, otherwise iconUrl. A null iconUrl is
        // turned into an empty string before being passed on with the low-res path and a
        // placeholder.
        String headPath = bean.getHeadPath() != null && bean.getHeadPath().length() > 0 ? bean.getHeadPath() : bean.getIconUrl() == null ? "" : bean.getIconUrl();
        FrescoUtils.setFrescoImg(holder.userHead, bean.getHeadLowPath(), headPath, AppResource.AppMipmap.perch_pic_small, true);
        holder.userName.setText(bean.getName());
        holder.msg.setText(bean.getInfo());
        // The raw time is turned into text by concatenation because the formatter takes a string.
        holder.time.setText(MyTimeUtil.getStandardDateListDetails("" + bean.getTime()));
        StringBuilder replies = new StringBuilder();
        if (bean.getList() != null) {
            for (CommentBean.DataBean.ListBean reply : bean.getList()) {
                // A newline goes only before the second and later replies, giving lines of the
                // form name：text. Two replies yield two lines with no trailing newline.
                replies.append(replies.length() > 0 ? "\n" : "").append(reply.getName()).append("：").append(reply.getInfo());
            }
        }
        holder.replies.setText(replies);
        // The block is hidden when the reply list is null or empty.
        holder.replies.setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is final, so the listener captures this row's comment and passes its id and
                // text to the dialog.
                new RelpyInputDialog(activity, bean.getCommentId(), bean.getInfo()).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView userHead;
        TextView userName, msg, time, replies;

        Holder(View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.item_comment_userHead);
            userName = itemView.findViewById(R.id.item_comment_userName);
            msg = itemView.findViewById(R.id.item_comment_msg);
            time = itemView.findViewById(R.id.item_comment_time);
            replies = itemView.findViewById(R.id.item_comment_replies);
        }
    }
}
