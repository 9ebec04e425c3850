/*
 * Binds each hot topic to a single text view, joining the object rule and the object text with no
 * separator.
 */
package com.galravio.module_fact.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galravio.module_base.Bean.RObject;
import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_fact.R;

import java.util.List;

/**
 * 热门话题列表，每项显示 "#话题名"
 */
public class UpFactOneHotTopicAdapter extends MyRecyclerAdapter<RObject> {

    public UpFactOneHotTopicAdapter(Context context, List<RObject> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(RecyclerHolder holder, RObject data, int position) {
        TextView name = holder.getView(R.id.item_up_fact_hot_topic_name);
        // String concatenation prints "null" for a part that is null.
        name.setText(data.getObjectRule() + data.getObjectText());
    }
}
