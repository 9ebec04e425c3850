/*
 * Section header row that shows the column name and an extend label, which falls back to the
 * "more" string. The right icon is shown only when the bean has an inner URL. setListener is
 * replaced so that a click routes by that URL, and the base setData installs this listener because
 * it calls setListener.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ResourceUtils;

public class StyleListStyle3HeaderViewHolder1 extends StyleListStyle3BaseHolder {

    public StyleListStyle3HeaderViewHolder1(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_header_item1, parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void setListener() {

        // This replaces the base click listener. The sub-item routing does not apply to this
        // header.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!Util.isEmpty(itemBaseBean.getInnerurl())) {
                    // A URL containing "location_city" posts a "changetabTolocal" event instead of
                    // navigating. Any other non-empty URL goes through Go2Util.goTo, and an empty
                    // URL does nothing.
                    if (itemBaseBean.getInnerurl().contains("location_city")) {
                        EventUtil.getInstance().post("", "changetabTolocal", "");
                    } else {
                        Go2Util.goTo(mContext, "", itemBaseBean.getInnerurl(), "", null);
                    }
                }
            }
        });
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        setTextView(R.id.style_list_header_column_name_tv, bean.getColumn_name());
        setTextView(R.id.style_list_header_extend_name_tv, Util.isEmpty(bean.getExtend_name()) ? ResourceUtils.getString(mContext, R.string.more) : bean.getExtend_name());
        // The right icon uses the same empty-URL test as the click, so it appears only when a
        // click would act.
        if (Util.isEmpty(bean.getInnerurl())) {
            setVisibiity(R.id.style_list_header_right_iv, false);
        } else {
            setVisibiity(R.id.style_list_header_right_iv, true);
        }
    }
}
