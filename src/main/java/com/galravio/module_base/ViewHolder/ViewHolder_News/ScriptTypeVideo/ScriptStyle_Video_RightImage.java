/*
 * Binds one ColumnChildBean.ScriptsBean video item to a row with a small cover on the right. The
 * constructor looks up each child view by id once, and setData fills them afterwards, so the row's
 * layout must contain all these ids. setData first passes the item to setViewClick. It then loads
 * the cover through FrescoUtils with a three-step fallback and sets the title. It ends with the
 * optional reading volume, the time and the source line.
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
 * 视频 右图
 */
public class ScriptStyle_Video_RightImage extends BaseScriptStyleHolder {

    public View itemView;
    private Context context;
    private SimpleDraweeView ScriptStyle_Video_RightImage_Pic;
    private TextView ScriptStyle_Video_RightImage_Title;
    private TextView ScriptStyle_Video_RightImage_readingVolume;
    private TextView ScriptStyle_Video_RightImage_time;
    private TextView ScriptStyle_Video_RightImage_source;
    private ImageView ScriptStyle_Video_RightImage_readingVolume_img;


    /**
     * Context and row go to the base holder and are also kept here for setData, which needs the
     * context for the top-tag title.
     */
    public ScriptStyle_Video_RightImage(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        ScriptStyle_Video_RightImage_Pic = itemView.findViewById(R.id.ScriptStyle_Video_RightImage_Pic);
        ScriptStyle_Video_RightImage_Title = itemView.findViewById(R.id.ScriptStyle_Video_RightImage_Title);
        ScriptStyle_Video_RightImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_Video_RightImage_readingVolume);
        ScriptStyle_Video_RightImage_time = itemView.findViewById(R.id.ScriptStyle_Video_RightImage_time);
        ScriptStyle_Video_RightImage_source = itemView.findViewById(R.id.ScriptStyle_Video_RightImage_source);
        ScriptStyle_Video_RightImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_Video_RightImage_readingVolume_img);
    }

    @Override
    public <T> void setData(T data) {
        // Input that is null or is not a ScriptsBean leaves every view unchanged.
        if (data != null && data instanceof ColumnChildBean.ScriptsBean) {
            ColumnChildBean.ScriptsBean ci = (ColumnChildBean.ScriptsBean) data;
            setViewClick(ci);

            // First try passes both the low-res and the full cover path. A null or empty low-res
            // list throws at get(0) and the second call passes "" with the full path. If that also
            // throws, the third passes the literal text "null" with the small placeholder.
            // Example: low list null, full list ["b.jpg"] gives setFrescoImg(pic, "", "b.jpg",
            // perch_pic_small).
            try {
                FrescoUtils.setFrescoImg(ScriptStyle_Video_RightImage_Pic, ci.getCoverimgLowPathList().get(0), ci.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small);
            } catch (Exception e) {
                try {
                    FrescoUtils.setFrescoImg(ScriptStyle_Video_RightImage_Pic, "", ci.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small);
                } catch (Exception e1) {
                    FrescoUtils.setFrescoImg(ScriptStyle_Video_RightImage_Pic, "", "null", AppResource.AppMipmap.perch_pic_small);
                }
            }

            // Only a top tag of exactly "1" routes the title through TextViewUtils.showTopImage.
            if (ci.getReleaseToptag().equals("1")) {
                ScriptStyle_Video_RightImage_Title.setText(TextViewUtils.showTopImage(context, ci.getTitle()));
            } else {
                ScriptStyle_Video_RightImage_Title.setText(ci.getTitle());
            }
            // When videoPageView is off, the reading volume views are not touched.
            if (AppResource.AppOther.videoPageView) {
                setReadingVolumeText(ScriptStyle_Video_RightImage_readingVolume, ScriptStyle_Video_RightImage_readingVolume_img, ci);
            }

            ScriptStyleBind.time(ScriptStyle_Video_RightImage_time, ci);

            // The source line is hidden with GONE when the source is null or empty, and shown
            // again otherwise because the holder can be rebound.
            if (ci.getSource() != null && !"".equals(ci.getSource())) {
                ScriptStyle_Video_RightImage_source.setText(ci.getSource());
                ScriptStyle_Video_RightImage_source.setVisibility(View.VISIBLE);
            } else {
                ScriptStyle_Video_RightImage_source.setVisibility(View.GONE);
            }


        }
    }

}
