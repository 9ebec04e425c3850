/*
 * Binds one ColumnChildBean.ScriptsBean video item to a row with a small cover on the left, and
 * adds a selection mode. When the item reports isSelectState, the selection mark is shown with a
 * selected or unselected image taken from isSelect, and setViewClick is not called. Otherwise the
 * mark is hidden, any old row listener is cleared and setViewClick is applied. The rest follows
 * the same order as the other video rows: cover with fallback, title, optional reading volume,
 * time, then source.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeVideo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptStyleBind;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.TextViewUtils;

/**
 * 视频 左图
 */
public class ScriptStyle_Video_LeftImage extends BaseScriptStyleHolder {

    public View itemView;
    private Context context;
    private SimpleDraweeView ScriptStyle_Video_LeftImage_Pic;
    private TextView ScriptStyle_Video_LeftImage_Title;
    private TextView ScriptStyle_Video_LeftImage_readingVolume;
    private TextView ScriptStyle_Video_LeftImage_time;
    private TextView ScriptStyle_Video_LeftImage_source;
    private ImageView ScriptStyle_Video_LeftImage_readingVolume_img;
    /**
     * Holds the isSelect value of the last item bound while in selection mode; binds outside that
     * mode do not change it.
     */
    private boolean isSelect = false;


    public ScriptStyle_Video_LeftImage(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        // The selection mark is looked up along with the row's own views, because setData shows or
        // hides it on every bind.
        ScriptStyle_Select_Pic = (ImageView) itemView.findViewById(R.id.ScriptStyle_Select_Pic);
        ScriptStyle_Video_LeftImage_Pic = itemView.findViewById(R.id.ScriptStyle_Video_LeftImage_Pic);
        ScriptStyle_Video_LeftImage_Title = itemView.findViewById(R.id.ScriptStyle_Video_LeftImage_Title);
        ScriptStyle_Video_LeftImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_Video_LeftImage_readingVolume);
        ScriptStyle_Video_LeftImage_time = itemView.findViewById(R.id.ScriptStyle_Video_LeftImage_time);
        ScriptStyle_Video_LeftImage_source = itemView.findViewById(R.id.ScriptStyle_Video_LeftImage_source);
        ScriptStyle_Video_LeftImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_Video_LeftImage_readingVolume_img);
    }

    @Override
    public <T> void setData(T data) {
        if (data != null && data instanceof ColumnChildBean.ScriptsBean) {
            final ColumnChildBean.ScriptsBean ci = (ColumnChildBean.ScriptsBean) data;
            // In selection mode the mark shows item_select when isSelect is true, otherwise
            // item_un_select. Example: isSelectState true and isSelect false shows item_un_select.
            if (ci.isSelectState()) {
                ScriptStyle_Select_Pic.setVisibility(View.VISIBLE);
                isSelect = ci.isSelect();
                //设置标记
                if (isSelect) {
                    ScriptStyle_Select_Pic.setImageResource(R.mipmap.item_select);
                } else {
                    ScriptStyle_Select_Pic.setImageResource(R.mipmap.item_un_select);
                }
            } else {
                ScriptStyle_Select_Pic.setVisibility(View.GONE);
                // Clears any click listener left on the row from an earlier bind before the item
                // is passed to setViewClick.
                itemView.setOnClickListener(null);
                setViewClick(ci);
            }

            // This uses the same three-step cover fallback as the big-image row, but with the
            // small placeholder. A null or empty low-res list throws at get(0) and drops to the
            // full-path call, and an empty full list drops to the literal "null" path.
            try {
                FrescoUtils.setFrescoImg(ScriptStyle_Video_LeftImage_Pic, ci.getCoverimgLowPathList().get(0), ci.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small);
            } catch (Exception e) {
                try {
                    FrescoUtils.setFrescoImg(ScriptStyle_Video_LeftImage_Pic, "", ci.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small);
                } catch (Exception e1) {
                    FrescoUtils.setFrescoImg(ScriptStyle_Video_LeftImage_Pic, "", "null", AppResource.AppMipmap.perch_pic_small);
                }
            }
            // Only a top tag of exactly "1" sends the title through TextViewUtils.showTopImage.
            if (ci.getReleaseToptag().equals("1")) {
                ScriptStyle_Video_LeftImage_Title.setText(TextViewUtils.showTopImage(context, ci.getTitle()));
            } else {
                ScriptStyle_Video_LeftImage_Title.setText(ci.getTitle());
            }

            // With the videoPageView flag off, the reading volume text and icon keep their
            // existing state.
            if (AppResource.AppOther.videoPageView) {
                setReadingVolumeText(ScriptStyle_Video_LeftImage_readingVolume, ScriptStyle_Video_LeftImage_readingVolume_img, ci);
            }

            ScriptStyleBind.time(ScriptStyle_Video_LeftImage_time, ci);

            // A null or empty source is hidden with GONE. Setting VISIBLE again in the other
            // branch matters when the holder is rebound.
            if (ci.getSource() != null && !"".equals(ci.getSource())) {
                ScriptStyle_Video_LeftImage_source.setText(ci.getSource());
                ScriptStyle_Video_LeftImage_source.setVisibility(View.VISIBLE);
            } else {
                ScriptStyle_Video_LeftImage_source.setVisibility(View.GONE);
            }
        }
    }

}
