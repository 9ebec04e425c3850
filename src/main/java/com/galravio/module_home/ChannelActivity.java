/*
 * Splits the current user's stored channel rows into two in-memory lists by isMyChannelData, and
 * shows each list through the same row builder. Every move, delete or add first changes those
 * lists. save then rewrites all of the user's rows from the lists and refreshes both views, so the
 * lists are the source the database is rebuilt from each time. The changed flag set in save
 * decides whether onPause posts the refresh event when the screen finishes.
 */
package com.galravio.module_home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galravio.module_base.Bean.litePalTable.ChannelTabBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 频道管理：我的频道（首页的 tab，依次）和更多频道，即 LitePal 中当前用户的 ChannelTabBean（HomeFragment_Default
 * 读它们，按 columnSort 排序）。固定频道不动；其余频道可上移、删除（回到更多频道）、添加。离开时有改动则发
 * "refreshPage"，首页重新加载 tab
 */
@Route(path = "/module_home/ChannelActivity")
public class ChannelActivity extends BaseAppCompatActivity {

    private final List<ChannelTabBean> myChannels = new ArrayList<>();
    private final List<ChannelTabBean> moreChannels = new ArrayList<>();
    private MyRecyclerAdapter<ChannelTabBean> myAdapter, moreAdapter;
    private String userId;
    /**
     * Set only by save, so just viewing the channels posts no refresh event.
     */
    private boolean changed;

    @Override
    protected int getLayoutId() {
        setDarkStatusBarTheme(true);
        return R.layout.activity_channel;
    }

    @Override
    protected void initView() {
        findViewById(R.id.channel_back).setOnClickListener(v -> finish());
        userId = BaseApp.userSP.getString("userId", "");
        // Rows are scoped by userId plus BaseApp.baseUrl, the same pair save deletes by. No order
        // clause is given, so the first display order is the query's result order.
        for (ChannelTabBean channel : LitePal.where("userId = ? and baseUrl = ?", userId, BaseApp.baseUrl).find(ChannelTabBean.class)) {
            (channel.getIsMyChannelData() == 1 ? myChannels : moreChannels).add(channel);
        }
        myAdapter = adapter(myChannels, true);
        moreAdapter = adapter(moreChannels, false);
        RecyclerView myRec = findViewById(R.id.channel_my_rec);
        myRec.setLayoutManager(new LinearLayoutManager(me));
        myRec.setAdapter(myAdapter);
        RecyclerView moreRec = findViewById(R.id.channel_more_rec);
        moreRec.setLayoutManager(new LinearLayoutManager(me));
        moreRec.setAdapter(moreAdapter);
    }

    /**
     * Builds the adapter for one list. mine decides which list the action button moves items to,
     * its label, and whether the up arrow may show.
     */
    private MyRecyclerAdapter<ChannelTabBean> adapter(List<ChannelTabBean> channels, boolean mine) {
        return new MyRecyclerAdapter<ChannelTabBean>(me, channels, R.layout.item_channel) {
            @Override
            public void convert(RecyclerHolder holder, ChannelTabBean channel, int position) {
                boolean fixed = channel.getColumnIsFixed() == 1;
                ((TextView) holder.getView(R.id.item_channel_name)).setText(channel.getColumnName());
                TextView up = holder.getView(R.id.item_channel_up);
                // Up shows only in my channels, and only for a non-fixed row whose previous row is
                // also not fixed, so nothing can swap above a fixed channel. For example, with
                // [fixed A, B, C], B gets no arrow and C can move above B.
                up.setVisibility(mine && !fixed && position > 0 && channels.get(position - 1).getColumnIsFixed() != 1 ? View.VISIBLE : View.GONE);
                up.setOnClickListener(v -> {
                    // Position is read at click time, because the bind-time position can be stale
                    // after other rows move.
                    int at = holder.getAdapterPosition();
                    Collections.swap(channels, at, at - 1);
                    save();
                });
                TextView action = holder.getView(R.id.item_channel_action);
                action.setVisibility(fixed ? View.GONE : View.VISIBLE);
                action.setText(mine ? "删除" : "添加");
                action.setOnClickListener(v -> {
                    (mine ? moreChannels : myChannels).add(channels.remove(holder.getAdapterPosition()));
                    save();
                });
            }
        };
    }

    /**
     * 按现在的顺序重写这些行：固定频道 columnSort "0"，我的频道依次 "001"、"002"…，更多频道 "999"
     * （首页按 columnSort 的字符串比较排序）
     */
    private void save() {
        // Every row in this user and baseUrl scope is deleted and recreated from the two lists, so
        // their order becomes the stored order.
        LitePal.deleteAll(ChannelTabBean.class, "userId = ? and baseUrl = ?", userId, BaseApp.baseUrl);
        for (int i = 0; i < myChannels.size(); i++) {
            ChannelTabBean channel = myChannels.get(i);
            // The sort string comes from the list index, so index 2 gives "003", and fixed
            // channels get "0" at any index. With three digits, string order matches numeric order
            // up to 999 entries.
            write(channel, 1, channel.getColumnIsFixed() == 1 ? "0" : String.format("%03d", i + 1));
        }
        for (ChannelTabBean channel : moreChannels) {
            write(channel, 0, "999");
        }
        changed = true;
        myAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
    }

    private void write(ChannelTabBean channel, int isMyChannel, String sort) {
        // A new object is saved with only these fields copied from the original. isMyChannelData
        // and columnSort come from the arguments instead.
        ChannelTabBean row = new ChannelTabBean();
        row.setColumnId(channel.getColumnId());
        row.setColumnName(channel.getColumnName());
        row.setColumnStyle(channel.getColumnStyle());
        row.setColumnWebUrl(channel.getColumnWebUrl());
        row.setColumnIsFixed(channel.getColumnIsFixed());
        row.setIsMyChannelData(isMyChannel);
        row.setUserId(userId);
        row.setBaseUrl(BaseApp.baseUrl);
        row.setColumnSort(sort);
        row.save();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing limits the event to actually leaving the screen, not to a pause while it
        // stays open.
        if (isFinishing() && changed) {
            EventBus.getDefault().post("refreshPage");
        }
    }
}
