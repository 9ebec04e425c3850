/*
 * Builds the "mine" profile page: it inflates the layout, looks up the header, counter and list
 * views, and fills the lower RecyclerView from AppResource.getMineBottomList. Header text and
 * avatar come from the BaseApp.userSP preferences, and feature flags in BaseApp.AppSp decide
 * whether the subscription and integral sections show. Nearly every tap first checks login through
 * UserStatusUtils and opens the login flow when logged out; otherwise it starts an activity
 * directly or navigates through an ARouter path. EventBus events for login/logout and user-data
 * changes redraw the header on the main thread. The subscriber is registered in initView and
 * unregistered in onDestroy.
 */
package com.galravio.module_mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Api.FilePath;
import com.galravio.module_base.Bean.MineBottomBean;
import com.galravio.module_base.Bean.eventBusBean.LoginEB;
import com.galravio.module_base.Bean.eventBusBean.UserDataChangeEB;
import com.galravio.module_base.Bean.litePalTable.ADCacheTable;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.CacheUtil;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.PageUtils;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_mine.adapter.MineBottomAdapter;
import com.galravio.module_mine.view.activity.AboutUsActivity;
import com.galravio.module_mine.view.activity.AboutUsTwoActivity;
import com.galravio.module_mine.view.activity.FeedbackActivity;
import com.galravio.module_mine.view.activity.FontSizeSettingActivity;
import com.galravio.module_mine.view.activity.MineSettingActivity;
import com.galravio.module_mine.view.activity.MyInvitationMsgActivity;
import com.galravio.module_mine.view.activity.UserMsgActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 功能:我的页面主页面
 */
public class MineFragment extends Fragment implements View.OnClickListener, MyRecyclerAdapter.OnItemClickListener {

    //标题栏
    private RelativeLayout mineTitle;
    //标题栏内容
    private LinearLayout mineTitleLinear;
    //用户信息区域
    private RelativeLayout userLayout;
    //用户头像
    private SimpleDraweeView userHead;
    //用户昵称
    private TextView userName;
    //用户个性签名
    private TextView userSignature;
    //标题栏底部栏
    private LinearLayout mineTitleBottomLinear;

    //底部栏
    //企零订阅
    private LinearLayout mineSubscriptionLayout;
    private TextView mineSubscriptionText;
    //企零收藏
    private LinearLayout mineCollectionLayout;
    private TextView mineCollectionText;
    //企零点赞
    private LinearLayout mineClickLikeLayout;
    private TextView mineClickLikeText;

    //积分区域
    private LinearLayout mineIntegralLayout;
    /**
     * Shows the stored userScore. It is set in initView and again on login or a user-data refresh,
     * and reset to "0" on logout, but only while the Module_Integral flag is on.
     */
    private TextView mineIntegralNum;

    //  我的足迹
    private LinearLayout mine_fact_Layout;
    // 我的关注
    private LinearLayout mine_attention_Layout;
    // 我的粉丝
    private LinearLayout mine_fans_Layout;

    //  积分商城
    private LinearLayout mine_integralShop_Layout;


    //下半部分数据
    private RecyclerView mineBottomRec;
    /**
     * The same list instance is handed to MineBottomAdapter and read again by onItemClick, so a
     * clicked position maps to the row whose name picks the action.
     */
    private List<MineBottomBean> list;

    /**
     * initView has to run before initData, because initData writes into the view fields that
     * initView assigns; the inflated view is returned, not attached, because the fragment's
     * container attaches it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("CustomListFrag_01生命周期", "触发 onCreateView ");
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        initData();

        return view;
    }

    /**
     * 注释:控件实例化
     */
    private void initView(View view) {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // onCreateView can run again on the same fragment instance after its view is
            // destroyed. The isRegistered guard keeps the subscriber registered only once, since
            // EventBus rejects a second registration of the same object.
            EventBus.getDefault().register(this);
        }

        //标题栏
        mineTitle = view.findViewById(R.id.mine_title);
        //标题栏内容
        mineTitleLinear = view.findViewById(R.id.mine_title_linear);
        //用户信息区域
        userLayout = view.findViewById(R.id.userLayout);
        //用户头像
        userHead = view.findViewById(R.id.userHead);
        //用户昵称
        userName = view.findViewById(R.id.userName);
        //用户个性签名
        userSignature = view.findViewById(R.id.userSignature);
        //标题栏底部栏
        mineTitleBottomLinear = view.findViewById(R.id.mine_title_bottom_linear);

        //底部栏
        //企零订阅
        mineSubscriptionLayout = view.findViewById(R.id.mine_Subscription_Layout);
        mineSubscriptionText = view.findViewById(R.id.mine_Subscription_text);
        //企零收藏
        mineCollectionLayout = view.findViewById(R.id.mine_Collection_Layout);
        mineCollectionText = view.findViewById(R.id.mine_Collection_text);
        //企零点赞
        mineClickLikeLayout = view.findViewById(R.id.mine_ClickLike_Layout);
        mineClickLikeText = view.findViewById(R.id.mine_ClickLike_text);

        //下半部分数据
        mineBottomRec = view.findViewById(R.id.mine_bottom_rec);
        //积分区域
        mineIntegralLayout = view.findViewById(R.id.mine_integral_Layout);
        mineIntegralNum = view.findViewById(R.id.mine_integral_num);
        //  我的足迹
        mine_fact_Layout = view.findViewById(R.id.mine_fact_Layout);
        // 我的关注
        mine_attention_Layout = view.findViewById(R.id.mine_attention_Layout);
        // 我的粉丝
        mine_fans_Layout = view.findViewById(R.id.mine_fans_Layout);
        //  积分商城
        mine_integralShop_Layout = view.findViewById(R.id.mine_integralShop_Layout);

        //设置点击事件
        userLayout.setOnClickListener(this);
        // The subscription and integral areas are not wired here; each gets this listener further
        // down only when its feature flag is on.
        mineCollectionLayout.setOnClickListener(this);
        mineClickLikeLayout.setOnClickListener(this);
        mine_fact_Layout.setOnClickListener(this);
        mine_attention_Layout.setOnClickListener(this);
        mine_fans_Layout.setOnClickListener(this);
        mine_integralShop_Layout.setOnClickListener(this);

        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Vertical and not reversed, so the rows appear in the order of the list from AppResource.
        mineBottomRec.setLayoutManager(manager);

        //下半部分数据,
        list = AppResource.getMineBottomList();

        //控制显示/隐藏
        if (BaseApp.AppSp.getBoolean("Module_Pae_Number_Permission", false)) {
            // getBoolean defaults to false, so a missing Module_Pae_Number_Permission key hides
            // the subscription area exactly like an explicit false.
            mineSubscriptionLayout.setOnClickListener(this);
        } else {
            mineSubscriptionLayout.setVisibility(View.GONE);
        }
        if (BaseApp.AppSp.getBoolean("Module_Integral",false)){
            mineIntegralLayout.setOnClickListener(this);
            // The int score is concatenated with "" so setText receives a String; passing the bare
            // int would make TextView treat it as a string resource id. Example: a stored score of
            // 120 shows "120", and a missing key shows "0".
            mineIntegralNum.setText(BaseApp.userSP.getInt("userScore", 0) + "");
        }else {
            mineIntegralLayout.setVisibility(View.GONE);
            // The integral shop entry is hidden under the same flag as the integral area, even
            // though it was already given a click listener above.
            mine_integralShop_Layout.setVisibility(View.GONE);
        }
        MineBottomAdapter adapter = new MineBottomAdapter(getContext(), list, R.layout.item_mine_bottom);
        mineBottomRec.setAdapter(adapter);
        // The adapter reports taps back through onItemClick with the row position in list.
        adapter.setOnItemClick(this);
    }

    /**
     * 注释: 加载数据
     */
    private void initData() {
        // Runs only for a logged-in user; when logged out, the header keeps whatever the inflated
        // layout shows until a LoginEB event arrives.
        if (UserStatusUtils.getInstance().checkLogingStatus()) {
            Log.d("MineFragment", "用户头像 userHeadLowPath -> " + BaseApp.userSP.getString("userHeadLowPath", ""));
            Log.d("MineFragment", "用户头像 userHeadPath -> " + BaseApp.userSP.getString("userHeadPath", ""));

            // The avatar falls back to iconUrl as the full image, with an empty low-res path, only
            // when both stored paths are empty. Example: userHeadLowPath "" and userHeadPath
            // non-empty take the else branch, passing "" as the low-res image and the stored path
            // as the full one.
            if (BaseApp.userSP.getString("userHeadLowPath", "").length() == 0 && BaseApp.userSP.getString("userHeadPath", "").length() == 0) {
                FrescoUtils.setFrescoImg(userHead, "", BaseApp.userSP.getString("iconUrl", ""), R.mipmap.userhead_default, true);
            } else {
                FrescoUtils.setFrescoImg(userHead, BaseApp.userSP.getString("userHeadLowPath", ""), BaseApp.userSP.getString("userHeadPath", ""), R.mipmap.userhead_default, true);
            }
            //若用户用户名有数据则用用户名,没有的话用登录账号名
            if (BaseApp.userSP.getString("userNick", "").length() > 0) {
                // A non-empty nickname wins; otherwise the login account name from userName is
                // shown.
                userName.setText(BaseApp.userSP.getString("userNick", ""));
            } else {
                userName.setText(BaseApp.userSP.getString("userName", ""));
            }
            // The default signature text appears only when the userSign key is absent; a stored
            // empty string is shown as empty.
            userSignature.setText(BaseApp.userSP.getString("userSign", "快去设置个性签名吧~"));
        }

    }

    /**
     * 注释: 点击事件
     */
    @Override
    public void onClick(View v) {
        /**
         * 注释: 个人信息模块点击事件
         */
        if (v.getId() == R.id.userLayout) {
            // Each id check below is a separate if, but view ids are distinct, so one click
            // matches at most one branch. The cast requires the host activity to be an
            // AppCompatActivity, or a ClassCastException follows.
            if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            } else {
                startActivity(new Intent(getActivity(), UserMsgActivity.class));
            }
        }
        /**
         * 注释: 企零订阅点击事件
         */
        if (v.getId() == R.id.mine_Subscription_Layout) {
            if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            } else {
                // OnlyListActivity serves both lists: type 0 here for subscriptions, and type 1 in
                // the collection branch below.
                ARouter.getInstance().build("/module_mine/OnlyListActivity").withInt("type", 0).navigation();
            }
        }
        /**
         * 注释: 企零收藏点击事件
         */
        if (v.getId() == R.id.mine_Collection_Layout) {
            if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            } else {
                ARouter.getInstance().build("/module_mine/OnlyListActivity").withInt("type", 1).navigation();
            }
        }
        /**
         * 注释: 企零点赞点击事件
         */
        if (v.getId() == R.id.mine_ClickLike_Layout) {
            if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            } else {
                ARouter.getInstance().build("/module_mine/MyLikeActivity").navigation();
            }
        }

        /**
         * 注释: 我的足迹点击事件
         */
        if (v.getId() == R.id.mine_fact_Layout) {
            if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            } else {
                // Version constants are compared with ==. The basis version goes to the
                // module_fact page with no extras, and any other version goes to the module_mine
                // page with the user's own id as selectUserId.
                if (AppResource.AppConfig.FactVersion == AppResource.AppConfig.AppVersion_Basis) {
                    ARouter.getInstance().build("/module_fact/MyFactDataBasisActivity").navigation();
                } else {
                    ARouter.getInstance().build("/module_mine/MyFactDataActivity").withString("selectUserId", BaseApp.userSP.getString("userId", "")).navigation();
                }
            }
        }

        /**
         * 注释: 我的关注点击事件
         */
        if (v.getId() == R.id.mine_attention_Layout) {
            if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            } else {
                // Both userId and selectUserId are the current user's id, so the list shows the
                // user's own follow list; type 2 here, and type 1 for fans below.
                ARouter.getInstance().build("/module_mine/FollowersAndFansListActivity")
                        .withInt("type", 2)
                        .withString("userId", BaseApp.userSP.getString("userId", ""))
                        .withString("selectUserId", BaseApp.userSP.getString("userId", ""))
                        .navigation();
            }
        }

        /**
         * 注释: 我的粉丝点击事件
         */
        if (v.getId() == R.id.mine_fans_Layout) {
            if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            } else {
                ARouter.getInstance().build("/module_mine/FollowersAndFansListActivity")
                        .withInt("type", 1)
                        .withString("userId", BaseApp.userSP.getString("userId", ""))
                        .withString("selectUserId", BaseApp.userSP.getString("userId", ""))
                        .navigation();
            }
        }

        /**
         * 注释: 积分
         */
        if (v.getId() == R.id.mine_integral_Layout){
            if (!UserStatusUtils.getInstance().checkLogingStatus()) {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            } else {
                ARouter.getInstance().build("/module_integral/MyIntegralActivity").navigation();
            }
        }
        /**
         * 注释:积分商城
         */
        if (v.getId() == R.id.mine_integralShop_Layout){
            if (!UserStatusUtils.getInstance().checkLogingStatus()){
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            }else {
                // The shop opens inside the generic WebActivity, loading the address held in
                // Api.IntegrationShopPath.
                ARouter.getInstance().build("/module_base/WebActivity")
                        .withString("webUrl", Api.IntegrationShopPath)
                        .navigation();
            }
        }

    }


    /**
     * 注释: 注册事件总线,这里登陆登出会触发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(LoginEB eb) {
        // Only a login status of 1 counts as logged in; any other value takes the logged-out
        // branch that resets the header.
        if (eb.getLoginStatus() == 1) {
            Log.d("MineFragment", "用户头像 userHeadLowPath -> " + BaseApp.userSP.getString("userHeadLowPath", ""));
            Log.d("MineFragment", "用户头像 userHeadPath -> " + BaseApp.userSP.getString("userHeadPath", ""));

            if (BaseApp.userSP.getString("userHeadLowPath", "").length() == 0 && BaseApp.userSP.getString("userHeadPath", "").length() == 0) {
                FrescoUtils.setFrescoImg(userHead, "", BaseApp.userSP.getString("iconUrl", ""), R.mipmap.userhead_default, true);
            } else {
                FrescoUtils.setFrescoImg(userHead, BaseApp.userSP.getString("userHeadLowPath", ""), BaseApp.userSP.getString("userHeadPath", ""), R.mipmap.userhead_default, true);
            }
            if (BaseApp.userSP.getString("userNick", "").length() > 0) {
                userName.setText(BaseApp.userSP.getString("userNick", ""));
            } else {
                userName.setText(BaseApp.userSP.getString("userName", ""));
            }
            // The score is written only while the integral flag is on, because the area is hidden
            // otherwise.
            if (BaseApp.AppSp.getBoolean("Module_Integral",false)){
                mineIntegralNum.setText(BaseApp.userSP.getInt("userScore", 0) + "");
            }
            userSignature.setText(BaseApp.userSP.getString("userSign", "快去设置个性签名吧~"));
        } else {
            userHead.setImageURI("res://mipmap/" + R.mipmap.userhead_default);
            userName.setText("未登录");
            userSignature.setText("登录内容更丰富");
            if (BaseApp.AppSp.getBoolean("Module_Integral",false)){
                mineIntegralNum.setText(0 + "");
            }
        }
    }

    /**
     * 注释: 注册事件总线,这里用户修改信息会触发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void refreshUserData(UserDataChangeEB eb) {
        // Only the "刷新用户信息" type redraws the header; any other type falls through to default and
        // changes nothing. Unlike the login handler, this branch writes the score without checking
        // the integral flag, so a hidden view may still receive text.
        switch (eb.getUserDataChangeType()) {
            case "刷新用户信息":
                if (BaseApp.userSP.getString("userNick", "").length() > 0) {
                    userName.setText(BaseApp.userSP.getString("userNick", ""));
                } else {
                    userName.setText(BaseApp.userSP.getString("userName", ""));
                }
                userSignature.setText(BaseApp.userSP.getString("userSign", "快去设置个性签名吧~"));
                Log.d("MineFragment", "用户头像 userHeadLowPath -> " + BaseApp.userSP.getString("userHeadLowPath", ""));
                Log.d("MineFragment", "用户头像 userHeadPath -> " + BaseApp.userSP.getString("userHeadPath", ""));

                if (BaseApp.userSP.getString("userHeadLowPath", "").length() == 0 && BaseApp.userSP.getString("userHeadPath", "").length() == 0) {
                    FrescoUtils.setFrescoImg(userHead, "", BaseApp.userSP.getString("iconUrl", ""), R.mipmap.userhead_default, true);
                } else {
                    FrescoUtils.setFrescoImg(userHead, BaseApp.userSP.getString("userHeadLowPath", ""), BaseApp.userSP.getString("userHeadPath", ""), R.mipmap.userhead_default, true);
                }
                mineIntegralNum.setText(BaseApp.userSP.getInt("userScore", 0) + "");
                break;
            default:
                break;
        }
    }

    /**
     * 注释: fragment的刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void refresh(String type) {
        if ("10".equals(type)) {

        }
    }

    /**
     * 注释: 销毁时注销事件总线
     */
    @Override
    public void onDestroy() {
        // Paired with the guarded register in initView; unregistering in onDestroy means events
        // keep arriving between onDestroyView and onDestroy while the old view fields are still
        // held.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    /**
     * 注释:用户数量统计
     */
    private void count() {
        // The request is sent only when a non-empty userId is stored, and the map is posted as
        // JSON with that id as its single entry.
        if (BaseApp.userSP.getString("userId", "").length() > 0) {
            //网络请求
            Map<String, Object> map = new HashMap<>();
            map.put("userId", BaseApp.userSP.getString("userId", ""));
            OkhttpUtils.getInstener().doPostJson(Api.USER_COUNT, map, new OnNetListener() {
                @Override
                public void OnSuccess(String data) {
                    Log.e("MineFragment", "订阅,收藏,点赞数量请求成功------->" + data);
                    JSONObject object = JSON.parseObject(data);
                    // Only a status of "0" leads into parsing. The data field is itself a JSON
                    // string, so it is parsed a second time into a Map, and each count is read
                    // from it by a String cast.
                    if ("0".equals(object.getString("status"))) {
                        Map map = JSON.parseObject(object.getString("data"), Map.class);
                        String followCount = (String) map.get("followCount");
                        String collectionCount = (String) map.get("collectionCount");
                        String userLoveCount = (String) map.get("userLoveCount");
                    }
                }

                @Override
                public void OnFailed(Exception error) {
                    // Failure is only logged; a null message appears as the text "null" in the log
                    // line.
                    Log.e("MineFragment", "订阅,收藏,点赞数量请求失败------->" + error.getMessage());
                }
            });
        }
    }

    /**
     * 注释: 下半部分点击事件
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Rows are identified by comparing the clicked item's name with the name constants in
        // AppResource.MineBottomAllocationDefault. Each check is a separate if, so every row whose
        // name matches a constant triggers that action, and position must lie within list.
        if (AppResource.MineBottomAllocationDefault.userDataName.equals(list.get(position).getName())) {
            //如果用户登陆了
            if (UserStatusUtils.getInstance().checkLogingStatus()) {
                startActivity(new Intent(getActivity(), UserMsgActivity.class));
            } else {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            }
        }
        if (AppResource.MineBottomAllocationDefault.userPopularizeName.equals(list.get(position).getName())) {
            //如果用户登陆了
            if (UserStatusUtils.getInstance().checkLogingStatus()) {
                startActivity(new Intent(getActivity(), MyInvitationMsgActivity.class));
            } else {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            }
        }
        if (AppResource.MineBottomAllocationDefault.userFactName.equals(list.get(position).getName())) {
            if (UserStatusUtils.getInstance().checkLogingStatus()) {
                // Same version switch as the footprint header button in onClick, so both entry
                // points reach the same page.
                if (AppResource.AppConfig.FactVersion == AppResource.AppConfig.AppVersion_Basis) {
                    ARouter.getInstance().build("/module_fact/MyFactDataBasisActivity").navigation();
                } else {
                    ARouter.getInstance().build("/module_mine/MyFactDataActivity").withString("selectUserId", BaseApp.userSP.getString("userId", "")).navigation();
                }
            } else {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            }

        }
        if (AppResource.MineBottomAllocationDefault.contactUsName.equals(list.get(position).getName())) {
            // The about page variant depends on the running app's package name: an exact match
            // with this string opens AboutUsTwoActivity, and anything else opens AboutUsActivity.
            if ("com.galravio.QTHMedia".equals(AppUtils.getAppPackageName())){
                startActivity(new Intent(getActivity(), AboutUsTwoActivity.class));
            }else {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        }
        // Font size, setting and contact rows open without a login check; the feedback row below
        // requires login.
        if (AppResource.MineBottomAllocationDefault.fontSizeName.equals(list.get(position).getName())) {
            startActivity(new Intent(getActivity(), FontSizeSettingActivity.class));
        }
        if (AppResource.MineBottomAllocationDefault.settingName.equals(list.get(position).getName())) {
            startActivity(new Intent(getActivity(), MineSettingActivity.class));
        }
        if (AppResource.MineBottomAllocationDefault.feedbackName.equals(list.get(position).getName())) {
            if (UserStatusUtils.getInstance().checkLogingStatus()) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            } else {
                LoginUtils.getInstance().toLogin((AppCompatActivity) getActivity());
            }
        }
        // Either of two name constants opens the entry application page, so the row matches under
        // both the default and the alternate bottom allocation, with no login check.
        if (AppResource.MineBottomAllocationDefault.authenticationName.equals(list.get(position).getName())
                || AppResource.MineBottomAllocation.authenticationName.equals(list.get(position).getName())) {
            PageUtils.getInstance().toApplyForEntryActivity(getActivity());
        }
        if (AppResource.MineBottomAllocationDefault.clearCacheName.equals(list.get(position).getName())) {
            // The dialog and the cache cleaner both need the host activity cast to
            // BaseAppCompatActivity. Nothing is cleared unless the user presses the OK button; in
            // that handler app caches are cleared first, then the ad records and files, and only
            // then is the toast shown.
            MessageDialog.show((BaseAppCompatActivity) getActivity(), "提示", "确定清除应用缓存吗?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    CacheUtil.clearAllCache((BaseAppCompatActivity) getActivity());
                    deleteADData();

                    Toast.makeText(getActivity(), "清理成功", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }

    }

    /**
     * Clears ad caching in two places: the database rows of ADCacheTable and the files under the
     * ad cache directory.
     */
    private void deleteADData(){
        //删除广告缓存记录和文件
        String[] testArray = new String[] { "id > 0" };
        // LitePal takes the first element of the conditions array as the where clause, so every
        // row with an id above 0 is deleted.
        LitePal.deleteAll(ADCacheTable.class,testArray);

        // Blankj's deleteAllInDir removes the contents of FilePath.ADCache but keeps the directory
        // itself.
        FileUtils.deleteAllInDir(FilePath.ADCache);
    }
}
