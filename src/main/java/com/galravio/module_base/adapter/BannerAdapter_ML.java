/*
 * Binds maps with "pic", "title" and "time" keys into banner pages, loading the picture through
 * Fresco. One ScaleAnimation instance is shared by all pages: it plays on the first holder created
 * and again on any page bound with the payload "playZoomAnim". clearAnim cancels it and releases
 * it. Showing the time and the bottom offset are set once in the constructor and apply to every
 * page.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.adapter.BannerAdapter;
import com.galravio.module_base.R;

import java.util.List;
import java.util.Map;

public class BannerAdapter_ML extends BannerAdapter<Map<String,String>, BannerAdapter_ML.BannerViewHolder> {
    private Context context;
    /**
     * Makes sure only the first holder created starts the zoom.
     */
    private boolean isCreated=false;
    private ScaleAnimation scaleAnimation;
    private boolean isCanShowZoomAnim;
    private boolean isShowTime;
    private int progressHeight;
    private int tag=0;

    // 构造方法中传入数据
    public BannerAdapter_ML(Context context, List<Map<String,String>> mDatas, boolean isCanShowZoomAnim, boolean isShowTime, int progressHeight) {
        super(mDatas);
        this.context=context;
        this.mDatas=mDatas;
        this.isCanShowZoomAnim=isCanShowZoomAnim;
        this.isShowTime=isShowTime;
        this.progressHeight=progressHeight;
        if (isCanShowZoomAnim){
            // Scales from 1.0 to 1.2 on both axes around the view's centre.
            scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // 1000*3+2000 gives 5000 ms.
            scaleAnimation.setDuration(1000*3+2000);//一张图片缩放动画的总时长
            // Once it ends, the image returns to its normal size.
            scaleAnimation.setFillAfter(false);
        }

    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //这里传入布局
        BannerViewHolder holder=new BannerViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.banner_ml,parent,false));

        // Later holders get the zoom only through the payload path in onBindViewHolder.
        if (!isCreated&&isCanShowZoomAnim){
            playZoomAnim(holder.pic);
            isCreated=true;
        }
        holder.pic.setTag(tag);

        return holder;

    }

    @Override
    public void onBindView(BannerViewHolder holder, Map<String, String> data, int position, int size) {
        //绑定数据，无变化不用管
        holder.setData(data);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView pic;
        private final LinearLayout banner_ML_MsgLayout;
        private final TextView banner_ML_title;
        private final TextView banner_ML_time;

        public BannerViewHolder(View view) {
            super(view);

            this.pic = (SimpleDraweeView) view.findViewById(R.id.banner_ML_pic);
            this.banner_ML_MsgLayout = (LinearLayout)view.findViewById(R.id.banner_ML_MsgLayout);
            this.banner_ML_title = (TextView)view.findViewById(R.id.banner_ML_title);
            this.banner_ML_time = (TextView)view.findViewById(R.id.banner_ML_time);

            // Fixed for the adapter's lifetime, so every page either shows or hides its time.
            if (isShowTime){
                banner_ML_time.setVisibility(View.VISIBLE);
            }else {
                banner_ML_time.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner_ML_MsgLayout.getLayoutParams();
            // Raises the text block above the progress bar plus 10dp; with progressHeight 6 px and
            // 10dp at 30 px, the bottom margin is 36 px. The cast needs the layout's parent to be
            // a RelativeLayout.
            layoutParams.setMargins(0,0,0,progressHeight+ ConvertUtils.dp2px(10f));

        }

        public void setData(Map<String,String> data){
            setFrescoImg(pic,data .get("pic"));
            banner_ML_title.setText(data.get("title"));
            banner_ML_time.setText(data.get("time"));
        }

    }

    private void setFrescoImg(SimpleDraweeView pic, String picPath) {
        // An empty path returns early, so a recycled holder keeps its previous picture.
        if (picPath.length()==0){
            return;
        }
        // The extension is only logged; "a/b.gif" gives "gif".
        String[] split = picPath.split("\\.");
        String type = split[split.length - 1];
        pic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        Log.d("BannerAdapter_Fresco","图片类型 --> "+type);
        Log.d("BannerAdapter_Fresco","图片地址 --> "+picPath);

        // Auto-play lets animated images such as GIFs run without a separate start call.
        DraweeController controller= Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)//自动播放
                .setUri(picPath)
                .build();
        pic.setController(controller);
    }

    // 有变化的时候，赋值 ，带payloads参数的onBindViewHolder
    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position, List<Object> payloads) {
        // The normal bind runs first, so the payload only adds the zoom on top of it.
        super.onBindViewHolder(holder, position, payloads);
        // Only the first payload is checked.
        if (!payloads.isEmpty() && "playZoomAnim".equals(payloads.get(0).toString())) {
            playZoomAnim(holder.pic);
        }
    }

    public void playZoomAnim(View pagerView) {
        Log.d("ML_StartActivity","Banner轮播 播放动画");
        if (isCanShowZoomAnim){
            // Because one animation instance is shared, starting it on this view restarts it
            // wherever it was running.
            pagerView.setAnimation(scaleAnimation);
            scaleAnimation.startNow();
        }
    }

    public void clearAnim(){
        if (isCanShowZoomAnim){
            scaleAnimation.cancel();
            scaleAnimation=null;
        }
    }



}
