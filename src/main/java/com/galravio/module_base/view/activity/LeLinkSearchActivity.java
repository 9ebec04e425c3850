/*
 * Lets the user pick a Lelink cast receiver found on the network and connect to it, then passes
 * back the media url and type the page was opened with. initDatas reads url and mediaType and
 * starts a browse. The browse listener fills dataList, which the adapter displays, and a tap
 * connects to the chosen entry while a wait dialog shows. The connect listener then either returns
 * the result and finishes, or dismisses the dialog and shows the reason in a toast. Both listeners
 * are registered on the SDK singleton in initView and cleared in onDestroy.
 */
package com.galravio.module_base.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.galravio.module_base.Helper.JsonMapHelper;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.LeLinkResultListAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.utils.DeviceManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/module_base/LeLinkSearchActivity")
public class LeLinkSearchActivity extends BaseAppCompatActivity {
    private ImageView leLinkSearch_back;
    private TextView leLinkSearch_msg;
    private ImageView leLinkSearch_refresh;
    private RecyclerView leLinkSearch_resultList;

    /**
     * The adapter is given this same list object. onBrowse clears and refills it on success, and a
     * tap reads the device at the tapped position from it.
     */
    List<LelinkServiceInfo> dataList = new ArrayList<>();

    //适配器
    private LeLinkResultListAdapter resultListAdapter;

    /**
     * Carried through unchanged into the result extras and the JSON response when a connection
     * succeeds.
     */
    String url;
    String mediaType;

    /**
     * Set when an item is tapped. It is dismissed in onConnect or when the connection fails.
     */
    private TipDialog waitDialog;

    @Override
    protected int getLayoutId() {
        setDarkStatusBarTheme(true);
        return R.layout.activity_le_link_search;
    }

    @Override
    protected void initView() {
        leLinkSearch_back = (ImageView) findViewById(R.id.leLinkSearch_back);
        leLinkSearch_msg = (TextView) findViewById(R.id.leLinkSearch_msg);
        leLinkSearch_refresh = (ImageView) findViewById(R.id.leLinkSearch_refresh);
        leLinkSearch_resultList = (RecyclerView) findViewById(R.id.leLinkSearch_resultList);

        //设置监听
        LelinkSourceSDK.getInstance().setBrowseResultListener(browserListener);
        // Both listeners sit on the SDK singleton, so onDestroy sets them back to null; otherwise
        // the singleton would keep holding this activity's listeners.
        LelinkSourceSDK.getInstance().setConnectListener(mConnectListener);

        //设置适配器
        leLinkSearch_resultList.setLayoutManager(new LinearLayoutManager(this));
        resultListAdapter = new LeLinkResultListAdapter(LeLinkSearchActivity.this, dataList);
        resultListAdapter.setOnItemClickListener(new LeLinkResultListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //连接中....
                waitDialog = WaitDialog.show(me, "连接中...");
                // pos is the adapter position, so it indexes dataList as onBrowse last filled it.
                // The dialog is stored before connecting so that the connect callbacks can dismiss
                // it.
                LelinkSourceSDK.getInstance().connect(dataList.get(pos));
            }
        });
        leLinkSearch_resultList.setAdapter(resultListAdapter);

        leLinkSearch_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh stops any running browse and starts a new one through searchData.
                searchData();
            }
        });

        leLinkSearch_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // url and mediaType come from jump()'s parameter, or else from the intent extras of an
        // ARouter start.
        if(!parameter.getString("url").isEmpty()){
            url = parameter.getString("url");
            mediaType = parameter.getString("mediaType");
        }else {
            url = getIntent().getStringExtra("url");
            mediaType = getIntent().getStringExtra("mediaType");
        }
        Log.d("LeLinkSearchActivity","投屏 接收到的地址 --> "+url);
        Log.d("LeLinkSearchActivity","投屏 接收到的媒体类型 --> "+mediaType);
        //页面加载成功后，默认触发数据查询
        searchData();
    }

    /**
     * onConnect dismisses the dialog, returns the result and closes the page. Connection failures
     * dismiss the dialog and show the reason.
     */
    IConnectListener mConnectListener = new IConnectListener() {
        //info：连接信息
        @Override
        public void onConnect(LelinkServiceInfo info, int what) {
            String msg = "投屏状态 --> 连接成功";
            Log.d("PinActivity", msg);
            //关闭Dialog
            waitDialog.doDismiss();
            // The chosen device is kept in the DeviceManager singleton, where it stays after this
            // page closes.
            DeviceManager.getInstance().setSelectInfo(info);

            //先返回数据
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("mediaType", mediaType);
            intent.putExtra("equipmentName", info.getName());
            // Result code 6666 with three extras serves startActivityForResult callers.
            // setResponse below gives jump() callers the same three values as a JSON string under
            // the key "date". Both are set before finish() so they go out with the closing page.
            setResult(6666, intent);

            JsonMapHelper json = JsonMapHelper.getMap()
                    .with("url", url)
                    .with("mediaType", mediaType)
                    .with("equipmentName", info.getName());
            setResponse(new JumpParameter().put("date", json.toString()));
            //执行关闭
            finish();
        }

        //info：连接信息
        //extra:失败类型
        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            // Every branch logs the case named in its message. Failure branches also dismiss the
            // dialog and show the message.
            if (what == 212012) {
                // This branch only logs and leaves the wait dialog showing.
                String msg = info.getName() + "等待用户确认";
                Log.d("PinActivity", "投屏状态 --> " + msg);
            } else if (what == 212000) {
                switch (extra) {
                    case 212013: {
                        String msg = info.getName() + "连接被拒绝";
                        Log.d("PinActivity", "投屏状态 --> " + msg);
                        showConnectFailure(msg);
                    }

                    break;
                    case 212014: {
                        String msg = info.getName() + "防骚扰响应超时";
                        Log.d("PinActivity", "投屏状态 --> " + msg);
                        showConnectFailure(msg);
                    }
                    break;
                    case 212015: {
                        String msg = info.getName() + "已被加入投屏黑名单";
                        Log.d("PinActivity", "投屏状态 --> " + msg);
                        showConnectFailure(msg);
                    }
                    break;
                    // Any other extra under 212000 is reported with the generic disconnect
                    // message.
                    default: {
                        String msg = info.getName() + "连接断开";
                        Log.d("PinActivity", "投屏状态 --> " + msg);
                        showConnectFailure(msg);
                    }
                    break;
                }

            } else if (what == 212010) {
                // Under 212010, only extra 212018 gets its own message, and every other extra gets
                // the generic failure message. A what value other than 212012, 212000 or 212010
                // does nothing, and the dialog keeps showing.
                if (extra == 212018) {
                    String msg = info.getName() + "不在线";
                    Log.d("PinActivity", "投屏状态 --> " + msg);
                    showConnectFailure(msg);
                } else {
                    String msg = info.getName() + "连接失败";
                    Log.d("PinActivity", "投屏状态 --> " + msg);
                    showConnectFailure(msg);
                }
            }
        }
    };

    private IBrowseListener browserListener = new IBrowseListener() {
        @Override
        public void onBrowse(final int resultCode, final List<LelinkServiceInfo> list) {
            // The views and the adapter are changed here, so the work is posted to the UI thread.
            LeLinkSearchActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.d("LeLinkSearchActivity","投屏 搜索结果状态码 --> "+resultCode);

                    // A result code other than 1, -1 or 3 changes nothing, so the message view
                    // shown by searchData stays visible and the list stays hidden.
                    switch (resultCode) {
                        case 1: //搜索成功
                            leLinkSearch_msg.setVisibility(View.GONE);
                            leLinkSearch_resultList.setVisibility(View.VISIBLE);
                            // The list is replaced wholesale, not merged, so a device missing from
                            // this result disappears; notifyDataSetChanged then redraws every row.
                            dataList.clear();
                            dataList.addAll(list);
                            resultListAdapter.notifyDataSetChanged();
                            break;
                        case -1://搜素异常
                            leLinkSearch_resultList.setVisibility(View.GONE);
                            leLinkSearch_msg.setVisibility(View.VISIBLE);
                            leLinkSearch_msg.setText("认证失败");
                            break;
                        case 3://搜素超时
                            leLinkSearch_resultList.setVisibility(View.GONE);
                            leLinkSearch_msg.setVisibility(View.VISIBLE);
                            leLinkSearch_msg.setText("搜索超时");
                            break;
                    }
                }
            });
        }
    };

    private void showConnectFailure(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // waitDialog is only set by a tap, so a disconnect that arrives before any tap
                // finds it null.
                if (waitDialog != null) {
                    waitDialog.doDismiss();
                }
                Toast.makeText(me, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Browsing is stopped and both listeners are cleared before super.onDestroy, so the SDK
        // singleton holds nothing from this activity afterwards.
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().setBrowseResultListener(null);
        LelinkSourceSDK.getInstance().setConnectListener(null);
        super.onDestroy();
    }

    //执行搜索
    private void searchData() {
        // 停止浏览
        LelinkSourceSDK.getInstance().stopBrowse();

        // The list stays hidden and the message view shown until onBrowse reports success. The
        // message text is not reset here, so it keeps whatever the layout or the last failed
        // browse set.
        leLinkSearch_msg.setVisibility(View.VISIBLE);
        leLinkSearch_resultList.setVisibility(View.GONE);

        // The stopBrowse call above runs first, so each search starts with no browse running.
        LelinkSourceSDK.getInstance().startBrowse();
    }
}
