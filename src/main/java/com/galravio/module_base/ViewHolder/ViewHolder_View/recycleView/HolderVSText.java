/*
 * Shows a column name beside a vertically scrolling ticker of script titles, built on the Banner
 * library with a custom BannerAdapter. Each page is a bare ViewHolder over item_vs_text, and its
 * title view is looked up at every bind. The ticker loops every three seconds, and a tap opens the
 * tapped script as an activity page. setData refills the list the adapter was built on and passes
 * it to setDatas.
 */
package com.galravio.module_base.ViewHolder.ViewHolder_View.recycleView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.R;
import com.galravio.module_base.utils.PageUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动文字栏目（样式 8192，布局 component_vs_text）：栏目名和上下滚动的稿件标题，点击打开稿件
 */
public class HolderVSText extends RecyclerView.ViewHolder {

    private final TextView component_VSText_name;
    private final Banner component_VSText_banner;
    /**
     * Shared with the adapter through its constructor, so it is changed in place rather than
     * replaced.
     */
    private final List<ColumnChildBean.ScriptsBean> data = new ArrayList<>();
    private final BannerAdapter<ColumnChildBean.ScriptsBean, RecyclerView.ViewHolder> adapter;

    public HolderVSText(Context context, View itemView) {
        super(itemView);
        component_VSText_name = itemView.findViewById(R.id.component_VSText_name);
        component_VSText_banner = itemView.findViewById(R.id.component_VSText_banner);
        adapter = new BannerAdapter<ColumnChildBean.ScriptsBean, RecyclerView.ViewHolder>(data) {
            @Override
            public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                // An empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vs_text, parent, false)) {
                };
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, ColumnChildBean.ScriptsBean bean, int position, int size) {
                ((TextView) holder.itemView.findViewById(R.id.item_VSText_title)).setText(bean.getTitle());
            }
        };
        component_VSText_banner.setAdapter(adapter);
        // VERTICAL makes the titles scroll up and down instead of sideways.
        component_VSText_banner.setOrientation(Banner.VERTICAL);
        // The loop time is in milliseconds: 3000 ms is 3 seconds per title.
        component_VSText_banner.setLoopTime(3000);
        // The library passes the bean as Object, so it is cast back to a script before its page
        // opens.
        component_VSText_banner.setOnBannerListener((bean, position) ->
                PageUtils.getInstance().selectPage(context, (ColumnChildBean.ScriptsBean) bean, PageUtils.getInstance().PageType_Activity));
    }

    public void setData(ColumnChildBean bean) {
        component_VSText_name.setText(bean.getColumnName());
        // getScripts must not be null, because addAll(null) throws.
        data.clear();
        data.addAll(bean.getScripts());
        component_VSText_banner.setDatas(data);
    }
}
