/*
 * Fetches a list of TV channels over HTTP and shows it as a swipeable row of per-channel fragment
 * pages, with a tab strip of channel thumbnails kept in step. setData sends the request. A
 * successful response runs initVP2 to build the pages and the page callback, runs initTvTab to
 * build the tabs, and wires the playbill button to a dialog for the current channel.
 * nowPlayPosition is shared by the page callback, the dialog handler and resumePlay. selectData
 * holds the programme picked in the dialog, and pagesList stays null until the first successful
 * response.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.DslTabLayoutConfig;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.dialog.v3.CustomDialog;
import com.youth.banner.transformer.ScaleInTransformer;
import com.youth.banner.util.BannerUtils;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.VP2FragmentAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_base.utils.kzdialog.KZDialogInter;
import com.galravio.module_base.utils.kzdialog.KZDialogUtils;
import com.galravio.module_base.view.fragment.Fragment_VP_TV;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public class TV_Playbill_Banner_Holder extends RecyclerView.ViewHolder {
    private final ViewPager2 tvPlaybill_vp2;
    private final AppCompatTextView tvPlaybill_programmeTitle;
    private final LinearLayoutCompat tvPlaybill_playbill;
    private final DslTabLayout tvPlaybill_tvTab;
    private Context context;
    private ArrayList<Fragment> pagesList;
    private JsonList programmeList=new JsonList();//节目单
    /**
     * Null means no programme is picked; it is set by the dialog and cleared on every page change.
     */
    private JsonMap selectData;//选择的节目单
    /**
     * Index of the page on screen, used for both pagesList and the response list; initVP2 resets
     * it to 0.
     */
    private int nowPlayPosition=0;
    /**
     * Kept so that a later initVP2 can unregister the old callback and only one stays active.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public TV_Playbill_Banner_Holder(Context context, View itemView) {
        super(itemView);
        this.context=context;
        tvPlaybill_vp2=itemView.findViewById(R.id.tvPlaybill_vp2);
        tvPlaybill_programmeTitle=itemView.findViewById(R.id.tvPlaybill_programmeTitle);
        tvPlaybill_playbill=itemView.findViewById(R.id.tvPlaybill_playbill);
        tvPlaybill_tvTab=itemView.findViewById(R.id.tvPlaybill_tvTab);
        //设置高度为16:9
        tvPlaybill_vp2.getLayoutParams().height = (int) ((ScreenUtils.getScreenWidth() - BannerUtils.dp2px(28)) / 16f * 9);

    }

    public void setData(ColumnChildBean bean) {
        List<String> param=new ArrayList<>();
        param.add("type="+1);

        String[] baseUrl = BaseApp.baseUrl.split(":");
        OkhttpUtils.getInstener().doGet(baseUrl[0]+":"+baseUrl[1]+":"+ BaseApp.TvPlaybillPort+"/tv/notoken", param, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                JsonMap jsonMap= JsonMap.parse(json);
                // Only code 0 builds the views; any other code leaves the item as it was and logs
                // nothing.
                if (jsonMap.getInt("code")==0) {
                    initVP2(jsonMap.getJsonMap("data").getList("list"));
                    initTvTab(jsonMap.getJsonMap("data").getList("list"));
                    // The listener is replaced on each successful response and captures that
                    // response, so the dialog shows that response's channel at nowPlayPosition.
                    tvPlaybill_playbill.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KZDialogUtils.getInstance().show_TvPlayBill((BaseAppCompatActivity) context,
                                    jsonMap.getJsonMap("data").getList("list").getJsonMap(nowPlayPosition), selectData, new KZDialogInter() {
                                        @Override
                                        public void onChildViewClick(CustomDialog customDialog, String type, JsonMap jsonMap) {
                                            // This jsonMap is the dialog's choice, not the
                                            // response, which it shadows here.
                                            selectData=jsonMap;
                                            customDialog.doDismiss();
                                            Fragment_VP_TV fragment_vp_tv = (Fragment_VP_TV) pagesList.get(nowPlayPosition);
                                            // With no choice or an empty playPath, the current
                                            // page just gets onShow(false); otherwise its fragment
                                            // plays the chosen path.
                                            if (selectData==null||selectData.getString("playPath").isEmpty()){
                                                fragment_vp_tv.onShow(false);
                                            }else {
                                                fragment_vp_tv.playOtherVideoPath(selectData.getString("playPath"));
                                            }
                                        }
                                    });
                        }
                    });
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("TV_Playbill_Banner_Hold","节目单数据 失败 --> "+e);
            }
        });


    }

    private void initVP2(JsonList list) {
        nowPlayPosition=0;
        // ViewPager2 rejects an offscreen limit of 0, hence the guard; with a limit equal to the
        // page count, every channel fragment stays alive.
        if (list.size()>0) {
            tvPlaybill_vp2.setOffscreenPageLimit(list.size());
        }
        final CompositePageTransformer transformer = new CompositePageTransformer();
        // 添加多个
        tvPlaybill_vp2.setPageTransformer(transformer);
        transformer.addTransformer(new MarginPageTransformer(BannerUtils.dp2px(7)));//设置Page间间距,可以设置负值，注意要防止页面内容重叠
        transformer.addTransformer(new ScaleInTransformer(1f));//中心缩放值,接近1为放大,0为缩小
        // 14dp padding on each side, together with setClipToPadding(false), leaves the edges of
        // the neighbouring pages visible.
        setRecyclerViewPadding(BannerUtils.dp2px(14), BannerUtils.dp2px(14));//设置页间距

        pagesList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            pagesList.add(new Fragment_VP_TV(list.getJsonMap(i)));
        }
        VP2FragmentAdapter adapter = new VP2FragmentAdapter((BaseAppCompatActivity) context);
        adapter.setData(pagesList);
        tvPlaybill_vp2.setAdapter(adapter);
        // Without this, calling setData again would leave the old callback firing against the old
        // page list.
        if (pageChangeCallback!=null) {
            tvPlaybill_vp2.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback=new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Each page change shows the new fragment, moves the tab to match, sets the title
                // from tvName and drops the programme picked for the previous channel.
                nowPlayPosition=position;
                Fragment_VP_TV fragment_vp_tv = (Fragment_VP_TV) pagesList.get(nowPlayPosition);
                fragment_vp_tv.onShow(true);
                tvPlaybill_tvTab.getDslSelector().selector(position,true,true,false,false);

                tvPlaybill_programmeTitle.setText(list.getJsonMap(nowPlayPosition).getString("tvName"));
                selectData=null;
            }
        };
        tvPlaybill_vp2.registerOnPageChangeCallback(pageChangeCallback);

    }

    private void setRecyclerViewPadding(int mStartCenter, int mEndCenter) {
        // Relies on ViewPager2's first child being its inner RecyclerView.
        RecyclerView mRecyclerView = (RecyclerView) tvPlaybill_vp2.getChildAt(0);
        if (tvPlaybill_vp2.getOrientation() == RecyclerView.VERTICAL) {
            mRecyclerView.setPadding(0, mStartCenter, 0, mEndCenter);//设置PaddingTop，PaddingBottom
        } else {
            mRecyclerView.setPadding(mStartCenter, 0, mEndCenter, 0);//设置PaddingLeft，PaddingRight
        }
        mRecyclerView.setClipToPadding(false);//内边距区域内也显示相邻页面
    }



    private void initTvTab(JsonList list) {
        // Clears tabs from an earlier response so they are not appended twice; tabs are added in
        // list order, so a tab's index equals its page's index.
        tvPlaybill_tvTab.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            addViewToTab(list.getJsonMap(i));
        }



        tvPlaybill_tvTab.configTabLayoutConfig(new Function1<DslTabLayoutConfig, Unit>() {
            @Override
            public Unit invoke(DslTabLayoutConfig dslTabLayoutConfig) {
                dslTabLayoutConfig.setOnSelectViewChange(new Function4<View, List<? extends View>, Boolean, Boolean, Unit>() {
                    @Override
                    public Unit invoke(View view, List<? extends View> views, Boolean aBoolean, Boolean aBoolean2) {
                        // The first view is the one losing selection and may be null on the first
                        // pick; it gets the unselected background, and the first view in the list
                        // gets the selected one.
                        if (view!=null){
                            AppCompatImageView tab_tv_back_pic = view.findViewById(R.id.tab_tv_back_pic);
                            tab_tv_back_pic.setImageResource(R.mipmap.tab_tv_no_select_back);
                        }
                        // An empty list makes get(0) throw, which is swallowed, so no tab gets
                        // highlighted.
                        try {
                            AppCompatImageView tab_tv_back_pic1 = views.get(0).findViewById(R.id.tab_tv_back_pic);
                            tab_tv_back_pic1.setImageResource(R.mipmap.tab_tv_back);
                        }catch (Exception e){

                        }

                        return null;
                    }
                });
                dslTabLayoutConfig.setOnSelectItemView(new Function4<View, Integer, Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean invoke(View view, Integer p, Boolean aBoolean, Boolean min) {

                        // The pager moves only when the last flag is set; the selection made from
                        // onPageSelected passes false there, so it does not move the pager again.
                        if (min) {
                            Log.d("MainActivity", "Tab选择 下标 --> " + p);
                            tvPlaybill_vp2.setCurrentItem(p);
                        }

                        return false;
                    }
                });

                return null;
            }
        });
     }

    /**
     * Inflates one tab with the unselected background and the channel's rounded cover from
     * tvCoverimgLowPath, using perch_pic_small as the placeholder.
     */
    private void addViewToTab(JsonMap tvData) {
        View item_tool_bar = View.inflate(context, R.layout.tab_item_tv_playbill, null);
        AppCompatImageView tab_tv_back_pic = item_tool_bar.findViewById(R.id.tab_tv_back_pic);
        AppCompatImageView tab_tv_pic = item_tool_bar.findViewById(R.id.tab_tv_pic);
        tab_tv_back_pic.setImageResource(R.mipmap.tab_tv_no_select_back);
        GlideUtils.getInstance().setRoundImg(context,tab_tv_pic,tvData.getString("tvCoverimgLowPath"),R.mipmap.perch_pic_small);
        tvPlaybill_tvTab.addView(item_tool_bar);
    }

    /**
     * After 1000 ms on the UI thread, shows the current page's fragment again; nothing happens if
     * no data has arrived or the list is empty.
     */
    public void resumePlay() {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (pagesList!=null&&pagesList.size()>nowPlayPosition){
                    Fragment_VP_TV fragment_vp_tv = (Fragment_VP_TV) pagesList.get(nowPlayPosition);
                    fragment_vp_tv.onShow(true);
                }
            }
        },1000);

    }

}
