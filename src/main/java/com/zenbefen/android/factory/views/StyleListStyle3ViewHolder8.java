/*
 * Binds a list item with a rounded thumbnail, a title, an optional publish time, a video mark and
 * a pinned label tinted with a configured color. setModuleData reads that color into colorScheme,
 * and setImageSize sizes the thumbnail. initView applies the size and keeps the thumbnail view in
 * a field. setData relies on that field and on colorScheme when it fills the row.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class StyleListStyle3ViewHolder8 extends StyleListStyle3BaseHolder {

    /**
     * Background color for the pinned label, read from the "attrs/colorScheme" setting; it stays 0
     * until setModuleData runs.
     */
    private int colorScheme;


    public StyleListStyle3ViewHolder8(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_item8, parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Width is 27% of Variable.WIDTH and height is three quarters of that: 1080 gives 291 and
        // 218 once the int casts drop the fractions.
        imgWidth = (int) (Variable.WIDTH * 0.27);
        imgHeight = (int) (imgWidth * 0.75);
    }


    @Override
    public void setModuleData(Map<String, String> module_data) {
        super.setModuleData(module_data);
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#40A1F8");
        // A result of -1 counts as unset and is replaced by the default string's color made fully
        // opaque.
        if (colorScheme == -1) {
            colorScheme = (int) 0xff40a1f8;
        }
    }

    /**
     * Kept from initView so setData can show, hide and load the thumbnail without looking it up
     * again.
     */
    private RoundedImageView style3_list_index_iv;

    @Override
    public void initView() {
        super.initView();
        RelativeLayout style3_list_item_layout = (RelativeLayout) retrieveView(R.id.style_list_item_layout);
        style3_list_index_iv = (RoundedImageView) retrieveView(R.id.style_list_index_iv);

        ViewGroup.LayoutParams layoutParams0 = style3_list_item_layout.getLayoutParams();
        // The item layout is made 24dp taller than the thumbnail to leave room around it.
        layoutParams0.height = imgHeight + Util.dip2px(24);
        style3_list_item_layout.setLayoutParams(layoutParams0);


        ViewGroup.LayoutParams layoutParams = style3_list_index_iv.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        style3_list_index_iv.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        setTextView(R.id.style_list_title_tv, bean.getTitle());
        String time = "";
        if (TextUtils.equals(showDate, "1")) {
            time = DataConvertUtil.standard_MixList(bean.getPublish_time(), "yyyy-MM-dd HH:mm:ss");
        }
        setTextView(R.id.style_list_time, time);

        try {
            // An empty URL hides the thumbnail with GONE, so it takes no space. Exceptions are
            // only printed, so the mark and label below still bind.
            if (Util.isEmpty(bean.getImgUrl())) {
                Util.setVisibility(style3_list_index_iv, View.GONE);
            } else {
                Util.setVisibility(style3_list_index_iv, View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), style3_list_index_iv, ImageLoaderUtil.loading_400, imgWidth, imgHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //视频平台的时候
        if (TextUtils.equals(bean.getModule_id(), "vod")) {
            setVisibiity(R.id.style_list_video_sign, true);
        } else {
            setVisibiity(R.id.style_list_video_sign, false);
        }

        // The label shows for any non-empty is_top other than "0". Its background is rebuilt on
        // every bind from a 10dp size and colorScheme.
        if (!Util.isEmpty(bean.getIs_top()) && !TextUtils.equals("0", bean.getIs_top())) {
            setVisibiity(R.id.style_list_explain_tv, true);
            retrieveView(R.id.style_list_explain_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
        } else {
            setVisibiity(R.id.style_list_explain_tv, false);
        }


    }
}
