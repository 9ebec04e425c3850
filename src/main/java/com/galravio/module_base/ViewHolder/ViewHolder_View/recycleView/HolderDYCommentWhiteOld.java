/*
 * Binds an old-style top-level comment row: avatar, nickname, comment text and a formatted time.
 * It sets no click or reply handling.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.CommentBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.MyTimeUtil;

/**
 * 旧样式的一级评论：头像、昵称、内容、时间（不可点赞、回复）
 */
public class HolderDYCommentWhiteOld extends RecyclerView.ViewHolder {
    private SimpleDraweeView userHead;
    private TextView userName;
    private TextView msg;
    private TextView time;

    public HolderDYCommentWhiteOld(Context context, View itemView) {
        super(itemView);
        userHead = itemView.findViewById(R.id.item_dy_comment_white_old_userHead);
        userName = itemView.findViewById(R.id.item_dy_comment_white_old_userName);
        msg = itemView.findViewById(R.id.item_dy_comment_white_old_msg);
        time = itemView.findViewById(R.id.item_dy_comment_white_old_time);
    }

    public void setData(CommentBean.DataBean.ListBean bean) {
        // The avatar source is headPath if it is non-empty, otherwise iconUrl, otherwise an empty
        // string. For example, a headPath of "" with an iconUrl of "a.png" uses "a.png".
        String headPath = bean.getHeadPath() != null && bean.getHeadPath().length() > 0 ? bean.getHeadPath() : bean.getIconUrl() == null ? "" : bean.getIconUrl();
        // The low-resolution path is passed alongside the full path, with the small placeholder
        // for the image loader.
        FrescoUtils.setFrescoImg(userHead, bean.getHeadLowPath(), headPath, AppResource.AppMipmap.perch_pic_small, true);
        userName.setText(bean.getName());
        msg.setText(bean.getInfo());
        // String concatenation turns whatever getTime returns into text for the time formatter.
        time.setText(MyTimeUtil.getStandardDateListDetails("" + bean.getTime()));
    }
}
