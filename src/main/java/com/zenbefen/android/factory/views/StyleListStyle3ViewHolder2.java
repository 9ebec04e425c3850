/*
 * Row that scrolls the titles of the bean's sub-items in a MarqueeView. initView looks up the
 * marquee. setData gives it the sub-items, an item-view factory and a click handler, then starts
 * it. Each item's text view carries its bean as a tag, and the click handler reads the bean back
 * from that tag. The base setListener is kept, so a click on the row opens the first sub-item.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StyleListStyle3ViewHolder2 extends StyleListStyle3BaseHolder {

    private MarqueeView title_marqueeView;

    public StyleListStyle3ViewHolder2(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_item2, parent);
    }

    @Override
    public void initView() {
        super.initView();
        // initView must run before setData, or title_marqueeView is null there.
        title_marqueeView = retrieveView(R.id.style12_list_marquee);
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        // A null bean or an empty sub-list keeps the marquee's previous list, but the callbacks
        // and start below still run.
        if (bean != null && bean.getSubStyeListBeans().size() > 0) {
            final ArrayList<StyleListBean> styleListBeans = bean.getSubStyeListBeans();
            title_marqueeView.setNewsList(styleListBeans);
        }
        // Each bind replaces the factory and click callbacks.
        title_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int position, Object datad) {
                StyleListBean list = (StyleListBean) datad;
                return getChildView(list);
            }
        });
        title_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View item) {
                // The item's bean is read back from the tag set in getChildView, so both methods
                // must use the same view id.
                TextView textView = (TextView) item.findViewById(R.id.marquee_item1_layout);
                StyleListBean tag = (StyleListBean) textView.getTag();
                Map<String, String> map = new HashMap<>();
                map.put("title", tag.getTitle());
                map.put("content_fromid", tag.getContent_fromid());
                Bundle bundle = new Bundle();
                bundle.putString("id", tag.getId());
                // The target is built by Go2Util.join from the module id and the title and
                // content_fromid map. The outlink is the URL, and the bundle carries the id.
                Go2Util.goTo(mContext, Go2Util.join(tag.getModule_id(), "", map), tag.getOutlink(), "", bundle);
            }

        });
        title_marqueeView.start();
    }

    private View getChildView(StyleListBean beans) {
        // With a null parent, the layout's root attributes get no parent layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.style3_marquee_item_layout, null);
        TextView item1Layout = view.findViewById(R.id.marquee_item1_layout);
        item1Layout.setText(beans.getTitle());
        item1Layout.setTag(beans);
        return view;
    }

    @Override
    public void setListener() {
        super.setListener();
    }

}
