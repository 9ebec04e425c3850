/*
 * Shows a pull-to-refresh list of all contributions with the action bar hidden. It can also add a
 * floating send button whose link comes from module configuration. getContentView builds the
 * RecyclerViewLayout and adapter, registers this fragment as the layout's load callback and starts
 * a refresh. onLoadMore pages by the adapter's current item count. When the list is still empty on
 * a refresh, it first shows any cached response for the same URL, then requests the server and, on
 * a refresh, stores the raw response under that URL. The adapter and layout fields are shared
 * between the setup path and the network callbacks.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModContributeStyle7Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * 所有爆料tab
 */
public class ModContributeStyle7AllFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    /**
     * Holds the loaded items; its item count is also the paging offset for the next load.
     */
    private ModContributeStyle7Adapter adapter;

    /**
     * Created in initRecycleView and returned as the content view; the network callbacks switch
     * its loading, data, empty and failure states.
     */
    private RecyclerViewLayout xRefreshRecycleView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // addSendIcon adds its button to layout_4, the same view returned here, so the button sits
        // over the fragment's root.
        addSendIcon();
        return layout_4;
    }
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The action bar is hidden both by its flag and by its visibility.
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
        initRecycleView();
        return xRefreshRecycleView;
    }

    private void initRecycleView() {
        xRefreshRecycleView=new RecyclerViewLayout(mContext);
        adapter = new ModContributeStyle7Adapter(mContext,module_data);
        // Starts the adapter with an empty list, so the isEmpty check in onLoadMore lets the first
        // refresh try the cache.
        adapter.appendData(new ArrayList<ContributeBean>());
        xRefreshRecycleView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Load-more stays off until a page comes back with at least Variable.DEFAULT_COUNT items.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        // Opens the first page; the callback registered above receives the request.
        xRefreshRecycleView.showLoading();
        xRefreshRecycleView.startRefresh();
    }
    private void addSendIcon() {
        // With the empty default, or any empty configured value, no button is added.
        final String levitateLink = ConfigureUtils.getMultiValue(module_data, "attrs/levitateLink", "");
        if (!TextUtils.isEmpty(levitateLink)) {
            ImageView sendIcon = new ImageView(mContext);
            // The button is 59 dp square and pinned bottom-right with 10 dp right and 30 dp bottom
            // margins, converted to pixels by dp2px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(59), SizeUtils.dp2px(59));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(30));
            sendIcon.setImageResource(R.drawable.contribute7_send);
            layout_4.addView(sendIcon, params);
            sendIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Go2Util.goTo(mContext, null, levitateLink, null, null);
                }
            });
        }
    }
    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Offset is 0 on a refresh, otherwise the number of items already loaded; for example,
        // with 40 rows shown the next request uses offset=40.
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        // This full URL, offset included, is also the cache key, so only offset=0 pages are read
        // back on refresh.
        final String url = ConfigureUtils.getUrl(api_data,"contribute_show")+"&offset="+offset;

        // The cache is read only on a refresh with an empty list, so cached rows appear before the
        // network reply and never replace rows already shown.
        if (isRefresh && xRefreshRecycleView.getAdapter().isEmpty()) {
            DBListBean tempModuleBean = (DBListBean) Util.find(fdb,DBListBean.class,url);
            if(tempModuleBean!=null) {
                ArrayList<ContributeBean> articleItems = null;
                try {
                    // If parsing the cached data throws, articleItems stays null and nothing
                    // cached is shown.
                    articleItems = ContributeJsonUtil.getSubmitList(tempModuleBean.getData());
                } catch (Exception e) {
                }
                try {
                    if (articleItems != null && articleItems.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(articleItems);
                        xRefreshRecycleView.showData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid data on a refresh clears the list; on load-more it turns paging off and
                // shows the no-more-data toast instead.
                if (!ValidateHelper.isValidData(mActivity,response, false)) {
                    if (isRefresh) {
                        adapter.clearData();
                        xRefreshRecycleView.showData(false);
                    } else {
                        xRefreshRecycleView.setPullLoadEnable(false);
                        showToast(ResourceUtils.getString(mContext,R.string.no_more_data));
                    }
                    return;
                }
                ArrayList<ContributeBean> articleItems = null;
                try {
                    articleItems = ContributeJsonUtil.getSubmitList(response);
                } catch (Exception e) {
                    // A parse failure shows the failure state and stops the refresh spinner, and
                    // the cache is left as it was.
                    e.printStackTrace();
                    xRefreshRecycleView.showFailure();
                    xRefreshRecycleView.stopRefresh();
                    return;
                }

                if (isRefresh) {
                    // Only refreshes are cached, and only after parsing succeeded.
                    Util.save(fdb,DBListBean.class,response,url);
                }

                if (articleItems != null && articleItems.size() > 0) {
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    adapter.appendData(articleItems);
                    // Paging stays on only for a full page; a short page means the server has
                    // nothing further.
                    xRefreshRecycleView.setPullLoadEnable(articleItems.size() >= Variable.DEFAULT_COUNT);

                } else {
                    // An empty page on a refresh shows the empty tip; on load-more it only shows a
                    // toast. Paging is turned off in both cases.
                    if (isRefresh) {
                        adapter.clearData();
                        xRefreshRecycleView.showEmpty();
                    } else {
                        showToast(ResourceUtils.getString(mContext,R.string.no_more_data));
                    }
                    xRefreshRecycleView.setPullLoadEnable(false);

                }

                xRefreshRecycleView.showData(true);

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Rows already shown are kept; the connection toast appears only when the device
                // is offline.
                xRefreshRecycleView.showFailure();
                xRefreshRecycleView.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });

    }
}
