/*
 * Binds one script item to a recommendation card showing a cover, an icon chosen by source type, a
 * title that may carry a top marker, a reading count and a time line. The image and count lookups
 * sit in try/catch blocks, so missing cover lists or missing local browse rows fall back instead
 * of failing the bind. Click handling is left to setViewClick from the base holder, called last
 * with the same bean.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.litePalTable.BrowseTable;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_base.utils.TextViewUtils;

import org.litepal.LitePal;

public class Holder_PlayAudio_Recommend extends BaseScriptStyleHolder {

    public Holder_PlayAudio_Recommend(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        item_playAudio_recommend_pic = itemView.findViewById(R.id.item_playAudio_recommend_pic);
        item_playAudio_recommend_audioIcon = itemView.findViewById(R.id.item_playAudio_recommend_audioIcon);
        item_playAudio_recommend_title = itemView.findViewById(R.id.item_playAudio_recommend_title);
        item_playAudio_recommend_time = itemView.findViewById(R.id.item_playAudio_recommend_time);
        item_playAudio_recommend_readingVolume = itemView.findViewById(R.id.item_playAudio_recommend_readingVolume);
    }

    private Context context;
    public View itemView;
    private AppCompatImageView item_playAudio_recommend_pic;
    private SimpleDraweeView item_playAudio_recommend_audioIcon;
    private AppCompatTextView item_playAudio_recommend_title;
    private AppCompatTextView item_playAudio_recommend_time;
    private AppCompatTextView item_playAudio_recommend_readingVolume;

    public void setData(ColumnChildBean.ScriptsBean bean) {
        // The low-resolution cover comes first. A null or empty list throws, and the full-size
        // cover list is used instead. If that fails too, the placeholder is shown.
        try {
            GlideUtils.getInstance().setRadiusImg(context, item_playAudio_recommend_pic, bean.getCoverimgLowPathList().get(0), AppResource.AppMipmap.perch_pic_small, DimenUtils.getInstance().getPX(R.dimen.dp_3));
        } catch (Exception e) {
            try {
                GlideUtils.getInstance().setRadiusImg(context, item_playAudio_recommend_pic, bean.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small, DimenUtils.getInstance().getPX(R.dimen.dp_3));
            } catch (Exception e2) {
                item_playAudio_recommend_pic.setImageResource(AppResource.AppMipmap.perch_pic_small);
            }
        }

        //判断稿件类型
        if (bean.getReleaseSourceType() == 9) {
            // Only a source type of 9 shows the icon. Every other value hides it, which also
            // resets a recycled card.
            item_playAudio_recommend_audioIcon.setVisibility(View.VISIBLE);
        } else {
            item_playAudio_recommend_audioIcon.setVisibility(View.GONE);
        }

        // equals is called on getReleaseToptag(), so that value must not be null. A value of "1"
        // sends the title through TextViewUtils.showTopImage.
        if (bean.getReleaseToptag().equals("1")) {
            item_playAudio_recommend_title.setText(TextViewUtils.showTopImage(context, bean.getTitle()));
        } else {
            item_playAudio_recommend_title.setText(bean.getTitle());
        }

        //获取阅读量数据
        try {
            // Adds the count from the first BrowseTable row whose newsid matches. For example, 120
            // page views and a stored num of 3 give 123. With no matching row, get(0) throws and
            // the catch shows the page views alone.
            int readingVolume = bean.getPageviews() + LitePal.where("newsid = ?", bean.getReleaseSourceId()).find(BrowseTable.class).get(0).getNum();
            item_playAudio_recommend_readingVolume.setText(getShowReadingVolume(readingVolume) + "阅");
        } catch (Exception e) {
            item_playAudio_recommend_readingVolume.setText(getShowReadingVolume(bean.getPageviews()) + "阅");
        }

        // Made visible first because the last branch may have hidden it on an earlier bind.
        item_playAudio_recommend_time.setVisibility(View.VISIBLE);
        // Time sources are tried in this order: liked time, then collected time, then release
        // time. The first non-empty one is shown.
        if (bean.getUserloveCreateTime() != null && !"".equals(bean.getUserloveCreateTime()) && bean.getUserloveCreateTime().length() != 0) {//我的页面，点赞和收藏页面需要用的时间
            // Appending "000" multiplies the decimal string by 1000. For example, "1600000000"
            // becomes "1600000000000" before date2String formats it.
            item_playAudio_recommend_time.setText(MyTimeUtil.date2String(bean.getUserloveCreateTime() + "000"));
        } else if (bean.getCollectionCreateTime() != null && !"".equals(bean.getCollectionCreateTime()) && bean.getCollectionCreateTime().length() != 0) {
            item_playAudio_recommend_time.setText(MyTimeUtil.date2String(bean.getCollectionCreateTime() + "000"));
        } else if (bean.getReleaseCreateTime() != 0) {//不是我的页面的时候
            // The release time is numeric and goes to getStandardDate as it is, without the extra
            // zeros.
            item_playAudio_recommend_time.setText(MyTimeUtil.getStandardDate(bean.getReleaseCreateTime() + ""));
        } else {
            // With no usable time of any kind, the time line is hidden.
            item_playAudio_recommend_time.setVisibility(View.GONE);
        }

        setViewClick(bean);
    }
}
