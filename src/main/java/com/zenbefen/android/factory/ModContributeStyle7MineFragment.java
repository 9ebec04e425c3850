/*
 * Shows the signed-in user's own contributions, or a login prompt when no user token is set.
 * getContentView builds one RelativeLayout holding the inflated login view and the list, wires the
 * login button, and registers this fragment with LoginUtil; onDestroy undoes that registration.
 * onResume chooses which of the two views is visible. When a token exists, it also refreshes
 * through onLoadMore, so each return to the fragment reloads the first page. onLoadMore follows
 * the same cache-then-network paging as the all-contributions tab, but builds its URL from the
 * user token, user id and offset.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModContributeStyle7Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人主页
 */
public class ModContributeStyle7MineFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout xRefreshRecycleView;
    private ModContributeStyle7Adapter adapter;

    /**
     * Login prompt shown in place of the list while no token is set.
     */
    private View contribute7_mine_submit_login;
    private Button contribute7_login_btn;
    /**
     * Root returned as the content view; it holds both the login prompt and the list.
     */
    private RelativeLayout mContentView;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
        initRecycleView();
        setListener();
        // Paired with unregister in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    private void initRecycleView() {
        mContentView = new RelativeLayout(mContext);

        contribute7_mine_submit_login = mLayoutInflater.inflate(R.layout.submit_login, null);
        contribute7_login_btn = (Button) contribute7_mine_submit_login.findViewById(R.id.submit_login_btn);
        // The login view fills the parent (-1 by -1) and the list is added over it; onResume sets
        // which of the two is visible.
        mContentView.addView(contribute7_mine_submit_login, new RelativeLayout.LayoutParams(-1, -1));
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        mContentView.addView(xRefreshRecycleView);

        adapter = new ModContributeStyle7Adapter(mContext, module_data);
        // Starts with an empty list so the first refresh in onLoadMore tries the cache.
        adapter.appendData(new ArrayList<ContributeBean>());
        xRefreshRecycleView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Unlike the all-contributions tab, no loading state or refresh starts here; the first
        // load comes from onResume once a token is known.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setListener(){
        contribute7_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // Calling onResume after login reruns the token check, which hides the
                        // prompt and loads the list.
                        onResume();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 未登录展示登录界面，登录后加载用户爆料内容
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(contribute7_mine_submit_login, View.VISIBLE);
            Util.setVisibility(xRefreshRecycleView, View.GONE);
        } else {
            Util.setVisibility(contribute7_mine_submit_login, View.GONE);
            Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
            // Each resume with a token refreshes from offset 0, replacing any pages loaded before.
            onLoadMore(xRefreshRecycleView, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }



    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Offset is 0 on a refresh, otherwise the current item count; for example, with 20 rows
        // shown the next request uses offset=20.
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();

        Map<String, String> map = new HashMap<>();
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("user_id", Variable.SETTING_USER_ID);
        map.put("offset", offset + "");
        // The token, user id and offset go into the URL, and the URL is the cache key. Cached
        // pages are therefore kept apart per user and per token.
        final String url = ConfigureUtils.getUrl(api_data, "contribute_show_self", map);

        // The cache is read only on a refresh while the list is empty, so cached rows never
        // replace rows already shown.
        if (isRefresh && xRefreshRecycleView.getAdapter().isEmpty()) {
            DBListBean tempModuleBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (tempModuleBean != null) {
                ArrayList<ContributeBean> articleItems = null;
                try {
                    // A parse error leaves articleItems null, so nothing from the cache is shown.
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
                // shows a toast.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    if (isRefresh) {
                        adapter.clearData();
                        xRefreshRecycleView.showData(false);
                    } else {
                        xRefreshRecycleView.setPullLoadEnable(false);
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                    return;
                }
                if (isRefresh) {
                    // The refresh response is cached before parsing, so a reply that fails to
                    // parse below is still stored under this URL.
                    Util.save(fdb, DBListBean.class, response, url);
                }

                ArrayList<ContributeBean> articleItems = null;
                try {
                    articleItems = ContributeJsonUtil.getSubmitList(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the failure state and stops the spinner without
                    // changing the adapter.
                    xRefreshRecycleView.showFailure();
                    xRefreshRecycleView.stopRefresh();
                    return;
                }

                if (articleItems != null && articleItems.size() > 0) {
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    adapter.appendData(articleItems);
                    // Paging stays on only when the page holds at least Variable.DEFAULT_COUNT
                    // items.
                    xRefreshRecycleView.setPullLoadEnable(articleItems.size() >= Variable.DEFAULT_COUNT);
                } else {
                    // An empty page on a refresh shows the empty tip; on load-more it only shows a
                    // toast.
                    if (isRefresh) {
                        adapter.clearData();
                        xRefreshRecycleView.showEmpty();
                    } else {
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                    xRefreshRecycleView.setPullLoadEnable(false);
                }
                xRefreshRecycleView.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Loaded rows stay; the connection toast appears only when the device is offline.
                xRefreshRecycleView.showFailure();
                xRefreshRecycleView.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }
}
