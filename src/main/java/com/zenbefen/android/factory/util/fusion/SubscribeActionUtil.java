/*
 * Sends a subscribe or unsubscribe request for a site id to the subscribe_action url. When the
 * reply has is_subscribe, it records the server's state, stamps the refresh time and posts a
 * refresh_subscribe_list event with the id and state. The map and the time are written on the main
 * thread, where DataRequestUtil runs its listeners.
 */
package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;
import java.util.Map;

/** Subscribing to an account: asks the server, keeps the state in subscribeMap and tells the lists. */
public final class SubscribeActionUtil {
    private SubscribeActionUtil() {
    }

    /** site id -> subscribed, as the server last answered. */
    public static final Map<String, Boolean> subscribeMap = new HashMap<>();

    public static void subscribe(final Context context, final String siteId, boolean subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("site_id", siteId);
        params.put("subscribe", subscribe ? "1" : "0");
        DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "subscribe_action", params), response -> {
            JSONObject reply = JSON.parseObject(response);
            // A reply without is_subscribe changes nothing and shows nothing.
            if (reply == null || !reply.containsKey("is_subscribe")) {
                return;
            }
            // Only "1" means subscribed, and the server's answer is stored even when it differs
            // from what was asked.
            boolean state = "1".equals(reply.getString("is_subscribe"));
            subscribeMap.put(siteId, state);
            Variable.Mix12SubscribeRefreshTime = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putString("id", siteId);
            bundle.putBoolean("isSubsbried", state);
            EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", bundle);
        }, error -> CustomToast.showToast(context, error, 100));
    }
}
