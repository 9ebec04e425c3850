/*
 * Shows the full list for one column. It posts columnId to the column endpoint, sets the title
 * from the response, and adds one content fragment into moreData_dataFragment, chosen by the
 * column's style code. columnId and title arrive through ARouter's @Autowired injection. On a
 * non-zero status nothing is added, and on a network failure only the fallback title and a toast
 * appear. setStatusBarFullTransparent sets the window's status bar colour and icon shade.
 */
package com.galravio.module_base.view.activity;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ColumnBean;
import com.galravio.module_base.R;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.PageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件名：MoreDataListActivity.java
 * 文件描述：更多咨询列表页面
 */
@Route(path = "/module_base/MoreDataListActivity")
public class MoreDataListActivity extends BaseAppCompatActivity {

    //    columnId：id；
    @Autowired
    public String columnId;

    /**
     * Fallback title, used when the response's column name is null or empty.
     */
    @Autowired
    public String title;

    public String pageSize;

    private ImageView moreData_back;
    private TextView moreData_title;

    /**
     * These style codes are compared with == against the response's columnStyle. Most are single
     * powers of two; for example, ColumnStyleHorizontal_Live is 1 << 18 = 262144. Because the
     * match is exact, a value that combines two codes, such as 4 | 8 = 12, matches none of them
     * and falls to the default fragment.
     */
    private int ColumnStyleAbnormal = -1;

    private int CustomStyle = 999999;
    private int ColumnNoStyle = 0;
    private int ColumnStyleList = 1;
    private int ColumnStyleHorizontal = 4;
    private int ColumnStyleHorizontal_2 = 8;
    private int ColumnStyleCollection = 16;
    private final int ColumnStyleHorizontal_Hot = 32;
    private int ColumnStyleBanner = 64;
    private int ColumnStyleAD = 128;
    private int ColumnStyleTableView = 256;
    private int ColumnStyleGroup = 512;
    private int ColumnStyleSmallVideo = 1024;
    private int ColumnListGrid = 4096;
    private final int ColumnVSText = 8192;
    private int XCColumnStyleBanner = 16384;
    private final int TVPlaybill = 32768;
    private final int ColumnStyleHorizontal_3 = -999;
    private final int ColumnStyleHorizontal_Live = 1 << 18;

    @Override
    protected int getLayoutId() {
        setDarkStatusBarTheme(true);
        return R.layout.activity_more_data_list;
    }

    @Override
    protected void initView() {
        moreData_back = (ImageView) findViewById(R.id.moreData_back);
        moreData_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreData_title = (TextView) findViewById(R.id.moreData_title);

        //获取数据
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("columnId", columnId);
        // The request sends pageSize 0, while the list fragments added below are built with a page
        // size of 10.
        parmas.put("pageSize", 0);
        Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 参数 columnId --> " + columnId);
        Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 接口 --> " + Api.Home_GetClassificationChildren);
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, parmas, new OnNetListener() {
            @Override
            public void OnSuccess(String result) {
                Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 成功 --> " + result);
                ColumnBean mBean = JSON.parseObject(result, ColumnBean.class);
                // Only status 0 is handled. Any other status leaves the title as the layout set it
                // and adds no fragment.
                if (mBean.getStatus() == 0) {
                    // Title priority is the server's column name if non-empty, then the routed
                    // title, then blank. For example, a null column name with title "News" shows
                    // News.
                    if (mBean.getData().getColumnName()!=null&&!"".equals(mBean.getData().getColumnName())&&mBean.getData().getColumnName().length()>0) {
                        moreData_title.setText(mBean.getData().getColumnName());
                    }else{
                        if(title!=null&&!"".equals(title)&&title.length()>0){
                            moreData_title.setText(title);
                        }else{
                            moreData_title.setText("");
                        }
                    }
                    // All the listed styles, including CustomStyle 999999 and
                    // ColumnStyleHorizontal_3 -999, get the routed news list fragment, which shows
                    // 10 per page and hides its own list title.
                    if (mBean.getData().getColumnStyle() == CustomStyle || mBean.getData().getColumnStyle() == ColumnStyleBanner ||
                            mBean.getData().getColumnStyle() == ColumnStyleAD || mBean.getData().getColumnStyle() == ColumnStyleHorizontal ||
                            mBean.getData().getColumnStyle() == ColumnStyleHorizontal_2 || mBean.getData().getColumnStyle() == ColumnStyleCollection ||
                            mBean.getData().getColumnStyle() == ColumnVSText || mBean.getData().getColumnStyle() == XCColumnStyleBanner ||
                            mBean.getData().getColumnStyle() == TVPlaybill || mBean.getData().getColumnStyle() == ColumnStyleHorizontal_3
                            || mBean.getData().getColumnStyle() == ColumnStyleHorizontal_Live
                            || mBean.getData().getColumnStyle() == ColumnStyleHorizontal_Hot) {
                        // The result of navigation() is cast to Fragment and added into the
                        // container with add, not replace.
                        getSupportFragmentManager().beginTransaction().add(R.id.moreData_dataFragment, (Fragment) ARouter.getInstance().build("/module_base/OnlyNewsListFragment").withString("columnId", columnId).withInt("pageSize", 10).withBoolean("isHideListTitle", true).navigation()).commit();
                    } else if (mBean.getData().getColumnStyle() == ColumnStyleGroup) {
                        // Group columns get the group fragment from PageUtils, and small video
                        // columns get the routed video grid fragment.
                        getSupportFragmentManager().beginTransaction().add(R.id.moreData_dataFragment, PageUtils.getInstance().getComponentViewGroupFragment(columnId, 0)).commit();
                    }
                    else if (mBean.getData().getColumnStyle() == ColumnStyleSmallVideo) {
                        getSupportFragmentManager().beginTransaction().add(R.id.moreData_dataFragment, (Fragment) ARouter.getInstance().build("/module_base/VideoGridFragment").withString("columnId", columnId).navigation()).commit();
                    } else {
                        // Every other style, such as ColumnStyleList 1, ColumnNoStyle 0 or
                        // ColumnListGrid 4096, lands here and gets the generic component fragment
                        // with a page size of 10.
                        getSupportFragmentManager().beginTransaction().add(R.id.moreData_dataFragment, PageUtils.getInstance().getComponentViewFragment(columnId, true, 10)).commit();
                    }
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // On failure the call is logged, the fallback title is shown and a message tells
                // the user. The page has no content fragment.
                Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 失败 --> " + e);
                // A null or empty routed title leaves the title view with the layout's text.
                if (title != null && title.length() > 0) {
                    moreData_title.setText(title);
                }
                Toast.makeText(MoreDataListActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @description 设置状态栏背景
     */
    protected void setStatusBarFullTransparent() {
        // On API 21 and up, the content is laid out under a transparent status bar. On API 19 and
        // 20, the translucent status flag is used instead.
        Window window = getWindow();//获取Window的实例对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上系统状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏背景为透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0使用状态栏仍占空间方式
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // White's luminance is 1.0, so this test always takes the first branch.
        // setSystemUiVisibility replaces the flags rather than adding to them, so the layout flags
        // set above are dropped and only the light-status-bar flag remains.
        if (ColorUtils.calculateLuminance(Color.parseColor("#FFFFFF")) >= 0.5) {
            // 状态栏字体设置为灰色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 状态栏字体设置为白色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This runs after the transparent colour set above, so on API 21 and up the status bar
            // ends up white.
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
    }
}
