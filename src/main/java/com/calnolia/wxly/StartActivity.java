/*
 * Runs a splash carousel before MainActivity. onCreate sets up the views and calls getColumnId,
 * which posts the default column id and passes the first child's columnId to initData. initData
 * posts again for that column, turns the scripts of the first child with columnStyle 16384 into
 * banner maps, and starts an auto-looping banner with one progress bar per item. nowBannerPosition
 * and oldBannerPosition are shared by the page listener and the slide listener to tell when the
 * user has gone past the last banner. MainActivity opens on the go button, an upward slide, a
 * right slide on the last page, wrap-around from the last page, or at once when no banners are
 * found.
 */
package com.calnolia.wxly;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youth.banner.listener.OnPageChangeListener;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.adapter.BannerAdapter_ML;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_base.utils.StatusBarUtil;
import com.galravio.module_base.view.MyWidgetView.banner.MyBanner;
import com.galravio.module_base.view.MyWidgetView.custom.MultipleProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartActivity extends AppCompatActivity {

    private MyBanner ML_Start_banner;
    private MultipleProgressView ML_Start_ProgressLayout;
    /**
     * Index of the banner page last reported by onPageSelected; it starts at 0 for the first page.
     */
    private int nowBannerPosition = 0;
    /**
     * Page index saved when a drag or auto-scroll begins. It is compared with nowBannerPosition
     * once scrolling stops, to detect wrap-around.
     */
    private int oldBannerPosition = 0;
    private BannerAdapter_ML bannerAdapter_ml;
    /**
     * Each map holds the keys pic, title and time for one banner; initData fills the list once and
     * hands it to the adapter.
     */
    List<Map<String, String>> bannerData = new ArrayList<>();
    private ImageView ML_Start_go;
    private LinearLayout Ml_start_bottom_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_ml__start);
        initView();
        getColumnId();
    }

    private void initView() {
        ML_Start_go = findViewById(R.id.ML_Start_go);
        Ml_start_bottom_layout = findViewById(R.id.Ml_start_bottom_layout);
        ML_Start_banner = findViewById(R.id.ML_Start_banner);
        ML_Start_ProgressLayout = findViewById(R.id.ML_Start_ProgressLayout);

        ML_Start_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                // Passing 0 for both animations makes the switch to MainActivity instant; every
                // exit path in this class does the same.
                overridePendingTransition(0, 0);
                finish();
            }
        });

        // From here on the banner holds the progress view and can drive its segments.
        ML_Start_banner.setProgressView(ML_Start_ProgressLayout);
    }

    /**
     *
     * 获取Banner对应的 ID
     */
    private void getColumnId() {
        Map<String, Object> put = new HashMap<>();
        put.put("columnId", AppResource.AppOther.Home_Default_ColumnId);
        put.put("pageSize", 0);
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, put, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {

                Map<String, Object> classificationChildren = GsonUtils.getInstance().fromJson(json);
                // The status is compared as a double because the parsed map holds it as a Double.
                // Only status 0 continues; any other value, or a network failure, leaves the
                // splash showing with only the go button to leave it.
                if (0.0==((double) classificationChildren.get("status"))) {
                    Map<String, Object> data = (Map<String, Object>) classificationChildren.get("data");
                    List<Map<String, String>> children = (List<Map<String, String>>) data.get("children");
                    // Only the first child is used; its columnId becomes the key for the second
                    // request to the same endpoint.
                    String oneId = children.get(0).get("columnId");
                    initData(oneId);
                }
            }

            @Override
            public void OnFailed(Exception e) {

            }
        });
    }

    /**
     *
     * 获取轮播图的数据
     */
    private void initData(String oneId) {
        Map<String, Object> put = new HashMap<>();
        put.put("columnId", oneId);
        put.put("pageSize", 0);
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, put, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                Log.d("ML_StartActivity","轮播图数据"+json);
                // The user may have skipped while this was loading; the screen is gone then.
                if (isFinishing()) return;
                JSONObject classificationChildren = JSON.parseObject(json);
                if (0 == classificationChildren.getIntValue("status")) {
                    JSONObject data = classificationChildren.getJSONObject("data");
                    if (null != data) {
                        JSONArray children = data.getJSONArray("children");
                        for (int i = 0; i < children.size(); i++) {
                            JSONObject contentData = children.getJSONObject(i);
                            //只取第一个 columnStyle 为 16384 的栏目
                            if (16384 == contentData.getIntValue("columnStyle")) {
                                JSONArray scripts = contentData.getJSONArray("scripts");
                                for (int k=0; k<scripts.size();k++){

                                    JSONObject script = scripts.getJSONObject(k);
                                    Map<String, String> banner = new ArrayMap<>();
                                    JSONArray coverimgPathList = script.getJSONArray("coverimgPathList");
                                    // A script without cover images gets an empty pic instead of
                                    // no key, so every banner map has all three keys.
                                    if (null == coverimgPathList || 0 == coverimgPathList.size()) {
                                        banner.put("pic", "");
                                    } else {
                                        banner.put("pic", String.valueOf(script.getJSONArray("coverimgPathList").get(0)));
                                    }
                                    banner.put("title", script.getString("title"));
                                    // releaseCreateTime is converted to display text by
                                    // MyTimeUtil.getStandardDate before it is stored.
                                    banner.put("time", MyTimeUtil.getStandardDate(script.getString("releaseCreateTime")));
                                    bannerData.add(banner);
                                 }
                                // break stops at the first matching child, so later children with
                                // the same style are ignored.
                                break;
                            }

                        }
                        // If no child matched or the match had no scripts, there is nothing to
                        // show and the splash is skipped. The return keeps the banner and its
                        // listeners from being set up with empty data.
                        if (bannerData.isEmpty()) {
                            startActivity(new Intent(StartActivity.this, MainActivity.class));
                            overridePendingTransition(0, 0);
                            finish();

                            return;
                        }
                        Log.d("ML_StartActivity","轮播图数据"+bannerData.toString());
                        // The last argument adds the pixel value of R.dimen.dp_10 to the progress
                        // view's layout height; for example, a 30 px view and a 10 px dimension
                        // give 40.
                        bannerAdapter_ml = new BannerAdapter_ML(StartActivity.this,
                                bannerData, true, true,
                                ML_Start_ProgressLayout.getLayoutParams().height + DimenUtils.getInstance().getPX(R.dimen.dp_10));
                        // Auto-loop advances every 5000 ms, and each advance passes through the
                        // scroll states handled in the page listener below.
                        ML_Start_banner.setLoopTime(5000);
                        ML_Start_banner.setAdapter(bannerAdapter_ml, false);
                        ML_Start_banner.isAutoLoop(true);
                        ML_Start_banner.start();

                        // 初始化第一个 进度条动画
                        ML_Start_ProgressLayout.播放动画(nowBannerPosition);

                        // banner 最后一页右滑或任意一页上滑时销毁当前页面跳转主页面
                        ML_Start_banner.setOnslidingsListener(new MyBanner.OnSlidingsListener() {
                            @Override
                            public void onRight() {
                                Log.d("ML_StartActivity", "Banner事件 右滑了");
                                // On any other page a right slide only moves the banner; the check
                                // uses the index last set by onPageSelected.
                                if (nowBannerPosition == bannerData.size() - 1) {
                                    Log.d("ML_StartActivity", "Banner事件 最后一页右滑了");
                                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            }

                            @Override
                            public void onUp() {
                                Log.d("ML_StartActivity", "Banner事件 上滑了");
                                startActivity(new Intent(StartActivity.this, MainActivity.class));
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        });

                        ML_Start_banner.addOnPageChangeListener(new OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int currentPosition, float currentPositionOffset, int curPageOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int currentPosition) {
                                Log.d("ML_StartActivity", "Banner轮播 当前下标 --> " + currentPosition);
                                nowBannerPosition = currentPosition;
                                ML_Start_banner.setNowBannerPosition(nowBannerPosition);
                            }

                            @Override
                            public void onPageScrollStateChanged(int currentStatus) {
                                Log.d("ML_StartActivity", "Banner轮播 当前状态 --> " + currentStatus);
                                // A drag or an auto-scroll cancels the running progress animation
                                // and remembers the page being left.
                                if (currentStatus == 1 || currentStatus == 2) {
                                    //状态的改变 0: 静止 1: 拖拽 2: 自动滚动
                                    ML_Start_ProgressLayout.取消动画();
                                    oldBannerPosition = nowBannerPosition;
                                }

                                if (currentStatus == 0) {
                                    ML_Start_ProgressLayout.播放动画(nowBannerPosition);
                                    // Detects wrap-around. With 3 banners, an auto-scroll from
                                    // index 2 sets oldBannerPosition to 2, onPageSelected then
                                    // sets nowBannerPosition to 0, and at rest 0 and 2 pass the
                                    // test. The splash therefore ends after the last banner
                                    // instead of looping.
                                    if (nowBannerPosition == 0 && oldBannerPosition == bannerData.size() - 1) {
                                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                                        overridePendingTransition(0, 0);
                                        finish();
                                        return;
                                    }
                                    // Only the page now showing is rebound, with the payload
                                    // "playZoomAnim", instead of the whole adapter.
                                    bannerAdapter_ml.notifyItemChanged(nowBannerPosition, "playZoomAnim");

                                }
                            }

                        });
                        // The number of progress segments is set to the banner count, one per
                        // page.
                        ML_Start_ProgressLayout.设置进度条个数(bannerData.size());
                    }
                }
            }

            @Override
            public void OnFailed(Exception e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        Log.d("ML_StartActivity","页面销毁");
        super.onDestroy();
    }

}
