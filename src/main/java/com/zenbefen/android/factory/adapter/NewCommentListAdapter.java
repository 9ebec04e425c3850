/*
 * Shows comment beans as rows of the shared list-item layout and keeps, in a Bundle, the content
 * they belong to. setBundleData should run before any row is tapped. Each tap copies that Bundle,
 * adds the tapped comment's id as reply_id and passes it with sign to Go2Util.goToComment. The
 * time shown comes from create_time in seconds.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import net.tsz.afinal.db.FinalDb;

/** Rows of comments: who, what, when; a tap opens the comment screen to answer it. */
public class NewCommentListAdapter extends BaseSimpleRecycleAdapter {
    private final Context context;
    private String sign;
    /**
     * Filled by setBundleData and read only when a row is tapped, so a later call also changes
     * what rows bound earlier send.
     */
    private final Bundle content = new Bundle();

    public NewCommentListAdapter(Context context, DataRequestUtil requestUtil, String sign, FinalDb fdb) {
        this.context = context;
        this.sign = sign;
    }

    /** The content the comments belong to. */
    public void setBundleData(String sign, String columnId, String contentId, String appUniqueid, String modUniqueid,
                              String siteId, String title, String contentUrl) {
        // Replaces the sign given to the constructor; taps read the field when they fire, so rows
        // bound earlier use the new value too.
        this.sign = sign;
        content.putString("column_id", columnId);
        content.putString("content_id", contentId);
        content.putString("app_uniqueid", appUniqueid);
        content.putString("mod_uniqueid", modUniqueid);
        content.putString("site_id", siteId);
        content.putString("content_title", title);
        content.putString("content_url", contentUrl);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.zen_list_item, parent, false);
    }

    @Override
    protected void onBindItem(View view, Object item) {
        final CommentBean bean = (CommentBean) item;
        ((TextView) view.findViewById(R.id.zen_item_title)).setText(bean.username);
        TextView text = view.findViewById(R.id.zen_item_text);
        text.setText(bean.content);
        text.setVisibility(View.VISIBLE);
        TextView info = view.findViewById(R.id.zen_item_info);
        // create_time is in seconds and timestampToString takes milliseconds, hence the 1000L
        // factor. It is applied in long so that large values do not overflow int; for example, 90
        // becomes 90000.
        info.setText(DataConvertUtil.timestampToString(ConvertUtils.toInt(bean.create_time) * 1000L, "yyyy-MM-dd HH:mm"));
        info.setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> {
            // A copy, so putting reply_id here leaves the shared content untouched and the next
            // tap starts without a stale reply_id.
            Bundle bundle = new Bundle(content);
            bundle.putString("reply_id", bean.id);
            Go2Util.goToComment(context, sign, true, bundle);
        });
    }
}
