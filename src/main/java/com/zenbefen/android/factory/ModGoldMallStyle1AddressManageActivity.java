/*
 * Lists the user's saved mall addresses and lets them add one. When opened with detail_add_address
 * set, it also lets them pick one to send back. onCreate reads that flag and registers with
 * EventUtil; onDestroy unregisters it. Each onResume builds a new adapter, reloads the whole list
 * from the contact_show API and reapplies the listeners, so returning from the new-address screen
 * shows any added entry. A picked address is posted as a detail_add_address event under this
 * module's sign, and the activity then finishes.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1ManageAddressAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.GoldMallAddressBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

/**
 * 地址管理
 */
public class ModGoldMallStyle1AddressManageActivity extends BaseSimpleActivity
        implements DataLoadListener {
    private ListViewLayout mGoldmall_manage_address_listview;
    private TextView mGoldmall_bulit_address_add;
    private ModGoldMallStyle1ManageAddressAdapter modGoldMallStyle1ManageAddressAdapter;
    /**
     * Latest parsed list, replaced on each successful load; the pick handler reads from it.
     */
    private ArrayList<GoldMallAddressBean> jsonAddressList;

    /**
     * True when the caller set detail_add_address; only then do list rows respond to clicks.
     */
    private boolean addAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goldmall_manage_address);
        addAddress = bundle.getBoolean("detail_add_address", false);
        mGoldmall_manage_address_listview = (ListViewLayout) findViewById(R.id.goldmall_manage_address_listview);
        mGoldmall_bulit_address_add = (TextView) findViewById(R.id.goldmall_bulit_address_add);
        // The list is never paged; every load fetches all addresses at once.
        mGoldmall_manage_address_listview.setPullLoadEnable(false);
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionBar.setTitle(mContext.getResources().getString(R.string.address_manage_title));
        // A new adapter on each resume drops the old rows, so the reload starts from an empty
        // list.
        modGoldMallStyle1ManageAddressAdapter = new ModGoldMallStyle1ManageAddressAdapter(mContext, mGoldmall_manage_address_listview, sign, api_data);
        mGoldmall_manage_address_listview.setAdapter(modGoldMallStyle1ManageAddressAdapter);
        mGoldmall_manage_address_listview.setListLoadCall(this);
        // Always a refresh, because the contact list has no offset.
        onLoadMore(mGoldmall_manage_address_listview, true);

        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        if(addAddress){
            mGoldmall_manage_address_listview.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks are ignored before any address has loaded or when the list came back
                    // empty.
                    if (jsonAddressList==null|| jsonAddressList.size()==0){
                        return;
                    }
                    // The click position is shifted back by two before indexing the list; for
                    // example, position 2 picks the first address.
                    GoldMallAddressBean bean= jsonAddressList.get(position-2);
                    // Posts the chosen address under this module's sign with the same key the
                    // caller used to open this screen.
                    EventUtil.getInstance().post(sign,"detail_add_address",bean);
                    finish();
                }
            });
        }
        mGoldmall_bulit_address_add.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                // Opens the new-address screen of this module; onResume reloads the list on
                // return.
                Go2Util.goTo(mContext,
                        Go2Util.join(sign, "ModGoldMallStyle1NewAddress", null), "", "", null);

            }
        });
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // No paging parameters are sent; each load returns the full address list.
        String url = ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_contact_show");

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The add button is shown as soon as any reply arrives, including invalid or empty
                // ones.
                mGoldmall_bulit_address_add.setVisibility(View.VISIBLE);
                try {
                    // Invalid data leaves the adapter unchanged; the no-data toast appears only on
                    // a refresh.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_data), 0);
                        }
                        return;
                    }

                    jsonAddressList = JsonUtil.getJsonList(response, GoldMallAddressBean.class);
                    // A null parse result changes nothing in the adapter; here the toast appears
                    // only on load-more.
                    if (jsonAddressList == null) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            modGoldMallStyle1ManageAddressAdapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        // appendData runs only after clearData on a refresh, so rows are not
                        // duplicated across reloads.
                        modGoldMallStyle1ManageAddressAdapter.appendData(jsonAddressList);
                    }
                    // Paging is turned off after each successful parse, since the whole list comes
                    // in one response.
                    xListLayout.setPullLoadEnable(false);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                } finally {
                    // Placed in finally, so the list leaves its loading state even when validation
                    // or parsing throws.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // After a load failure the add button stays hidden until a later load
                // succeeds.
                mGoldmall_bulit_address_add.setVisibility(View.GONE);
                // Existing rows stay; the connection toast appears only when offline.
                xListLayout.showFailure();
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventUtil.getInstance().unregister(this);
    }
}
