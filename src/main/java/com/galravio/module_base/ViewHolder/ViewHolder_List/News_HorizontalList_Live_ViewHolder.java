/*
 * Binds one item of a horizontal news list to a cover image and a title, and opens the item's page
 * when the item is tapped. setData accepts any object but acts only on a
 * ColumnChildBean.ScriptsBean. For release source types 5, 6 and 8 it first tries an image stored
 * in BaseApp.liveImgData under the release source id. Otherwise, or when that lookup or its use
 * throws, it falls back to the bean's cover path lists. Each path through the cover choice ends in
 * a FrescoUtils call with the small placeholder, and the title is set last on every accepted bean.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_List;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.PageUtils;

public class News_HorizontalList_Live_ViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView item_listitem_oneSimPic;
    private TextView item_listitem_title_txt;
    private Context context;
    /**
     * This hides the inherited ViewHolder.itemView. The constructor assigns it the same view it
     * passes to super, so both fields refer to one object.
     */
    public View itemView;

    public News_HorizontalList_Live_ViewHolder(Context context, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;
        item_listitem_oneSimPic = itemView.findViewById(R.id.item_listitem_oneSimPic);
        item_listitem_title_txt = itemView.findViewById(R.id.item_listitem_title_txt);
    }

    public <T> void setData(T data) {
        // Null or any non-ScriptsBean value returns here before any view or listener is touched.
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }

        // The listener is replaced on every bind, so a recycled row opens the page of the bean it
        // now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageUtils.getInstance().selectPage(context, (ColumnChildBean.ScriptsBean) data, PageUtils.getInstance().PageType_Activity);
            }
        });

        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;

        // Only these three release source types try the stored image first. Every other type goes
        // straight to the cover lists below.
        if (bean.getReleaseSourceType() == 5 || bean.getReleaseSourceType() == 6 || bean.getReleaseSourceType() == 8) {
            try {
                // An exception here or anywhere below in this try, such as a failing lookup or
                // get(0) on an empty cover list, jumps to the catch, which repeats the cover-list
                // selection.
                String liveImg = BaseApp.liveImgData.getString(((ColumnChildBean.ScriptsBean) data).getReleaseSourceId());
                if (liveImg != null) {
                    // The stored image is passed together with the first full cover path. If the
                    // cover list is empty, get(0) throws and control lands in the catch.
                    FrescoUtils.setFrescoImgWithNotCache(item_listitem_oneSimPic, liveImg, ((ColumnChildBean.ScriptsBean) data).getCoverimgPathList().get(0), AppResource.AppMipmap.perch_pic_small);
                } else {
                    // If the first full path is non-empty, the first low path is added only when
                    // it is also non-empty; otherwise an empty string is passed in its place. If
                    // there is no usable full path, the literal "null" is passed as the image with
                    // the placeholder.
                    if (((ColumnChildBean.ScriptsBean) data).getCoverimgPathList().size() > 0 && ((ColumnChildBean.ScriptsBean) data).getCoverimgPathList().get(0).length() > 0) {
                        if (((ColumnChildBean.ScriptsBean) data).getCoverimgLowPathList().size() > 0 && ((ColumnChildBean.ScriptsBean) data).getCoverimgLowPathList().get(0).length() > 0) {
                            String LowImg = ((ColumnChildBean.ScriptsBean) data).getCoverimgLowPathList().get(0);
                            String HightImg = ((ColumnChildBean.ScriptsBean) data).getCoverimgPathList().get(0);
                            FrescoUtils.setFrescoImg(item_listitem_oneSimPic, LowImg, HightImg, AppResource.AppMipmap.perch_pic_small);
                        } else {
                            String HightImg = ((ColumnChildBean.ScriptsBean) data).getCoverimgPathList().get(0);
                            FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", HightImg, AppResource.AppMipmap.perch_pic_small);
                        }
                    } else {
                        FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", "null", AppResource.AppMipmap.perch_pic_small);
                    }
                }

                Log.d("News_HorizontalList_Vie", "直播ID --> " + ((ColumnChildBean.ScriptsBean) data).getReleaseSourceId());
                Log.d("News_HorizontalList_Vie", "直播ID 所对应的图片地址 --> " + liveImg);
            } catch (Exception e) {
                // This is the same selection as the no-stored-image branch above, so a failed
                // lookup still shows a cover.
                Log.d("News_HorizontalList_Vie", "直播ID 获取对应的图片地址异常 --> " + e, e);
                if (bean.getCoverimgPathList().size() > 0 && bean.getCoverimgPathList().get(0).length() > 0) {
                    if (bean.getCoverimgLowPathList().size() > 0 && bean.getCoverimgLowPathList().get(0).length() > 0) {
                        String LowImg = bean.getCoverimgLowPathList().get(0);
                        String HightImg = bean.getCoverimgPathList().get(0);
                        FrescoUtils.setFrescoImg(item_listitem_oneSimPic, LowImg, HightImg, AppResource.AppMipmap.perch_pic_small);
                    } else {
                        String HightImg = bean.getCoverimgPathList().get(0);
                        FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", HightImg, AppResource.AppMipmap.perch_pic_small);
                    }
                } else {
                    FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", "null", AppResource.AppMipmap.perch_pic_small);
                }
            }
        } else {
            // All types other than 5, 6 and 8 use the same low-then-full selection directly.
            if (bean.getCoverimgPathList().size() > 0 && bean.getCoverimgPathList().get(0).length() > 0) {
                if (bean.getCoverimgLowPathList().size() > 0 && bean.getCoverimgLowPathList().get(0).length() > 0) {
                    String LowImg = bean.getCoverimgLowPathList().get(0);
                    String HightImg = bean.getCoverimgPathList().get(0);
                    FrescoUtils.setFrescoImg(item_listitem_oneSimPic, LowImg, HightImg, AppResource.AppMipmap.perch_pic_small);
                } else {
                    String HightImg = bean.getCoverimgPathList().get(0);
                    FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", HightImg, AppResource.AppMipmap.perch_pic_small);
                }
            } else {
                FrescoUtils.setFrescoImg(item_listitem_oneSimPic, "", "null", AppResource.AppMipmap.perch_pic_small);
            }
        }

        // This runs after every image branch, including the caught one.
        item_listitem_title_txt.setText(bean.getTitle());
    }
}
