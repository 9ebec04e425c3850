/*
 * Fills each row of the mine page's bottom list from a MineBottomBean: getImg sets the icon and
 * getName the label. The row layout id comes from the caller.
 */
package com.galravio.module_mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.module_base.Bean.MineBottomBean;
import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_mine.R;

import java.util.List;

/**
 * “我的”页底部列表：图标和名称
 */
public class MineBottomAdapter extends MyRecyclerAdapter<MineBottomBean> {

    public MineBottomAdapter(Context context, List<MineBottomBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(RecyclerHolder holder, MineBottomBean data, int position) {
        ((ImageView) holder.getView(R.id.item_mine_bottom_img)).setImageResource(data.getImg());
        ((TextView) holder.getView(R.id.item_mine_bottom_name)).setText(data.getName());
    }
}
