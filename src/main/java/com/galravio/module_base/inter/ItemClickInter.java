/*
 * Callback for item clicks and long clicks coming from other screens; both methods do nothing
 * unless overridden.
 */
package com.galravio.module_base.inter;

import com.kongzue.baseokhttp.util.JsonMap;

/**
 * 用于其他页面点击item之后回调的接口
 */
public interface ItemClickInter {

    default void onViewClick(String flag, int position, JsonMap bean){

    }

    default void onViewLongClick(String flag, int postion, JsonMap bean){

    }

}
