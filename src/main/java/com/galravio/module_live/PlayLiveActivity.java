/*
 * Live TV detail page. resourceId and type are posted to Api.GetDetails. On status 0, the data
 * object fills the title and channel line and is handed whole to a Fragment_VP_TV placed in the
 * video container. A non-zero status shows desc and stops, and a network failure is logged and
 * shown as a toast.
 */
package com.galravio.module_live;

import android.util.Log;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.view.fragment.Fragment_VP_TV;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.util.JsonMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 电视直播稿件：稿件标题，稿件所属频道（详情里的 tvId、tvName、hlsPlayPath 等）的直播由 Fragment_VP_TV 播放
 */
@Route(path = "/module_live/PlayLiveActivity")
public class PlayLiveActivity extends BaseAppCompatActivity {

    /**
     * Marked for ARouter autowired injection and sent as-is in the detail request, together with
     * type.
     */
    @Autowired
    public String resourceId;
    @Autowired
    public int type;

    private TextView playLive_title, playLive_channel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_live;
    }

    @Override
    protected void initView() {
        playLive_title = findViewById(R.id.playLive_title);
        playLive_channel = findViewById(R.id.playLive_channel);
        findViewById(R.id.playLive_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        Map<String, Object> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("type", type);
        OkhttpUtils.getInstener().doPostJson(Api.GetDetails, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                JSONObject json = JSON.parseObject(s);
                // getIntValue gives 0 for a missing status, so a response without one takes the
                // success path.
                if (json.getIntValue("status") != 0) {
                    toast(json.getString("desc"));
                    return;
                }
                // data is parsed again from its string form into a JsonMap, the type
                // Fragment_VP_TV is built with.
                JsonMap data = JsonMap.parse(json.getString("data"));
                playLive_title.setText(data.getString("title"));
                // Two spaces separate channel name and remark, so "News" and "HD" give "News  HD".
                playLive_channel.setText(data.getString("tvName") + "  " + data.getString("tvRemark"));
                // The reply can arrive after the user has left, so no fragment is added to a
                // finishing activity. commitAllowingStateLoss lets the commit go through even if
                // state was already saved.
                if (!isFinishing()) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.playLive_video_layout, new Fragment_VP_TV(data)).commitAllowingStateLoss();
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("PlayLiveActivity", "获取直播详情 失败 --> " + e);
                toast("获取直播详情失败，请检查网络后重试");
            }
        });
    }
}
