package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A delivery address of the points mall. */
public class GoldMallAddressBean implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String address;
    public String is_default;
}
