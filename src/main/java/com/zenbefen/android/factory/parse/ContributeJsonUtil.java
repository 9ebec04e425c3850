package com.zenbefen.android.factory.parse;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class ContributeJsonUtil {
    private ContributeJsonUtil() {
    }

    public static ArrayList<ContributeBean> getSubmitList(String response) {
        List<ContributeBean> list = JSON.parseArray(response, ContributeBean.class);
        return list == null ? new ArrayList<ContributeBean>() : new ArrayList<>(list);
    }

    public static ArrayList<ContributeTagBean> getSubmitTag(String response) {
        List<ContributeTagBean> list = JSON.parseArray(response, ContributeTagBean.class);
        return list == null ? new ArrayList<ContributeTagBean>() : new ArrayList<>(list);
    }

    public static CloudStatisticsShareBean getCloudBean(ContributeBean bean) {
        CloudStatisticsShareBean s = new CloudStatisticsShareBean();
        s.id = bean.getId();
        s.title = bean.getTitle();
        s.module = "contribute";
        return s;
    }

    /** Stand-in for the framework's statistics service (not rebuilt): the view is written to the log. */
    public static void onContributeStatic(Context context, CloudStatisticsShareBean bean) {
        LogUtil.e("statistics: contribute " + bean.id + " viewed");
    }
}
