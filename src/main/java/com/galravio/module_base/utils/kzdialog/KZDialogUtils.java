/*
 * Shows a bottom-aligned TV schedule dialog with one tab and one Fragment_VP_TV_PlayBill page for
 * each of ten days, and ViewPager2Delegate links the tabs and pages. getTvPlayBillData builds the
 * day records, running from five days ago to four days ahead. addViewToTab turns each record into
 * a tab, and the same record feeds that day's page. The tab that opens first is the day whose id
 * equals dateInfo's parentId, or today otherwise. Callers reach it through a lazily created
 * singleton.
 */
package com.galravio.module_base.utils.kzdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.DslTabLayoutConfig;
import com.angcyo.tablayout.delegate2.ViewPager2Delegate;
import com.blankj.utilcode.util.TimeUtils;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.VP2FragmentAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.view.fragment.Fragment_VP_TV_PlayBill;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public class KZDialogUtils {

    private static KZDialogUtils instance;
    private static Handler handler;

    private KZDialogUtils() {
    }

    /**
     * On the first call this creates the instance and also a Handler. The no-argument Handler
     * binds to the calling thread's Looper, so that first call must come from a thread that has
     * one, such as the main thread.
     */
    public static KZDialogUtils getInstance() {
        if (instance == null) {
            instance = new KZDialogUtils();
            handler = new Handler();
        }
        return instance;
    }

    /**
     * tvInfo must supply "tvName" for the title and "tvId", which is copied into every day record.
     * dateInfo may be null; when it is present, its "parentId" chooses the opening day. The dialog
     * and listener are passed to every day's page together with that day's record and dateInfo.
     */
    public void show_TvPlayBill(BaseAppCompatActivity context, JsonMap tvInfo, JsonMap dateInfo, KZDialogInter listener) {
        CustomDialog.show(context, R.layout.dialog_tv_playbill, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                AppCompatTextView tvName;
                DslTabLayout dialogTvPlaybillTab;
                ViewPager2 vp2;
                List<Fragment> fragments;
                tvName = v.findViewById(R.id.dialog_tvPlaybill_tvName);
                dialogTvPlaybillTab = v.findViewById(R.id.dialog_tvPlaybill_tab);
                vp2 = v.findViewById(R.id.dialog_tvPlaybill_vp2);

                tvName.setText(tvInfo.getString("tvName"));
                fragments = new ArrayList<>();
                // On each selection, the tab that was selected before goes back to the body text
                // color. That tab is null on the first selection. The first newly selected view
                // then gets the theme color on both its time and date labels.
                dialogTvPlaybillTab.configTabLayoutConfig(new Function1<DslTabLayoutConfig, Unit>() {
                    @Override
                    public Unit invoke(DslTabLayoutConfig dslTabLayoutConfig) {
                        dslTabLayoutConfig.setOnSelectViewChange(new Function4<View, List<? extends View>, Boolean, Boolean, Unit>() {
                            @Override
                            public Unit invoke(View view, List<? extends View> list, Boolean fromClick, Boolean fromInterrupt) {
                                AppCompatTextView time, date;
                                if (view != null) {
                                    time = view.findViewById(R.id.tab_dialog_time);
                                    date = view.findViewById(R.id.tab_dialog_date);

                                    time.setTextColor(context.getColor(R.color.app_theme_the_body_text_color));
                                    date.setTextColor(context.getColor(R.color.app_theme_the_body_text_color));
                                }

                                View selected = list.get(0);
                                if (selected != null) {
                                    time = selected.findViewById(R.id.tab_dialog_time);
                                    date = selected.findViewById(R.id.tab_dialog_date);

                                    time.setTextColor(context.getColor(R.color.app_theme_color));
                                    date.setTextColor(context.getColor(R.color.app_theme_color));
                                }
                                return null;
                            }
                        });
                        return null;
                    }
                });
                // The records come in day order, so list index, tab index and page index all refer
                // to the same day.
                JsonList list = getTvPlayBillData(tvInfo.getString("tvId"));
                int pagerNum = -1;
                for (int i = 0; i < list.size(); i++) {
                    addViewToTab(context, dialogTvPlaybillTab, list.getJsonMap(i));
                    if (dateInfo != null) {
                        // Each record's "id" is its offset from today, from -5 to 4. A parentId of
                        // -2 therefore selects list index 3. If no record matches, pagerNum stays
                        // at -1.
                        if (dateInfo.getInt("parentId") == list.getJsonMap(i).getInt("id")) {
                            pagerNum = i;
                        }
                    }
                    Fragment_VP_TV_PlayBill fragment = new Fragment_VP_TV_PlayBill(list.getJsonMap(i), dateInfo, dialog, listener);
                    fragments.add(fragment);
                }

                VP2FragmentAdapter adapter = new VP2FragmentAdapter(context);
                adapter.setData(fragments);
                vp2.setAdapter(adapter);
                // This runs after the adapter is set, and it makes page swipes and tab taps follow
                // each other.
                ViewPager2Delegate.Companion.install(vp2, dialogTvPlaybillTab);

                if (pagerNum >= 0) {
                    dialogTvPlaybillTab.getDslSelector().selector(pagerNum, true, true, false, false);
                } else {
                    // Index 5 holds offset 0, which is today. It is used when dateInfo is null or
                    // matches no day.
                    dialogTvPlaybillTab.getDslSelector().selector(5, true, true, false, false);
                }
            }
        }).setAlign(BaseDialog.ALIGN.BOTTOM).setCustomLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Inflates one tab that shows the record's "time" and "dateString". Tabs are appended, so the
     * order of calls sets the order of the tabs.
     */
    private void addViewToTab(Context context, DslTabLayout tab, JsonMap dateInfo) {
        AppCompatTextView time, date;
        View view = View.inflate(context, R.layout.tab_dialog_item_tv_playbill, null);

        time = view.findViewById(R.id.tab_dialog_time);
        date = view.findViewById(R.id.tab_dialog_date);

        time.setText(dateInfo.getString("time"));
        date.setText(dateInfo.getString("dateString"));

        tab.addView(view);
    }

    /**
     * 输出今天前5天到后4天电视节目界面需要的数据
     *
     * @param tvId 电视节目ID
     * @return 电视节目界面需要展示的数据
     */
    private JsonList getTvPlayBillData(String tvId) {
        JsonList data = new JsonList();
        Calendar calendar;
        String time, date;
        int year, month, day;
        for (int i = -5; i < 5; i++) {
            JsonMap dateInfo = new JsonMap();
            // A fresh Calendar set to now is used for each day, so each offset is counted from
            // today instead of adding up.
            calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.getNowDate());
            calendar.add(Calendar.DAY_OF_MONTH, i);
            Date date1 = calendar.getTime();
            // Takes the text before the first space of TimeUtils' default format and splits it on
            // '-'. This relies on that format starting with year-month-day.
            date = TimeUtils.date2String(date1).split(" ")[0];
            year = Integer.parseInt(date.split("-")[0]);
            month = Integer.parseInt(date.split("-")[1]);
            day = Integer.parseInt(date.split("-")[2]);

            // Today gets a fixed label. Other days get the library's Chinese weekday name, with
            // its short prefix replaced by the long form.
            if (TimeUtils.isToday(date1)) {
                time = "今天";
                dateInfo.put("time", time);

            } else {
                time = TimeUtils.getChineseWeek(date1).replace("周", "星期");
                dateInfo.put("time", time);
            }

            // Month and day are not zero-padded, so month 3, day 7 gives "3/7".
            date = "" + month + "/" + day;

            dateInfo.put("dateString", date);
            dateInfo.put("id", i);
            dateInfo.put("tvId", tvId);
            // The parts are joined with no separator and no padding, so month 3, day 7 gives the
            // year followed by "37".
            dateInfo.put("date", "" + year + month + day);
            data.add(dateInfo);
        }
        return data;
    }

}
