/*
 * Turns contribution replies into bean lists through JsonUtil.getJsonList, which gives an empty
 * list when the parse yields null. It also builds the statistics record of one contribution, which
 * onContributeStatic writes to the log with its id.
 */
package com.zenbefen.android.factory.parse;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

public final class ContributeJsonUtil {
    private ContributeJsonUtil() {
    }

    public static ArrayList<ContributeBean> getSubmitList(String response) {
        return JsonUtil.getJsonList(response, ContributeBean.class);
    }

    public static ArrayList<ContributeTagBean> getSubmitTag(String response) {
        return JsonUtil.getJsonList(response, ContributeTagBean.class);
    }

    public static CloudStatisticsShareBean getCloudBean(ContributeBean bean) {
        CloudStatisticsShareBean s = new CloudStatisticsShareBean();
        s.id = bean.getId();
        s.title = bean.getTitle();
        // The module tag is fixed, so every record built here is marked as a contribution whatever
        // the bean holds.
        s.module = "contribute";
        return s;
    }

    /** Stand-in for the framework's statistics service (not rebuilt): the view is written to the log. */
    public static void onContributeStatic(Context context, CloudStatisticsShareBean bean) {
        LogUtil.e("statistics: contribute " + bean.id + " viewed");
    }
}
