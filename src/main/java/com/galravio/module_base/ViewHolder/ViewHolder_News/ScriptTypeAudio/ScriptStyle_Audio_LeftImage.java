/*
 * Binds one ColumnChildBean.ScriptsBean to an audio news row with the cover on the left, plus
 * title, reading volume, time and source. The constructor looks up each child view once. setData
 * checks the type, chooses between selection mode and normal click handling, loads the cover with
 * fallbacks, then fills the texts. Visibility is reset on each bind because a reused row may still
 * show an earlier item's state.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeAudio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.MyTimeUtil;
import com.galravio.module_base.utils.TextViewUtils;

public class ScriptStyle_Audio_LeftImage extends BaseScriptStyleHolder {

    public View itemView;
    private Context context;
    private SimpleDraweeView ScriptStyle_Audio_LeftImage_Pic;
    private TextView ScriptStyle_Audio_LeftImage_Title;
    private TextView ScriptStyle_Audio_LeftImage_readingVolume;
    private TextView ScriptStyle_Audio_LeftImage_time;
    private TextView ScriptStyle_Audio_LeftImage_source;
    private ImageView ScriptStyle_Audio_LeftImage_readingVolume_img;
    private boolean isSpeakInited = false;
    private boolean isSpeaking = false;
    private boolean isSelect = false;

    public ScriptStyle_Audio_LeftImage(Context context, View view) {
        super(context, view);
        this.itemView = view;
        this.context = context;
        // Also fills the selection icon, which setData uses in both branches; findViewById returns
        // null for any id the inflated layout lacks.
        ScriptStyle_Select_Pic = view.findViewById(R.id.ScriptStyle_Select_Pic);
        ScriptStyle_Audio_LeftImage_Pic = view.findViewById(R.id.ScriptStyle_Audio_LeftImage_Pic);
        ScriptStyle_Audio_LeftImage_Title = view.findViewById(R.id.ScriptStyle_Audio_LeftImage_Title);
        ScriptStyle_Audio_LeftImage_readingVolume = view.findViewById(R.id.ScriptStyle_Audio_LeftImage_readingVolume);
        ScriptStyle_Audio_LeftImage_time = view.findViewById(R.id.ScriptStyle_Audio_LeftImage_time);
        ScriptStyle_Audio_LeftImage_source = view.findViewById(R.id.ScriptStyle_Audio_LeftImage_source);
        ScriptStyle_Audio_LeftImage_readingVolume_img = view.findViewById(R.id.ScriptStyle_Audio_LeftImage_readingVolume_img);
    }

    @Override
    public <T> void setData(T data) {
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }
        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
        // In select state the row shows a checked or unchecked icon and no listener is set here,
        // so the row keeps whatever click listener it already had.
        if(bean.isSelectState()){
            // 假如当前需要做选择类的操作
            this.ScriptStyle_Select_Pic.setVisibility(View.VISIBLE);
            this.isSelect = bean.isSelect();
            if(isSelect){
                this.ScriptStyle_Select_Pic.setImageResource(R.mipmap.item_select);
            }else{
                this.ScriptStyle_Select_Pic.setImageResource(R.mipmap.item_un_select);
            }
        }else{
            this.ScriptStyle_Select_Pic.setVisibility(View.GONE);
            // Clears any listener left on the reused row before setViewClick is applied with this
            // bean.
            itemView.setOnClickListener(null);
            setViewClick(bean);
        }

        // Uses the first low-resolution and full cover paths. If either list is null or empty,
        // get(0) throws and the retry drops the low path. If that also fails, the literal "null"
        // is passed with the small placeholder.
        try {
            FrescoUtils.setFrescoImg(ScriptStyle_Audio_LeftImage_Pic, bean.getCoverimgLowPathList().get(0), bean.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small);

        } catch (Exception e) {
            try {
                FrescoUtils.setFrescoImg(ScriptStyle_Audio_LeftImage_Pic, "", bean.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small);
            } catch (Exception e1) {
                FrescoUtils.setFrescoImg(ScriptStyle_Audio_LeftImage_Pic, "", "null", AppResource.AppMipmap.perch_pic_small);
            }
        }

        // A top tag of exactly "1" renders the title through showTopImage; any other value shows
        // it plain.
        if (bean.getReleaseToptag().equals("1")) {
            ScriptStyle_Audio_LeftImage_Title.setText(TextViewUtils.showTopImage(context, bean.getTitle()));
        } else {
            ScriptStyle_Audio_LeftImage_Title.setText(bean.getTitle());
        }
        setReadingVolumeText(ScriptStyle_Audio_LeftImage_readingVolume, ScriptStyle_Audio_LeftImage_readingVolume_img, bean);

        // Shown first because the final branch may have hidden it for an earlier item.
        ScriptStyle_Audio_LeftImage_time.setVisibility(View.VISIBLE);
        // Love time wins, then collection time, then release time. The string times get "000"
        // appended before date2String, e.g. "12" becomes "12000". The numeric release time goes to
        // getStandardDate as its decimal string, with no suffix.
        if (bean.getUserloveCreateTime() != null && !"".equals(bean.getUserloveCreateTime()) && bean.getUserloveCreateTime().length() != 0) {
            ScriptStyle_Audio_LeftImage_time.setText(MyTimeUtil.date2String(bean.getUserloveCreateTime() + "000"));
        } else if (bean.getCollectionCreateTime() != null && !"".equals(bean.getCollectionCreateTime()) && bean.getCollectionCreateTime().length() != 0) {
            ScriptStyle_Audio_LeftImage_time.setText(MyTimeUtil.date2String(bean.getCollectionCreateTime() + "000"));
        } else if (bean.getReleaseCreateTime() != 0) {
            ScriptStyle_Audio_LeftImage_time.setText(MyTimeUtil.getStandardDate("" + bean.getReleaseCreateTime()));
        } else {
            ScriptStyle_Audio_LeftImage_time.setVisibility(View.GONE);
        }

        if (bean.getSource() != null && !"".equals(bean.getSource())) {
            // Sources over 8 characters keep their first 6 plus "...", so a 9-character source
            // shows 9 in total. Sources of 7 or 8 characters show unchanged.
            if (bean.getSource().length() > 8) {
                ScriptStyle_Audio_LeftImage_source.setText((bean.getSource()).substring(0, 6) + "...");
            } else {
                ScriptStyle_Audio_LeftImage_source.setText(bean.getSource());
            }
            ScriptStyle_Audio_LeftImage_source.setVisibility(View.VISIBLE);
        } else {
            ScriptStyle_Audio_LeftImage_source.setVisibility(View.GONE);
        }

    }
}
