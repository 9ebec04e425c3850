/*
 * Binds one ColumnChildBean.ScriptsBean video item to a row that shows its cover large. The
 * constructor looks up each child view by id once, and setData later fills those views, so it
 * relies on the layout in itemView holding every one of these ids. setData first hands the item to
 * setViewClick. It then loads the cover through FrescoUtils with a fallback chain, sets the title,
 * optionally shows the reading volume, and finishes with the time and source line.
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
 * 视频大图
 */
public class ScriptStyle_Video_BigImage extends BaseScriptStyleHolder {

    public View itemView;
    private Context context;
    private SimpleDraweeView ScriptStyle_Video_BigImage_Pic;
    private TextView ScriptStyle_Video_BigImage_Title;
    private TextView ScriptStyle_Video_BigImage_readingVolume;
    private TextView ScriptStyle_Video_BigImage_time;
    private TextView ScriptStyle_Video_BigImage_source;
    private ImageView ScriptStyle_Video_BigImage_readingVolume_img;


    /**
     * The context and row go to the base holder and are also kept here; findViewById returns null
     * for any id missing from the inflated layout, which would only fail later in setData.
     */
    public ScriptStyle_Video_BigImage(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        ScriptStyle_Video_BigImage_Pic = itemView.findViewById(R.id.ScriptStyle_Video_BigImage_Pic);
        ScriptStyle_Video_BigImage_Title = itemView.findViewById(R.id.ScriptStyle_Video_BigImage_Title);
        ScriptStyle_Video_BigImage_readingVolume = itemView.findViewById(R.id.ScriptStyle_Video_BigImage_readingVolume);
        ScriptStyle_Video_BigImage_time = itemView.findViewById(R.id.ScriptStyle_Video_BigImage_time);
        ScriptStyle_Video_BigImage_source = itemView.findViewById(R.id.ScriptStyle_Video_BigImage_source);
        ScriptStyle_Video_BigImage_readingVolume_img = itemView.findViewById(R.id.ScriptStyle_Video_BigImage_readingVolume_img);
    }

    @Override
    public <T> void setData(T data) {
        // Input that is null or is not a ScriptsBean returns at once and leaves every view as it
        // was.
        if (data != null && data instanceof ColumnChildBean.ScriptsBean) {
            ColumnChildBean.ScriptsBean ci = (ColumnChildBean.ScriptsBean) data;
            setViewClick(ci);

            // Three tries, each asking less of the item: low path plus full path, then full path
            // alone, then the literal text "null" with the big placeholder. A null or empty
            // low-res list makes get(0) throw and falls through to the second call, and an empty
            // full list then reaches the third. Example: low list empty, full list ["a.jpg"] gives
            // setFrescoImg(pic, "", "a.jpg", perch_pic_big).
            try {
                FrescoUtils.setFrescoImg(ScriptStyle_Video_BigImage_Pic, ci.getCoverimgLowPathList().get(0), ci.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_big);
            } catch (Exception e) {
                try {
                    FrescoUtils.setFrescoImg(ScriptStyle_Video_BigImage_Pic, "", ci.getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_big);
                } catch (Exception e1) {
                    FrescoUtils.setFrescoImg(ScriptStyle_Video_BigImage_Pic, "", "null", AppResource.AppMipmap.perch_pic_big);
                }
            }

            // Only a release top tag of exactly "1" sends the title through
            // TextViewUtils.showTopImage; any other value shows the plain title.
            if (ci.getReleaseToptag().equals("1")) {
                ScriptStyle_Video_BigImage_Title.setText(TextViewUtils.showTopImage(context, ci.getTitle()));
            } else {
                ScriptStyle_Video_BigImage_Title.setText(ci.getTitle());
            }

            // When the global videoPageView flag is off, the reading volume text and icon are not
            // touched here and keep whatever state they already had.
            if (AppResource.AppOther.videoPageView) {
                setReadingVolumeText(ScriptStyle_Video_BigImage_readingVolume, ScriptStyle_Video_BigImage_readingVolume_img, ci);
            }

            ScriptStyleBind.time(ScriptStyle_Video_BigImage_time, ci);

            // A null or empty source hides the line with GONE so it takes no space. The VISIBLE
            // branch is needed because the same holder can be bound again after an item without a
            // source.
            if (ci.getSource() != null && !"".equals(ci.getSource())) {
                ScriptStyle_Video_BigImage_source.setText(ci.getSource());
                ScriptStyle_Video_BigImage_source.setVisibility(View.VISIBLE);
            } else {
                ScriptStyle_Video_BigImage_source.setVisibility(View.GONE);
            }
        }
    }


}
