/*
 * Binds an event row from a plain key-value map rather than a script bean. title and time are
 * shown as text, and a missing key gives an empty string. pic loads as a rounded image using the
 * list picture radius. A tap wraps linkUrl in a new ScriptsBean with release source type 4 and
 * opens it through PageUtils.selectActivity.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_base.utils.PageUtils;

import java.util.Map;

/**
 * 活动列表项（布局 item_listitem_event_list），数据为栏目的 customMap：title、pic、time，点击打开 linkUrl
 */
public class HolderEventListItem extends RecyclerView.ViewHolder {

    private final Context context;
    private final ImageView item_event_pic;
    private final TextView item_event_title;
    private final TextView item_event_time;

    public HolderEventListItem(Context context, View itemView) {
        super(itemView);
        this.context = context;
        item_event_pic = itemView.findViewById(R.id.item_event_pic);
        item_event_title = itemView.findViewById(R.id.item_event_title);
        item_event_time = itemView.findViewById(R.id.item_event_time);
    }

    public void setData(Map<String, Object> customMap) {
        // A null map returns without touching the views, so a recycled row keeps its old content.
        if (customMap == null) {
            return;
        }
        // String.valueOf lets non-string values show. For example, a numeric time appears as its
        // decimal text.
        item_event_title.setText(customMap.get("title") == null ? "" : String.valueOf(customMap.get("title")));
        item_event_time.setText(customMap.get("time") == null ? "" : String.valueOf(customMap.get("time")));
        // pic must be a String or absent; any other type throws ClassCastException on the cast.
        GlideUtils.getInstance().setRadiusImg(context, item_event_pic, (String) customMap.get("pic"), AppResource.AppMipmap.perch_pic_big,
                DimenUtils.getInstance().getPX(AppResource.AppOther.newsList_Pic_Radius));
        itemView.setOnClickListener(v -> {
            // The temporary bean carries only the link and the source type. linkUrl is read from
            // the map when the row is tapped, not when it is bound.
            ColumnChildBean.ScriptsBean link = new ColumnChildBean.ScriptsBean();
            link.setLinkUrl((String) customMap.get("linkUrl"));
            // Source type 4 is the link type, matching the 40–45 link style codes in
            // CustomLayoutHelper.
            link.setReleaseSourceType(4);
            PageUtils.getInstance().selectActivity(context, link);
        });
    }
}
