/*
 * One list page serving two directions, chosen by the injected type: 1 lists fans via Api.TO_LIST,
 * and any other value lists follows via Api.FROM_LIST. The title follows the same test. putParams
 * always sends selectUserId, falling back to the stored user id, and adds userId only when it is
 * non-empty. Rows come from data.list as user beans.
 */
package com.galravio.module_mine.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_base.base.BaseListActivity;
import com.galravio.module_base.utils.GlideUtils;
import com.galravio.module_mine.R;

import java.util.List;
import java.util.Map;

/**
 * 关注（type 2，selectUserId 关注的用户，Api.FROM_LIST）与粉丝（type 1，关注 selectUserId 的用户，Api.TO_LIST）；
 * 没有 selectUserId 时为当前用户
 */
@Route(path = "/module_mine/FollowersAndFansListActivity")
public class FollowersAndFansListActivity extends BaseListActivity<UserBean.DataBean> {

    /**
     * Only 1 is tested, so 2, the default 0 or any other value gives the follow list.
     */
    @Autowired
    public int type;
    @Autowired
    public String userId;
    @Autowired
    public String selectUserId;

    @Override
    protected String getTitleText() {
        return type == 1 ? "我的粉丝" : "我的关注";
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter() {
        return new MyRecyclerAdapter<UserBean.DataBean>(me, list, R.layout.item_user) {
            @Override
            public void convert(RecyclerHolder holder, UserBean.DataBean data, int position) {
                GlideUtils.getInstance().setRoundImg(context, (ImageView) holder.getView(R.id.item_user_head), data.getUserHeadPath(), R.mipmap.userhead_default);
                ((TextView) holder.getView(R.id.item_user_name)).setText(data.getUserNick());
                ((TextView) holder.getView(R.id.item_user_sign)).setText(data.getUserSign());
            }
        };
    }

    @Override
    protected String getUrl() {
        return type == 1 ? Api.TO_LIST : Api.FROM_LIST;
    }

    @Override
    protected void putParams(Map<String, Object> params) {
        // An empty or null userId is left out of the request instead of being sent.
        if (userId != null && userId.length() > 0) {
            params.put("userId", userId);
        }
        // For example, when opened without selectUserId, the id stored in userSP is used, so the
        // page lists the current user's own fans or follows.
        params.put("selectUserId", selectUserId != null && selectUserId.length() > 0 ? selectUserId : BaseApp.userSP.getString("userId", ""));
    }

    @Override
    protected List<UserBean.DataBean> getRows(JSONObject data) {
        return data.getJSONArray("list").toJavaList(UserBean.DataBean.class);
    }
}
