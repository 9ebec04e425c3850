/*
 * Binds one script item to an image recommendation card with a cover, a source-type icon, a title
 * with an optional top marker and a time line. The cover tries the low-resolution list, then the
 * full-size list, and finally a call with the small placeholder, each step guarded by try/catch.
 * Every view is set on every bind, so a recycled card carries nothing over, and setViewClick from
 * the base holder wires the click last.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_base.utils.TextViewUtils;

public class Holder_PlayImages_Recommend extends BaseScriptStyleHolder {

    public Holder_PlayImages_Recommend(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        item_imagesRecommend_pic = itemView.findViewById(R.id.item_imagesRecommend_pic);
        item_imagesRecommend_audioIcon = itemView.findViewById(R.id.item_imagesRecommend_audioIcon);
        item_imagesRecommend_title = itemView.findViewById(R.id.item_imagesRecommend_title);
        item_imagesRecommend_time = itemView.findViewById(R.id.item_imagesRecommend_time);
    }

    private Context context;
    public View itemView;
    private AppCompatImageView item_imagesRecommend_pic;
    private SimpleDraweeView item_imagesRecommend_audioIcon;
    private AppCompatTextView item_imagesRecommend_title;
    private AppCompatTextView item_imagesRecommend_time;

    public void setData(ColumnChildBean.ScriptsBean bean) {
        try {
            // The first low-resolution cover is tried first. A null or empty list throws and moves
            // on to the full-size list.
            GlideUtils.getInstance().setRadiusImg(context, item_imagesRecommend_pic, bean.getCoverimgLowPathList().get(0), AppResource.AppMipmap.perch_pic_small, DimenUtils.getInstance().getPX(R.dimen.dp_3));
        } catch (Exception e) {
            try {
                GlideUtils.getInstance().setRadiusImg(context, item_imagesRecommend_pic, bean.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small, DimenUtils.getInstance().getPX(R.dimen.dp_3));
            }catch (Exception ex){
                // As a last resort, the literal string "null" is passed as the path, together with
                // the small placeholder.
                GlideUtils.getInstance().setRadiusImg(context, item_imagesRecommend_pic, "null", AppResource.AppMipmap.perch_pic_small, DimenUtils.getInstance().getPX(R.dimen.dp_3));
            }
        }

        //判断稿件类型
        if (bean.getReleaseSourceType() == 9) {
            // The icon appears only for source type 9. Any other type hides it.
            item_imagesRecommend_audioIcon.setVisibility(View.VISIBLE);
        } else {
            item_imagesRecommend_audioIcon.setVisibility(View.GONE);
        }

        // equals is called on the top tag itself, so it must be non-null. "1" prefixes the title
        // through TextViewUtils.showTopImage.
        if (bean.getReleaseToptag().equals("1")) {
            item_imagesRecommend_title.setText(TextViewUtils.showTopImage(context, bean.getTitle()));
        } else {
            item_imagesRecommend_title.setText(bean.getTitle());
        }

        // Reset to visible on every bind because the final branch may have hidden it before.
        item_imagesRecommend_time.setVisibility(View.VISIBLE);
        // Liked time comes first, then collected time, then release time. The first non-empty one
        // is shown.
        if (bean.getUserloveCreateTime() != null && !"".equals(bean.getUserloveCreateTime()) && bean.getUserloveCreateTime().length() != 0) {//我的页面，点赞和收藏页面需要用的时间
            // The appended "000" scales the decimal string by 1000. For example, "1600000000"
            // becomes "1600000000000" before date2String.
            item_imagesRecommend_time.setText(MyTimeUtil.date2String(bean.getUserloveCreateTime() + "000"));
        } else if (bean.getCollectionCreateTime() != null && !"".equals(bean.getCollectionCreateTime()) && bean.getCollectionCreateTime().length() != 0) {
            item_imagesRecommend_time.setText(MyTimeUtil.date2String(bean.getCollectionCreateTime() + "000"));
        } else if (bean.getReleaseCreateTime() != 0) {//不是我的页面的时候
            // The numeric release time is passed to getStandardDate as a string, without the
            // appended zeros.
            item_imagesRecommend_time.setText(MyTimeUtil.getStandardDate(bean.getReleaseCreateTime() + ""));
        } else {
            item_imagesRecommend_time.setVisibility(View.GONE);
        }

        setViewClick(bean);

    }
}
