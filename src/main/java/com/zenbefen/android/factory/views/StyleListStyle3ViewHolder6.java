/*
 * Binds a list item with a title, an optional publish time and an optional thumbnail sized as a
 * fixed fraction of Variable.WIDTH. setImageSize computes imgWidth and imgHeight. initView applies
 * them to the thumbnail and to the height of its container, and setData fills the texts and then
 * loads or hides the thumbnail.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

public class StyleListStyle3ViewHolder6 extends StyleListStyle3BaseHolder {

    public StyleListStyle3ViewHolder6(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_item6, parent);
    }
    @Override
    public void initView() {
        super.initView();
        // The container takes the thumbnail's height, so the row height follows the image.
        retrieveView(R.id.style_list_rl).getLayoutParams().height=imgHeight;
        retrieveView(R.id.style_list_index_iv).getLayoutParams().width=imgWidth;
        retrieveView(R.id.style_list_index_iv).getLayoutParams().height=imgHeight;

    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Multiplying before dividing keeps integer precision: 1080*100/375 is 288, and 288*75/100
        // gives 216, a 4:3 box.
        imgWidth= Variable.WIDTH*100/375;
        imgHeight=imgWidth*75/100;
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        setTextView(R.id.style_list_title_tv, bean.getTitle());
        // The empty string is written when dates are off, which clears any time left from a
        // previous item.
        String time = "";
        if (TextUtils.equals(showDate, "1")) {
            time = DataConvertUtil.standard_MixList(bean.getPublish_time(), "yyyy-MM-dd HH:mm:ss");
        }
        setTextView(R.id.style_list_time, time);


        // A failure here only prints its trace, so the title and time set above stay bound.
        try {
            if (Util.isEmpty(bean.getImgUrl())) {
                setVisibiity(R.id.style_list_index_iv, false);
            } else {
                setVisibiity(R.id.style_list_index_iv, true);
                setImageView(R.id.style_list_index_iv, bean.getImgUrl(), imgWidth, imgHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
