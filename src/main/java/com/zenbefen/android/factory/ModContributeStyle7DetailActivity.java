/*
 * Shows one user-submitted report: a header with the author, tag, time, text, optional video or
 * audio, pictures, address and staff reply, above a paged comment list. onCreate builds the header
 * before the list so the list can take it as its header view, then requests the detail. A valid
 * detail response sets detail_bean, fills the header in setDataToView and starts the first comment
 * refresh through onLoadMore. The fields detail_bean and id_2 feed the comment, report and share
 * actions, and is_refresh_comment makes onResume reload the comments. A VideoPlayerOfRecyclerView
 * is created on the first video tap; it receives list scroll events and is paused, stopped or
 * destroyed in step with the lifecycle and the screen orientation.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.galravio.module_base.Api.ARouterPagePath;
import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContributeAudioViewLayout;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements RecyclerDataLoadListener so the list layout calls onLoadMore back for refresh and for
 * paging; onResume and the detail callback also call it directly with isRefresh true.
 */
public class ModContributeStyle7DetailActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    /**
     * Container handed to the video player in setParams together with the list's layout manager;
     * onConfigurationChanged hides the list and footer in landscape but leaves this view alone.
     */
    private LinearLayout contribute7_detail_video_play_full_ll;
    /**
     * Item id read from the launch bundle key "id", empty when absent; it is sent as cid and
     * content_id in comment requests and appended to the detail URL and share link.
     */
    private String id_2;

    private RecyclerViewLayout contribute7_detail_rv;
    private NewCommentListAdapter adapter;
    private LinearLayout contribute7_detail_note_footer_ll;
    private LinearLayout contribute7_detail_comment_ll;
    private FrameLayout contribute7_detail_comment_num_fl;
    private TextView contribute7_detail_comment_num_tv;
    private ContributeBean detail_bean;
    private View contribute7_header_view;

    private ImageView contribute7_detail_share_iv;
    private LinearLayout contribute_detail_header_root_main;//root
    private CircleImageView contribute_detail_header_civ;//用户头像
    private TextView contribute7_detail_header_tag_tv;//标签
    private TextView contribute7_detail_header_name_tv;//用户名
    private TextView contribute7_detail_header_time_tv;//爆料时间
    private TextView contribute7_detail_header_content_tv;//爆料内容
    private RelativeLayout contribute7_detail_header_video_rl;//视频布局
    private ImageView contribute7_detail_header_video_iv;//视频图片
    private LinearLayout contribute7_detail_header_pic_ll;//图片布局
    private LinearLayout contribute7_detail_header_location_ll;//地址布局
    private TextView contribute7_detail_header_location_tv;//地址显示
    private ImageView contribute7_detail_header_comment_num_iv;
    private TextView contribute7_detail_header_comment_num_tv;//评论数量
    private LinearLayout contribute7_detail_header_edit_reply_ll;//管理员回复布局
    private LinearLayout contribute7_detail_header_edit_layout;
    private View contribute7_detail_header_edit_new_hot_view;//new和hot按钮分割线
    private TextView contribute7_detail_header_edit_tv;//管理员姓名
    private TextView contribute7_detail_header_reply_content_tv;//管理员回复内容
    private RelativeLayout contribute7_detail_header_views_rl;//评论回复布局
    private LinearLayout contribute7_detail_header_comment_new_ll;//评论默认布局

    /**
     * Set when the user leaves for a comment screen so that onResume reloads the first comment
     * page on return; starting a video or choosing share clears it, so returning from those
     * screens skips the reload.
     */
    private  boolean is_refresh_comment = false;
    /**
     * Header media width is the screen width less 24dp, and the video cover height is 0.56 of
     * that; e.g. width 1080 at density 3 gives 1080 - 72 = 1008 and (int)(1008 * 0.56) = 564.
     * setImgView overwrites pic_height for each picture.
     */
    private int pic_width;
    private int pic_height;
    /**
     * Stays empty unless the detail has a video source not flagged as audio; the video click
     * handler does nothing while it is empty.
     */
    private String video_url = "";
    private String audio_url = "";

    //视频
    private ContributeAudioViewLayout contribute7_detail_header_audio_layout;
    /**
     * Parsed from the detail's ratio strings, with 4 and 3 used as the defaults passed to
     * ConvertUtils.toInt.
     */
    private int ratio_width, ratio_height;
    /**
     * Null until the first tap on the header video; after that the same instance is reused, and
     * every lifecycle call on it is guarded by a null check.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Taken from the player when a video starts; the list scroll listener only forwards to it
     * while both it and the player are non-null.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private RecyclerHeaderMoveListener headerMoveListener;

    /**
     * 统计分享信息
     */
    private CloudStatisticsShareBean statisticsShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute7_detail_layout);
        // initVariable must run first because initHeaderView sizes the video cover from pic_width
        // and pic_height, and initHeaderView must precede initView, which attaches
        // contribute7_header_view to the list.
        initVariable();
        initHeaderView();
        initView();
        // The detail callbacks fill views and call onLoadMore on the list, so they rely on the
        // views and adapter created above; setListener then wires clicks and scroll forwarding
        // onto those same views.
        getDetailRequest();
        setListener();
    }


    @Override
    protected void initActionBar() {
        // Adds the "more" button as menu id 3, with 10dp top, right and bottom margins; it stays
        // hidden until setDataToView shows it for items whose audit value is "2".
        super.initActionBar();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
        contribute7_detail_share_iv = new ImageView(mContext);
        contribute7_detail_share_iv.setLayoutParams(lp);
        ThemeUtil.setImageResource(mContext, contribute7_detail_share_iv, R.drawable.contribute_detail_more);
        Util.setVisibility(contribute7_detail_share_iv, View.GONE);
        actionBar.addMenu(3, contribute7_detail_share_iv);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onDestroy, so the audio view listens for playback
        // updates from start until the activity is destroyed.
        contribute7_detail_header_audio_layout.registerReceiver();//注册语音播放
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first comment page when the user comes back from a comment screen opened by
        // either footer click handler.
        if (is_refresh_comment){
            onLoadMore(contribute7_detail_rv,true);
        }
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In portrait the player is destroyed, which ends playback; in landscape it is only
        // paused, and onResume later calls its onResume.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        }else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same rule as onPause: portrait destroys the player, while landscape calls its onStop.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        }else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onStop();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The audio receiver and the event registration are released before the base class tears
        // down; the player is destroyed afterwards if it was ever created.
        contribute7_detail_header_audio_layout.unregisterReceiver(false);//取消注册
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
    }

    /**
     * Horizontal swipe callbacks do nothing on this screen.
     */
    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        // Only menu id 3, the button added in initActionBar, is handled here; it opens the report
        // and share menu.
        switch (mid) {
            case 3:
                showMenu();
                break;
        }
    }

    private void initVariable() {
        // pic_width is derived from the screen width in Variable.WIDTH, so the header media is
        // laid out to the screen width less 24dp.
        id_2 = bundle.getString("id", "");
        pic_width = Variable.WIDTH - Util.dip2px(24);
        pic_height = (int) (pic_width * 0.56);
    }

    private void initView() {
        contribute7_detail_rv = (RecyclerViewLayout) findViewById(R.id.contribute7_detail_rv);
        contribute7_detail_video_play_full_ll = (LinearLayout) findViewById(R.id.contribute7_detail_video_play_full_ll);
        /**
         * 底部评论栏部分
         */
        contribute7_detail_note_footer_ll = (LinearLayout) findViewById(R.id.contribute7_detail_note_footer_ll);
        contribute7_detail_comment_ll = (LinearLayout) findViewById(R.id.contribute7_detail_comment_ll);
        contribute7_detail_comment_num_fl = (FrameLayout) findViewById(R.id.contribute7_detail_comment_num_fl);
        contribute7_detail_comment_num_tv = (TextView) findViewById(R.id.contribute7_detail_comment_num_tv);

        // Pull-to-load is disabled at first; each comment response then enables it only when it
        // returned a full page.
        contribute7_detail_rv.setListLoadCall(this);
        adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        contribute7_detail_rv.setAdapter(adapter);
        contribute7_detail_rv.setPullLoadEnable(false);
        // The header needs explicit match-width, wrap-height params because it was inflated
        // without a parent and so has no layout params of its own.
        contribute7_header_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contribute7_detail_rv.setHeaderView(contribute7_header_view);
    }

    /**
     * 实例化头部控件
     */
    private void initHeaderView() {
        // Inflated with a null parent so no layout params come from a container; initView adds
        // them before handing the view to the list as its header.
        contribute7_header_view = mLayoutInflater.inflate(R.layout.contribute7_detail_header_layout, null);
        contribute_detail_header_root_main = (LinearLayout) contribute7_header_view.findViewById(R.id.contribute_detail_header_root_main);
        contribute_detail_header_civ = (CircleImageView) contribute7_header_view.findViewById(R.id.contribute_detail_header_civ);
        contribute7_detail_header_tag_tv = (TextView) contribute7_header_view.findViewById(R.id.contribute7_detail_header_tag_tv);
        contribute7_detail_header_name_tv = (TextView) contribute7_header_view.findViewById(R.id.contribute7_detail_header_name_tv);
        contribute7_detail_header_time_tv = (TextView) contribute7_header_view.findViewById(R.id.contribute7_detail_header_time_tv);
        contribute7_detail_header_content_tv = (TextView) contribute7_header_view.findViewById(R.id.contribute7_detail_header_content_tv);
        contribute7_detail_header_video_rl = (RelativeLayout) contribute7_header_view.findViewById(R.id.contribute7_detail_header_video_rl);
        contribute7_detail_header_video_iv = (ImageView) contribute7_header_view.findViewById(R.id.contribute7_detail_header_video_iv);
        contribute7_detail_header_audio_layout = (ContributeAudioViewLayout) contribute7_header_view.findViewById(R.id.contribute7_detail_header_audio_layout);
        contribute7_detail_header_pic_ll = (LinearLayout) contribute7_header_view.findViewById(R.id.contribute7_detail_header_pic_ll);
        contribute7_detail_header_location_ll = (LinearLayout) contribute7_header_view.findViewById(R.id.contribute7_detail_header_location_ll);
        contribute7_detail_header_location_tv = (TextView) contribute7_header_view.findViewById(R.id.contribute7_detail_header_location_tv);
        contribute7_detail_header_comment_num_iv = (ImageView) contribute7_header_view.findViewById(R.id.contribute7_detail_header_comment_num_iv);
        contribute7_detail_header_comment_num_tv = (TextView) contribute7_header_view.findViewById(R.id.contribute7_detail_header_comment_num_tv);
        contribute7_detail_header_edit_reply_ll = (LinearLayout) contribute7_header_view.findViewById(R.id.contribute7_detail_header_edit_reply_ll);
        contribute7_detail_header_edit_layout = (LinearLayout) contribute7_header_view.findViewById(R.id.contribute7_detail_header_edit_layout);
        contribute7_detail_header_edit_new_hot_view = contribute7_header_view.findViewById(R.id.contribute7_detail_header_edit_new_hot_view);
        contribute7_detail_header_edit_tv = (TextView) contribute7_header_view.findViewById(R.id.contribute7_detail_header_edit_tv);
        contribute7_detail_header_reply_content_tv = (TextView) contribute7_header_view.findViewById(R.id.contribute7_detail_header_reply_content_tv);
        contribute7_detail_header_views_rl = (RelativeLayout) contribute7_header_view.findViewById(R.id.contribute7_detail_header_views_rl);
        contribute7_detail_header_comment_new_ll = (LinearLayout) contribute7_header_view.findViewById(R.id.contribute7_detail_header_comment_new_ll);

        // The video cover gets a fixed pic_width by pic_height box, e.g. 1008 by 564, before any
        // image is loaded into it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pic_width, pic_height);
        contribute7_detail_header_video_iv.setLayoutParams(params);

        //样式初始化
        contribute7_detail_header_tag_tv.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(3), Color.WHITE, SizeUtils.dp2px(1), ConfigureUtils.parseColor("#999999")));
        // Gives the tag text and the address row rounded ShapeUtil backgrounds, built from dp
        // sizes and parsed hex colours.
        contribute7_detail_header_location_ll.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(15), ConfigureUtils.parseColor("#f2f2f2")));
    }

    private void setListener() {
        // Scroll events go to the video player's scroll listener only once a video has been
        // started and both the player and its listener exist.
        contribute7_detail_rv.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        //视频播放
        contribute7_detail_header_video_rl.setOnClickListener(imgListener);
        //评论点击
        contribute7_detail_comment_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Needs a loaded detail and a non-empty id; the title falls back to an empty
                // string, and the statistics bean may still be null if the detail has not yet been
                // shown.
                if (detail_bean != null && !Util.isEmpty(id_2)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content_id", id_2);
                    bundle.putString("content_title", Util.isEmpty(detail_bean.getTitle()) ? "" : detail_bean.getTitle());
                    bundle.putString("app_uniqueid", "contribute");
                    bundle.putString("mod_uniqueid", "contribute");
                    bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
                    Go2Util.goToComment(mContext, sign, true, bundle);
                    // Marks the comment list for reload in onResume after the comment screen
                    // closes.
                    is_refresh_comment = true;
                }

            }
        });
        // Unlike the comment box, this does not wait for the detail: it sends id_2 as both cid and
        // content_id and passes false as the second flag to goToComment.
        contribute7_detail_comment_num_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", id_2);
                bundle.putString("app_uniqueid", "contribute");
                bundle.putString("mod_uniqueid", "contribute");
                bundle.putString("content_id", id_2);
                bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
                Go2Util.goToComment(mContext, sign, false, bundle);
                is_refresh_comment = true;
            }
        });
    }


    //视频播放监听
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            // Any exception during player setup is printed and swallowed, so a failed start leaves
            // the screen as it was.
            try {
                if (!Util.isEmpty(video_url)) {
                    // AudioService is stopped before the video starts, and clearing
                    // is_refresh_comment keeps onResume from reloading comments after playback.
                    stopService(new Intent(mContext, AudioService.class));
                    is_refresh_comment = false;
                    ListVideoBean bean = new ListVideoBean();
                    bean.setUrl(video_url);
                    bean.setPosition(-1);
                    if (TextUtils.isEmpty(bean.getUrl())) {
                        showToast(ResourceUtils.getString(R.string.contribute7_no_video));
                        return;
                    }
                    // The player is created on the first tap; on later taps the existing one is
                    // destroyed and set up again for the new playback.
                    if (listVideoPlayer == null) {
                        listVideoPlayer = new VideoPlayerOfRecyclerView();
                    } else {
                        listVideoPlayer.onDestroy();
                    }
                    // Sized from the tapped view's measured size, then given the full-screen
                    // container, the list's layout manager and the bar tint parent used in full
                    // screen.
                    listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                    listVideoPlayer.setParams(contribute7_detail_video_play_full_ll, (LinearLayoutManager) contribute7_detail_rv.getRecyclerview().getLayoutManager());
                    listVideoPlayer.setFragmentParent(tintManager, layout_4);
                    listScrollListener = listVideoPlayer.getScrollListener();
                    headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                    // The refresh view reports header movement to the player, alongside the scroll
                    // events forwarded in setListener.
                    contribute7_detail_rv.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                    listVideoPlayer.setPlayInfo(bean, sign);
                    // The play info is set before startMoveFloatContainer is called with the
                    // tapped view and true.
                    listVideoPlayer.startMoveFloatContainer(v, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private void showMenu() {
        // Index 0 is report and index 1 is share, and the switch below uses these same positions.
        String[] items = new String[]{getString(R.string.contribute_report), getString(R.string.contribute_share)};

        MMAlert.showAlert(mContext, null, items, null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                // Reporting needs the loaded detail; it passes the id, title,
                                // brief, user id and user name to the report page whose path is
                                // built from sign and "ModContributeBaseReport".
                                if (detail_bean != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id_2);
                                    bundle.putString("content_title", detail_bean.getTitle());
                                    bundle.putString("content", detail_bean.getBrief());
                                    bundle.putString("userid", detail_bean.getUser_id());
                                    bundle.putString("username", detail_bean.getUserName());
                                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeBaseReport", null), "", "", bundle);
                                }
                                break;
                            case 1:
                                clickOnShare("");
                                // Clears the reload flag so that returning from the share screen
                                // does not reload comments.
                                is_refresh_comment = false;
                                break;
                            default:
                                break;
                        }
                    }

                });
    }

    private void clickOnShare(String isFromFull) {
        // Without a loaded detail there is nothing to share, so nothing happens.
        if (detail_bean == null) {
            return;
        }
        String brief = detail_bean.getBrief();
        String content = "";
        if (!TextUtils.isEmpty(brief)) {
            // Share text is at most the first 25 characters of the brief, followed by the client
            // name; e.g. a 40-character brief keeps characters 0 to 24, and an empty brief leaves
            // only the client name.
            if (brief.length() > 25) {
                content = brief.substring(0, 25);
            } else {
                content = brief;
            }
        }
        content += ShareCommonUtil.getShareClientName();

        String sharelink = "";
        String contentUrl = detail_bean.getContent_url();
        // A configured default link takes priority, with the id placed after index.html?id=;
        // otherwise the content URL is used, or the default share URL when there is none.
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            if (TextUtils.isEmpty(contentUrl)) {
                sharelink = Variable.SHARE_URL_DEFAULT;
            } else {
                // The out-link and id parameters are joined with "&" when the content URL already
                // has a query string and with "?" when it does not, so the result is a valid
                // query.
                if (contentUrl.contains("?")) {
                    sharelink = contentUrl + "&_hgOutLink=contribute/contributeDetail&id=" + id_2;
                } else {
                    sharelink = contentUrl + "?_hgOutLink=contribute/contributeDetail&id=" + id_2;
                }
            }
        } else {
            sharelink = Variable.SHARE_Default_Link + "pages/contribute/index.html?id=" + id_2;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("module", sign);
        bundle.putString("title", TextUtils.isEmpty(detail_bean.getTitle()) ? "" : detail_bean.getTitle());
        bundle.putString("content_url", sharelink);
        String indexpic = "";
        // The index picture comes first; otherwise the first entry of the picture data list is
        // used, and the picture URL stays empty when there are no pictures.
        if (!Util.isEmpty(detail_bean.getIndexPic())) {
            indexpic = detail_bean.getIndexPic();
        } else if (detail_bean.getPicList() != null && detail_bean.getPicList().size() > 0 && detail_bean.getPicList().get(0) != null) {
            indexpic = detail_bean.getPicImageDataLists().get(0).getUrl();
        }

        // Only the value "1" adds the full-video flag; the share action in showMenu passes an
        // empty string.
        if (TextUtils.equals("1", isFromFull)) {
            bundle.putString("from_full_video", "1");
        }

        bundle.putString("pic_url", indexpic);
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }


    /**
     * 手机旋转监听
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player only receives the change when it holds a video player, meaning playback was
        // started at least once.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {

            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // Landscape hides the action bar, comment footer and list and turns off the system bar
        // tint, leaving the video on screen; portrait restores all four. Other orientation values
        // change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            enabledActionBar(false);
            Util.setVisibility(contribute7_detail_note_footer_ll, View.GONE);
            Util.setVisibility(contribute7_detail_rv, View.GONE);
            SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            enabledActionBar(true);
            Util.setVisibility(contribute7_detail_note_footer_ll, View.VISIBLE);
            Util.setVisibility(contribute7_detail_rv, View.VISIBLE);
            SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through goBack and returns true so the system does not handle it again;
        // other keys go to the base class.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * 评论列表请求
     *
     * @param recyclerLayout
     */
    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Without an adapter no request is made.
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        // A refresh asks for offset 0; paging continues from the loaded count, e.g. 20 loaded
        // comments give offset 20.
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        Map<String, String> map = new HashMap<>();
        map.put("cid", id_2);
        map.put("offset", offset + "");
        map.put("mod_uniqueid", "contribute");
        map.put("app_uniqueid", "contribute");
        // Because a refresh always uses offset 0, it builds the same URL each time, and that URL
        // is the key for the cached first page.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);
        // On a refresh into an empty list, the cached first page is shown before the network call
        // so the list is filled while the request runs; an empty cached list is ignored.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean detailBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (detailBean != null) {
                ArrayList<CommentBean> newItems = JsonUtil.getCommentBeanList(detailBean.getData());
                if (newItems != null && newItems.size() != 0) {
                    adapter.clearData();
                    adapter.appendData(newItems);
                    recyclerLayout.showData(false);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response hides both comment header sections; the return still
                    // runs the finally block, so showData(true) is called.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        Util.setVisibility(contribute7_detail_header_views_rl, View.GONE);
                        Util.setVisibility(contribute7_detail_header_comment_new_ll, View.GONE);
                        return;
                    }
                    Util.setVisibility(contribute7_detail_header_views_rl, View.VISIBLE);
                    Util.setVisibility(contribute7_detail_header_comment_new_ll, View.VISIBLE);
                    if (isRefresh) {
                        // Only refresh responses are cached, under the same URL key that the cache
                        // lookup above uses.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<CommentBean> newItems = JsonUtil.getCommentBeanList(response);
                    // An empty page shows "no more data" only when paging; an empty refresh keeps
                    // the old items, including any shown from the cache.
                    if (newItems.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            // A refresh replaces the cached or earlier items; paging appends to
                            // them.
                            adapter.clearData();
                        }
                        adapter.appendData(newItems);
                    }
                    // Loading more stays enabled only for a full page; e.g. with DEFAULT_COUNT 20,
                    // a page of 15 turns it off and a page of 20 keeps it on.
                    recyclerLayout.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String volleyError) {
                // A network failure shows the list's failure state and the error message, and
                // leaves the items already loaded in place.
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, volleyError);
            }
        });

    }

    /**
     * 详情请求
     */
    private void getDetailRequest() {
        // The id is appended to the configured contribute_detail URL as an extra query parameter.
        final String url = ConfigureUtils.getUrl(api_data, "contribute_detail") + "&id=" + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response ends the request, leaving the header unfilled and the
                // comments unloaded.
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    return;
                }
                // The raw response is stored under the detail URL before it is parsed.
                Util.save(fdb, DBDetailBean.class, response, url);
                ArrayList<ContributeBean> submitList = ContributeJsonUtil.getSubmitList(response);
                // Only the first parsed entry is shown; an empty or null list leaves detail_bean
                // as it was.
                if (submitList != null && submitList.size() > 0) {
                    detail_bean = submitList.get(0);
                    setDataToView();
                    if (detail_bean != null) {
                        // Comments load only after the detail is shown, because setDataToView
                        // passes the item title to the comment adapter first.
                        onLoadMore(contribute7_detail_rv,true);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String volleyError) {
                ValidateHelper.showFailureError(mActivity, volleyError);
            }
        });
    }


    public void afterPageFinished() {
        // Sends the statistics event only when setDataToView has already built the bean from the
        // detail.
        if (statisticsShareBean != null) {
            ContributeJsonUtil.onContributeStatic(mContext, statisticsShareBean);
        }
    }

    /**
     * 设置头部和底部
     */
    private void setDataToView() {
        // Every header field depends on the loaded detail, so nothing happens when detail_bean is
        // null.
        if (detail_bean != null) {
            // The statistics bean is built here and is later passed to the comment and share
            // screens.
            statisticsShareBean = ContributeJsonUtil.getCloudBean(detail_bean);
            afterPageFinished();
            adapter.setBundleData(sign, "", id_2, "contribute", "contribute", "", Util.isEmpty(detail_bean.getTitle()) ? "" : detail_bean.getTitle(), "");
            // The more/share button is shown only when the audit value is exactly "2".
            Util.setVisibility(contribute7_detail_share_iv, TextUtils.equals("2", detail_bean.getAudit()) ? View.VISIBLE : View.GONE);
            Util.setVisibility(contribute_detail_header_root_main, View.VISIBLE);//用户头像
            ImageData image_data = detail_bean.getAvatarUrl();
            if (image_data != null) {
                ImageLoaderUtil.loadingImg(mContext, image_data.url, contribute_detail_header_civ, R.drawable.contribute7_user_default_icon, Util.toDip(30), Util.toDip(30));
            } else {
                ThemeUtil.setImageResource(mContext, contribute_detail_header_civ, R.drawable.contribute7_user_default_icon);
            }
            // The display name falls back in order: nickname, user name, masked phone number, then
            // a label chosen from the client string.
            if (!Util.isEmpty(detail_bean.getNickName())) {
                contribute7_detail_header_name_tv.setText(detail_bean.getNickName());
            } else if (!Util.isEmpty(detail_bean.getUserName())) {
                contribute7_detail_header_name_tv.setText(detail_bean.getUserName());
            } else if (!Util.isEmpty(detail_bean.getTel())) {
                contribute7_detail_header_name_tv.setText(getTelText(detail_bean.getTel()));
            } else {
                contribute7_detail_header_name_tv.setText(getNameText(detail_bean.getClient()));
            }
            Util.setText(contribute7_detail_header_tag_tv, detail_bean.getName());//爆料标签
            String comment_num = detail_bean.getComm_num();//评论数量
            // Counts that toInt reads as greater than zero appear both in the footer and next to
            // the header icon; other values hide all three views.
            if (ConvertUtils.toInt(comment_num) > 0) {
                Util.setText(contribute7_detail_comment_num_tv, comment_num);
                Util.setText(contribute7_detail_header_comment_num_tv, comment_num);
                Util.setVisibility(contribute7_detail_comment_num_tv, View.VISIBLE);
                Util.setVisibility(contribute7_detail_header_comment_num_iv, View.VISIBLE);
                Util.setVisibility(contribute7_detail_header_comment_num_tv, View.VISIBLE);
            } else {
                Util.setVisibility(contribute7_detail_comment_num_tv, View.GONE);
                Util.setVisibility(contribute7_detail_header_comment_num_iv, View.GONE);
                Util.setVisibility(contribute7_detail_header_comment_num_tv, View.GONE);
            }
            if (!Util.isEmpty(detail_bean.getAddr())) {
                Util.setVisibility(contribute7_detail_header_location_ll, View.VISIBLE);
                contribute7_detail_header_location_tv.setText(detail_bean.getAddr());
            } else {
                Util.setVisibility(contribute7_detail_header_location_ll, View.GONE);
            }
            // create_time is in seconds and is multiplied by 1000 to give milliseconds before
            // formatting; an empty value shows an empty time.
            contribute7_detail_header_time_tv.setText(Util.isEmpty(detail_bean.getCreate_time()) ? "" : DataConvertUtil.timestampToString(Long.parseLong(detail_bean.getCreate_time()) * 1000, "yyyy年MM月dd日 HH:mm"));
            contribute7_detail_header_content_tv.setText(detail_bean.getText());

            // The staff reply block appears only when an opinion text exists.
            if (!Util.isEmpty(detail_bean.getOpinion())) {
                Util.setVisibility(contribute7_detail_header_edit_reply_ll, View.VISIBLE);
                contribute7_detail_header_reply_content_tv.setText(detail_bean.getOpinion());
            } else {
                Util.setVisibility(contribute7_detail_header_edit_reply_ll, View.GONE);
            }
            if (!Util.isEmpty(detail_bean.getVideoSource())) {
                // A media source flagged with is_audio "1" goes to the audio view; any other flag
                // shows the video cover and sets video_url, which enables the click handler.
                if (!Util.isEmpty(detail_bean.getIs_audio()) && "1".equals(detail_bean.getIs_audio())) {
                    contribute7_detail_header_video_rl.setVisibility(View.GONE);
                    contribute7_detail_header_audio_layout.setVisibility(View.VISIBLE);
                    audio_url = detail_bean.getVideoSource();
                    contribute7_detail_header_audio_layout.setAudioUrl(audio_url);
                } else {
                    contribute7_detail_header_audio_layout.setVisibility(View.GONE);
                    contribute7_detail_header_video_rl.setVisibility(View.VISIBLE);
                    if (!Util.isEmpty(detail_bean.getIndexPic())) {
                        ImageLoaderUtil.loadingImg(mContext, detail_bean.getIndexPic(), contribute7_detail_header_video_iv, ImageLoaderUtil.loading_400, pic_width, pic_height);
                    } else {
                        ThemeUtil.setImageResource(mContext, contribute7_detail_header_video_iv, ImageLoaderUtil.loading_400);
                    }
                    video_url = detail_bean.getVideoSource();
                    // Missing or unreadable ratios fall back to 4 and 3.
                    ratio_width = ConvertUtils.toInt(detail_bean.getRatioWidth(), 4);
                    ratio_height = ConvertUtils.toInt(detail_bean.getRatioHeight(), 3);
                }
            } else {
                contribute7_detail_header_video_rl.setVisibility(View.GONE);
                contribute7_detail_header_audio_layout.setVisibility(View.GONE);
            }
            // The picture block is shown and filled only when the picture list has entries.
            if (detail_bean.getPicList() != null && detail_bean.getPicList().size() > 0) {
                Util.setVisibility(contribute7_detail_header_pic_ll, View.VISIBLE);
                setImgView();
            } else {
                Util.setVisibility(contribute7_detail_header_pic_ll, View.GONE);
            }

        }
    }

    //加载图片
    private void setImgView() {
        // Each picture gets its own ImageView, with a 10dp top margin, added to the picture block
        // in list order.
        final ArrayList<ImageData> picList = detail_bean.getPicImageDataLists();
        for (int i = 0; i < picList.size(); i++) {
            ImageView img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            if (picList.get(i) != null) {
                int width = picList.get(i).getWidth();
                int height = picList.get(i).getHeight();
                // The height keeps the image's aspect ratio at pic_width, e.g. an 800x600 image at
                // width 1008 gives 1008 * 600 / 800 = 756; without both dimensions the previous
                // pic_height is reused.
                pic_height = (width > 0 && height > 0) ? pic_width * height / width : pic_height;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pic_width, pic_height);
                params.setMargins(0, SizeUtils.dp2px(10), 0, 0);
                img.setLayoutParams(params);

                // The loader gets the target box and the image's own size, with loading_400 as the
                // placeholder.
                ImageLoaderUtil.loadingImg(mContext, img, ImageLoaderUtil.setImageLoadMap(picList.get(i).getUrl(), ImageLoaderUtil.loading_400, pic_width, pic_height, width, height), null);
            }
            contribute7_detail_header_pic_ll.addView(img);
            // The tag stores the picture's index so that the click handler can tell the image
            // viewer which picture to open.
            img.setTag(i);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> pic = new ArrayList<>();
                    // The viewer gets every picture URL joined with commas, not only the tapped
                    // one.
                    for (int i = 0; i < picList.size(); i++) {
                        pic.add(picList.get(i).getUrl());
                    }
                    ARouter.getInstance().build(ARouterPagePath.Activity.PlayImagesActivity)
                            .withString("imageUrls", TextUtils.join(",", pic))//图片
                            .withInt("position", (Integer) view.getTag())//放大图片位置
                            .navigation(mContext);
                }
            });

        }
    }

    /**
     * 获取电话字符串码
     *
     * @param tel
     * @return
     */
    private String getTelText(String tel) {
        // Keeps the first three and last four characters and puts four asterisks between them,
        // e.g. "12345678901" gives "123****8901"; an empty input returns an empty string.
        String s = "";
        if (Util.isEmpty(tel)) {
            return s;
        }
        // Input shorter than four characters makes substring throw; the exception is caught and
        // the empty string is returned.
        try {
            s = tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4, tel.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 获取client名字
     *
     * @param client
     * @return
     */
    private String getNameText(String client) {
        String s = "";
        // Only the two exact client strings map to their platform labels; any other value, null
        // included, gets the generic user label.
        if ("Android客户端".equals(client)) {
            s = getString(R.string.user_android);
        } else if ("ios客户端".equals(client)) {
            s = getString(R.string.user_ios);
        } else {
            s = getString(R.string.user_other);
        }
        return s;
    }

}
