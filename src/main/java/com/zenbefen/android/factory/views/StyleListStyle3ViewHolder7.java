/*
 * Binds a list item with a title, an optional publish time and a strip of up to three equal
 * thumbnails taken from the bean's child picture list. setImageSize divides the screen width into
 * three slots, and initView applies that one size to all three image views. setData shows as many
 * slots as there are pictures and loads each one. Every branch of setData sets the strip's
 * visibility, and each count branch sets the visibility of every slot, so a reused row keeps no
 * pictures from an earlier item.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class StyleListStyle3ViewHolder7 extends StyleListStyle3BaseHolder {

    public StyleListStyle3ViewHolder7(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_item7, parent);
    }

    @Override
    public void initView() {
        super.initView();
        // This reads imgWidth and imgHeight, so setImageSize must already have filled them.
        retrieveView(R.id.style_list_index_iv1).getLayoutParams().width=imgWidth;
        retrieveView(R.id.style_list_index_iv1).getLayoutParams().height=imgHeight;
        retrieveView(R.id.style_list_index_iv2).getLayoutParams().width=imgWidth;
        retrieveView(R.id.style_list_index_iv2).getLayoutParams().height=imgHeight;
        retrieveView(R.id.style_list_index_iv3).getLayoutParams().width=imgWidth;
        retrieveView(R.id.style_list_index_iv3).getLayoutParams().height=imgHeight;

    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // 46dp of margins and gaps is removed before splitting in three. With Variable.WIDTH at
        // 1080 and dp2px(46) at 138, each slot is 314 wide, and 314*75/110 truncates to 214 high.
        imgWidth= (Variable.WIDTH-SizeUtils.dp2px(46))/3;
        imgHeight=imgWidth*75/110;
    }

    @Override
    public void setData(StyleListBean bean) {
        super.setData(bean);
        if (bean!=null){
            setTextView(R.id.style_list_title_tv, bean.getTitle());
            String time = "";
            // The time is shown only when showDate is exactly "1"; otherwise the empty string
            // clears it.
            if (TextUtils.equals(showDate, "1")) {
                time = DataConvertUtil.standard_MixList(bean.getPublish_time(), "yyyy-MM-dd HH:mm:ss");
            }
            setTextView(R.id.style_list_time, time);
            ArrayList<IndexPicBean> indexPicBeans=bean.getChildDataBeans();
            // A null or empty list hides the image strip, so a reused row shows no stale
            // pictures.
            if (indexPicBeans!=null&&indexPicBeans.size()>0){
                setVisibiity(R.id.style_list_index_layout,true);
                // One picture shows only the first slot, and two pictures show the first two. Any
                // count of three or more falls to default, which fills three slots and ignores the
                // rest.
                switch (indexPicBeans.size()){
                    case 1:
                        setVisibiity(R.id.style_list_index_iv1,true);
                        setVisibiity(R.id.style_list_index_iv2,false);
                        setVisibiity(R.id.style_list_index_iv3,false);
                        setImageView(R.id.style_list_index_iv1, ""+indexPicBeans.get(0).getUrl(),imgWidth,imgHeight);
                        break;
                    case 2:
                        setVisibiity(R.id.style_list_index_iv1,true);
                        setVisibiity(R.id.style_list_index_iv2,true);
                        setVisibiity(R.id.style_list_index_iv3,false);
                        setImageView(R.id.style_list_index_iv1, ""+indexPicBeans.get(0).getUrl(),imgWidth,imgHeight);
                        setImageView(R.id.style_list_index_iv2, ""+indexPicBeans.get(1).getUrl(),imgWidth,imgHeight);
                        break;
                    default:
                        setVisibiity(R.id.style_list_index_iv1,true);
                        setVisibiity(R.id.style_list_index_iv2,true);
                        setVisibiity(R.id.style_list_index_iv3,true);
                        setImageView(R.id.style_list_index_iv1, ""+indexPicBeans.get(0).getUrl(),imgWidth,imgHeight);
                        setImageView(R.id.style_list_index_iv2, ""+indexPicBeans.get(1).getUrl(),imgWidth,imgHeight);
                        setImageView(R.id.style_list_index_iv3, ""+indexPicBeans.get(2).getUrl(),imgWidth,imgHeight);
                        break;
                }

            }else {
                setVisibiity(R.id.style_list_index_layout,false);
            }

        }else {
            // A null bean also hides the strip.
            setVisibiity(R.id.style_list_index_layout,false);
        }
    }
}
