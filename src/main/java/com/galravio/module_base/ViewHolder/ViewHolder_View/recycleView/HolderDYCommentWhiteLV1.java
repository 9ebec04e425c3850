/*
 * Renders one top-level comment as a list row: avatar, like state and count, author, text, time,
 * and a nested list of its replies shown through DYCommentWhiteLV2RecAdapter. setData binds a
 * CommentBean.DataBean.ListBean and rebuilds the reply list and adapter on every bind. The
 * expand/collapse click handler and the reply dialog read those fields only when they run, so they
 * act on the list of the latest bound comment. Liking posts to Api.CommentLike and changes the
 * bean and views only after a status of 0. Replying opens an InputDialog and, on dismiss with a
 * reply id, inserts a locally built reply at the top.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.CommentBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.adapter.DYCommentWhiteLV2RecAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.MyWidgetView.custom.InputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HolderDYCommentWhiteLV1 extends BaseScriptStyleHolder{
    public View itemView;
    private Context context;

    private SimpleDraweeView item_dy_comment_white_LV1_userHead;
    private LinearLayout item_dy_comment_white_LV1_like_layout;
    private ImageView item_dy_comment_white_LV1_likeImg;
    private TextView item_dy_comment_white_LV1_likeNum;
    private TextView item_dy_comment_white_LV1_userName;
    private TextView item_dy_comment_white_LV1_msg;
    private TextView item_dy_comment_white_LV1_time;
    private TextView item_dy_comment_white_LV1_reply;
    private RecyclerView item_dy_comment_white_LV1_replyList;
    private LinearLayout item_dy_comment_white_LV1_moreReply;
    private TextView item_dy_comment_white_LV1_replyCount;


    /**
     * Both fields are replaced on every setData call. The more-replies listener and the dialog's
     * dismiss listener read them through the holder when they fire, not as copies taken at setup.
     */
    private DYCommentWhiteLV2RecAdapter dyCommentLV2RecAdapter;
    private List<CommentBean.DataBean.ListBean> replyList;

    public HolderDYCommentWhiteLV1(Context context,View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        item_dy_comment_white_LV1_userHead = itemView.findViewById(R.id.item_dy_comment_white_LV1_userHead);
        item_dy_comment_white_LV1_like_layout = itemView.findViewById(R.id.item_dy_comment_white_LV1_like_layout);
        item_dy_comment_white_LV1_likeImg = itemView.findViewById(R.id.item_dy_comment_white_LV1_likeImg);
        item_dy_comment_white_LV1_likeNum = itemView.findViewById(R.id.item_dy_comment_white_LV1_likeNum);
        item_dy_comment_white_LV1_userName = itemView.findViewById(R.id.item_dy_comment_white_LV1_userName);
        item_dy_comment_white_LV1_msg = itemView.findViewById(R.id.item_dy_comment_white_LV1_msg);
        item_dy_comment_white_LV1_time = itemView.findViewById(R.id.item_dy_comment_white_LV1_time);
        item_dy_comment_white_LV1_reply = itemView.findViewById(R.id.item_dy_comment_white_LV1_reply);
        item_dy_comment_white_LV1_replyList = itemView.findViewById(R.id.item_dy_comment_white_LV1_replyList);
        item_dy_comment_white_LV1_moreReply = itemView.findViewById(R.id.item_dy_comment_white_LV1_moreReply);
        item_dy_comment_white_LV1_replyCount = itemView.findViewById(R.id.item_dy_comment_white_LV1_replyCount);

        item_dy_comment_white_LV1_replyList.setLayoutManager(new LinearLayoutManager(context));
        // Like-button visibility is fixed once per holder from the app-wide Comment_DY_CanLike
        // flag, not per comment.
        if (AppResource.AppOther.Comment_DY_CanLike){
            item_dy_comment_white_LV1_like_layout.setVisibility(View.VISIBLE);
        }else {
            item_dy_comment_white_LV1_like_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Data that is not a CommentBean.DataBean.ListBean is ignored, and the views keep whatever
     * they showed before. When isCanReply is true, tag must be non-null because equals is called
     * on it. Only the "news" tag wires the reply button to the input dialog.
     */
    public <T> void setData(T data,boolean isCanReply,String tag) {
        if (data instanceof CommentBean.DataBean.ListBean){
            final CommentBean.DataBean.ListBean bean = (CommentBean.DataBean.ListBean) data;

            String headPath ;
            try {
                // The avatar uses headPath when it is non-empty and falls back to iconUrl
                // otherwise. If the first image load throws, it is retried without the
                // low-resolution path. If anything else in this block throws, empty paths are
                // passed along with the small placeholder resource.
                if (bean.getHeadPath()!=null && bean.getHeadPath().length()>0){
                    headPath = bean.getHeadPath();
                }else {
                    headPath = bean.getIconUrl();
                }
                try {
                    FrescoUtils.setFrescoImg(item_dy_comment_white_LV1_userHead,bean.getHeadLowPath(),headPath,AppResource.AppMipmap.perch_pic_small,true);
                }catch (Exception e){
                    FrescoUtils.setFrescoImg(item_dy_comment_white_LV1_userHead,"",headPath,AppResource.AppMipmap.perch_pic_small,true);
                }
            }catch (Exception e){
                FrescoUtils.setFrescoImg(item_dy_comment_white_LV1_userHead,"","",AppResource.AppMipmap.perch_pic_small,true);
            }
            item_dy_comment_white_LV1_like_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentLike(bean);
                }
            });
            // A loveFlag of 1 selects the liked icon; any other value selects the unliked one.
            if (bean.getLoveFlag()==1){
                item_dy_comment_white_LV1_likeImg.setImageResource(R.mipmap.comment_like);
            }else {
                item_dy_comment_white_LV1_likeImg.setImageResource(R.mipmap.comment_no_like);
            }
            item_dy_comment_white_LV1_likeNum.setText(""+bean.getLikes());

            item_dy_comment_white_LV1_userName.setText(bean.getName());
            item_dy_comment_white_LV1_msg.setText(bean.getInfo());
            item_dy_comment_white_LV1_time.setText(MyTimeUtil.getStandardDateListDetails(""+bean.getTime()));

            // The four reply controls are shown or hidden together. While showing, visibility is
            // set only when it differs from the current value.
            if (isCanReply){
                if (item_dy_comment_white_LV1_reply.getVisibility()!= View.VISIBLE){
                    item_dy_comment_white_LV1_reply.setVisibility(View.VISIBLE);
                }
                if (item_dy_comment_white_LV1_replyList.getVisibility() != View.VISIBLE){
                    item_dy_comment_white_LV1_replyList.setVisibility(View.VISIBLE);
                }
                if (item_dy_comment_white_LV1_moreReply.getVisibility() != View.VISIBLE){
                    item_dy_comment_white_LV1_moreReply.setVisibility(View.VISIBLE);
                }
                if (item_dy_comment_white_LV1_replyCount.getVisibility() != View.VISIBLE){
                    item_dy_comment_white_LV1_replyCount.setVisibility(View.VISIBLE);
                }


                if (tag.equals("news")){
                    item_dy_comment_white_LV1_reply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openRelpyInputDialog(bean);

                        }
                    });
                }

            }else {
                item_dy_comment_white_LV1_reply.setVisibility(View.GONE);
                item_dy_comment_white_LV1_replyList.setVisibility(View.GONE);
                item_dy_comment_white_LV1_moreReply.setVisibility(View.GONE);
                item_dy_comment_white_LV1_replyCount.setVisibility(View.GONE);
            }

            // A fresh list and adapter on each bind keep replies from a previously bound comment
            // out of this row, which matters because holders are reused.
            replyList = new ArrayList<>();
            dyCommentLV2RecAdapter = new DYCommentWhiteLV2RecAdapter(context,replyList);

            if (bean.getList()!=null && bean.getList().size()>0){
                replyList.addAll(bean.getList());
                // With more than two replies, the expand row shows how many replies lie beyond the
                // first two; for example, 5 replies read "查看全部3条". With two or fewer replies, or
                // none, the expand row is hidden, even though the branch above made it visible.
                if (isCanReply&&replyList!=null&&replyList.size()>2){
                    if (item_dy_comment_white_LV1_moreReply.getVisibility() != View.VISIBLE){
                        item_dy_comment_white_LV1_moreReply.setVisibility(View.VISIBLE);
                    }
                    item_dy_comment_white_LV1_replyCount.setText("查看全部"+(replyList.size()-2)+"条");
                }else {
                    item_dy_comment_white_LV1_moreReply.setVisibility(View.GONE);
                }
            }else {
                if (item_dy_comment_white_LV1_moreReply.getVisibility() != View.GONE){
                    item_dy_comment_white_LV1_moreReply.setVisibility(View.GONE);
                }
            }

            // Each click first asks the adapter to reveal more rows with NotifyItemRangeInserted,
            // then compares getShowCount with the list size. While rows remain hidden, the label
            // becomes "查看更多回复". Once all rows are shown, the first click switches the label to
            // "收起", and a click with that label collapses the list back to two rows.
            item_dy_comment_white_LV1_moreReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dyCommentLV2RecAdapter.NotifyItemRangeInserted();
                    if (dyCommentLV2RecAdapter.getShowCount()>=replyList.size()){
                        if (!item_dy_comment_white_LV1_replyCount.getText().toString().equals("收起")){
                            item_dy_comment_white_LV1_replyCount.setText("收起");
                        }else {
                            // Collapsing removes the rows after the first two. For example, with 5
                            // replies it removes 3 rows starting at position 2, and the label
                            // returns to "查看全部3条".
                            dyCommentLV2RecAdapter.setShowCount(2);
                            dyCommentLV2RecAdapter.notifyItemRangeRemoved(2,replyList.size()-2);
                            item_dy_comment_white_LV1_replyCount.setText("查看全部"+(replyList.size()-2)+"条");
                        }
                    }else {
                        if (!item_dy_comment_white_LV1_replyCount.getText().toString().equals("查看更多回复")){
                            item_dy_comment_white_LV1_replyCount.setText("查看更多回复");
                        }
                    }
                }
            });

            item_dy_comment_white_LV1_replyList.setAdapter(dyCommentLV2RecAdapter);
            dyCommentLV2RecAdapter.notifyDataSetChanged();

        }
    }

    /**
     * A logged-out user is sent to login instead; that path casts context to AppCompatActivity, so
     * the holder must be built with such a context. Otherwise the stored userId and this comment's
     * id are posted as JSON.
     */
    private void commentLike(CommentBean.DataBean.ListBean bean) {
        if (! UserStatusUtils.getInstance().checkLogingStatus()){
            LoginUtils.getInstance().toLogin((AppCompatActivity) context);
        }else {
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("userId", BaseApp.userSP.getString("userId", ""));
            jsonMap.put("sourceId", bean.getCommentId());
            Log.d("PlayNewsActivity", "一级评论点赞 点赞 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
            Log.d("PlayNewsActivity", "一级评论点赞 点赞 参数 sourceId --> " + bean.getCommentId());
            Log.d("PlayNewsActivity", "一级评论点赞 点赞 接口 Api.CommentLike --> " + Api.CommentLike);
            OkhttpUtils.getInstener().doPostJson(Api.CommentLike, jsonMap, new OnNetListener() {
                @Override
                public void OnSuccess(String result) {
                    Log.d("PlayNewsActivity", "一级评论点赞 点赞 成功 --> " + result);
                    // The status is cast to double, so the parsed result must hold it as a Double.
                    // Any status other than 0 leaves the bean and views unchanged.
                    double status = (double) GsonUtils.getInstance().fromJson(result).get("status");
                    if (status == 0) {
                        // The toggle is decided from the bean's current flag, not from the
                        // response. For example, flag 1 with 5 likes becomes flag 0 with 4, and
                        // flag 0 with 5 becomes flag 1 with 6.
                        if (bean.getLoveFlag()==1){
                            bean.setLoveFlag(0);
                            bean.setLikes(bean.getLikes()-1);
                            item_dy_comment_white_LV1_likeImg.setImageResource(R.mipmap.comment_no_like);
                            item_dy_comment_white_LV1_likeNum.setText(""+bean.getLikes());
                        }else {
                            bean.setLoveFlag(1);
                            bean.setLikes(bean.getLikes()+1);
                            item_dy_comment_white_LV1_likeImg.setImageResource(R.mipmap.comment_like);
                            item_dy_comment_white_LV1_likeNum.setText(""+bean.getLikes());
                        }
                    }
                }

                @Override
                public void OnFailed(Exception e) {
                    // Failures are only logged, and the shown like state stays as it was.
                    Log.d("PlayNewsActivity", "一级评论点赞 点赞 失败 --> " + e);
                }
            });
        }
    }

    /**
     * The dialog receives this comment's id and text; its result is read back only in the dismiss
     * listener.
     */
    private void openRelpyInputDialog(CommentBean.DataBean.ListBean bean){
        final InputDialog inputDialog = new InputDialog(context,bean.getCommentId(),bean.getInfo(),true,"3");
        inputDialog.show();
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // An empty reply id on dismiss leaves the reply list untouched.
                if (TextUtils.isEmpty(inputDialog.getReplyId())){
                    return;
                }
                // The new reply is built locally from the saved user profile. Its name prefers
                // userNick and falls back to userName when the nick is empty, its likes and flag
                // start at 0, and its time is 0.
                CommentBean.DataBean.ListBean bean = new CommentBean.DataBean.ListBean();
                bean.setHeadPath(BaseApp.userSP.getString("userHeadPath",""));
                if (BaseApp.userSP.getString("userNick","").length()==0){
                    bean.setName(BaseApp.userSP.getString("userName",""));
                }else{
                    bean.setName(BaseApp.userSP.getString("userNick",""));
                }
                bean.setLikes(0);
                bean.setLoveFlag(0);
                bean.setTime(0);
                bean.setInfo(inputDialog.getCommentMsg());
                bean.setCommentId(inputDialog.getReplyId());
                // Inserting at index 0 puts the new reply first. When
                // NotifyItemRangeInsertedForTop returns true, the expand row is shown with the
                // "收起" label.
                replyList.add(0,bean);
                if (dyCommentLV2RecAdapter.NotifyItemRangeInsertedForTop()){
                    if (item_dy_comment_white_LV1_moreReply.getVisibility() != View.VISIBLE){
                        item_dy_comment_white_LV1_moreReply.setVisibility(View.VISIBLE);
                    }
                    item_dy_comment_white_LV1_replyCount.setText("收起");
                }
            }
        });
    }
}
