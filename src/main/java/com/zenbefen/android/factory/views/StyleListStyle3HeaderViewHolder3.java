/*
 * Header row that shows the column name, an extend name and an optional column image loaded
 * asynchronously. The image view's size is set from the loaded bitmap. The right icon and the
 * click both depend on whether the bean has an inner URL.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.SizeUtils;

public class StyleListStyle3HeaderViewHolder3 extends StyleListStyle3BaseHolder {

    public StyleListStyle3HeaderViewHolder3(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_header_item3, parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void setListener() {
        // A click navigates through Go2Util only when innerurl is non-empty. Otherwise it does
        // nothing.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!Util.isEmpty(itemBaseBean.getInnerurl())) {
                    Go2Util.goTo(mContext, "", itemBaseBean.getInnerurl(), "", null);
                }
            }
        });
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        setTextView(R.id.style_list_header_column_name_tv, bean.getColumn_name());
        setTextView(R.id.style_list_header_extend_name_tv, bean.getExtend_name());
        // Without a column image the view is hidden. Otherwise it is shown at once and filled when
        // loading finishes.
        if (Util.isEmpty(bean.getColumn_index_pic())) {
            setVisibiity(R.id.style_list_header_column_index_iv, false);
        } else {
            setVisibiity(R.id.style_list_header_column_index_iv, true);
            HGLImageLoader.loadingImg(mContext, bean.getColumn_index_pic(), new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T t) {
                    // The listener is generic, so the result is cast on the assumption that this
                    // loader delivers a Bitmap.
                    Bitmap resource = (Bitmap) t;
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // The view is looked up again inside the callback, and the null check skips
                    // the work if the layout has no such view.
                    if (retrieveView(R.id.style_list_header_column_index_iv) != null) {
                        ((ImageView)retrieveView(R.id.style_list_header_column_index_iv)).setImageBitmap(resource);
                        // The view is sized to half the bitmap's pixel size, treated as dp. For
                        // example, a 120x61 bitmap gives dp2px(30) for height and dp2px(60) for
                        // width, because integer division drops the remainder.
                        retrieveView(R.id.style_list_header_column_index_iv).getLayoutParams().height = SizeUtils.dp2px(height / 2);
                        retrieveView(R.id.style_list_header_column_index_iv).getLayoutParams().width = SizeUtils.dp2px(width / 2);
                    }
                }

                @Override
                public void onLoadFailed() {

                }
            });
        }
        // The right icon is visible only when innerurl is non-empty, matching the click check.
        if (Util.isEmpty(bean.getInnerurl())) {
            setVisibiity(R.id.style_list_header_right_iv, false);
        } else {
            setVisibiity(R.id.style_list_header_right_iv, true);
        }
    }
}
