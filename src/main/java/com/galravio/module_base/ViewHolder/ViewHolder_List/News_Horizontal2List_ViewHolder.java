/*
 * Binds one ColumnChildBean.ScriptsBean into a list row that shows a rounded cover image, the
 * title and a yyyy-MM-dd release date, and makes the whole row open that item through PageUtils.
 * The adapter builds the holder with a Context and the inflated view, then calls setData on each
 * bind. Input of any other type leaves the row untouched, so it keeps whatever a previous bind put
 * there.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_List;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_base.utils.PageUtils;

/*
* 左侧带图
* */
public class News_Horizontal2List_ViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    public View itemView;
    private AppCompatImageView item_listitem_oneSimPic;
    private TextView item_listitem_title_txt;
    private TextView item_listitem_time_txt;

    public News_Horizontal2List_ViewHolder(Context context , View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;

        item_listitem_oneSimPic = itemView.findViewById(R.id.item_listitem_oneSimPic);
        item_listitem_title_txt = itemView.findViewById(R.id.item_listitem_title_txt);
        item_listitem_time_txt = itemView.findViewById(R.id.item_listitem_time_txt);
    }

    public <T> void setData(T data){
        if (data != null && data instanceof ColumnChildBean.ScriptsBean){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageUtils.getInstance().selectPage(context , (ColumnChildBean.ScriptsBean) data , PageUtils.getInstance().PageType_Activity);
                }
            });

            ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;
            // The low-resolution cover is tried only when the first full-size cover is non-empty,
            // and it then wins over the full-size one. With no usable full-size cover, an empty
            // path is passed with perch_pic_small as the placeholder. Every case uses a corner
            // radius from dp_5.
            if (bean.getCoverimgPathList().size() > 0 && bean.getCoverimgPathList().get(0).length() > 0){
                if (bean.getCoverimgLowPathList().size() > 0 && bean.getCoverimgLowPathList().get(0).length() > 0){
                    GlideUtils.getInstance().setRadiusImg(context , item_listitem_oneSimPic , bean.getCoverimgLowPathList().get(0) ,
                            AppResource.AppMipmap.perch_pic_small , DimenUtils.getInstance().getPX(R.dimen.dp_5));
                }else {
                    GlideUtils.getInstance().setRadiusImg(context , item_listitem_oneSimPic , bean.getCoverimgPathList().get(0) ,
                            AppResource.AppMipmap.perch_pic_small , DimenUtils.getInstance().getPX(R.dimen.dp_5));
                }
            }else {
                GlideUtils.getInstance().setRadiusImg(context , item_listitem_oneSimPic , "" ,
                        AppResource.AppMipmap.perch_pic_small , DimenUtils.getInstance().getPX(R.dimen.dp_5));
            }

            item_listitem_title_txt.setText(bean.getTitle());

            item_listitem_time_txt.setText(getTime(bean.getReleaseCreateTime()));
        }
    }

    private String getTime(long outTime) {
        // releaseCreateTime is in seconds. Appending "000" as text multiplies it by 1000, so
        // 1700000000 becomes 1700000000000 milliseconds before formatting.
        return TimeUtils.millis2String(Long.parseLong(outTime+"000" ), "yyyy-MM-dd");
    }
}
