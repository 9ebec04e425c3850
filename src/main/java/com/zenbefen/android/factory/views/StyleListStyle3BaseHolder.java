/*
 * Base view holder for the style-3 list rows. It inflates a row layout and keeps the bound
 * StyleListBean, the module config, a shared database handle and a read-history helper for its
 * subclasses. setData stores the bean, passes the title view to the history helper and then calls
 * setListener, so a subclass that overrides setListener changes or removes the row click.
 * setModuleData reads values keyed by cssid, so setCssid has to be called before it.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.StyleList1ReadedHistoryUtil;
import com.zenbefen.android.factory.util.StyleListUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class StyleListStyle3BaseHolder extends RVBaseViewHolder implements IStyleListStyle3Holder {

    protected StyleListBean itemBaseBean;
    /**
     * Passed to goDetail when the row is clicked; enableRead below is passed to initReaded when
     * the row is bound.
     */
    protected boolean enableHistory = true;
    protected boolean enableRead = true;

    protected StyleList1ReadedHistoryUtil readedHistoryUtil;
    protected FinalDb fdb;
    protected Map<String, String> module_data;
    protected int indexPicRadian;
    protected String showDate;

    /**
     * Used as a key prefix in setModuleData, so it must be set before that method runs.
     */
    protected String cssid;
    protected Context mContext;
    protected int imgWidth;
    protected int imgHeight;
    /**
     * Subclasses store the bean's JSON string here and rebuild their content only when it changes.
     */
    protected String styleListKey;

    public StyleListStyle3BaseHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // The same database handle is passed to every history-helper call in this holder and in
        // its subclasses.
        fdb = Util.getFinalDb();
        readedHistoryUtil = new StyleList1ReadedHistoryUtil();
    }

    public StyleListStyle3BaseHolder(Context context, int layoutId, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void initView() {
    }

    @Override
    public void setImageSize() {
    }

    @Override
    public void setData(StyleListBean bean) {
        itemBaseBean = bean;
        // The bean has to be stored before setListener runs, because the click handler reads
        // itemBaseBean when it fires.
        readedHistoryUtil.initReaded(fdb, bean, enableRead, retrieveView(R.id.style_list_title_tv));
        setListener();
    }

    @Override
    public void resetView() {

    }

    @Override
    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    @Override
    public void setListener() {
        // If no bean is bound, no click listener is installed.
        if (itemBaseBean != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bean with sub-items opens its first sub-item instead of itself. For
                    // example, a bean with three sub-beans opens sub-bean 0.
                    if (itemBaseBean.getSubStyeListBeans() != null && itemBaseBean.getSubStyeListBeans().size() != 0) {
                        readedHistoryUtil.goDetail(fdb, mContext, itemBaseBean.getSubStyeListBeans().get(0), enableHistory, (TextView) retrieveView(R.id.style_list_title_tv));
                    } else {
                        readedHistoryUtil.goDetail(fdb, mContext, itemBaseBean, enableHistory, (TextView) retrieveView(R.id.style_list_title_tv));
                    }
                }
            });
        }
    }

    @Override
    public void setVideoListener(OnClickEffectiveListener listener, int position) {

    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        // The pixel radius comes from "attrs/indexPicRadian" (default 0) converted with
        // Util.toDip.
        indexPicRadian = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/indexPicRadian", 0));
        // The list style settings are stored as a nested map under "attrs/_listStyleSet".
        Map<String, String> list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        // The key is cssid + "/showDate". If cssid is still null, Java concatenation gives the key
        // "null/showDate".
        showDate = ConfigureUtils.getMultiValue(list_data, cssid + "/showDate", "1");
    }

    public void onVideoClickStatiticsAction() {
        StyleListUtil.onStatiticsAction(mContext, itemBaseBean);
    }

    /**
     * This needs a bound itemBaseBean. It copies the bean's fields into a new ListVideoBean that
     * records the given position, and tag_rb goes into setPeriocal.
     */
    protected ListVideoBean getListVideoBean(int position) {
        ListVideoBean videoBean = new ListVideoBean();
        videoBean.setSite_id(itemBaseBean.getSite_id());
        videoBean.setUrl(itemBaseBean.getVideo());
        videoBean.setPosition(position);
        videoBean.setTitle(itemBaseBean.getTitle());
        videoBean.setBundle_id(itemBaseBean.getBundle_id());
        videoBean.setModule_id(itemBaseBean.getModule_id());
        videoBean.setColumn_id(itemBaseBean.getColumn_id());
        videoBean.setColumnName(itemBaseBean.getColumn_name());
        videoBean.setContent_fromid(itemBaseBean.getContent_fromid());
        videoBean.setId(itemBaseBean.getId());
        videoBean.setOutlink(itemBaseBean.getOutlink());
        videoBean.setIndexPicBean(itemBaseBean.getIndexpicBean());
        videoBean.setPeriocal(itemBaseBean.getTag_rb());
        return videoBean;
    }

}
