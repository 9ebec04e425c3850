/*
 * Base page that sets its framework state in onAttach and builds its view in onCreateView: a
 * RelativeLayout with the action bar on top and the result of getContentView below it. Back on the
 * bar finishes the hosting activity, and menu clicks are ignored. sign comes from the arguments
 * when they are present. onAttach runs before onCreateView in the fragment lifecycle, so mContext
 * and mActivity are set by the time the view is built.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.calnolia.wxly.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/** The framework's tab page: layout_4 holds its action bar and, below it, getContentView's view. */
public abstract class BaseSimpleFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected BaseActionBar actionBar;
    protected RelativeLayout layout_4;
    protected String sign;
    /** The module's settings ("attrs/..."): none are set here, so each page takes its defaults. */
    protected Map<String, String> module_data = new HashMap<>();
    protected Map<String, String> api_data;
    /** The local cache handle; Util.find/save keep the cached pages. */
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach, so the application state and the signed-in user are read again
        // each time a page attaches.
        BaseApplication.init(context);
        mContext = context;
        mActivity = getActivity();
        // With no arguments, or no sign in them, sign is left empty.
        sign = getArguments() != null ? getArguments().getString("sign", "") : "";
        api_data = ConfigureUtils.api_map;
        mDataRequestUtil = DataRequestUtil.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        layout_4 = new RelativeLayout(mContext);
        // Finishes the activity rather than leaving only this page, so back closes the whole
        // screen.
        actionBar = new BaseActionBar(mContext, v -> mActivity.finish(), (mid, v) -> { });
        layout_4.addView(actionBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = getContentView(inflater);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchored by the bar's id, which BaseActionBar sets on itself.
        params.addRule(RelativeLayout.BELOW, R.id.zen_actionbar);
        layout_4.addView(content, params);
        return layout_4;
    }

    /**
     * Called on each onCreateView with the same inflater. The view it returns must have no parent,
     * because it is added to layout_4.
     */
    protected abstract View getContentView(LayoutInflater inflater);

    public void showToast(String text) {
        CustomToast.showToast(mContext, text, 0);
    }
}
