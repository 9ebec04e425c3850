/*
 * Binds one ScriptsBean to an audio news row without a cover image, filling title, reading volume,
 * time and source. It also wires a button that opens a floating view with the item's title, word
 * text and source id. setData returns early unless given a ScriptsBean. It then calls
 * setViewClick, setReadingVolumeText and ScriptStyleBind.time before handling the source and the
 * button.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeAudio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.baseframework.BaseActivity;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptStyleBind;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.utils.FloatingViewUtils;
import com.galravio.module_base.utils.TextViewUtils;

public class ScriptStyle_Audio_NoImage extends BaseScriptStyleHolder {

    public View itemView;
    private Context context;
    private TextView ScriptStyle_Audio_NoImage_Title;
    private TextView ScriptStyle_Audio_NoImage_readingVolume;
    private TextView ScriptStyle_Audio_NoImage_time;
    private TextView ScriptStyle_Audio_NoImage_source;
    private ImageView ScriptStyle_Audio_NoImage_dubao_img;
    private ImageView ScriptStyle_Audio_NoImage_readingVolume_img;

    public ScriptStyle_Audio_NoImage(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        // findViewById returns null for any id the inflated layout lacks, and setData uses each of
        // these views without a check.
        ScriptStyle_Audio_NoImage_Title = itemView.findViewById(R.id.ScriptStyle_Audio_NoImage_Title);
        ScriptStyle_Audio_NoImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_Audio_NoImage_readingVolume);
        ScriptStyle_Audio_NoImage_time = itemView.findViewById(R.id.ScriptStyle_Audio_NoImage_time);
        ScriptStyle_Audio_NoImage_source = itemView.findViewById(R.id.ScriptStyle_Audio_NoImage_source);
        ScriptStyle_Audio_NoImage_dubao_img = itemView.findViewById(R.id.ScriptStyle_Audio_NoImage_dubao_img);
        ScriptStyle_Audio_NoImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_Audio_NoImage_readingVolume_img);
    }

    @Override
    public <T> void setData(T data) {
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
        setViewClick(bean);
        // A top tag of exactly "1" renders the title through showTopImage; any other value shows
        // it plain.
        if (bean.getReleaseToptag().equals("1")) {
            ScriptStyle_Audio_NoImage_Title.setText(TextViewUtils.showTopImage(context, bean.getTitle()));
        } else {
            ScriptStyle_Audio_NoImage_Title.setText(bean.getTitle());
        }
        setReadingVolumeText(ScriptStyle_Audio_NoImage_readingVolume, ScriptStyle_Audio_NoImage_readingVolume_img, bean);
        ScriptStyleBind.time(ScriptStyle_Audio_NoImage_time, bean);

        if (bean.getSource() != null && !"".equals(bean.getSource())) {
            // Sources over 16 characters keep their first 16 plus "...", e.g. 20 characters
            // display as 19. Shorter sources show whole.
            if (bean.getSource().length() > 16) {
                ScriptStyle_Audio_NoImage_source.setText((bean.getSource()).substring(0, 16) + "...");
            } else {
                ScriptStyle_Audio_NoImage_source.setText(bean.getSource());
            }
            ScriptStyle_Audio_NoImage_source.setVisibility(View.VISIBLE);
        } else {
            ScriptStyle_Audio_NoImage_source.setVisibility(View.GONE);
        }

        // The button's visibility changes only while isShowReadingNewspapers is on: shown for
        // non-empty word text, hidden otherwise. With the flag off it keeps its layout or earlier
        // visibility.
        if(AppResource.AppOther.isShowReadingNewspapers) {
            if (bean.getWord() != null && bean.getWord().length() > 0) {
                ScriptStyle_Audio_NoImage_dubao_img.setVisibility(View.VISIBLE);
            } else {
                ScriptStyle_Audio_NoImage_dubao_img.setVisibility(View.GONE);
            }
        }

        // Each bind replaces the listener, which captures this bean. The click casts context to
        // BaseActivity, so the holder must be built with a BaseActivity or the click throws
        // ClassCastException.
        ScriptStyle_Audio_NoImage_dubao_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatingViewUtils.show((BaseActivity) context, bean.getTitle(), bean.getWord(), bean.getReleaseSourceId());
            }
        });
    }
}
