/*
 * Shows a banner carousel of TV entries, each page being a small video player with a cover image,
 * and lets the user cast the stream to a Lelink device. onBindView loads the cover and records
 * each page's player in videoMap, keyed by the entry's hlsPlayPath. While that map is still empty,
 * it also sets the player's data and calls initVideo. initVideo wires the cast buttons, sets the
 * SDK play listener that switches the player's cast state through the handler, and attaches the
 * share options from addShareData. toLeLink opens the device search screen and starts casting the
 * choice it returns, while resumePlay and playOtherVideoPath find players by position through
 * videoMap.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnJumpResponseListener;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.youth.banner.adapter.BannerAdapter;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.utils.DeviceManager;
import com.galravio.module_base.view.MyWidgetView.video.Gsy_Small_LeLink_Live;
import com.galravio.module_base.view.activity.LeLinkSearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdapter_TvPlaybill extends BannerAdapter<JsonMap, BannerAdapter_TvPlaybill.BannerViewHolder> {
    private Context context;
    private List<JsonMap> mDatas;

    /**
     * Maps an entry's hlsPlayPath to the player bound for it, so two entries with the same path
     * share one key and the later bind overwrites the earlier player; an empty map means no player
     * has been set up yet.
     */
    private Map<String, Gsy_Small_LeLink_Live> videoMap = new HashMap<>();

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructed the adapter; the Lelink callbacks route their player updates through it.
     */
    private Handler handler = new Handler();

    public BannerAdapter_TvPlaybill(Context context, List<JsonMap> mDatas) {
        super(mDatas);
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.banner_tv_playbill, parent, false);
        return new BannerViewHolder(itemView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, JsonMap data, int position, int size) {
        String url;
        // Prefers the low-resolution cover and falls back to tvCoverimgPath only when the low one
        // is an empty string.
        if (!data.getString("tvCoverimgLowPath").isEmpty()) {
            url = data.getString("tvCoverimgLowPath");
        } else {
            url = data.getString("tvCoverimgPath");
        }
        // A fresh ImageView is made on every bind and handed to the player as its thumbnail,
        // replacing the one set on an earlier bind of this holder.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // RGB_565 stores two bytes per pixel instead of four, IN_SAMPLE_INT downsamples by
        // whole-number factors, and resetViewBeforeLoading clears the view first, so a reused page
        // shows no stale cover.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);

        holder.banner_videoPlay.setThumbImageView(imageView);

        // Only the bind that finds the map empty gives its player data and listeners; pages bound
        // later are just registered below and stay unconfigured until resumePlay is called for
        // their position.
        if (videoMap.isEmpty()){
            holder.banner_videoPlay.setData(data.getString("tvName"), getVideoPath(data), data.getString("tvCoverimgLowPath"), true);
            initVideo(data, holder.banner_videoPlay);
        }
        // Registering after the check is what lets the very first bind see an empty map; the key
        // must match what getVideoPlayerByPosition computes from the same entry.
        videoMap.put(getVideoPath(data), holder.banner_videoPlay);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private final Gsy_Small_LeLink_Live banner_videoPlay;


        public BannerViewHolder(View view) {
            super(view);
            banner_videoPlay = view.findViewById(R.id.banner_videoPlay);
        }
    }

    /**
     * Configures one player for one entry; resumePlay calls it again, which sets the click
     * listeners, play listener and share data anew for that player.
     */
    private void initVideo(JsonMap data, Gsy_Small_LeLink_Live videoPlay) {
        videoPlay.setShowFullAnimation(false);//小窗口播放视频的缩放动画

        // Shows the control bar only when the path ends in "mp4", so "x/a.mp4" gets controls while
        // "x/a.m3u8" does not.
        if (getVideoPath(data).endsWith("mp4")){
            videoPlay.setCtrlViewVisibility(true);//设置是否显示控制提
        }else {
            videoPlay.setCtrlViewVisibility(false);//设置是否显示控制提
        }

        videoPlay.getLeLinkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlay.isIfCurrentIsFullscreen()) {
                    //退出全屏后再投屏
                    GSYVideoManager.backFromWindowFull((BaseAppCompatActivity) context);
                }
                toLeLink(data, videoPlay);
            }
        });
        videoPlay.getLeLinkBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlay.setLeState(false);
            }
        });
        videoPlay.getLeLinkChangeLinkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLeLink(data, videoPlay);
            }
        });
        videoPlay.getLeLinkStopButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlay.setLeState(false);
            }
        });
        // Most callbacks only log; onLoading turns the player's cast state on, while onStop and
        // onError turn it off, each through the handler.
        ILelinkPlayerListener listener = new ILelinkPlayerListener() {
            @Override
            public void onStart() {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onStart");
            }

            @Override
            public void onPause() {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onPause");
            }

            @Override
            public void onCompletion() {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onCompletion");
            }

            @Override
            public void onStop() {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onStop");
                // Clears the cast state through the handler in the same way onLoading sets it
                // below.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoPlay.setLeState(false);
                    }
                });
            }

            @Override
            public void onSeekComplete(int i) {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onSeekComplete");
            }

            @Override
            public void onLoading() {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onLoading");
                // The loading state is routed through the handler, so setLeState(true) runs
                // on the handler's looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("PlayLiveEventFragment_S", "乐播回调 onLoading runOnUiThread");
                        videoPlay.setLeState(true);
                    }
                });
            }

            @Override
            public void onInfo(int i, int i1) {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onInfo what --> " + i);
                Log.d("PlayLiveEventFragment_S", "乐播回调 onInfo extra --> " + i1);
            }

            @Override
            public void onInfo(int i, String s) {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onInfo2 i --> " + i);
                Log.d("PlayLiveEventFragment_S", "乐播回调 onInfo2 s --> " + s);
            }

            @Override
            public void onError(int i, int i1) {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onError what --> " + i);
                Log.d("PlayLiveEventFragment_S", "乐播回调 onError extra --> " + i1);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoPlay.setLeState(false);
                    }
                });
            }

            @Override
            public void onVolumeChanged(float v) {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onVolumeChanged");
            }

            @Override
            public void onPositionUpdate(long position, long duration) {

            }
        };
        // The listener is set on the SDK singleton and captures this call's videoPlay, so cast
        // state changes go to the player passed to the most recent initVideo.
        LelinkSourceSDK.getInstance().setPlayListener(listener);


        //添加分享
        videoPlay.setShareData(addShareData(data));

    }

    //乐播连接投屏
    private void toLeLink(JsonMap data, Gsy_Small_LeLink_Live videoPlay) {
        ((BaseAppCompatActivity) context).jump(LeLinkSearchActivity.class,
                new JumpParameter()
                        .put("url", getVideoPath(data))
                        .put("mediaType", "video"),
                new OnJumpResponseListener() {
                    @Override
                    public void OnResponse(JumpParameter parameter) {
                        // The search screen returns the chosen device's url, mediaType and
                        // equipmentName as a JSON string under "date".
                        JsonMap dataJsonMap = JsonMap.parse(parameter.getString("date"));
                        // Casting uses the url returned by the search screen, not the hlsPlayPath
                        // that was sent to it.
                        String url = dataJsonMap.getString("url");
                        String mediaType = dataJsonMap.getString("mediaType");
                        //乐播对视频播放传入参数
                        //MEDIA_TYPE_VIDEO = 102;
                        //MEDIA_TYPE_IMAGE = 103;
                        //MEDIA_TYPE_LIVE = 1;
                        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
                        lelinkPlayerInfo.setUrl(url);
                        // Any mediaType other than "video" or "live" falls through to the image
                        // type.
                        if (mediaType.equals("video")) {
                            lelinkPlayerInfo.setType(102);
                        } else if (mediaType.equals("live")) {
                            lelinkPlayerInfo.setType(1);
                        } else {
                            lelinkPlayerInfo.setType(103);
                        }
                        lelinkPlayerInfo.setLoopMode(1);
                        MediaAssetBean mediaAssetBean = new MediaAssetBean();
                        mediaAssetBean.setName(dataJsonMap.getString("equipmentName"));
                        lelinkPlayerInfo.setMediaAsset(mediaAssetBean);
                        // The target device comes from DeviceManager's current selection; the
                        // returned map supplies only the device name shown on the player.
                        lelinkPlayerInfo.setLelinkServiceInfo(DeviceManager.getInstance().getSelectInfo());
                        // The player gets the programme and device names before startPlayMedia, so
                        // they are already set when onLoading switches its cast state on.
                        videoPlay.setLeMediaName(data.getString("tvName"));
                        videoPlay.setLeEquipmentName(dataJsonMap.getString("equipmentName"));
                        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
                    }
                });
    }

    private void shareTV(JsonMap data) {
    }

    //TV投屏链接分享
    private JsonList addShareData(JsonMap data) {
        // WeChat and Moments entries are added only when isInit_UM_WX is set, QQ only when
        // isInit_UM_QQ is set, and the copy-link entry is always last; with both flags false the
        // list holds just that one entry. Every entry passes tvId, not a URL, as urlOrId.
        JsonList list = new JsonList();
        if (BaseApp.isInit_UM_WX) {
            JsonMap map00 = new JsonMap();
            map00.put("imgResId", R.mipmap.video_live_mp_share_wx);
            map00.put("name", "微信");
            JsonMap shareMapWX = new JsonMap();
            shareMapWX.put("shareType", "WEIXIN");
            shareMapWX.put("title", data.getString("tvName"));
            shareMapWX.put("detail", data.getString("tvRemark"));
            shareMapWX.put("urlOrId", data.getString("tvId"));
            shareMapWX.put("thumbUrl", data.getString("tvCoverimgLowPath"));

            map00.put("shareData", shareMapWX);

            JsonMap map01 = new JsonMap();
            map01.put("imgResId", R.mipmap.video_live_mp_share_wx_p);
            map01.put("name", "朋友圈");
            JsonMap shareMapWXCircle = new JsonMap();
            shareMapWXCircle.put("shareType", "WEIXIN_CIRCLE");
            shareMapWXCircle.put("title", data.getString("tvName"));
            shareMapWXCircle.put("detail", data.getString("tvRemark"));
            shareMapWXCircle.put("urlOrId", data.getString("tvId"));
            shareMapWXCircle.put("thumbUrl", data.getString("tvCoverimgLowPath"));

            map01.put("shareData", shareMapWXCircle);

            list.add(map00);
            list.add(map01);
        }
        if (BaseApp.isInit_UM_QQ) {
            JsonMap map02 = new JsonMap();
            map02.put("imgResId", R.mipmap.video_live_mp_share_qq);
            map02.put("name", "QQ");
            JsonMap shareMapQQ = new JsonMap();
            shareMapQQ.put("shareType", "QQ");
            shareMapQQ.put("title", data.getString("tvName"));
            shareMapQQ.put("detail", data.getString("tvRemark"));
            shareMapQQ.put("urlOrId", data.getString("tvId"));
            shareMapQQ.put("thumbUrl", data.getString("tvCoverimgLowPath"));

            map02.put("shareData", shareMapQQ);

            list.add(map02);
        }

        JsonMap map03 = new JsonMap();
        map03.put("imgResId", R.mipmap.video_live_mp_share_copy_url);
        map03.put("name", "复制链接");
        JsonMap shareMapUrl = new JsonMap();
        shareMapUrl.put("urlOrId", data.getString("tvId"));

        map03.put("shareData", shareMapUrl);

        list.add(map03);
        return list;
    }

    /**
     * Looks the player up by the entry's hlsPlayPath, so it is null until onBindView has run for
     * an entry with that path.
     */
    public Gsy_Small_LeLink_Live getVideoPlayerByPosition(int position) {
        return videoMap.get(getVideoPath(getData(position)));
    }


    private String getVideoPath(JsonMap data) {
        return data.getString("hlsPlayPath");
    }

    /**
     * Swaps in another stream on the position's player; the player stays keyed by its original
     * hlsPlayPath, so later lookups by position still find it.
     */
    public void playOtherVideoPath(int position, String url) {
        Gsy_Small_LeLink_Live videoPlayerByPosition = getVideoPlayerByPosition(position);
        videoPlayerByPosition.setUp(url, true, "");
        videoPlayerByPosition.startPlayLogic();
    }

    /**
     * Gives the position's player its entry data and listeners, which covers the pages that
     * onBindView only registered; it also points the SDK play listener at this player.
     */
    public void resumePlay(int position) {
        JsonMap data = mDatas.get(position);
        getVideoPlayerByPosition(position).setData(data.getString("tvName"), getVideoPath(data), data.getString("tvCoverimgLowPath"), true);
        initVideo(data, getVideoPlayerByPosition(position));
    }
}
