/*
 * Binds a list item as one wide picture with a title, and shows a play badge for video items.
 * setImageSize fills imgWidth and imgHeight from the screen width. initView copies that size onto
 * the picture's layout parameters, and setData loads the picture at the same size.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.StyleListUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class StyleListStyle3ViewHolder5 extends StyleListStyle3BaseHolder {

    public StyleListStyle3ViewHolder5(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_item5, parent);
    }

    @Override
    public void initView() {
        super.initView();
        retrieveView(R.id.style_list_index_iv).getLayoutParams().width = imgWidth;
        retrieveView(R.id.style_list_index_iv).getLayoutParams().height = imgHeight;

    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Width is Variable.WIDTH less 24dp. With 1080 and dp2px(24) at 72 it is 1008, and the
        // height 1008*199/351 truncates to 571.
        imgWidth=Variable.WIDTH-SizeUtils.dp2px(24);
        imgHeight=imgWidth*199/351;
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        if (retrieveView(R.id.style_list_index_iv)!=null&&bean!=null){
            setImageView(R.id.style_list_index_iv,bean.getImgUrl(),imgWidth,imgHeight);
            setTextView(R.id.style_list_title,bean.getTitle());
        }

        if (StyleListUtil.isVideo(bean)) {
            // Both branches set the badge, so a recycled row never keeps a badge from its previous
            // item.
            setVisibiity(R.id.style_list_play_iv, true);
        } else {
            setVisibiity(R.id.style_list_play_iv, false);
        }
    }
}
