package com.zenbefen.android.factory.variable;

/** The framework's shared state: screen size, paging, the signed-in user, the location and the chosen city. */
public final class Variable {
    private Variable() {
    }

    public static int WIDTH;
    public static int HEIGHT;
    /** Rows of one page of a list. */
    public static final int DEFAULT_COUNT = 20;
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_ID = "";
    public static String SHARE_Default_Link = "";
    public static String SHARE_URL_DEFAULT = "";
    public static String LAT = "";
    public static String LNG = "";
    public static String LOCATION_ADDRESS = "";
    /** When the subscribe states last changed (SubscribeActionUtil). */
    public static long Mix12SubscribeRefreshTime;
    public static String MIX8_CITY_NAME = "";
    /** The located city. */
    public static String LOCAL_COLUMN_NAME = "";
}
