/*
 * Lists one user's fact reports through BaseListActivity. The overrides here give the base class
 * its title, adapter, URL, extra request parameter and row parser. The user is the routed
 * selectUserId. The title says "mine" when that id equals the stored userId, and "TA's" in every
 * other case, including a logged-out user whose stored id is empty.
 */
package com.galravio.module_mine.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.FactListBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.FactListRecAdapter;
import com.galravio.module_base.base.BaseListActivity;

import java.util.List;
import java.util.Map;

/**
 * 一个用户的报料（selectUserId，Api.User_Fact）：我的报料，或点报料头像打开的作者的报料
 */
@Route(path = "/module_mine/MyFactDataActivity")
public class MyFactDataActivity extends BaseListActivity<FactListBean.DataBean.ListBean> {

    /**
     * Filled from the navigation extras by ARouter. It is sent as the selectUserId parameter and
     * compared with the logged-in id to pick the title.
     */
    @Autowired
    public String selectUserId;

    @Override
    protected String getTitleText() {
        return BaseApp.userSP.getString("userId", "").equals(selectUserId) ? "我的报料" : "TA的报料";
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter() {
        return new FactListRecAdapter(me, list, true, true, false, false);
    }

    @Override
    protected String getUrl() {
        return Api.User_Fact;
    }

    @Override
    protected void putParams(Map<String, Object> params) {
        params.put("selectUserId", selectUserId);
    }

    @Override
    protected List<FactListBean.DataBean.ListBean> getRows(JSONObject data) {
        // Maps each element of the reply's data.list array to a ListBean row.
        return data.getJSONArray("list").toJavaList(FactListBean.DataBean.ListBean.class);
    }
}
