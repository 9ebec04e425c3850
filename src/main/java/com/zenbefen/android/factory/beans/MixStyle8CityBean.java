/*
 * Carries a single city name, which getCity returns unchanged.
 */
package com.zenbefen.android.factory.beans;

public class MixStyle8CityBean {
    public String city;

    public String getCity() {
        return city;
    }
}
