/*
 * Shows a list of column beans in a RecyclerView. Each bean's column style, or for list styles the
 * release style of its first script, picks a view type. onCreateViewHolder builds the matching
 * holder and the bind methods copy the bean's data into it. Partial binds with a payload read some
 * fields from the first payload bean and the rest from the list entry. The adapter registers
 * itself on the default EventBus when constructed, when attached to a RecyclerView and when that
 * view is attached to a window, and unregisters on detach. A string event turns on the grid line
 * flag, and a BrowseEB event refreshes the whole list when an entry matches its id. The adapter
 * also keeps the first TV playbill holder and the last recorded ML banner height for callers.
 */
package com.galravio.module_base.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.eventBusBean.BrowseEB;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolderHelper;
import com.galravio.module_base.ViewHolder.ViewHolder_View.banner.HolderBanner;
import com.galravio.module_base.ViewHolder.ViewHolder_View.custom.ColumnTitle_ViewHolder;
import com.galravio.module_base.ViewHolder.ViewHolder_View.custom.HolderEventListItem;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderGridRec;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontalRec;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontalRec2;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontal_3_Rec;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontal_Hot_Rec;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderHorizontal_Live;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderListGridRec;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.HolderVSText;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.ML_Banner_Holder;
import com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView.TV_Playbill_Banner_Holder;
import com.galravio.module_base.utils.DimenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComponentRecAdapter extends RecyclerView.Adapter {

    /**
     * View-type constants. They are only ever compared for equality, never combined as bit flags.
     * Because they are compile-time constants used as switch labels, two equal values would fail
     * to compile.
     */
    private final int ColumnTitle = 100;
    private final int ColumnStyleList = 1;
    private final int ColumnStyleHorizontal = 4;
    private final int ColumnStyleHorizontal_2 = 8;
    private final int ColumnStyleCollection = 16;
    private final int ColumnStyleHorizontal_Hot = 32;
    private final int ColumnStyleBanner = 64;
    private final int ColumnStyleAD = 128;
    private final int ColumnList = 256;
    private final int ColumnListGrid = 4096;
    private final int ColumnVSText = 1024 * 8;
    /*** 自定义Banner **/
    private final int XCColumnStyleBanner = 1024 * 16;
    /*** 电视节目单Banner **/
    private final int TVPlaybill = 1024 * 32;
    /*** 独立的横向组件 **/
    private final int ColumnStyleHorizontal_3 = -999;
    /** 直播组件 **/
    private final int ColumnStyleHorizontal_Live = 1024 * 256;
    /** 活动列表组件 **/
    private final int ColumnCustomListItem_01 = 991001;


    /**
     * The caller's list is stored as is, not copied. Changes the caller makes to it appear on the
     * next bind, but only after a notify call.
     */
    private Context mContext;
    private List<ColumnChildBean> list;
    private boolean isHideListTitle;
    /**
     * Set once, when the first TVPlaybill holder is created, and never reset afterwards.
     */
    private TV_Playbill_Banner_Holder tv_holder;

    /**
     * Starts false and becomes true only after a "serviceShowLine" event. It is passed to every
     * HolderGridRec.setData call, and nothing here sets it back to false.
     */
    private boolean isShow = false;
    /**
     * Overwritten by every ML_Banner_Holder bind and by that holder's height callback, so it holds
     * the latest value, not necessarily the first holder's.
     */
    private int firstHolderHeight = 0;
    /**
     * True only for the first ML_Banner_Holder bind over the adapter's lifetime. It is cleared
     * right after being passed to setLayout.
     */
    private boolean isCreat = true;

    /**
     * isHideListTitle is varargs, so callers may leave it out. An omitted or explicitly null array
     * means false, and only the first element is read.
     */
    public ComponentRecAdapter(Context context, List<ColumnChildBean> list, boolean...isHideListTitle) {
        mContext = context;
        this.list = list;
        if (isHideListTitle == null || isHideListTitle.length == 0){
            this.isHideListTitle = false;
        }else {
            this.isHideListTitle = isHideListTitle[0];
        }

        // The guard is needed because EventBus throws if the same subscriber registers twice. The
        // attach callbacks below use the same check.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Ties registration to the RecyclerView's window. Registering again when the view returns to
     * the window restores event delivery after a detach has unregistered the adapter.
     */
    private final View.OnAttachStateChangeListener busLifecycle = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (!EventBus.getDefault().isRegistered(ComponentRecAdapter.this)) {
                EventBus.getDefault().register(ComponentRecAdapter.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            EventBus.getDefault().unregister(ComponentRecAdapter.this);
        }
    };

    /**
     * Registers here as well, because onDetachedFromRecyclerView may have unregistered the adapter
     * before it is attached again.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.addOnAttachStateChangeListener(busLifecycle);
    }

    /**
     * Removes the listener before unregistering, so a later window attach of this RecyclerView
     * cannot register the adapter again.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(busLifecycle);
        EventBus.getDefault().unregister(this);
    }

    /**
     * List styles and any unknown view type go to CustomLayoutHelper with the raw view type. That
     * type may be a parsed release style or 994, from getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case ColumnStyleList:
                return CustomLayoutHelper.getInstance().onCreateViewHolder(mContext, parent, viewType);

            case ColumnStyleHorizontal:
                return new HolderHorizontalRec(mContext, View.inflate(mContext, R.layout.component_recycler_h, null));

            case ColumnStyleHorizontal_2:
                return new HolderHorizontalRec2(mContext, View.inflate(mContext, R.layout.component_recycler_h, null));

            case ColumnStyleHorizontal_Hot:
                return new HolderHorizontal_Hot_Rec(mContext, View.inflate(mContext, R.layout.component_recycler_h, null));
            case ColumnStyleCollection:
                return new HolderGridRec(mContext, View.inflate(mContext, R.layout.component_recycler, null));

            case ColumnStyleBanner:
            case ColumnStyleAD:
                return new HolderBanner(mContext, View.inflate(mContext, R.layout.component_banner, null));
            case ColumnTitle:
                return ViewHolderHelper.getInstance().getColumnTitle_ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.column_title, parent, false));
            case ColumnList:
                return CustomLayoutHelper.getInstance().onCreateViewHolder(mContext, parent, viewType);

            case ColumnListGrid:
                return new HolderListGridRec(mContext, View.inflate(mContext, R.layout.component_list_grid, null));
            case ColumnVSText:
                return new HolderVSText(mContext, View.inflate(mContext, R.layout.component_vs_text, null));
            case XCColumnStyleBanner:
                return new ML_Banner_Holder(mContext, View.inflate(mContext, R.layout.holder_ml_banner, null));
            // Only the first playbill holder created is kept. Later ones are returned without a
            // reference, and getTvHolder keeps returning the first even after RecyclerView reuses
            // it for another position.
            case TVPlaybill:
                /*** 保存第一个节目单Holder的引用 供外部通过getTvHolder获取 **/
                if (tv_holder == null) {
                    tv_holder = new TV_Playbill_Banner_Holder(mContext, View.inflate(mContext, R.layout.holder_tv_playbill_banner, null));
                    return tv_holder;
                }
                return new TV_Playbill_Banner_Holder(mContext, View.inflate(mContext, R.layout.holder_tv_playbill_banner, null));
            case ColumnStyleHorizontal_3:
                return new HolderHorizontal_3_Rec(mContext, View.inflate(mContext, R.layout.component_recycler_h, null));
            case ColumnStyleHorizontal_Live:
                return new HolderHorizontal_Live(mContext, View.inflate(mContext, R.layout.component_recycler_h, null));
            case ColumnCustomListItem_01:
                return new HolderEventListItem(mContext, View.inflate(mContext, R.layout.item_listitem_event_list, null));

            default:
                return CustomLayoutHelper.getInstance().onCreateViewHolder(mContext, parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Log.d("ComponentRecAdapter", "添加组件 " + "数据长度 --> " + list.size() + "     当前下标 --> " + position);

        // For list styles the first script is bound through CustomLayoutHelper. Any exception,
        // such as from an empty scripts list, is swallowed and that binding is skipped.
        if (list.get(position).getColumnStyle() == ColumnStyleList || list.get(position).getColumnStyle() == ColumnList) {
            try {
                CustomLayoutHelper.getInstance().onBindViewHolder(holder, list.get(position).getScripts().get(0));
            } catch (Exception e) {
            }
        }

        if (holder instanceof ColumnTitle_ViewHolder) {
            ((ColumnTitle_ViewHolder) holder).setData(list.get(position), isHideListTitle);
        }
        if (holder instanceof HolderHorizontalRec) {
            ((HolderHorizontalRec) holder).setData(list.get(position));
        }
        if (holder instanceof HolderHorizontalRec2) {
            ((HolderHorizontalRec2) holder).setData(list.get(position));
        }
        // The grid holder derives its layout from page count, row count, script count, indicator
        // and matrix style. In a full bind the script count is passed in both count positions.
        if (holder instanceof HolderGridRec) {
            HolderGridRec holderGridRec = (HolderGridRec) holder;
            Log.d("ComponentRecAdapter", "矩阵样式数据------------>" + list.get(position));

            holderGridRec.setRecStytle(list.get(position).getColumnMatrixStyle(), list.get(position).getColumnNumberOfPage());
            holderGridRec.setRecSpan(
                    list.get(position).getColumnNumberOfPage(),
                    list.get(position).getColumnNumberofrow(),
                    list.get(position).getScripts().size(),
                    list.get(position).getColumnIndicator(),
                    list.get(position).getColumnMatrixStyle(),
                    list.get(position).getScripts().size());
            holderGridRec.setData(list.get(position), isShow);
        }
        if (holder instanceof HolderBanner) {
            HolderBanner holderBanner = (HolderBanner) holder;
            // AD banners: when height, LR padding and TB padding are all zero, height defaults to
            // 100 dp with no padding. If any one is set, all three configured values are used. For
            // example, height 0 with LR padding 12 takes the else branch and passes a zero height.
            if (list.get(position).getColumnStyle() == ColumnStyleAD) {

                if (list.get(position).getColumnAdvertHeight() == 0 && list.get(position).getColumnLRPadding() == 0 && list.get(position).getColumnTBPadding() == 0) {
                    holderBanner.setBannerLayout(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius), DimenUtils.getInstance().getDpValue(100), DimenUtils.getInstance().getDpValue(list.get(position).getColumnLRPadding()), DimenUtils.getInstance().getDpValue(list.get(position).getColumnTBPadding()));
                } else {
                    holderBanner.setBannerLayout(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius), DimenUtils.getInstance().getDpValue(list.get(position).getColumnAdvertHeight()), DimenUtils.getInstance().getDpValue(list.get(position).getColumnLRPadding()), DimenUtils.getInstance().getDpValue(list.get(position).getColumnTBPadding()));
                }

                // AD banners always get no indicator and an interval of 5.
                holderBanner.setBannerStyle(holderBanner.Indicator_No, 5);
                holderBanner.setData(list.get(position), false);
            } else {
                /** 大图活动样式时带边距 否则无边距 **/
                if (list.get(position).getCustomMap() != null){
                    try {
                        // "eventItemStyle_BigImg" gets 14 dp left and right padding and 4 dp top
                        // and bottom. Every other case gets zero padding. All cases use a 190 dp
                        // height.
                        if (((String)list.get(position).getScripts().get(0).getCustomMap().get("eventItemStyle")).equals("eventItemStyle_BigImg")){
                            holderBanner.setBannerLayout(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius), DimenUtils.getInstance().getDpValue(190), DimenUtils.getInstance().getDpValue(14), DimenUtils.getInstance().getDpValue(4));
                        }else {
                            holderBanner.setBannerLayout(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius), DimenUtils.getInstance().getDpValue(190), DimenUtils.getInstance().getDpValue(0), DimenUtils.getInstance().getDpValue(0));
                        }
                    }catch (Exception e){
                        holderBanner.setBannerLayout(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius), DimenUtils.getInstance().getDpValue(190), DimenUtils.getInstance().getDpValue(0), DimenUtils.getInstance().getDpValue(0));
                    }
                }else {
                    holderBanner.setBannerLayout(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius), DimenUtils.getInstance().getDpValue(190), DimenUtils.getInstance().getDpValue(0), DimenUtils.getInstance().getDpValue(0));
                }

                /*** 是否需要标题 **/
                if (list.get(position).getColumnTurntitleflag() == 0) {
                    holderBanner.setBannerStyle(holderBanner.Indicator_No, list.get(position).getColumnTurntime());
                } else {
                    holderBanner.setBannerStyle(holderBanner.Indicator_Lift, list.get(position).getColumnTurntime());
                }
                // Only a banner at the top of the list passes true as setData's second argument.
                if (position == 0) {
                    holderBanner.setData(list.get(position), true);
                } else {
                    holderBanner.setData(list.get(position), false);
                }
            }
        }

        if (holder instanceof HolderEventListItem) {
            ((HolderEventListItem)holder).setData(list.get(position).getCustomMap());
        }

        if (holder instanceof HolderListGridRec) {
            ((HolderListGridRec) holder).setData(list.get(position), isHideListTitle);
        }
        if (holder instanceof HolderVSText) {
            ((HolderVSText) holder).setData(list.get(position));
        }
        if (holder instanceof ML_Banner_Holder) {
            ML_Banner_Holder holder1 = (ML_Banner_Holder) holder;
            // A zero advert height uses the dp_400 dimension resource. Otherwise the configured
            // height is converted with getDpValue and then getPX. The same value is stored in
            // firstHolderHeight before setLayout.
            if (list.get(position).getColumnAdvertHeight() == 0) {
                firstHolderHeight = DimenUtils.getInstance().getPX(R.dimen.dp_400);
                holder1.setLayout(DimenUtils.getInstance().getPX(R.dimen.dp_400), isCreat);
            } else {
                firstHolderHeight = DimenUtils.getInstance().getPX(DimenUtils.getInstance().getDpValue(list.get(position).getColumnAdvertHeight()));
                holder1.setLayout(DimenUtils.getInstance().getPX(DimenUtils.getInstance().getDpValue(list.get(position).getColumnAdvertHeight())), isCreat);
            }
            isCreat = false;
            holder1.setLoopTime(5);
            holder1.setData(list.get(position));
            // A new listener is set on every bind. Each height the holder reports later replaces
            // firstHolderHeight.
            holder1.setOnMyHolderBannerHeight(new ML_Banner_Holder.OnMyHolderBannerHeight() {
                @Override
                public void getHeight(int height) {
                    firstHolderHeight = height;
                }
            });
        }
        if (holder instanceof TV_Playbill_Banner_Holder) {
            ((TV_Playbill_Banner_Holder) holder).setData(list.get(position));
        }
        if (holder instanceof HolderHorizontal_3_Rec) {
            ((HolderHorizontal_3_Rec) holder).setData(list.get(position));
        }
        if (holder instanceof HolderHorizontal_Live) {
            ((HolderHorizontal_Live) holder).setData(list.get(position));
        }
        if (holder instanceof HolderHorizontal_Hot_Rec) {
            ((HolderHorizontal_Hot_Rec) holder).setData(list.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        Log.d("ComponentRecAdapter", "数据改变长度 --> " + payloads.size());

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            Log.d("ComponentRecAdapter", "position:" + position + " payloads is empty");
            return;
        }

        ColumnChildBean payloadBean = (ColumnChildBean) payloads.get(0);

        if (list.get(position).getColumnStyle() == ColumnStyleList || list.get(position).getColumnStyle() == ColumnList) {
            // An empty scripts list skips this call, as the full bind also leaves it unbound.
            if (!list.get(position).getScripts().isEmpty()) {
                CustomLayoutHelper.getInstance().onBindViewHolder(holder, list.get(position).getScripts().get(0));
            }
        }

        if (holder instanceof ColumnTitle_ViewHolder) {
            ((ColumnTitle_ViewHolder) holder).setData(list.get(position), isHideListTitle);
        }
        if (holder instanceof HolderHorizontalRec) {
            ((HolderHorizontalRec) holder).setData(payloadBean);
        }
        if (holder instanceof HolderHorizontalRec2) {
            ((HolderHorizontalRec2) holder).setData(payloadBean);
        }
        if (holder instanceof HolderGridRec) {
            HolderGridRec holderGridRec = (HolderGridRec) holder;
            // Matrix style and the final script count come from the payload bean. Page count,
            // rows, the first script count, indicator and the second matrix style argument come
            // from the list entry.
            holderGridRec.setRecStytle(payloadBean.getColumnMatrixStyle(), list.get(position).getColumnNumberOfPage());
            holderGridRec.setRecSpan(
                    list.get(position).getColumnNumberOfPage(),
                    list.get(position).getColumnNumberofrow(),
                    list.get(position).getScripts().size(),
                    list.get(position).getColumnIndicator(),
                    list.get(position).getColumnMatrixStyle(),
                    payloadBean.getScripts().size());
            holderGridRec.setData(payloadBean, isShow);
        }
        if (holder instanceof HolderBanner) {
            HolderBanner holderBanner = (HolderBanner) holder;
            // Whether to use the AD layout depends on the payload's column style. The height and
            // padding values still come from the list entry, with the same all-zero default as the
            // full bind.
            if (payloadBean.getColumnStyle() == ColumnStyleAD) {

                if (list.get(position).getColumnAdvertHeight() == 0 && list.get(position).getColumnLRPadding() == 0 && list.get(position).getColumnTBPadding() == 0) {
                    holderBanner.setBannerLayout(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius), DimenUtils.getInstance().getDpValue(100), DimenUtils.getInstance().getDpValue(list.get(position).getColumnLRPadding()), DimenUtils.getInstance().getDpValue(list.get(position).getColumnTBPadding()));
                } else {
                    holderBanner.setBannerLayout(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius), DimenUtils.getInstance().getDpValue(list.get(position).getColumnAdvertHeight()), DimenUtils.getInstance().getDpValue(list.get(position).getColumnLRPadding()), DimenUtils.getInstance().getDpValue(list.get(position).getColumnTBPadding()));
                }

                holderBanner.setBannerStyle(holderBanner.Indicator_No, 5);
                holderBanner.setData(payloadBean, false);
            } else {
                // Unlike the full bind, non-AD banners here always get a 190 dp height with no
                // padding, whatever eventItemStyle is set.
                holderBanner.setBannerLayout(DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius), DimenUtils.getInstance().getDpValue(190), DimenUtils.getInstance().getDpValue(0), DimenUtils.getInstance().getDpValue(0));
                if (list.get(position).getColumnTurntitleflag() == 0) {
                    // The indicator choice uses the list entry's title flag, but the interval uses
                    // the payload's turn time.
                    holderBanner.setBannerStyle(holderBanner.Indicator_No, payloadBean.getColumnTurntime());
                } else {
                    holderBanner.setBannerStyle(holderBanner.Indicator_Lift, payloadBean.getColumnTurntime());
                }
                if (position == 0) {
                    holderBanner.setData(list.get(position), true);
                } else {
                    holderBanner.setData(list.get(position), false);
                }
            }
        }

        if (holder instanceof HolderEventListItem) {
            ((HolderEventListItem)holder).setData(payloadBean.getCustomMap());
        }

        if (holder instanceof HolderListGridRec) {
            ((HolderListGridRec) holder).setData(list.get(position), isHideListTitle);
        }
        if (holder instanceof HolderVSText) {
            ((HolderVSText) holder).setData(list.get(position));
        }
        if (holder instanceof ML_Banner_Holder) {
            ML_Banner_Holder holder1 = (ML_Banner_Holder) holder;
            if (list.get(position).getColumnAdvertHeight() == 0) {
                firstHolderHeight = DimenUtils.getInstance().getPX(R.dimen.dp_400);
                holder1.setLayout(DimenUtils.getInstance().getPX(R.dimen.dp_400), isCreat);
            } else {
                firstHolderHeight = DimenUtils.getInstance().getPX(DimenUtils.getInstance().getDpValue(list.get(position).getColumnAdvertHeight()));
                holder1.setLayout(DimenUtils.getInstance().getPX(DimenUtils.getInstance().getDpValue(list.get(position).getColumnAdvertHeight())), isCreat);
            }
            isCreat = false;

            holder1.setLoopTime(5);
            holder1.setData(list.get(position));
            // The partial bind also calls this method with 5, which the full bind does not.
            holder1.每个进度的时长_秒(5);
            holder1.setOnMyHolderBannerHeight(new ML_Banner_Holder.OnMyHolderBannerHeight() {
                @Override
                public void getHeight(int height) {
                    firstHolderHeight = height;
                }
            });
        }
        if (holder instanceof TV_Playbill_Banner_Holder) {
            ((TV_Playbill_Banner_Holder) holder).setData(list.get(position));
        }
        if (holder instanceof HolderHorizontal_3_Rec) {
            ((HolderHorizontal_3_Rec) holder).setData(list.get(position));
        }
        if (holder instanceof HolderHorizontal_Live) {
            ((HolderHorizontal_Live) holder).setData(list.get(position));
        }
        if (holder instanceof HolderHorizontal_Hot_Rec) {
            ((HolderHorizontal_Hot_Rec) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (list.get(position).getColumnStyle() == ColumnStyleList || list.get(position).getColumnStyle() == ColumnList) {
            try {
                int releaseStyle = Integer.parseInt(list.get(position).getScripts().get(0).getReleaseStyle());

                if (releaseStyle == 4) {
                    return 994;
                }
                return Integer.parseInt(list.get(position).getScripts().get(0).getReleaseStyle());
            } catch (Exception e) {
                return list.get(position).getColumnStyle();
            }
        }
        return list.get(position).getColumnStyle();
    }

    /**
     * Only the exact string "serviceShowLine" has an effect. Nothing is notified, so the new
     * isShow value reaches grid holders only on their next bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void holderGride(String string) {
        if ("serviceShowLine".equals(string)) {

            Log.d("HolderGridRec", "走我");
            isShow = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BrowseEB browseEB) {
        Log.d("CustomLayoutAdapter", "接收到浏览量更新通知 --> " + browseEB.getId());
        Log.d("CustomLayoutAdapter", "接收到浏览量更新通知 --> " + browseEB.getNum());
        boolean isRefresh = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getScripts().size() > 0 && browseEB.getId().equals(list.get(i).getScripts().get(0).getReleaseSourceId())) {
                isRefresh = true;
            }
        }
        if (isRefresh) {
            /*** 通知刷新列表 **/
            notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 until an ML_Banner_Holder has been bound. After that it returns the last value set
     * by a bind or the height callback.
     */
    public int getFirstHolderHeight() {
        return firstHolderHeight;
    }

    /**
     * Returns null until a TVPlaybill view type has been created.
     */
    public TV_Playbill_Banner_Holder getTvHolder() {
        return tv_holder;
    }

}
