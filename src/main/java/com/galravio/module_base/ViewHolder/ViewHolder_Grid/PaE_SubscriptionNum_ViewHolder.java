/*
 * Grid cell that binds exactly like Default_Grid_ViewHolder; the constructor hands only the item
 * view to it.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_Grid;

import android.content.Context;
import android.view.View;

/**
 * 号宫格中的一格：头像和名称
 */
public class PaE_SubscriptionNum_ViewHolder extends Default_Grid_ViewHolder {

    public PaE_SubscriptionNum_ViewHolder(Context context, View itemView) {
        super(itemView);
    }
}
