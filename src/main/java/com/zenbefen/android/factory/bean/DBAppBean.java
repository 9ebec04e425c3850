package com.zenbefen.android.factory.bean;

/** A cached reply of the app's settings (such as the contribution tags). */
public class DBAppBean extends DBListBean {
}
