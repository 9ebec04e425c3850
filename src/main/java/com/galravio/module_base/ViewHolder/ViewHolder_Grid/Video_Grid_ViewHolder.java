/*
 * Grid cell that reuses Default_Grid_ViewHolder unchanged for view lookup and binding.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_Grid;

import android.view.View;

/**
 * 小视频宫格中的一格：封面和标题，点击打开视频
 */
public class Video_Grid_ViewHolder extends Default_Grid_ViewHolder {

    public Video_Grid_ViewHolder(View itemView) {
        super(itemView);
    }
}
