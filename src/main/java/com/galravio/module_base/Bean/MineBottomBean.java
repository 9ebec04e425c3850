/*
 * Describes one row of the "mine" page's bottom list: an int icon, a label and a display type. All
 * three are fixed by the constructor, since there are no setters.
 */
package com.galravio.module_base.Bean;

/**
 * “我的”页底部列表的一项：图标、名称、显示方式
 */
public class MineBottomBean {
    private int img;
    private String name;
    private int type;

    public MineBottomBean(int img, String name, int type) {
        this.img = img;
        this.name = name;
        this.type = type;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
