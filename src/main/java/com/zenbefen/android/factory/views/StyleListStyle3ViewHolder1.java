/*
 * Row that hosts an image slider built from the bean's sub-items. setImageSize works out the
 * slider size from config. setData rebuilds the slider only when the bean's JSON form changes, and
 * adapterSliderData maps each sub-item to a title and brief, creates a new slider and loads each
 * page's image through initImageView. Clicks are handled per image, and the empty setListener
 * leaves the row itself with no click.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 新闻列表 - 焦点图
 */

public class StyleListStyle3ViewHolder1 extends StyleListStyle3BaseHolder {

    /**
     * The size is computed in setImageSize and used both to configure the slider and to request
     * sized image URLs.
     */
    private int slideWidth;
    private int slideHeight;
    private SliderImageViewBase sliderImageView;


    public StyleListStyle3ViewHolder1(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_item1, parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        slideWidth = Variable.WIDTH;
        // This height, from "attrs/slideHeight" (default 200) scaled by parseSize320, applies only
        // when the ratio below is empty or "0".
        slideHeight = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));

        String radio = ConfigureUtils
                .getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        // A ratio overrides the height as width times ratio. For example, a width of 1080 with
        // "0.563" gives 608. A non-numeric ratio makes Float.parseFloat throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(radio) && !"0".equals(radio)) {
            slideHeight = (int) (Variable.WIDTH * Float.parseFloat(radio));
        }
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        // Rebinding a bean with the same JSON content skips the rebuild, so the current slider
        // stays as it is.
        if (!TextUtils.equals(styleListKey, JsonUtil.getJsonString(bean))) {
            styleListKey = JsonUtil.getJsonString(bean);
            adapterSliderData(bean);
        }
    }

    /**
     * The empty override removes the base row click, which the base setData would otherwise
     * install.
     */
    @Override
    public void setListener() {

    }

    /**
     * 组件中设置轮播图数据
     */
    private void adapterSliderData(StyleListBean bean) {
        // Without the container view nothing is built.
        if (retrieveView(R.id.style_list_slide_rl) != null) {
            RelativeLayout style_list_slide_rl = (RelativeLayout) retrieveView(R.id.style_list_slide_rl);
            // Earlier slider views are cleared so each rebuild leaves only one slider in the
            // container.
            style_list_slide_rl.removeAllViews();
            final List<StyleListBean> slideList = new ArrayList<>();
            List<SliderDataBean> sliderDataBeanList = new ArrayList<>();
            // The sub-list must be non-null for addAll. An empty sub-list returns below, leaving
            // the container empty.
            slideList.addAll(bean.getSubStyeListBeans());
            if (slideList == null || slideList.size() == 0) {
                return;
            }
            for (int i = 0; i < slideList.size(); i++) {
                SliderDataBean sliderDataBean = new SliderDataBean();
                StyleListBean styleListBean = slideList.get(i);
                // The subtitle is preferred, and the title is used only when the subtitle is
                // empty.
                if (TextUtils.isEmpty(styleListBean.getSubTitle())) {
                    sliderDataBean.setTitle(styleListBean.getTitle());
                } else {
                    sliderDataBean.setTitle(styleListBean.getSubTitle());
                }
                sliderDataBean.setBrief(styleListBean.getBrief());
                sliderDataBeanList.add(sliderDataBean);
            }
            // The old slider's children are removed before a new slider replaces it.
            if (sliderImageView != null) {
                sliderImageView.removeAllViews();
            }
            sliderImageView = getSlideImage();
            if (sliderImageView != null) {
                sliderImageView.setVisibility(View.VISIBLE);
                sliderImageView.setHeadItems(slideList);
                sliderImageView.setSliderData(sliderDataBeanList, null);
                // The count passed is two less than the number of sub-items, so 7 items give 5.
                // The callback's pos indexes slideList directly.
                sliderImageView.setImages(slideList.size() - 2,
                        new LoadImageCallback() {
                            @Override
                            public void loadImage(int pos,
                                                  SliderImageViewItem slideItem) {
                                initImageView(slideList, pos,
                                        slideItem);
                            }
                        });
                // The slider is shown first and then added to the cleared container.
                sliderImageView.show(mContext);
                style_list_slide_rl.addView(sliderImageView);
            }
        }
    }

    /**
     * The image URL is requested at full width and slideHeight. An empty URL shows the loading_400
     * placeholder. A click opens the bean through the history helper with no title view, and any
     * exception is printed so that one page does not stop the others.
     */
    private void initImageView(List headerItems, int pos, SliderImageViewItem slideItem) {
        final StyleListBean bean = (StyleListBean) headerItems.get(pos);
        try {
            ImageView imageView = slideItem.getImageView();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, slideHeight);
                ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
            } else {
                ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
            }
            imageView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    readedHistoryUtil.goDetail(fdb, mContext, bean, enableHistory, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns null when CompUtil supplies no slider. Otherwise the slider gets the computed
     * size and its page indicator is set to 0.
     */
    private SliderImageViewBase getSlideImage() {
        SliderImageViewBase slideImageView = CompUtil.getSliderImage(mContext, module_data);
        if (slideImageView != null) {
            slideImageView.setAttr(mContext, module_data, slideWidth, slideHeight);
            slideImageView.setPageIndicator(0);
            slideImageView.setVisibility(View.VISIBLE);
        } else {
            slideImageView = null;
        }
        return slideImageView;
    }

}
