package com.zenbefen.android.factory.util;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.beans.MixStyle8CityBean;

import java.util.ArrayList;

public final class MixListStyle8DataParseUtil {
    private MixListStyle8DataParseUtil() {
    }

    public static ArrayList<MixStyle8CityBean> getCityDatas(String response) {
        return new ArrayList<>(JSON.parseArray(response, MixStyle8CityBean.class));
    }
}
