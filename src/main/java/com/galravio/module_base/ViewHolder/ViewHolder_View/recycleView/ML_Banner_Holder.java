/*
 * Drives a self-looping banner row in a RecyclerView, together with a segmented progress view that
 * the banner is linked to. setLayout either sets the root height directly or, for the big size,
 * jumps to screen height and shrinks back through a Handler loop that reports each height to
 * OnMyHolderBannerHeight. setData turns each script into a pic/title/time map for
 * BannerAdapter_ML, sizes the progress view to the item count and starts looping. Page listeners
 * keep nowBannerPosition and the progress animation in step with swipes. setLayout should run
 * before setData, because the adapter is built with pg_height, which stays 0 until then.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.BannerAdapter_ML;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.view.MyWidgetView.banner.MyBanner;
import com.galravio.module_base.view.MyWidgetView.custom.MultipleProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ML_Banner_Holder extends RecyclerView.ViewHolder {
    
    
    private Context context;
    
    public RelativeLayout ML_Holder_Banner_RootView;
    public MyBanner ML_Holder_Banner_banner;
    public MultipleProgressView ML_Holder_Banner_ProgressLayout;
    
    private boolean isBigStyle = false;
    
    /**
     * Shrink animation state: the starting screen height, the target height and the per-tick step,
     * written by playAnim and read by the handler.
     */
    private int screenHeight;
    private int rootView_Normal_height;
    private int offSetHeight;
    
    /**
     * Height taken from the progress view's layout params in setLayout, added to dp_10 when
     * building the adapter in setData.
     */
    private int pg_height;
    
    /**
     * Last page reported by onPageSelected; the progress animation restarts from it after a drag
     * ends.
     */
    private int nowBannerPosition = 0;
    
    public OnMyHolderBannerHeight onMyHolderBannerHeight;
    
    public ML_Banner_Holder(Context context, View itemView) {
        super(itemView);
        
        this.context = context;
        
        ML_Holder_Banner_RootView = itemView.findViewById(R.id.ML_Holder_Banner_RootView);
        ML_Holder_Banner_banner = itemView.findViewById(R.id.ML_Holder_Banner_banner);
        ML_Holder_Banner_ProgressLayout = itemView.findViewById(R.id.ML_Holder_Banner_ProgressLayout);
        ML_Holder_Banner_banner.setProgressView(ML_Holder_Banner_ProgressLayout);
        ML_Holder_Banner_banner.isAutoLoop(true);
    }
    
    
    public void setOnMyHolderBannerHeight(OnMyHolderBannerHeight onMyHolderBannerHeight) {
        this.onMyHolderBannerHeight = onMyHolderBannerHeight;
    }
    
    
    /**
     * The root view is assumed to sit in a LinearLayout and the progress view in a RelativeLayout;
     * other parents make these casts throw ClassCastException.
     */
    public void setLayout(int height, boolean isBigSize) {
        if (isBigSize) {
            playAnim(height);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ML_Holder_Banner_RootView.getLayoutParams();
            layoutParams.height = height;
            ML_Holder_Banner_RootView.setLayoutParams(layoutParams);
        }
        
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ML_Holder_Banner_ProgressLayout.getLayoutParams();
        int pg_height = params.height;
        
        this.pg_height = pg_height;
    }
    
    // 播放切换时间
    public void setLoopTime(int loopTime) {
        // Takes seconds and converts to milliseconds, e.g. 5 becomes 5000.
        ML_Holder_Banner_banner.setLoopTime(loopTime * 1000);
    }
    
    public void 每个进度的时长_秒(int sumTime) {
        ML_Holder_Banner_ProgressLayout.设置每个进度的时长_秒(sumTime);
    }
    
    public void setData(ColumnChildBean data) {
        List<ColumnChildBean.ScriptsBean> bannerData = data.getScripts();
        List<Map<String, String>> title = new ArrayList<>();
        for (int i = 0; i < bannerData.size(); i++) {
            Map<String, String> map = new ArrayMap<>();
            // Cover choice per item is the first entry of getCoverimgLowPathList, else the first
            // of getCoverimgPathList, else an empty string.
            if (bannerData.get(i).getCoverimgLowPathList() != null && bannerData.get(i).getCoverimgLowPathList().size() != 0) {
                map.put("pic", String.valueOf(bannerData.get(i).getCoverimgLowPathList().get(0)));
            } else {
                if (bannerData.get(i).getCoverimgPathList() != null && bannerData.get(i).getCoverimgPathList().size() != 0) {
                    map.put("pic", String.valueOf(bannerData.get(i).getCoverimgPathList().get(0)));
                } else {
                    map.put("pic", "");
                }
            }
            map.put("title", bannerData.get(i).getTitle());
            // Release time is passed as its decimal string to MyTimeUtil.getStandardDate for
            // display.
            map.put("time", MyTimeUtil.getStandardDate(bannerData.get(i).getReleaseCreateTime() + ""));
            
            title.add(map);
        }
        ML_Holder_Banner_banner.setAdapter(new BannerAdapter_ML(context, title, false, true, pg_height + DimenUtils.getInstance().getPX(R.dimen.dp_10)));
        
        ML_Holder_Banner_ProgressLayout.设置进度条个数(bannerData.size());
        ML_Holder_Banner_banner.start();
        // Starts the progress animation at the remembered page, which is 0 on a fresh holder.
        ML_Holder_Banner_ProgressLayout.播放动画(nowBannerPosition);
        
        // 轮播图添加监听事件
        ML_Holder_Banner_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int position) {
                // position indexes bannerData, which holds the scripts in the same order as the
                // maps given to the adapter.
                PageUtils.getInstance().selectPage(context, bannerData.get(position), PageUtils.getInstance().PageType_Activity);
            }
        });
        
        // 轮播图添加监听事件
        ML_Holder_Banner_banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                Log.d("ML_Banner_Holder", "轮播图 onPageSelected   position -> " + position);
                nowBannerPosition = position;
                ML_Holder_Banner_banner.setNowBannerPosition(nowBannerPosition);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("ML_Banner_Holder", "轮播图 onPageScrollStateChanged   state -> " + state);
                // 1: 拖动中
                if (state == 1) {
                    ML_Holder_Banner_ProgressLayout.取消动画();
                }
                // 0: 空闲
                if (state == 0) {
                    ML_Holder_Banner_ProgressLayout.播放动画(nowBannerPosition);
                }
            }
        });
    }
    
    private void playAnim(int height) {
        rootView_Normal_height = height;
        
        screenHeight = ScreenUtils.getScreenHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ML_Holder_Banner_RootView.getLayoutParams();
        layoutParams.height = screenHeight;
        ML_Holder_Banner_RootView.setLayoutParams(layoutParams);
        // The step is one fiftieth of the distance, so the shrink takes about 50 ticks of 10 ms;
        // e.g. screen 2000 and target 600 give a step of 28. The floor of 1 keeps the step above
        // zero when the gap is under 50 pixels, where a zero step would repost forever.
        offSetHeight = Math.max(1, (screenHeight - height) / 50);
        
        Message msg = new Message();
        msg.what = 200;
        handler.sendMessageDelayed(msg, 10);
    }
    
    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * creates the holder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ML_Holder_Banner_RootView.getLayoutParams();
                    // Each tick subtracts the step but never goes below the target, and reposts
                    // only while still above it, so the last tick lands exactly on
                    // rootView_Normal_height.
                    layoutParams.height = Math.max(layoutParams.height - offSetHeight, rootView_Normal_height);
                    ML_Holder_Banner_RootView.setLayoutParams(layoutParams);
                    if (layoutParams.height > rootView_Normal_height) {
                        Message msg01 = new Message();
                        msg01.what = 200;
                        handler.sendMessageDelayed(msg01, 10);
                    }
                    
                    // This runs on every tick, including the final one, without a null check, so
                    // setOnMyHolderBannerHeight must be called before setLayout with isBigSize
                    // true.
                    onMyHolderBannerHeight.getHeight(layoutParams.height);
                    
                    break;
            }
        }
    };
    
    /**
     * Receives each intermediate root height while the big-size shrink runs.
     */
    public interface OnMyHolderBannerHeight {
        public void getHeight(int height);
    }
}
