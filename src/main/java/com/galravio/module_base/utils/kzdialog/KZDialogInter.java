/*
 * Callback contract for the dialog helpers and their pages. Every method has an empty default
 * body, so an implementer overrides only the events it needs. One onChildViewClick overload takes
 * the dialog type D, and the other is fixed to CustomDialog.
 */
package com.galravio.module_base.utils.kzdialog;

import android.view.View;

import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.FullScreenDialog;

public interface KZDialogInter<D> {

    public default void onChildViewClick(D dialog, String viewId, JsonMap resInfo){}

    public default void onFullScreenBindView(FullScreenDialog dialog, View v){}

    public default void onChildViewClick(CustomDialog dialog, String viewId, JsonMap resInfo){}

    public default void onSelectData(CustomDialog dialog, String viewId, JsonMap resInfo){}

    public default void onPassWordInput(CustomDialog dialog, String viewId){}

    public default void onRecRefresh() {
    }

    public default void onRecLoadMore() {
    }

    public default void getInputInfo(String info) {
    }

}
