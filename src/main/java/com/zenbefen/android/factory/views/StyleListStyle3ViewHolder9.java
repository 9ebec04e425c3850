/*
 * Binds a list item that shows up to two sub items side by side, each a card with its own picture
 * and title that opens its own detail page. setImageSize halves the remaining screen width, and
 * initView sizes both pictures. setData passes the first one or two beans of the sub list to
 * initView01 and initView02. The row-level setListener is empty, so clicks are handled only by the
 * listeners each card gets on bind.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class StyleListStyle3ViewHolder9 extends StyleListStyle3BaseHolder{
    public StyleListStyle3ViewHolder9(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_item9, parent);
    }

    @Override
    public void initView() {
        super.initView();
        // The null checks skip the sizing when the layout has no such view.
        if (retrieveView(R.id.style_list_sub_index_iv1)!=null){
            retrieveView(R.id.style_list_sub_index_iv1).getLayoutParams().width=imgWidth;
            retrieveView(R.id.style_list_sub_index_iv1).getLayoutParams().height=imgHeight;
        }

        if (retrieveView(R.id.style_list_sub_index_iv2)!=null){
            retrieveView(R.id.style_list_sub_index_iv2).getLayoutParams().width=imgWidth;
            retrieveView(R.id.style_list_sub_index_iv2).getLayoutParams().height=imgHeight;
        }
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // 39dp of margins and gap is removed before halving. With Variable.WIDTH at 1080 and
        // dp2px(39) at 117, each card is 481 wide, and 481*127/168 truncates to 363 high.
        imgWidth=(Variable.WIDTH- SizeUtils.dp2px(39))/2;
        imgHeight=imgWidth*127/168;
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        if (bean!=null){
            if (bean.getSubStyeListBeans()!=null&&bean.getSubStyeListBeans().size()>0){
                ArrayList<StyleListBean> styleListBeans=bean.getSubStyeListBeans();

                // A single sub item hides the second card; two or more fill both cards, and any
                // beyond the second are not shown.
                switch (styleListBeans.size()){
                    case 1:
                        initView01(styleListBeans.get(0));
                        setVisibiity(R.id.style_list_sub_item_cl2,false);
                        break;

                    default:
                        initView01(styleListBeans.get(0));
                        initView02(styleListBeans.get(1));
                        break;
                }
            }
        }
    }

    private void initView01(final StyleListBean styleListBean){
        setVisibiity(R.id.style_list_sub_item_cl1,true);
        setTextView(R.id.style_list_sub_title_tv1,styleListBean.getTitle());
        setImageView(R.id.style_list_sub_index_iv1,styleListBean.getImgUrl(),imgWidth,imgHeight);
        // A new listener is set on every bind and captures this bean, so a reused row opens the
        // item it now shows. The same goDetail call is used by both cards.
        retrieveView(R.id.style_list_sub_item_cl1).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                readedHistoryUtil.goDetail(fdb, mContext, styleListBean, false,null);
            }
        });
    }

    private void initView02(final StyleListBean styleListBean){
        setVisibiity(R.id.style_list_sub_item_cl2,true);
        setTextView(R.id.style_list_sub_title_tv2,styleListBean.getTitle());
        setImageView(R.id.style_list_sub_index_iv2,styleListBean.getImgUrl(),imgWidth,imgHeight);
        retrieveView(R.id.style_list_sub_item_cl2).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                readedHistoryUtil.goDetail(fdb, mContext, styleListBean, false,null);
            }
        });
    }


    @Override
    public void setListener() {

    }
}
