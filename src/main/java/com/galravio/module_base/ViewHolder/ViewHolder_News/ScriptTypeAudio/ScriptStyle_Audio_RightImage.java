/*
 * Binds one ScriptsBean to an audio news row with the cover on the right, plus title, reading
 * volume, time, source and a button that opens a floating view of the item's text. setData returns
 * early unless given a ScriptsBean. It then sets the click handling, loads the cover with
 * fallbacks and fills the texts. It leaves the time to ScriptStyleBind.time and the reading volume
 * to setReadingVolumeText.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeAudio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kongzue.baseframework.BaseActivity;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptStyleBind;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.utils.FloatingViewUtils;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.TextViewUtils;

public class ScriptStyle_Audio_RightImage extends BaseScriptStyleHolder {

    public View itemView;
    private Context context;
    private SimpleDraweeView ScriptStyle_Audio_RightImage_Pic;
    private TextView ScriptStyle_Audio_RightImage_Title;
    private TextView ScriptStyle_Audio_RightImage_readingVolume;
    private TextView ScriptStyle_Audio_RightImage_time;
    private TextView ScriptStyle_Audio_RightImage_source;
    private ImageView ScriptStyle_Audio_RightImage_dubao_img;
    private ImageView ScriptStyle_Audio_RightImage_readingVolume_img;

    public ScriptStyle_Audio_RightImage(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        // findViewById returns null for any id the inflated layout lacks, and setData uses each of
        // these views without a check.
        ScriptStyle_Audio_RightImage_Pic = itemView.findViewById(R.id.ScriptStyle_Audio_RightImage_Pic);
        ScriptStyle_Audio_RightImage_Title = itemView.findViewById(R.id.ScriptStyle_Audio_RightImage_Title);
        ScriptStyle_Audio_RightImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_Audio_RightImage_readingVolume);
        ScriptStyle_Audio_RightImage_time = itemView.findViewById(R.id.ScriptStyle_Audio_RightImage_time);
        ScriptStyle_Audio_RightImage_source = itemView.findViewById(R.id.ScriptStyle_Audio_RightImage_source);
        ScriptStyle_Audio_RightImage_dubao_img = itemView.findViewById(R.id.ScriptStyle_Audio_RightImage_dubao_img);
        ScriptStyle_Audio_RightImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_Audio_RightImage_readingVolume_img);
    }

    @Override
    public <T> void setData(T data) {
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
        setViewClick(bean);
        // Uses the first low-resolution and full cover paths. If either list is null or empty,
        // get(0) throws and the retry drops the low path. If that also fails, the literal "null"
        // is passed with the small placeholder.
        try {
            FrescoUtils.setFrescoImg(ScriptStyle_Audio_RightImage_Pic, bean.getCoverimgLowPathList().get(0), bean.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small);

        } catch (Exception e) {
            try {
                FrescoUtils.setFrescoImg(ScriptStyle_Audio_RightImage_Pic, "", bean.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small);
            } catch (Exception e1) {
                FrescoUtils.setFrescoImg(ScriptStyle_Audio_RightImage_Pic, "", "null", AppResource.AppMipmap.perch_pic_small);
            }
        }

        // A top tag of exactly "1" renders the title through showTopImage; any other value shows
        // it plain.
        if (bean.getReleaseToptag().equals("1")) {
            ScriptStyle_Audio_RightImage_Title.setText(TextViewUtils.showTopImage(context, bean.getTitle()));
        } else {
            ScriptStyle_Audio_RightImage_Title.setText(bean.getTitle());
        }
        setReadingVolumeText(ScriptStyle_Audio_RightImage_readingVolume, ScriptStyle_Audio_RightImage_readingVolume_img, bean);
        ScriptStyleBind.time(ScriptStyle_Audio_RightImage_time, bean);

        if (bean.getSource() != null && !"".equals(bean.getSource())) {
            // Sources over 8 characters keep their first 6 plus "...", so a 9-character source
            // shows 9 in total. Sources of 7 or 8 characters show unchanged.
            if (bean.getSource().length() > 8) {
                ScriptStyle_Audio_RightImage_source.setText((bean.getSource()).substring(0, 6) + "...");
            } else {
                ScriptStyle_Audio_RightImage_source.setText(bean.getSource());
            }
            ScriptStyle_Audio_RightImage_source.setVisibility(View.VISIBLE);
        } else {
            ScriptStyle_Audio_RightImage_source.setVisibility(View.GONE);
        }

        // The button's visibility changes only while isShowReadingNewspapers is on: shown for
        // non-empty word text, hidden otherwise. With the flag off it keeps its layout or earlier
        // visibility.
        if(AppResource.AppOther.isShowReadingNewspapers) {
            if (bean.getWord() != null && bean.getWord().length() > 0) {
                ScriptStyle_Audio_RightImage_dubao_img.setVisibility(View.VISIBLE);
            } else {
                ScriptStyle_Audio_RightImage_dubao_img.setVisibility(View.GONE);
            }
        }

        // Each bind replaces the listener, which captures this bean. The click casts context to
        // BaseActivity, so the holder must be built with a BaseActivity or the click throws
        // ClassCastException.
        ScriptStyle_Audio_RightImage_dubao_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatingViewUtils.show((BaseActivity) context, bean.getTitle(), bean.getWord(), bean.getReleaseSourceId());
            }
        });

    }
}
