/*
 * Binds each unit in a grid to its item view: the logo loads through Glide with a small
 * placeholder, and the unit name is set as text. The item layout id comes from the caller, so that
 * layout must contain both view ids used in convert.
 */
package com.galravio.module_net_ask_politics.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_net_ask_politics.R;
import com.galravio.module_net_ask_politics.bean.UnitBean;

import java.util.List;

/**
 * 问政单位宫格：单位图标与名称
 */
public class AllUnitAdapter extends MyRecyclerAdapter<UnitBean.DataBean.ListBean> {

    public AllUnitAdapter(Context context, List<UnitBean.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(RecyclerHolder holder, UnitBean.DataBean.ListBean data, int position) {
        ImageView logo = holder.getView(R.id.item_netAskPolitics_recommend_logo);
        GlideUtils.getInstance().setImg(context, logo, data.getUnitLogo(), AppResource.AppMipmap.perch_pic_small);
        TextView name = holder.getView(R.id.item_netAskPolitics_recommend_name);
        name.setText(data.getUnitName());
    }
}
