package com.zenbefen.android.factory.util;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.beans.MixStyle8CityBean;

import java.util.ArrayList;
import java.util.List;

public final class MixListStyle8DataParseUtil {
    private MixListStyle8DataParseUtil() {
    }

    public static ArrayList<MixStyle8CityBean> getCityDatas(String response) {
        List<MixStyle8CityBean> list = JSON.parseArray(response, MixStyle8CityBean.class);
        return list == null ? new ArrayList<MixStyle8CityBean>() : new ArrayList<>(list);
    }
}
