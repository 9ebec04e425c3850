/*
 * Only the nested DataBean holds data: a city name and city code pair, with no members in the
 * outer class. An entry with an empty name stands for the current location, so check the name
 * before treating it as a city.
 */
package com.galravio.module_base.Bean;

/**
 * 城市列表的城市（名称为空的一项表示当前定位）
 */
public class PositionBean {

    public static class DataBean {

        private String cityName;
        private String cityAdCode;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityAdCode() {
            return cityAdCode;
        }

        public void setCityAdCode(String cityAdCode) {
            this.cityAdCode = cityAdCode;
        }
    }
}
