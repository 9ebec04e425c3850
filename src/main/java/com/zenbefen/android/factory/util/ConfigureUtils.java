/*
 * Holds two shared, process-wide string maps and the helpers that read them. loadApi must run
 * before getUrl can find an API url in api_map, and getUrl can also append encoded query
 * parameters. A missing map or key gives an empty url or the default value, and a color that can't
 * be parsed gives black.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.calnolia.wxly.R;

import java.util.HashMap;
import java.util.Map;

/** The framework's settings: the url map (res/values/zen_settings.xml under the app's base_url) and the app's config. */
public final class ConfigureUtils {
    private ConfigureUtils() {
    }

    public static final Map<String, String> api_map = new HashMap<>();
    public static final Map<String, String> config_map = new HashMap<>();

    /** Fills api_map from the zen_api entries ("key=path"), each path under the base_url setting. */
    public static void loadApi(Context context) {
        String base = context.getString(R.string.base_url);
        for (String entry : context.getResources().getStringArray(R.array.zen_api)) {
            int i = entry.indexOf('=');
            // Splits at the first '=', so later '=' signs stay in the path: "news=/list?a=1" with
            // base B maps news to B + "/list?a=1".
            api_map.put(entry.substring(0, i), base + entry.substring(i + 1));
        }
    }

    public static String getUrl(Map<String, String> map, String key) {
        String url = map == null ? null : map.get(key);
        return url == null ? "" : url;
    }

    public static String getUrl(Map<String, String> map, String key, Map<String, String> params) {
        StringBuilder url = new StringBuilder(getUrl(map, key));
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Uses '?' only while the url has none, so {a:1, b:2} on "/list" gives "/list?a=1&b=2"
            // and on "/list?x=0" gives "/list?x=0&a=1&b=2"; null values become empty.
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(e.getKey())).append('=')
                    .append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return url.toString();
    }

    public static String getMultiValue(Map<String, String> map, String key, String def) {
        String v = map == null ? null : map.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    public static int getMultiColor(Map<String, String> map, String key, String def) {
        return parseColor(getMultiValue(map, key, def));
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}
