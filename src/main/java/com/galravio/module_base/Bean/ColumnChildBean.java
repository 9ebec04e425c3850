package com.galravio.module_base.Bean;

import java.io.Serializable;

/**
 * 栏目（最小版本，文章页面编译所需；栏目模块的完整版本替换它）
 */
public class ColumnChildBean implements Serializable {

    /**
     * 栏目下的稿件
     */
    public static class ScriptsBean implements Serializable {
    }
}
