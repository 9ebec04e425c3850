/*
 * Common base for news list item holders: it keeps the Context, wires item taps to PageUtils, and
 * formats read counts. setData does nothing here and is overridden by style holders, which can
 * then call setViewClick and one of the read-count setters on their own views. Each read-count
 * setter adds the server page-view count to a count from the LitePal BrowseTable row whose newsid
 * matches the bean's release source id. When no row exists or the query fails, it shows only the
 * server count. Counts of five or more digits are shortened by getShowReadingVolume.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_News;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.litePalTable.BrowseTable;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.utils.PageUtils;

import org.litepal.LitePal;

import java.util.List;

public abstract class BaseScriptStyleHolder extends RecyclerView.ViewHolder {
    public ImageView ScriptStyle_Select_Pic;

    private Context context;

    public BaseScriptStyleHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * 绑定数据：各样式的 Holder 覆写；不绑定稿件的子类（电台、推荐、评论行）保持空实现
     */
    public <T> void setData(T data) {
    }

    /**
     * 设置 Item 的点击事件
     */
    public <T> void setViewClick(final T data) {
        // Null or any other type leaves the item's existing click listener in place.
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }

        final ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;

        // setOnClickListener replaces any earlier listener, so a rebound holder follows the bean
        // it was last given.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageUtils.getInstance().selectPage(context, bean, PageUtils.getInstance().PageType_Activity);
            }
        });
    }

    public <T> void setReadingVolume(TextView sourceView, T data) {
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }

        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;

        try {
            // An empty result makes get(0) throw IndexOutOfBoundsException. The catch then shows
            // the server page views alone, so a missing local row is an expected path.
            List<BrowseTable> localData = LitePal.where("newsid = ?", bean.getReleaseSourceId()).find(BrowseTable.class);
            BrowseTable table = localData.get(0);
            sourceView.setText(getShowReadingVolume(bean.getPageviews() + table.getNum()));
        } catch (Exception e) {
            sourceView.setText(getShowReadingVolume(bean.getPageviews()));
        }
    }

    public <T> void setReadingVolumeText(TextView sourceView,ImageView sourceImageView, T data){
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }

        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;

        try {
            // The flag chooses between two styles: either the image view is shown next to the bare
            // number, or it is hidden and "阅" is appended to the number.
            if (AppResource.AppOther.newsShowEyes){
                sourceImageView.setVisibility(View.VISIBLE);
                List<BrowseTable> localData = LitePal.where("newsid = ?", bean.getReleaseSourceId()).find(BrowseTable.class);
                BrowseTable table = localData.get(0);
                sourceView.setText(getShowReadingVolume(bean.getPageviews() + table.getNum()));
            }else {
                sourceImageView.setVisibility(View.GONE);
                List<BrowseTable> localData = LitePal.where("newsid = ?", bean.getReleaseSourceId()).find(BrowseTable.class);
                BrowseTable table = localData.get(0);
                // For example, a count of 123456 shows as "12.3W阅".
                sourceView.setText(getShowReadingVolume(bean.getPageviews() + table.getNum())+"阅");
            }
        } catch (Exception e) {
            // This fallback keeps the same two styles as above, but uses server page views only.
            if (AppResource.AppOther.newsShowEyes){
                sourceImageView.setVisibility(View.VISIBLE);
                sourceView.setText(getShowReadingVolume(bean.getPageviews()));
            }else {
                sourceImageView.setVisibility(View.GONE);
                sourceView.setText(getShowReadingVolume(bean.getPageviews())+"阅");
            }
        }
    }

    public <T> void setVideoReadingVolume(TextView sourceView, T data) {
        if (data == null || !(data instanceof ColumnChildBean.ScriptsBean)) {
            return;
        }

        ColumnChildBean.ScriptsBean bean = (ColumnChildBean.ScriptsBean) data;

        try {
            List<BrowseTable> localData = LitePal.where("newsid = ?", bean.getReleaseSourceId()).find(BrowseTable.class);
            BrowseTable table = localData.get(0);
            // The video variant only adds the "浏览量: " prefix; the summing and fallback match
            // setReadingVolume.
            sourceView.setText("浏览量: " + getShowReadingVolume(bean.getPageviews() + table.getNum()));
        } catch (Exception e) {
            sourceView.setText("浏览量: " + getShowReadingVolume(bean.getPageviews()));
        }
    }

    /**
     * 获取展示用的浏览量文本, 五位及以上以 "W" 为单位
     */
    public String getShowReadingVolume(int num){
        String str = String.valueOf(num);
        // With five or more digits, the last three digits are dropped and a point is placed before
        // the last remaining digit, then "W" is appended. The value is truncated, not rounded. For
        // example, 123456 becomes "123" and then "12.3W", 12345 becomes "1.2W", and 9999 stays
        // "9999".
        if (str.length()>=5){
            String result = str.substring(0,str.length()-3);
            result = result.substring(0,result.length()-1) + "."
                    + result.substring(result.length()-1,result.length()) + "W";
            return result;
        }else {
            return ""+num;
        }
    }
}
