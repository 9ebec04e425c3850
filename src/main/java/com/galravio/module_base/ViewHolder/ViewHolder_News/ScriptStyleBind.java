/*
 * Static helpers shared by the article-style holders, each writing one view from a ScriptsBean.
 * They cover the cover image with index fallback, the live-image override from
 * BaseApp.liveImgData, the title, the date, the trimmed source and a live state worked out from
 * begin and end times. The time, source and state helpers also show or hide their view, so callers
 * just call them in turn.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_base.utils.TextViewUtils;

import java.util.List;

/**
 * 各稿件样式 Holder 共用的绑定：封面、标题（置顶标记）、时间、来源、直播状态
 */
public class ScriptStyleBind {

    private ScriptStyleBind() {
    }

    /**
     * 第 index 张封面：先低清后高清，没有时显示占位图
     */
    public static void cover(SimpleDraweeView pic, ColumnChildBean.ScriptsBean bean, int index, int placeholder) {
        String high = item(bean.getCoverimgPathList(), index);
        String low = item(bean.getCoverimgLowPathList(), index);
        // Example: index 2 with only one cover gives high "" and switches to index 0; at index 0
        // itself no fallback is tried.
        if (high.length() == 0 && index > 0) {
            // 多图样式只给了一张封面时，其余位置用第一张
            high = item(bean.getCoverimgPathList(), 0);
            low = item(bean.getCoverimgLowPathList(), 0);
        }
        // When no cover exists at all, the text "null" goes to FrescoUtils, and low may be "".
        FrescoUtils.setFrescoImg(pic, low, high.length() > 0 ? high : "null", placeholder);
    }

    /**
     * 直播稿件的封面：有直播图（BaseApp.liveImgData）时优先
     */
    public static void liveCover(SimpleDraweeView pic, ColumnChildBean.ScriptsBean bean, int placeholder) {
        String live = null;
        try {
            // Looks up the bean's releaseSourceId; a missing key gives null, and any exception
            // leaves live null, so both cases fall back to cover().
            live = BaseApp.liveImgData.getString(bean.getReleaseSourceId());
        } catch (Exception e) {
            // 直播图尚未取到
        }
        if (live != null && live.length() > 0) {
            FrescoUtils.setFrescoImgWithNotCache(pic, live, item(bean.getCoverimgPathList(), 0), placeholder);
        } else {
            cover(pic, bean, 0, placeholder);
        }
    }

    public static void title(Context context, TextView title, ColumnChildBean.ScriptsBean bean) {
        // "1".equals also handles a null tag, which shows the plain title.
        if ("1".equals(bean.getReleaseToptag())) {
            title.setText(TextViewUtils.showTopImage(context, bean.getTitle()));
        } else {
            title.setText(bean.getTitle());
        }
    }

    public static void time(TextView time, ColumnChildBean.ScriptsBean bean) {
        if (bean.getReleaseCreateTime() != 0) {
            time.setText(MyTimeUtil.getStandardDate("" + bean.getReleaseCreateTime()));
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }
    }

    /**
     * 来源：超过 max 个字时截取前 max-2 个字加 "..."
     */
    public static void source(TextView source, ColumnChildBean.ScriptsBean bean, int max) {
        String text = bean.getSource();
        if (text != null && text.length() > 0) {
            // Example with max 8: a 10-character source shows its first 6 characters plus "...", 9
            // in all; a source of exactly 8 shows unchanged.
            source.setText(text.length() > max ? text.substring(0, max - 2) + "..." : text);
            source.setVisibility(View.VISIBLE);
        } else {
            source.setVisibility(View.GONE);
        }
    }

    /**
     * 直播状态：按开始、结束时间（秒）显示 未开始 / 直播中 / 已结束，没有时间时隐藏
     */
    public static void liveState(TextView state, ColumnChildBean.ScriptsBean bean) {
        if (bean.getBeginTime() == null || bean.getBeginTime().length() == 0
                || bean.getEndTime() == null || bean.getEndTime().length() == 0) {
            state.setVisibility(View.GONE);
            return;
        }
        long now = TimeUtils.getNowMills();
        // Appending "000" turns seconds into milliseconds, so "90" becomes 90000; text that is not
        // digits throws NumberFormatException here.
        long begin = Long.parseLong(bean.getBeginTime() + "000");
        long end = Long.parseLong(bean.getEndTime() + "000");
        // The comparisons are strict: when now equals begin or end, neither of the first two
        // branches matches, and the text is "已结束".
        if (begin < now && now < end) {
            state.setText("直播中");
        } else if (begin > now) {
            state.setText("未开始");
        } else {
            state.setText("已结束");
        }
        state.setVisibility(View.VISIBLE);
    }

    private static String item(List<String> list, int index) {
        // Never returns null, so callers can call length() on the result; a null list, a short
        // list and a null entry all give "".
        if (list == null || list.size() <= index || list.get(index) == null) {
            return "";
        }
        return list.get(index);
    }
}
