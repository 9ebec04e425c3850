/*
 * Binds one broadcast entry, read by key from a JsonMap, to a card with a rounded cover image, the
 * name, and a click that routes to the broadcast player page. The whole map goes to that page as
 * its string form under "dataString". Each setData call overwrites the image, text and listener
 * left by the previous bind.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kongzue.baseokhttp.util.JsonMap;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.BaseScriptStyleHolder;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.GlideUtils;

public class Holder_Broadcast extends BaseScriptStyleHolder {

    public Holder_Broadcast(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        this.context = context;
        item_broadcast_pic = itemView.findViewById(R.id.item_broadcast_pic);
        item_broadcast_name = itemView.findViewById(R.id.item_broadcast_name);
    }

    private Context context;
    /**
     * Holds the same view passed to the super constructor. The click listener is set on it.
     */
    public View itemView;
    private AppCompatImageView item_broadcast_pic;
    private AppCompatTextView item_broadcast_name;

    public void setData(JsonMap data) {
        // The corner radius is the dp_5 dimension converted to pixels. The big placeholder is
        // passed along with the cover path.
        GlideUtils.getInstance().setRadiusImg(context, item_broadcast_pic, data.getString("tvCoverimgLowPath"), AppResource.AppMipmap.perch_pic_big, DimenUtils.getInstance().getPX(R.dimen.dp_5));
        item_broadcast_name.setText(data.getString("tvName"));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target page receives the map only as text, so it has to rebuild it from
                // data.toString().
                ARouter.getInstance().build("/module_broadcast/PlayBroadcast2Activity").withString("dataString", data.toString()).navigation();
            }
        });

    }
}
