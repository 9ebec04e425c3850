/*
 * Configures a DslTabLayout's indicator, colours and text sizes, then adds one centred TextView
 * tab per title. The preset methods only choose between the app theme look and an all-white look,
 * passing fixed values to setTabStyle. Text size moves between a minimum, which is the unselected
 * size, and a maximum, so the selected tab grows only when gradientTextSize is set. Colours are
 * hex strings run through Color.parseColor, so a malformed string throws.
 */
package com.galravio.module_base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.angcyo.tablayout.DslTabLayout;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;

import java.util.List;

/**
 * DslTabLayout 的 tab 设置：每个标题一个 TextView tab，并设置颜色、字号、指示器
 */
public class DslTabUtils {

    /**
     * 栏目 tab 的默认样式；custom 为 true 时是栏目组自定的样式（白字、白色指示器，用于有颜色的背景）
     */
    public static void setTabDataDefault(Activity activity, DslTabLayout tabLayout, List<String> titles, boolean custom) {
        // Preset: tabs sized to their text, an indicator 19dp wide and 3dp high with no offset
        // from the bottom, bold selected text growing from the sp_16 size to 18sp, and 11dp
        // padding on each side.
        setTabStyle(activity, tabLayout, titles, false,
                custom ? R.drawable.tab_indicator_white : R.drawable.tab_indicator_app_theme_color,
                R.dimen.dp_0, R.dimen.dp_19, R.dimen.dp_3,
                custom ? "#FFFFFF" : AppResource.AppColor.tab_SelectColor,
                custom ? "#FFFFFF" : AppResource.AppColor.tab_UnSelectColor,
                true, true, false, 18, R.dimen.sp_16, R.dimen.dp_11, R.dimen.dp_11);
    }

    /**
     * Uses the app theme colours.
     */
    public static void setTabDataDefault(Activity activity, DslTabLayout tabLayout, List<String> titles) {
        setTabDataDefault(activity, tabLayout, titles, false);
    }

    /** 同 setTabDataDefault，指示器与文字同宽 */
    public static void setTabDataDefaultTextWidthDslTabIndicator(Activity activity, DslTabLayout tabLayout, List<String> titles, boolean custom) {
        // The only difference from setTabDataDefault is indicatorIsTextWidth set to true, so the
        // dp_19 width argument is ignored.
        setTabStyle(activity, tabLayout, titles, false,
                custom ? R.drawable.tab_indicator_white : R.drawable.tab_indicator_app_theme_color,
                R.dimen.dp_0, R.dimen.dp_19, R.dimen.dp_3,
                custom ? "#FFFFFF" : AppResource.AppColor.tab_SelectColor,
                custom ? "#FFFFFF" : AppResource.AppColor.tab_UnSelectColor,
                true, true, true, 18, R.dimen.sp_16, R.dimen.dp_11, R.dimen.dp_11);
    }

    /**
     * @param itemIsEquWidth     tab 是否等分宽度
     * @param indicatorDrawable  指示器图片，-1 为不显示指示器
     * @param indicatorYOffset   指示器距底部（尺寸资源）
     * @param indicatorWidth     指示器宽度（尺寸资源；indicatorIsTextWidth 时不用）
     * @param indicatorHeight    指示器高度（尺寸资源）
     * @param selectColor        选中文字颜色
     * @param deselectColor      未选中文字颜色
     * @param textBold           选中时加粗
     * @param gradientTextSize   选中时文字放大到 selectTextSizeSp
     * @param indicatorIsTextWidth 指示器与文字同宽
     * @param selectTextSizeSp   选中文字字号（sp）
     * @param textSize           文字字号（尺寸资源）
     * @param paddingLeft        tab 左内边距（尺寸资源）
     * @param paddingRight       tab 右内边距（尺寸资源）
     */
    public static void setTabStyle(Context context, DslTabLayout tabLayout, List<String> titles, boolean itemIsEquWidth,
                                   int indicatorDrawable, int indicatorYOffset, int indicatorWidth, int indicatorHeight,
                                   String selectColor, String deselectColor, boolean textBold, boolean gradientTextSize,
                                   boolean indicatorIsTextWidth, int selectTextSizeSp, int textSize, int paddingLeft, int paddingRight) {
        DimenUtils dimen = DimenUtils.getInstance();
        tabLayout.setItemIsEquWidth(itemIsEquWidth);
        // With -1 the layout's current indicator drawable is left untouched.
        if (indicatorDrawable != -1) {
            tabLayout.getTabIndicator().setIndicatorDrawable(ContextCompat.getDrawable(context, indicatorDrawable));
        }
        tabLayout.getTabIndicator().setIndicatorYOffset(dimen.getPX(indicatorYOffset));
        // WRAP_CONTENT makes the indicator follow the tab content width instead of a fixed pixel
        // width.
        tabLayout.getTabIndicator().setIndicatorWidth(indicatorIsTextWidth ? ViewGroup.LayoutParams.WRAP_CONTENT : dimen.getPX(indicatorWidth));
        tabLayout.getTabIndicator().setIndicatorHeight(dimen.getPX(indicatorHeight));
        // Kept in pixels and reused both as each TextView's size and as the minimum size, so
        // unselected tabs match the configured text size.
        float textPx = dimen.getPX(textSize);
        tabLayout.getTabLayoutConfig().setTabSelectColor(Color.parseColor(selectColor));
        tabLayout.getTabLayoutConfig().setTabDeselectColor(Color.parseColor(deselectColor));
        tabLayout.getTabLayoutConfig().setTabEnableTextBold(textBold);
        tabLayout.getTabLayoutConfig().setTabTextMinSize(textPx);
        // The selected size is converted from sp to pixels; e.g. 18sp at scaledDensity 3 is 54px,
        // against a 48px minimum for a 16sp resource.
        tabLayout.getTabLayoutConfig().setTabTextMaxSize(gradientTextSize
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, selectTextSizeSp, context.getResources().getDisplayMetrics()) : textPx);
        for (String title : titles) {
            TextView tab = new TextView(context);
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx);
            // Every tab starts in the deselected colour; the selector restyles whichever tab is
            // selected.
            tab.setTextColor(Color.parseColor(deselectColor));
            tab.setPadding(dimen.getPX(paddingLeft), 0, dimen.getPX(paddingRight), 0);
            // Tabs are appended after any existing children, so the layout is expected to start
            // without tabs.
            tabLayout.addView(tab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Applies the configured colours, sizes and indicator to the tabs just added.
        tabLayout.getDslSelector().updateStyle();
    }
}
