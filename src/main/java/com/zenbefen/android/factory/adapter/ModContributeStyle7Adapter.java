/*
 * Binds each contribution to a shared list row: the text as the title, an info line with the name
 * and formatted time, and the first picture when there is one. A tap puts the item id into a
 * Bundle and hands it to Go2Util to open ModContributeStyle7DetailActivity.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

/** Rows of contributions: tag and time, text, first picture; a tap opens its detail. */
public class ModContributeStyle7Adapter extends BaseSimpleRecycleAdapter {
    private final Context context;
    /** moduleData: the module's settings for the rows' style; none are set here. */
    public ModContributeStyle7Adapter(Context context, Map<String, String> moduleData) {
        this.context = context;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.zen_list_item, parent, false);
    }

    @Override
    protected void onBindItem(View view, Object item) {
        // Each item is cast to ContributeBean, so the list must hold only that type.
        final ContributeBean bean = (ContributeBean) item;
        ((TextView) view.findViewById(R.id.zen_item_title)).setText(bean.getText());
        TextView info = view.findViewById(R.id.zen_item_info);
        // create_time is read as seconds and multiplied by 1000L. The long literal makes the
        // product a long, so 2000000000 seconds gives 2000000000000 ms instead of overflowing an
        // int, and that value is formatted as yyyy-MM-dd HH:mm.
        info.setText(bean.getName() + "  " + DataConvertUtil.timestampToString(ConvertUtils.toInt(bean.getCreate_time()) * 1000L, "yyyy-MM-dd HH:mm"));
        info.setVisibility(View.VISIBLE);
        ImageView pic = view.findViewById(R.id.zen_item_pic);
        // Null and empty picture lists both count as having no picture.
        boolean hasPic = bean.getPicImageDataLists() != null && !bean.getPicImageDataLists().isEmpty();
        // Set on every bind so that a reused row which had a picture does not keep showing it.
        Util.setVisibility(pic, hasPic ? View.VISIBLE : View.GONE);
        if (hasPic) {
            // Only the first picture is loaded, sized to 96 by 64 dp.
            ImageLoaderUtil.loadingImg(context, bean.getPicImageDataLists().get(0).getUrl(), pic, ImageLoaderUtil.loading_400, Util.toDip(96), Util.toDip(64));
        }
        view.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            // Only the item id, under the key "id", is put in the Bundle for the detail screen.
            Go2Util.goTo(context, Go2Util.join("", "ModContributeStyle7DetailActivity", null), "", "", bundle);
        });
    }
}
