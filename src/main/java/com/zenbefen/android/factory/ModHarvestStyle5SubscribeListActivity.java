/*
 * Shows a pull-to-refresh list of subscription entries, loaded either from the user's own
 * subscriptions endpoint or from the general subscription index, chosen by the "isMy" value in the
 * launch bundle. onCreate reads the bundle, builds the list layout and starts a refresh; the
 * layout's load callbacks land in onLoadMore, which fetches a page by offset and replaces or
 * appends adapter data. Event-bus messages update subscribe flags in place, either for one site id
 * or for every item from a shared subscribe map. The activity registers on the event bus in
 * onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5SubscribeListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModHarvestStyle5SubscribeListActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {

    private ModHarvestStyle5SubscribeListAdapter adapter;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private boolean isMy;
    private String sort_id;
    /**
     * Last value of Variable.Mix12SubscribeRefreshTime applied to the items; refreshAllData does
     * nothing while the shared value still equals it, and this starts at 0.
     */
    private long lastLoadTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values must be read before initSmartRecyclerViewLayout, because the adapter is
        // built with isMy and the refresh started there needs isMy and sort_id.
        sort_id = bundle.getString("id", "");
        isMy = ConvertUtils.toBoolean(bundle.getString("isMy", ""));
        initSmartRecyclerViewLayout();
        setContentView(smartRecyclerViewLayout);
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(bundle.getString("title", ""));
    }

    private void initSmartRecyclerViewLayout() {
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new ModHarvestStyle5SubscribeListAdapter(mContext, sign, isMy, getClass().getName());
        smartRecyclerViewLayout.setAdapter(adapter);
        // Load-more stays off until a response shows a full page.
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh asks from offset 0; a load-more continues after the items already shown, e.g.
        // 20 loaded items give offset 20.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        String url;
        if (isMy) {
            url = ConfigureUtils.getUrl(api_data, "har_mySubscribe", params);
        } else {
            // The category filter applies only to the index endpoint, and an empty id sends no
            // sort_id at all.
            if (!Util.isEmpty(sort_id)) {
                params.put("sort_id", sort_id);
            }
            url = ConfigureUtils.getUrl(api_data, "subscribe_index", params);
        }
        mDataRequestUtil.request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            ArrayList<SubscribeBean> newItems = Harvest5JsonUtil.getSubscribeList(response, "");
                            // Clearing before appending makes a refresh replace the old list
                            // rather than extend it.
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (newItems != null && newItems.size() > 0) {
                                adapter.appendData(newItems);
                            } else {
                                // An empty refresh leaves an empty list and returns before the
                                // load-more switch is touched.
                                if (isRefresh) {
                                    adapter.clearData();
                                    smartRecyclerViewLayout.showData(false);
                                    return;
                                } else {
                                    showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                                }
                            }
                            // A page of 20 or more items suggests more may follow, e.g. 20 enables
                            // load-more and 7 disables it.
                            smartRecyclerViewLayout.setPullLoadEnable(newItems.size() >= 20);
                            smartRecyclerViewLayout.showData(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // The failure view replaces the list only when nothing is shown, so
                        // already loaded items stay visible after a failed load-more.
                        if (adapter.getAdapterItemCount() == 0) {
                            smartRecyclerViewLayout.showFailure();
                        }
                        smartRecyclerViewLayout.stopRefresh();
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                        }
                    }
                });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // The event bundle carries the site id and its new state, stored as "1" or "0" on every
        // item whose site id matches; the whole range is then redrawn with the "notifyChange"
        // payload. If anything here throws, the list is reloaded from offset 0 instead.
        if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                Bundle bundle = (Bundle) eventBean.object;
                String subscribeId = bundle.getString("id", "");
                boolean isSubscribe = bundle.getBoolean("isSubsbried");
                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        SubscribeBean subscribeBean = (SubscribeBean) adapter.getItems().get(i);
                        if (TextUtils.equals(subscribeId, subscribeBean.getSite_id())) {
                            subscribeBean.setIs_subscribe(isSubscribe ? "1" : "0");
                        }
                    }
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
                onLoadMore(smartRecyclerViewLayout, true);
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action)
                || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            refreshAllData();
        }
    }

    private void refreshAllData() {
        if (lastLoadTimestamp != Variable.Mix12SubscribeRefreshTime) {
            try {
                if (adapter != null && adapter.getItems() != null) {
                    // The timestamp is recorded only when there are items to update, so a later
                    // event retries while the adapter has none.
                    lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                    int size = adapter.getItems().size();
                    for (int i = 0; i < size; i++) {
                        SubscribeBean subscribeBean = (SubscribeBean) adapter.getItems().get(i);
                        if (!TextUtils.isEmpty(subscribeBean.getSite_id())) {
                            // A site id missing from the map counts as not subscribed ("0"), and
                            // items without a site id keep their current flag.
                            Boolean isSubs = SubscribeActionUtil.subscribeMap.get(subscribeBean.getSite_id());
                            subscribeBean.setIs_subscribe(isSubs != null && isSubs ? "1" : "0");
                        }
                    }
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
