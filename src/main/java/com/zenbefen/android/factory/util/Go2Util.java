/*
 * Builds and opens links: join encodes a screen name and parameters into a zen-scheme link. goTo
 * turns such a link into an explicit intent for a class under com.zenbefen.android.factory,
 * copying each query parameter into a string extra; any other link becomes a view intent. Every
 * opening goes through start, which adds a new-task flag outside an activity and logs, rather than
 * throws, when nothing can handle the intent.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;

import java.util.Map;

/**
 * The framework's links: join makes "zen://ClassName?sign=..&k=v" for a screen of
 * com.zenbefen.android.factory, goTo opens such a link (or a web link) with the given extras.
 */
public final class Go2Util {
    private Go2Util() {
    }

    public static String join(String sign, String className, Map<String, String> params) {
        StringBuilder link = new StringBuilder("zen://").append(className).append("?sign=").append(Uri.encode(sign));
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                link.append('&').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            }
        }
        return link.toString();
    }

    public static void goTo(Context context, String link, String outlink, String title, Bundle extras) {
        // link wins over outlink; when both are empty nothing is opened.
        String target = !TextUtils.isEmpty(link) ? link : outlink;
        if (TextUtils.isEmpty(target)) return;
        Intent intent;
        Uri uri = Uri.parse(target);
        if ("zen".equals(uri.getScheme())) {
            intent = new Intent().setClassName(context, "com.zenbefen.android.factory." + uri.getAuthority());
            for (String key : uri.getQueryParameterNames()) intent.putExtra(key, uri.getQueryParameter(key));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        if (!TextUtils.isEmpty(title)) intent.putExtra("title", title);
        // Caller extras go in last, so they override query parameters and a title of the same
        // name.
        if (extras != null) intent.putExtras(extras);
        start(context, intent);
    }

    /** The comment screen of a content; showInput opens it ready to write. */
    public static void goToComment(Context context, String sign, boolean showInput, Bundle extras) {
        extras.putBoolean("show_input", showInput);
        // A null parameter map gives a link that carries only sign; show_input travels in the
        // extras.
        goTo(context, join(sign, "CommentList", null), "", "", extras);
    }

    /** Shares content and content_url of the extras through the system's share sheet. */
    public static void goShareActivity(Context context, String sign, Bundle extras, Bundle more) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, extras.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, extras.getString("content") + " " + extras.getString("content_url"));
        if (more != null) send.putExtras(more);
        start(context, Intent.createChooser(send, extras.getString("title")));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(e.getMessage());
        }
    }
}
