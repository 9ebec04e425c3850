/*
 * Parses a reply array into city beans through JsonUtil.getJsonList, which gives an empty list
 * when the parse yields null.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.beans.MixStyle8CityBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

public final class MixListStyle8DataParseUtil {
    private MixListStyle8DataParseUtil() {
    }

    public static ArrayList<MixStyle8CityBean> getCityDatas(String response) {
        return JsonUtil.getJsonList(response, MixStyle8CityBean.class);
    }
}
