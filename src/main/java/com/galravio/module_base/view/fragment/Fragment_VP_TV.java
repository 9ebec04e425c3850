/*
 * Plays one live TV channel described by a JsonMap and lets the user cast it to a device.
 * initViews finds the player, initDatas loads the cover into it, and each onShow hands the
 * channel's name, stream and cover to the player and rewires its buttons and the cast SDK
 * listener. The cast button opens LeLinkSearchActivity, and its reply builds a LelinkPlayerInfo
 * and starts casting. SDK callbacks switch the player's cast view on or off through handler.
 * playOtherVideoPath swaps in another stream until it finishes, and then onShow restores the
 * channel.
 */
package com.galravio.module_base.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnJumpResponseListener;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.DeviceManager;
import com.galravio.module_base.view.MyWidgetView.video.Gsy_Small_LeLink_Live;
import com.galravio.module_base.view.activity.LeLinkSearchActivity;

public class Fragment_VP_TV extends BaseFragment {
    /**
     * Serialises the channel into the arguments Bundle as a JSON string, so onCreate can rebuild
     * data when the system recreates the fragment through the no-argument constructor.
     */
    public Fragment_VP_TV(JsonMap data) {
        this.data = data;
        Bundle args = new Bundle();
        args.putString("data", data.toString());
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; data stays null until onCreate reads it back
     * from the arguments.
     */
    public Fragment_VP_TV() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system recreates gets its channel back from the arguments.
        if (data == null) data = JsonMap.parse(getArguments().getString("data"));
    }

    @Override
    protected int resetLayoutResId() {
        return R.layout.fragment_vp_tv;
    }

    @Override
    public void initViews() {
        // videoPlayer is set only here and is read by initDatas, onShow and playOtherVideoPath, so
        // those must run after this.
        videoPlayer = (Gsy_Small_LeLink_Live) this.findViewById(R.id.vpTV_videoPlay);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void initDatas() {
        // Prefers the low-resolution cover and falls back to tvCoverimgPath only when
        // tvCoverimgLowPath is empty; for example, a low path of "" and a full path of "a.jpg"
        // gives "a.jpg".
        String camerCoverPath = "";
        if (!data.getString("tvCoverimgLowPath").isEmpty()) {
            camerCoverPath = data.getString("tvCoverimgLowPath");
        } else {
            camerCoverPath = data.getString("tvCoverimgPath");
        }
        //加载封面
        ImageView thumb = new ImageView(me);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image loads asynchronously into a fresh ImageView that the player then uses as its
        // thumbnail; RGB_565 takes two bytes per pixel instead of four, and IN_SAMPLE_INT decodes
        // at a reduced whole-number sample size.
        ImageLoader.getInstance().displayImage(camerCoverPath, thumb,
                new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build());
        videoPlayer.setThumbImageView(thumb);
    }

    @Override
    public void onShow(boolean isFirstShow) {
        super.onShow(isFirstShow);
        // Runs on every show, so the player's data, button listeners and SDK listener are set
        // again each time; the cover argument is always the low-resolution path, even when
        // initDatas fell back to tvCoverimgPath.
        videoPlayer.setData(
                data.getString("tvName"),
                data.getString("hlsPlayPath"),
                data.getString("tvCoverimgLowPath"),
                true
        );
        initVideo(data, videoPlayer);
    }

    @Override
    public void onDestroy() {
        // The SDK instance is shared and the listener holds the player view, so the listener is
        // cleared here; removing queued posts keeps setLeState from running after the fragment is
        // destroyed.
        LelinkSourceSDK.getInstance().setPlayListener(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(JsonMap data) {
        // Only replaces the field, and the player picks it up at the next onShow; the arguments
        // Bundle still holds the constructor's channel.
        this.data = data;
    }

    /**
     * 加载传入的视频地址
     */
    public void playOtherVideoPath(String playPath) {
        // Set before playback starts, so onAutoComplete knows to return to the channel stream when
        // this video ends.
        isPlayingOtherVideo = true;
        videoPlayer.setUp(playPath, true, "");
        videoPlayer.startPlayLogic();
    }

    //初始化播放器
    private void initVideo(JsonMap data, Gsy_Small_LeLink_Live videoPlay) {
        // data and videoPlay are captured by the listeners below, so each call binds the buttons
        // to the channel passed in at that moment.
        videoPlay.setShowFullAnimation(false);
        videoPlay.getLeLinkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves window fullscreen before the device search opens.
                if (videoPlay.isIfCurrentIsFullscreen()){
                    GSYVideoManager.backFromWindowFull(me);
                }
                toLeLink(data, videoPlay);
            }
        });
        videoPlay.getLeLinkBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and stop only switch the player out of its cast view; neither button makes
                // an SDK call here.
                videoPlay.setLeState(false);
            }
        });
        videoPlay.getLeLinkChangeLinkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the cast button, but without the fullscreen check.
                toLeLink(data, videoPlay);
            }
        });
        videoPlay.getLeLinkStopButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlay.setLeState(false);
            }
        });

        // The SDK reports cast playback here. onLoading posts to handler before entering cast
        // state. onStop and onError post to handler before leaving cast state. The other
        // callbacks only log.
        ILelinkPlayerListener listener = new ILelinkPlayerListener() {
            @Override
            public void onLoading() {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onLoading");
                // The handler is bound to the looper of the thread that built the fragment, so
                // setLeState runs there and not on the SDK's callback thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("PlayLiveEventFragment_S", "乐播回调 onLoading runOnUiThread");
                        videoPlay.setLeState(true);
                    }
                });
            }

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
            public void onInfo(int type, int extra) {
                Log.d("PlayLiveEventFragment_S",  "乐播回调 onInfo what --> " + type);
                Log.d("PlayLiveEventFragment_S",  "乐播回调 onInfo extra --> " + extra);
            }

            @Override
            public void onInfo(int type, String extra) {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onInfo2 i --> " + type);
                Log.d("PlayLiveEventFragment_S", "乐播回调 onInfo2 s --> " + extra);
            }

            @Override
            public void onError(int what, int extra) {
                Log.d("PlayLiveEventFragment_S",  "乐播回调 onError what --> " + what);
                Log.d("PlayLiveEventFragment_S",  "乐播回调 onError extra --> " + extra);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoPlay.setLeState(false);
                    }
                });
            }

            @Override
            public void onPositionUpdate(long l, long l1) {
            }

            @Override
            public void onVolumeChanged(float v) {
                Log.d("PlayLiveEventFragment_S", "乐播回调 onVolumeChanged");
            }

        };
        // Replaces whatever listener the shared SDK instance held, including the one set by an
        // earlier onShow.
        LelinkSourceSDK.getInstance().setPlayListener(listener);

        // This list decides which share buttons the player offers.
        videoPlay.setShareData(addShareData(data));

        videoPlay.setOnPlayStateChangeListener(new Gsy_Small_LeLink_Live.OnPlayStateChangeListener() {
            @Override
            public void onAutoComplete() {
                //自动播放完毕
                if (isPlayingOtherVideo){
                    // After a stream from playOtherVideoPath ends, onShow(false) reloads the
                    // channel; the flag is cleared in every case, so the channel's own completion
                    // does nothing.
                    onShow(false);
                }
                isPlayingOtherVideo = false;
            }

            @Override
            public void onComplete(){

            }
        });
    }

    private void toLeLink(JsonMap data, Gsy_Small_LeLink_Live videoPlay) {
        // Opens the device search with the channel stream and mediaType "live". The reply handled
        // below carries a JSON string under the key "date", holding url, mediaType and
        // equipmentName.
        jump(LeLinkSearchActivity.class,
                new JumpParameter()
                        .put("url", data.getString("hlsPlayPath"))
                        .put("mediaType", "live"),
                new OnJumpResponseListener() {
                    @Override
                    public void OnResponse(JumpParameter parameter) {
                        JsonMap jsonMap = JsonMap.parse(parameter.getString("date"));
                        String leUrl = jsonMap.getString("url");
                        String leMediaType = jsonMap.getString("mediaType");
                        LelinkPlayerInfo info = new LelinkPlayerInfo();
                        info.setUrl(leUrl);
                        // Any mediaType other than video or live takes the last branch.
                        if (leMediaType.equals("video")) {
                            info.setType(102);
                        }else if (leMediaType.equals("live")) {
                            info.setType(1);
                        }else {
                            info.setType(103);
                        }
                        info.setLoopMode(1);
                        MediaAssetBean mediaAsset = new MediaAssetBean();
                        mediaAsset.setName(jsonMap.getString("equipmentName"));
                        info.setMediaAsset(mediaAsset);
                        // The target device is whatever DeviceManager currently holds as selected,
                        // not a value taken from the reply.
                        info.setLelinkServiceInfo(DeviceManager.getInstance().getSelectInfo());
                        // Sets the player's cast labels to the channel name and the chosen device
                        // name; cast state itself turns on only when the SDK calls onLoading.
                        videoPlay.setLeMediaName(data.getString("tvName"));
                        videoPlay.setLeEquipmentName(jsonMap.getString("equipmentName"));
                        LelinkSourceSDK.getInstance().startPlayMedia(info);
                    }
                });
    }

    /**
     * Builds share button entries, each holding imgResId, name and a shareData map. WeChat and
     * Moments are added only when isInit_UM_WX is set, QQ only when isInit_UM_QQ is set, and
     * copy-link always comes last. With both flags true the list has four entries in the order
     * WeChat, Moments, QQ, copy-link; with both false only copy-link remains.
     */
    private JsonList addShareData(JsonMap data) {
        JsonList list = new JsonList();
        if (BaseApp.isInit_UM_WX){
            JsonMap btnData = new JsonMap();
            btnData.put("imgResId", R.mipmap.video_live_mp_share_wx);
            btnData.put("name", "微信");
            JsonMap shareData = new JsonMap();
            shareData.put("shareType", "WEIXIN");
            shareData.put("title", data.getString("tvName"));
            shareData.put("detail", data.getString("tvRemark"));
            shareData.put("urlOrId", data.getString("tvId"));
            shareData.put("thumbUrl", data.getString("tvCoverimgLowPath"));
            btnData.put("shareData", shareData);

            JsonMap btnData2 = new JsonMap();
            btnData2.put("imgResId", R.mipmap.video_live_mp_share_wx_p);
            btnData2.put("name", "朋友圈");
            JsonMap shareData2 = new JsonMap();
            shareData2.put("shareType", "WEIXIN_CIRCLE");
            shareData2.put("title", data.getString("tvName"));
            shareData2.put("detail", data.getString("tvRemark"));
            shareData2.put("urlOrId", data.getString("tvId"));
            shareData2.put("thumbUrl", data.getString("tvCoverimgLowPath"));
            btnData2.put("shareData", shareData2);

            list.add(btnData);
            list.add(btnData2);
        }
        if (BaseApp.isInit_UM_QQ){
            JsonMap btnData = new JsonMap();
            btnData.put("imgResId", R.mipmap.video_live_mp_share_qq);
            btnData.put("name", "QQ");
            JsonMap shareData = new JsonMap();
            shareData.put("shareType", "QQ");
            shareData.put("title", data.getString("tvName"));
            shareData.put("detail", data.getString("tvRemark"));
            shareData.put("urlOrId", data.getString("tvId"));
            shareData.put("thumbUrl", data.getString("tvCoverimgLowPath"));
            btnData.put("shareData", shareData);
            list.add(btnData);
        }
        {
            JsonMap btnData2 = new JsonMap();
            btnData2.put("imgResId", R.mipmap.video_live_mp_share_copy_url);
            btnData2.put("name", "复制链接");
            JsonMap shareData2 = new JsonMap();
            // Copy-link shares only tvId, with no shareType, title or thumbnail.
            shareData2.put("urlOrId", data.getString("tvId"));
            btnData2.put("shareData", shareData2);
            list.add(btnData2);
        }
        return list;
    }

    /**
     * Set by the constructor, setData or onCreate; initDatas and onShow dereference it.
     */
    private JsonMap data;

    private Gsy_Small_LeLink_Live videoPlayer;

    private Handler handler = new Handler();

    /**
     * True only while a stream from playOtherVideoPath is playing; cleared on auto-completion.
     */
    private boolean isPlayingOtherVideo = false;
}
