/*
 * Gallery comment dialog that reuses the white comment dialog unchanged, passing the resource id
 * and title through.
 */
package com.galravio.module_base.view.fragment;

import com.galravio.module_base.view.MyWidgetView.dialog.DYCommentDialog_White;

/**
 * 图集的评论弹框：与稿件评论弹框相同
 */
public class ImagesCommentFragment extends DYCommentDialog_White {
    public ImagesCommentFragment(String resourceId, String title) {
        super(resourceId, title);
    }
}
