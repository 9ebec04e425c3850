/*
 * Binds one feed post (avatar, name, follow icon, time, text with an optional topic link, images,
 * video or audio, location, counts) into a RecyclerView row and wires its taps. setData stores the
 * post in bean, and the click handlers, the image-grid adapter and the network callbacks read that
 * field later, so they act on the last post bound to this holder. Follow, like and delete send
 * JSON POSTs. When the reply has status 0, they update bean and the views, then report through
 * OnNotifyDataListener or EventBus. Audio plays through StarrySky, with a listener per song that
 * tells the adapter which row is playing.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_List;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.lzx.starrysky.utils.MD5;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.FactListBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.RefreshAttentionStateBean;
import com.galravio.module_base.adapter.FactListRecAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.BottomDialog;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.FloatingViewUtils;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_base.utils.ToastUtils;
import com.galravio.module_base.utils.UserStatusUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Fact_List_Data_ViewHolder extends RecyclerView.ViewHolder {

    /**
     * This field hides the base class's itemView. The constructor assigns the same view to it, so
     * code using either name sees one view.
     */
    public View itemView;
    private SimpleDraweeView factListUserHead;//用户头像
    private TextView factListUserName;//用户名字
    private ImageView factListAttentionImg;//加关注
    private TextView factListReleaseTime;//发布时间
    private TextView factListMsg;//发布内容（描述）

    private RelativeLayout factListFileItemVideoLayout;//视频容器
    private SimpleDraweeView factListFileItemVideoThumb;//视频封面（缩略图）
    private NineGridImageView factListFileList;//图片列表

    private LinearLayoutCompat fact_list_file_item_playAudio;//播放按钮容器
    private AppCompatTextView fact_list_file_item_audioDuration;//音频时长

    private LinearLayout factListBottomLayout;//底部评论分享点赞容器

    private LinearLayout factListShareLayout;//分享容器
    private ImageView factListShareImg;//分享图标
    private TextView factListShareCount;//分享数量

    private LinearLayout factListCommentLayout;//评论容器
    private ImageView factListCommentImg;//评论图标
    private TextView factListCommentCount;//评论数量

    private LinearLayout factListLikeLayout;//点赞容器
    private ImageView factListLikeImg;//点赞图标
    private TextView factListLikeCount;//点赞数量
    private LinearLayoutCompat fact_list_locationLayout;//地址容器
    private AppCompatTextView fact_list_locationTxt;//地址文本
    /**
     * Used for resources, for dialogs and for login navigation. Those calls cast it to
     * AppCompatActivity, so it must be one.
     */
    private Context mContext;
    /**
     * The post from the latest setData call. Every listener created in setData reads it at click
     * time rather than copying it.
     */
    private FactListBean.DataBean.ListBean bean;
    /**
     * Built only when the post is audio. It is not cleared when the holder is rebound to another
     * type, so playAudio and releaseAudio may still see an earlier song.
     */
    private SongInfo songInfo;
    /**
     * Set only from the StarrySky stage callback, not at tap time. A second tap before any PLAYING
     * or BUFFERING callback therefore starts playback again instead of releasing it.
     */
    private boolean isOnPlayAudio = false;


    /**
     * Looks up every child view once, so setData only fills them in. The layout must contain all
     * these ids or the fields stay null.
     */
    public Fact_List_Data_ViewHolder(Context context, View view) {
        super(view);
        itemView = view;
        mContext = context;
        factListUserHead = view.findViewById(R.id.fact_list_userHead);
        factListUserName = view.findViewById(R.id.fact_list_userName);
        factListReleaseTime = view.findViewById(R.id.fact_list_ReleaseTime);
        factListAttentionImg = view.findViewById(R.id.fact_list_attention_img);
        factListMsg = view.findViewById(R.id.fact_list_Msg);

        factListFileList = view.findViewById(R.id.fact_list_fileList);
        factListFileItemVideoLayout = view.findViewById(R.id.fact_list_file_item_video_layout);
        factListFileItemVideoThumb = view.findViewById(R.id.fact_list_file_item_video_Thumb);
        fact_list_file_item_playAudio = view.findViewById(R.id.fact_list_file_item_playAudio);
        fact_list_file_item_audioDuration = view.findViewById(R.id.fact_list_file_item_audioDuration);

        factListShareLayout = view.findViewById(R.id.fact_list_share_Layout);
        factListShareImg = view.findViewById(R.id.fact_list_shareImg);
        factListShareCount = view.findViewById(R.id.fact_list_shareCount);
        factListCommentLayout = view.findViewById(R.id.fact_list_comment_Layout);
        factListCommentImg = view.findViewById(R.id.fact_list_commentImg);
        factListCommentCount = view.findViewById(R.id.fact_list_commentCount);
        factListLikeLayout = view.findViewById(R.id.fact_list_like_Layout);
        factListLikeImg = view.findViewById(R.id.fact_list_likeImg);
        factListLikeCount = view.findViewById(R.id.fact_list_likeCount);

        fact_list_locationLayout = view.findViewById(R.id.fact_list_locationLayout);
        fact_list_locationTxt = view.findViewById(R.id.fact_list_locationTxt);

        factListBottomLayout = view.findViewById(R.id.fact_list_bottom_layout);
    }

    /**
     * Does nothing unless data is a FactListBean.DataBean.ListBean. isClickSpan makes the topic
     * prefix tappable, isMine hides the follow icon, and isclick enables the avatar tap. isNotUser
     * turns the follow icon into a delete button on the user's own posts. Only noBottoms[0] is
     * read: true hides the bottom bar, and an empty varargs shows it. Every branch sets visibility
     * both ways because the holder is recycled and would otherwise keep the previous post's state.
     */
    public <T> void setData(RecyclerView.Adapter adapter, T data, int position, boolean isClickSpan, boolean isMine, boolean isclick,
                            boolean isNotUser, boolean... noBottoms) {
        if (data != null && data instanceof FactListBean.DataBean.ListBean) {

            if (isMine) {
                factListAttentionImg.setVisibility(View.GONE);
            } else {
                factListAttentionImg.setVisibility(View.VISIBLE);
            }

            // Varargs are never null when called with no extra arguments, only empty. The null
            // check covers an explicit null array.
            if (noBottoms != null && noBottoms.length > 0) {
                if (noBottoms[0]) {
                    factListBottomLayout.setVisibility(View.GONE);
                } else {
                    factListBottomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                factListBottomLayout.setVisibility(View.VISIBLE);
            }

            bean = (FactListBean.DataBean.ListBean) data;
            // The literal string "null" is passed where a path is missing, with userhead_default
            // as the resource for that case. An icon path without a head path is ignored.
            if (bean.getHeadPath() != null && bean.getHeadPath().length() > 0) {
                if (bean.getHeadIconPath() != null && bean.getHeadIconPath().length() > 0) {
                    FrescoUtils.setFrescoImg(factListUserHead, bean.getHeadIconPath(), bean.getHeadPath(), R.mipmap.userhead_default, true);
                } else {
                    FrescoUtils.setFrescoImg(factListUserHead, "null", bean.getHeadPath(), R.mipmap.userhead_default, true);
                }
            } else {
                FrescoUtils.setFrescoImg(factListUserHead, "null", "null", R.mipmap.userhead_default, true);
            }

            // TextUtils.isEmpty treats null and "" alike, so a missing or empty nick falls back to
            // name.
            if (!TextUtils.isEmpty(bean.getNick())) {
                factListUserName.setText(bean.getNick());
            } else {
                factListUserName.setText(bean.getName());
            }

            // A post with no creator id hides the follow icon, overriding the isMine branch above.
            // If isRelation is empty the icon image is left unchanged, so it shows whatever the
            // previous bind set.
            if (!TextUtils.isEmpty(bean.getCreateUserId())) {
                if (!TextUtils.isEmpty(bean.getIsRelation())) {
                    if ("0".equals(bean.getIsRelation())) { //未关注
                        // The creator is compared with the logged-in id from userSP. On the user's
                        // own post, with isNotUser, the icon becomes delete whatever the relation
                        // is; the attention click handler below checks the same two conditions.
                        if (bean.getCreateUserId().equals(BaseApp.userSP.getString("userId", ""))) {
                            if (isNotUser) {
                                factListAttentionImg.setImageResource(R.mipmap.app_delete_icon);
                            } else {
                                factListAttentionImg.setImageResource(R.mipmap.app_attention_icon);
                            }
                        } else {
                            factListAttentionImg.setImageResource(R.mipmap.app_attention_icon);
                        }
                    } else {
                        if (bean.getCreateUserId().equals(BaseApp.userSP.getString("userId", ""))) {
                            if (isNotUser) {
                                factListAttentionImg.setImageResource(R.mipmap.app_delete_icon);
                            } else {
                                factListAttentionImg.setImageResource(R.mipmap.app_attention_select_icon);
                            }
                        } else {
                            factListAttentionImg.setImageResource(R.mipmap.app_attention_select_icon);
                        }
                    }
                }
            } else {
                factListAttentionImg.setVisibility(View.GONE);
            }

            // The timestamp is turned into a string before formatting, so a numeric time such as
            // 1700000000 is passed as "1700000000".
            factListReleaseTime.setText(MyTimeUtil.getStandardDateListDetails(bean.getTime() + ""));
            if (bean.getInfo() != null && bean.getInfo().length() > 0) {
                factListMsg.setVisibility(View.VISIBLE);
                // The topic is not inserted into the text. The spans cover the first
                // topicName.length()+1 characters of info, so info must already begin with the
                // topic plus one character. For topic "abc" the range is 0 to 4. If info is
                // shorter than that, setSpan throws.
                if (bean.getTopicName() != null && bean.getTopicName().length() > 0) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(bean.getInfo());
                    if (isClickSpan) {
                        // The ClickableSpan is added only when isClickSpan is true. Without it the
                        // prefix is still coloured but tapping does nothing.
                        spannableStringBuilder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ARouter.getInstance()
                                        .build("/module_fact/TopicListActivity")
                                        .withString("title", bean.getTopicName())
                                        .withString("id", bean.getTopicId())
                                        .withInt("type", 0)
                                        .navigation();
                            }
                        }, 0, bean.getTopicName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // ClickableSpan underlines its text by default. This span repaints the same
                    // range in the paint's link colour with no underline.
                    spannableStringBuilder.setSpan(new NoUnderlineSpan(), 0, bean.getTopicName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_theme_color)), 0, bean.getTopicName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A ClickableSpan only receives taps when the TextView uses
                    // LinkMovementMethod.
                    factListMsg.setMovementMethod(LinkMovementMethod.getInstance());
                    factListMsg.setText(spannableStringBuilder);
                } else {
                    factListMsg.setText(bean.getInfo());
                }
            } else {
                factListMsg.setVisibility(View.GONE);
            }

            // Media is picked only when pathList is non-empty. The string type then chooses 2
            // video, 1 images or 3 audio, and type must be non-null because equals is called on
            // it. Any other type leaves the three media views as the previous bind left them.
            if (bean.getPathList() != null && bean.getPathList().size() > 0) {
                //类型 1=图片，2=视频，3=音频
                if (bean.getType().equals("2")) {
                    // Each visibility is checked before it is set, so a view already in the wanted
                    // state is not touched again.
                    if (factListFileItemVideoLayout.getVisibility() != View.VISIBLE) {
                        factListFileItemVideoLayout.setVisibility(View.VISIBLE);
                    }
                    if (factListFileList.getVisibility() != View.GONE) {
                        factListFileList.setVisibility(View.GONE);
                    }
                    if (fact_list_file_item_playAudio.getVisibility() != View.GONE) {
                        fact_list_file_item_playAudio.setVisibility(View.GONE);
                    }
                    // A null or empty pathIconList throws from get(0). The catch shows the small
                    // placeholder instead.
                    try {
                        FrescoUtils.setFrescoImg(factListFileItemVideoThumb, "", bean.getPathIconList().get(0), AppResource.AppMipmap.perch_pic_small);
                    } catch (Exception e) {
                        factListFileItemVideoThumb.setImageResource(AppResource.AppMipmap.perch_pic_small);
                    }
                    factListFileItemVideoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Low-resolution paths take priority over the originals. A pathLowList
                            // that is present but empty throws from get(0) here, outside the try
                            // below.
                            String videoPath = "";
                            if (bean.getPathLowList() != null) {
                                Log.d("Fact_List_Data_ViewHold", "报料视频 getPathLowList -> " + bean.getPathLowList().get(0));
                                videoPath = bean.getPathLowList().get(0);
                            } else if (bean.getPathList() != null) {
                                Log.d("Fact_List_Data_ViewHold", "报料视频 getPathList -> " + bean.getPathList().get(0));
                                videoPath = bean.getPathList().get(0);
                            }
                            // The first icon path is sent as the cover image. When pathIconList is
                            // missing, the catch opens the same page with only the video path.
                            try {
                                ARouter.getInstance().build("/module_base/PlayVideoInPageActivity")
                                        .withString("videoPath", videoPath)
                                        .withString("imageUrl", bean.getPathIconList().get(0))
                                        .navigation();
                            } catch (Exception e) {
                                ARouter.getInstance().build("/module_base/PlayVideoInPageActivity")
                                        .withString("videoPath", videoPath)
                                        .navigation();
                            }
                        }
                    });
                } else if (bean.getType().equals("1")) {
                    if (factListFileItemVideoLayout.getVisibility() != View.GONE) {
                        factListFileItemVideoLayout.setVisibility(View.GONE);
                    }
                    if (factListFileList.getVisibility() != View.VISIBLE) {
                        factListFileList.setVisibility(View.VISIBLE);
                    }
                    if (fact_list_file_item_playAudio.getVisibility() != View.GONE) {
                        fact_list_file_item_playAudio.setVisibility(View.GONE);
                    }
                    // Builds the grid list index by index, taking the low-resolution path when it
                    // is non-empty and the original otherwise. For example, pathList [a, b] with
                    // pathLowList [a_low, ""] gives [a_low, b]. The loop runs over pathList's
                    // size, so pathLowList needs at least as many entries.
                    List<String> list = new ArrayList<>();
                    if (bean.getPathList() != null) {
                        if (bean.getPathLowList() != null) {
                            for (int i = 0; i < bean.getPathList().size(); i++) {
                                if (bean.getPathLowList().get(i).length() > 0) {
                                    list.add(bean.getPathLowList().get(i));
                                } else {
                                    list.add(bean.getPathList().get(i));
                                }
                            }
                        } else {
                            for (int i = 0; i < bean.getPathList().size(); i++) {
                                list.add(bean.getPathList().get(i));
                            }
                        }
                    }
                    // The adapter is set before the data, so setImagesData renders through
                    // onDisplayImage below.
                    factListFileList.setAdapter(nineGridImageViewAdapter);
                    Log.d("Fact_List_Data_ViewHold", "要加载的图片列表 --> "+list.toString());
                    factListFileList.setImagesData(list);
                } else if (bean.getType().equals("3")) {
                    if (factListFileItemVideoLayout.getVisibility() != View.GONE) {
                        factListFileItemVideoLayout.setVisibility(View.GONE);
                    }
                    if (factListFileList.getVisibility() != View.GONE) {
                        factListFileList.setVisibility(View.GONE);
                    }
                    if (fact_list_file_item_playAudio.getVisibility() != View.VISIBLE) {
                        fact_list_file_item_playAudio.setVisibility(View.VISIBLE);
                    }

                    // The song id is the MD5 hex digest of the URL, so the same URL always gives
                    // the same id. That id keys the player listener and the removal in
                    // releaseAudio.
                    if (bean.getPathLowList() != null) {
                        songInfo = new SongInfo();
                        songInfo.setSongUrl(bean.getPathLowList().get(0));
                        songInfo.setSongId(MD5.hexdigest(songInfo.getSongUrl()));
                    } else {
                        if (bean.getPathList() != null) {
                            songInfo = new SongInfo();
                            songInfo.setSongUrl(bean.getPathList().get(0));
                            songInfo.setSongId(MD5.hexdigest(songInfo.getSongUrl()));
                        }
                    }
                    // The audio bar grows one step for each started 6 seconds, up to 10 steps.
                    // Each step is one tenth of dp_216, and dp_100 is the minimum. Say dp_216 were
                    // 216 px and dp_100 were 100 px: a duration of 20 gives 3 full steps plus a
                    // remainder of 2, so 4 steps and 21*4 = 84 px, and the minimum raises it to
                    // 100 px.
                    int item = DimenUtils.getInstance().getPX(R.dimen.dp_216) / 10;
                    int wup = bean.getDuration() / 6;
                    int wup6 = bean.getDuration() % 6;
                    int wupNum = wup6 == 0 ? wup : (wup + 1);
                    if (wupNum > 10) {
                        wupNum = 10;
                    }

                    int MarginLeft = DimenUtils.getInstance().getPX(R.dimen.dp_100);
                    int totalW = item * wupNum;
                    int width = MarginLeft > totalW ? MarginLeft : totalW;
                    fact_list_file_item_playAudio.getLayoutParams().width = width;
                    // Appending "000" to the duration turns seconds into milliseconds as text. For
                    // example, 75 becomes 75000, which shows as 01:15″.
                    fact_list_file_item_audioDuration.setText(timeTransverter(Long.parseLong(bean.getDuration() + "000")) + "″");
                    fact_list_file_item_playAudio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playAudio(adapter);
                        }
                    });
                }
            } else {
                if (factListFileItemVideoLayout.getVisibility() != View.GONE) {
                    factListFileItemVideoLayout.setVisibility(View.GONE);
                }
                if (factListFileList.getVisibility() != View.GONE) {
                    factListFileList.setVisibility(View.GONE);
                }
                if (fact_list_file_item_playAudio.getVisibility() != View.GONE) {
                    fact_list_file_item_playAudio.setVisibility(View.GONE);
                }
            }

            factListCommentCount.setText(bean.getCommentCount() + "");

            // isLike must be non-null. "0" shows the empty heart, and any other value shows the
            // selected one.
            if (bean.getIsLike().equals("0")) {
                factListLikeImg.setImageResource(R.mipmap.app_like_icon);
            } else {
                factListLikeImg.setImageResource(R.mipmap.app_like_select_icon);
            }

            factListLikeCount.setText(bean.getLikeCount() + "");

            factListLikeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doZan();
                }
            });

            factListShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing only works when status is 1; for any other status the tap does
                    // nothing. The first low-resolution path, or null, goes to the share dialog.
                    // Any exception is logged, not shown.
                    if (1 == bean.getStatus()) {
                        BottomDialog bottomDialog = new BottomDialog();
                        try {
                            if (bean.getPathLowList() != null && bean.getPathLowList().size() > 0) {
                                bottomDialog.showShareDialog(mContext, "shareFact", bean.getPersonalnewsId(), bean.getPathLowList().get(0), AppUtils.getAppName(), bean.getInfo());
                            } else {
                                bottomDialog.showShareDialog(mContext, "shareFact", bean.getPersonalnewsId(), null, AppUtils.getAppName(), bean.getInfo());
                            }
                        } catch (Exception e) {
                            Log.d("Fact_List_Data_ViewHold", "分享 分享异常 --> " + e, e);
                        }
                    }
                }
            });

            factListAttentionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out tap opens login. A logged-in tap on one's own post with
                    // isNotUser asks for confirmation and then deletes. Any other tap calls
                    // attention, which follows or unfollows depending on the bean's current
                    // isRelation.
                    if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                        LoginUtils.getInstance().toLogin((AppCompatActivity) mContext);
                    } else {
                        if (bean.getCreateUserId().equals(BaseApp.userSP.getString("userId", ""))) {
                            if (isNotUser) {
                                MessageDialog.show((AppCompatActivity) mContext, "警告", "确定要删除自己的报料吗?", "确定", "取消")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                // position is captured when setData runs. If rows
                                                // shift before the user confirms, the listener is
                                                // told the old index.
                                                delete(bean.getPersonalnewsId(), position);
                                                return false;
                                            }
                                        });
                            } else {
                                attention(bean.getCreateUserId());
                            }
                        } else {
                            attention(bean.getCreateUserId());
                        }
                    }
                }
            });

            // When isclick is false no listener is set or cleared here, so a recycled holder keeps
            // one attached by an earlier bind.
            if (isclick) {
                factListUserHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/module_mine/MyFactDataActivity")
                                .withString("selectUserId", bean.getCreateUserId())
                                .navigation();
                    }
                });
            }

            if (bean.getLocation() != null && !bean.getLocation().isEmpty()) {
                fact_list_locationLayout.setVisibility(View.VISIBLE);
                fact_list_locationTxt.setText(bean.getLocation());
            } else {
                fact_list_locationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created with the holder, so one instance serves every bind. Clicks read the current bean
     * rather than the list the grid was given.
     */
    NineGridImageViewAdapter<String> nineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            // Glide loads each cell with corners rounded to dp_4 and the small placeholder.
            GlideUtils.getInstance().setRadiusImg(mContext, imageView, s, AppResource.AppMipmap.perch_pic_small, DimenUtils.getInstance().getPX(R.dimen.dp_4));
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            // Builds a comma-joined string of low-resolution paths, or of original paths when
            // there is no low-resolution list, and opens the viewer at the tapped index; three
            // images give "a,b,c". The loop runs over pathList's size, so pathLowList needs at
            // least that many entries.
            if (bean != null) {
                String s = "";
                List<String> paths = bean.getPathLowList() != null ? bean.getPathLowList() : bean.getPathList();
                for (int i = 0; i < bean.getPathList().size(); i++) {
                    if(i != (bean.getPathList().size()-1)){
                        s += paths.get(i)+",";
                    }else{
                        s += paths.get(i);
                    }
                }
                Log.d("PageUtils", "获取图集详情 要加载的图片集合 --> " + s);
                ARouter.getInstance()
                        .build("/module_base/PlayImagesActivity")
                        .withString("imageUrls", s)
                        .withInt("position", index)
                        .navigation();
            }
        }
    };

    /**
     * The same RELATION request serves both follow and unfollow. On status 0 the new state is
     * taken from the local isRelation: "1" becomes unfollowed ("0") and anything else becomes
     * followed ("1"). The listener then receives 0 or 1 with the user id, and a
     * RefreshAttentionStateBean is posted so other screens can update. onNotifyDataListener must
     * be set, or the success path throws.
     */
    private void attention(String toUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", BaseApp.userSP.getString("userId", ""));
        params.put("toUserId", toUserId);
        OkhttpUtils.getInstener().doPostJson(Api.RELATION, params, new OnNetListener() {
            @Override
            public void OnSuccess(String result) {
                Log.d("Fact_List_Data_ViewHold", "关注" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status") == 0) {
                    if (bean.getIsRelation().equals("1")) {
                        ToastUtils.show("取消关注成功");
                        factListAttentionImg.setImageResource(R.mipmap.app_attention_icon);
                        bean.setIsRelation("0");
                        onNotifyDataListener.onNotifyAllData(0, toUserId);
                        EventBus.getDefault().post(new RefreshAttentionStateBean(bean.getCreateUserId(), false));
                    } else {
                        ToastUtils.show("关注成功");
                        factListAttentionImg.setImageResource(R.mipmap.app_attention_select_icon);
                        bean.setIsRelation("1");
                        onNotifyDataListener.onNotifyAllData(1, toUserId);
                        EventBus.getDefault().post(new RefreshAttentionStateBean(bean.getCreateUserId(), true));
                    }
                } else {
                    // A non-zero status shows the server's desc text. Network failures are
                    // ignored, and the icon keeps its old state.
                    ToastUtils.show(jsonObject.getString("desc"));
                }
            }

            @Override
            public void OnFailed(Exception e) {
            }
        });
    }

    /**
     * On status 0 this only tells the listener which position to remove; it does not change this
     * holder's views. Failures and non-zero statuses give no feedback.
     */
    private void delete(String personalnewsId, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", BaseApp.userSP.getString("userId", ""));
        params.put("personalnewsId", personalnewsId);
        OkhttpUtils.getInstener().doPostJson(Api.DELETE, params, new OnNetListener() {
            @Override
            public void OnSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status") == 0) {
                    ToastUtils.show("删除成功");
                    onNotifyDataListener.onNotifyData(position);
                }
            }

            @Override
            public void OnFailed(Exception e) {
            }
        });
    }

    /**
     * Like and unlike use one request. On status 0 the local isLike picks the direction: "1"
     * becomes "0" with the count minus 1, and anything else becomes "1" with the count plus 1.
     */
    private void doZan() {
        if (!UserStatusUtils.getInstance().checkLogingStatus()) {
            LoginUtils.getInstance().toLogin((AppCompatActivity) mContext);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", BaseApp.userSP.getString("userId", ""));
            params.put("personalnewsId", bean.getPersonalnewsId());
            Log.d("Fact_List_Data_ViewHold", "报料点赞 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
            Log.d("Fact_List_Data_ViewHold", "报料点赞 参数 personalnewsId --> " + bean.getPersonalnewsId());
            Log.d("Fact_List_Data_ViewHold", "报料点赞 接口 Api.Fact_Like --> " + Api.Fact_Like);
            OkhttpUtils.getInstener().doPostJson(Api.Fact_Like, params, new OnNetListener() {
                @Override
                public void OnSuccess(String result) {
                    Log.d("Fact_List_Data_ViewHold", "报料点赞 成功 --> " + result);
                    Map<String, Object> map = GsonUtils.getInstance().fromJson(result);
                    // The cast to primitive double unboxes, so the parsed status must be a Double.
                    // A missing status throws a NullPointerException, and an Integer throws a
                    // ClassCastException.
                    if ((double) map.get("status") == 0) {
                        if (bean.getIsLike().equals("1")) {
                            factListLikeImg.setImageResource(R.mipmap.app_like_icon);
                            bean.setIsLike("0");
                            bean.setLikeCount(bean.getLikeCount() - 1);
                            factListLikeCount.setText(bean.getLikeCount() + "");
                            // Plain string events go through EventBus: "1" after an unlike and "2"
                            // after a like.
                            EventBus.getDefault().post("1");
                        } else {
                            factListLikeImg.setImageResource(R.mipmap.app_like_select_icon);
                            bean.setIsLike("1");
                            bean.setLikeCount(bean.getLikeCount() + 1);
                            factListLikeCount.setText(bean.getLikeCount() + "");
                            EventBus.getDefault().post("2");
                        }
                    }
                }

                @Override
                public void OnFailed(Exception e) {
                    Log.d("Fact_List_Data_ViewHold", "报料点赞 失败 --> " + e);
                }
            });
        }
    }

    /**
     * Package-private and never set in this holder. The adapter that creates the holder must call
     * setOnNotifyDataListener before follow or delete can succeed.
     */
    OnNotifyDataListener onNotifyDataListener;

    public void setOnNotifyDataListener(OnNotifyDataListener onNotifyDataListener) {
        this.onNotifyDataListener = onNotifyDataListener;
    }

    /**
     * onNotifyData gets the bound position of a deleted post. onNotifyAllData gets 1 for followed
     * or 0 for unfollowed with the user id, so every row by that author can be refreshed.
     */
    public interface OnNotifyDataListener {
        void onNotifyData(int sharePosition);

        void onNotifyAllData(int isRelation, String userId); //包含关注和取消关注
    }


    /**
     * Paints its range in the paint's link colour and turns off underlining.
     */
    private class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }


    /**
     * 使用Glide获取视频缩略图方法
     * @param context
     * @param videoUrl 视频URL
     * @param iv
     * @param frameTimeMicros 要获取第几秒的缩略图，必须为以微秒为单位的时间 如果要获取第3.5妙的缩略图  3.5 * 1000 * 1000
     */
    public static void loadVideoScreenshot(final Context context, String videoUrl, ImageView iv, long frameTimeMicros) {
        // frameOf takes microseconds; 3.5 seconds is 3500000. OPTION_CLOSEST asks
        // MediaMetadataRetriever for the frame nearest that time, not the nearest sync frame.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoBitmapDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // The transformation returns the bitmap unchanged. Its only effect is the extra disk-cache
        // key, built from the package name plus "RotateTransform", which keeps these thumbnails
        // separate in the cache from loads of the same URL without it.
        requestOptions.transform(new BitmapTransformation() {
            @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }
            @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Glide.with(context).load(videoUrl).apply(requestOptions).into(iv);
    }

    /**
     * A tap while not playing starts this song and pauses other audio through FloatingViewUtils.
     * It also registers a stage listener keyed by the song id, which records or clears this row in
     * a FactListRecAdapter. A tap while playing releases the song. Does nothing when the post had
     * no audio path.
     */
    private void playAudio(RecyclerView.Adapter adapter) {
        if (songInfo != null) {
            if (!isOnPlayAudio) {
                StarrySky.with().playMusicByInfo(songInfo);
                //同时只允许一个音频播放
                FloatingViewUtils.pauseAudioForOther();
                StarrySky.with().addPlayerEventListener(new OnPlayerEventListener() {
                    @Override
                    public void onPlaybackStageChange(PlaybackStage stage) {
                        // Buffering counts as playing, so the adapter marks this row as soon as
                        // loading starts.
                        if (stage.getStage().equals("PLAYING") || stage.getStage().equals("BUFFERING")) {
                            isOnPlayAudio = true;
                            if (adapter != null) {
                                if (adapter instanceof FactListRecAdapter) {
                                    ((FactListRecAdapter) adapter).setIsPlayingAudioPosition(getLayoutPosition());
                                    ((FactListRecAdapter) adapter).setIsPlayingAudioInfo(songInfo);
                                }
                            }
                        } else {
                            // Any other stage clears the flag. The adapter record is cleared and
                            // the song released only when the adapter is a FactListRecAdapter, so
                            // with any other adapter the listener stays registered.
                            isOnPlayAudio = false;
                            if (adapter != null) {
                                if (adapter instanceof FactListRecAdapter) {
                                    ((FactListRecAdapter) adapter).setIsPlayingAudioPosition(-1);
                                    ((FactListRecAdapter) adapter).setIsPlayingAudioInfo(null);
                                    releaseAudio();
                                }
                            }
                        }
                    }
                }, songInfo.getSongId());
            } else {
                releaseAudio();
            }
        }
    }

    /**
     * Pauses the player, then removes the song and its listener by id, so a later play registers a
     * fresh listener. Any stage callback fired by the pause arrives before the listener is
     * removed.
     */
    private void releaseAudio() {
        if (songInfo != null) {
            StarrySky.with().pauseMusic();
            StarrySky.with().removeSongInfo(songInfo.getSongId());
            StarrySky.with().removePlayerEventListener(songInfo.getSongId());
        }
    }

    /**
     * Formats a millisecond length as hours, minutes and seconds computed from the value; hours
     * show only from one hour. For example, 75000 ms gives "01:15" and 5000 ms gives "00:05".
     */
    private String timeTransverter(long time) {
        // Each part comes from the total: hours by whole hours, minutes and seconds modulo 60. For
        // example, 3725000 gives 1, 2 and 5, which formats as "01:02:05".
        long hour = time / 3600000;
        long point = (time / 60000) % 60;
        long second = (time / 1000) % 60;

        StringBuilder stringBuilder = new StringBuilder();
        // Hours appear only when non-zero and are zero-padded to two digits. Ten or more hours
        // print as they are.
        if (hour > 0) {
            if (hour >= 10) {
                stringBuilder.append(hour);
            } else {
                stringBuilder.append(0 + "" + hour);
            }
        }
        // Minutes always appear, as "00" when zero, with a leading colon only after hours. So
        // 3600000 gives "01:00:00" and 0 gives "00:00".
        if (point > 0) {
            if (hour > 0) {
                if (point >= 10) {
                    stringBuilder.append(":" + point);
                } else {
                    stringBuilder.append(":" + 0 + point);
                }
            } else {
                if (point >= 10) {
                    stringBuilder.append(point);
                } else {
                    stringBuilder.append(0 + "" + point);
                }
            }
        } else {
            if (hour > 0) {
                stringBuilder.append(":" + "00");
            } else {
                stringBuilder.append("00");
            }
        }
        // Seconds always appear, padded to two digits, after a colon.
        if (second > 0) {
            if (second >= 10) {
                stringBuilder.append(":" + second);
            } else {
                stringBuilder.append(":" + 0 + second);
            }
        } else {
            stringBuilder.append(":" + "00");
        }
        return stringBuilder.toString();
    }
}
