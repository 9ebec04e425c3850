/*
 * Banner row with a single full-width image whose height is 85/375 of its width. setImageSize must
 * run before initView, because initView copies imgWidth and imgHeight into the image's layout
 * params and they are still 0 until then.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.variable.Variable;

public class StyleListStyle3ViewHolder4 extends StyleListStyle3BaseHolder {

    public StyleListStyle3ViewHolder4(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_item4, parent);
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must contain the image view; a null result would throw here.
        retrieveView(R.id.style_list_index_iv).getLayoutParams().width = imgWidth;
        retrieveView(R.id.style_list_index_iv).getLayoutParams().height = imgHeight;
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        imgWidth = Variable.WIDTH;
        // Integer arithmetic truncates the result. For example, a width of 1080 gives 1080*85/375
        // = 244.
        imgHeight = imgWidth * 85 / 375;
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        if (retrieveView(R.id.style_list_index_iv) != null) {
            // The bean's index picture bean must be non-null, and the image is requested at the
            // size computed in setImageSize.
            setImageView(R.id.style_list_index_iv, bean.getIndexpicBean().getUrl(), imgWidth, imgHeight);
        }
    }

}
