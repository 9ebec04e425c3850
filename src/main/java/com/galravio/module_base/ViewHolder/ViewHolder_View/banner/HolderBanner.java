/*
 * Shows a column's scripts as an auto-looping image banner. The constructor builds one
 * BannerImageAdapter over the holder's own data list, so setData refills that list and hands it to
 * the banner instead of creating a new adapter. A tap opens the tapped script as an activity page.
 * Whenever a page is selected, and once from setData for page 0, showPage writes that script's
 * title into the caption. When the holder was bound as the page's first banner, showPage also
 * posts a ChangeTitleColorEB over EventBus with the column id and the script's color.
 * setBannerLayout and setBannerStyle set size, padding, rounding, caption visibility and loop time
 * independently of the data.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.banner;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ChangeTitleColorEB;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_base.utils.PageUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图/广告栏目（样式 64、128，布局 component_banner）：稿件封面轮播，点击打开稿件；
 * Indicator_Lift 时左下显示当前标题；页面首个 Banner 切换时发出该页稿件的颜色（customMap.color）给标题栏
 */
public class HolderBanner extends RecyclerView.ViewHolder {

    /**
     * These are instance constants compared against the indicator argument of setBannerStyle.
     */
    public final int Indicator_No = 0;
    public final int Indicator_Lift = 1;

    private final Context context;
    private final Banner component_banner_banner;
    private final TextView component_banner_title;
    /**
     * This list is shared with the adapter and is cleared and refilled in place. Replacing it
     * would leave the adapter reading the old list.
     */
    private final List<ColumnChildBean.ScriptsBean> data = new ArrayList<>();
    private final BannerImageAdapter<ColumnChildBean.ScriptsBean> adapter;
    /**
     * Stays null until the first setData. Until then showPage returns early, so page events that
     * arrive before binding are ignored.
     */
    private ColumnChildBean column;
    /**
     * Only a holder bound with true posts title-bar color events.
     */
    private boolean isFirst;

    public HolderBanner(Context context, View itemView) {
        super(itemView);
        this.context = context;
        component_banner_banner = itemView.findViewById(R.id.component_banner_banner);
        component_banner_title = itemView.findViewById(R.id.component_banner_title);
        adapter = new BannerImageAdapter<ColumnChildBean.ScriptsBean>(data) {
            @Override
            public void onBindView(BannerImageHolder holder, ColumnChildBean.ScriptsBean bean, int position, int size) {
                // Uses the first cover path, or an empty path when the list is null or empty. The
                // big placeholder is passed for the image loader.
                String cover = bean.getCoverimgPathList() != null && bean.getCoverimgPathList().size() > 0 ? bean.getCoverimgPathList().get(0) : "";
                GlideUtils.getInstance().setImg(context, holder.imageView, cover, AppResource.AppMipmap.perch_pic_big);
            }
        };
        component_banner_banner.setAdapter(adapter);
        // The library hands the bean back as Object, so it is cast back to a script before opening
        // its page.
        component_banner_banner.setOnBannerListener((bean, position) ->
                PageUtils.getInstance().selectPage(context, (ColumnChildBean.ScriptsBean) bean, PageUtils.getInstance().PageType_Activity));
        component_banner_banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /** radius 为像素，height、lrPadding、tbPadding 为尺寸资源 */
    public void setBannerLayout(int radius, int height, int lrPadding, int tbPadding) {
        // The cast requires the banner's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) component_banner_banner.getLayoutParams();
        // height is a dimension resource, converted to pixels before it is applied.
        params.height = DimenUtils.getInstance().getPX(height);
        component_banner_banner.setLayoutParams(params);
        int lr = DimenUtils.getInstance().getPX(lrPadding);
        int tb = DimenUtils.getInstance().getPX(tbPadding);
        itemView.setPadding(lr, tb, lr, tb);
        component_banner_banner.setBannerRound(radius);
    }

    /** indicator：Indicator_No 不显示标题，Indicator_Lift 显示标题；turnTime 为轮播秒数 */
    public void setBannerStyle(int indicator, int turnTime) {
        component_banner_title.setVisibility(indicator == Indicator_Lift ? View.VISIBLE : View.GONE);
        // The loop time is in milliseconds. Example: turnTime 3 gives 3000 ms. A turnTime of 0 or
        // below falls back to 5 seconds, giving 5000 ms.
        component_banner_banner.setLoopTime((turnTime > 0 ? turnTime : 5) * 1000L);
    }

    public void setData(ColumnChildBean bean, boolean isFirst) {
        this.column = bean;
        this.isFirst = isFirst;
        // Clear-then-addAll keeps the list object the adapter holds. getScripts must not return
        // null, because addAll(null) throws.
        data.clear();
        data.addAll(bean.getScripts());
        component_banner_banner.setDatas(data);
        // Calling showPage(0) makes the caption and color match the first page right away, instead
        // of waiting for a page change.
        showPage(0);
    }

    private void showPage(int position) {
        // Position 0 with an empty list returns here, leaving the old caption in place.
        if (column == null || position >= data.size()) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = data.get(position);
        component_banner_title.setText(bean.getTitle());
        // Only the first banner posts events, so a later banner on the same page cannot override
        // the title bar color.
        if (isFirst) {
            ChangeTitleColorEB event = new ChangeTitleColorEB();
            event.setSource(event.sourceType_BannerChange);
            event.setBannerId(column.getColumnId());
            // A missing map or a missing color key is sent as an empty string. Any other value is
            // sent as its String.valueOf text.
            Object color = bean.getCustomMap() == null ? null : bean.getCustomMap().get("color");
            event.setColor(color == null ? "" : String.valueOf(color));
            EventBus.getDefault().post(event);
        }
    }
}
