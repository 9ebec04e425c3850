/*
 * Lets the user pick a city from a list sorted by pinyin initial, with a letter side bar for
 * jumping and a header row showing the current local column name. onCreate inflates the layout,
 * then initViews wires the side bar and adapter and calls onLoadMore, and only then does
 * initHeadViews attach the header, because it needs sortListView. onLoadMore shows cached city
 * data at once when the list is empty, then requests fresh data, caching refresh responses.
 * setSort turns the city beans into sort models through filledData, orders them and appends them.
 * Tapping the header stores the chosen name in Variable and shared preferences, posts it on three
 * event signs and closes the screen.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle8.R;
import com.zenbefen.android.factory.adapter.MixSortAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.beans.MixStyle8CityBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.CharacterParser;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.MixListStyle8DataParseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.widget.MixCitySortModel;
import com.zenbefen.android.factory.widget.MixPinyinComparator;
import com.zenbefen.android.factory.widget.MixSideBar;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ShapeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModMixCityActivity extends BaseSimpleActivity implements DataLoadListener {

    private CharacterParser characterParser;
    private ArrayList<MixStyle8CityBean> cityBeans;
    /**
     * Sorted models from the latest setSort call, the same list handed to the adapter.
     */
    private ArrayList<MixCitySortModel> SourceDateList;
    private MixSideBar sideBar;
    private TextView dialog;
    private MixSortAdapter adapter;
    private ListViewLayout sortListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mix8_activity_city);
        initViews();
        initHeadViews();

    }

    private void initHeadViews() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.mix8_select_city_head_layout, null);
        final TextView mix8_schl_tv_city = (TextView) headView.findViewById(R.id.mix8_schl_tv_city);
        mix8_schl_tv_city.setText(Variable.LOCAL_COLUMN_NAME);
        mix8_schl_tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the remaining lines of this click handler
                // still run.
                finish();
                String name = mix8_schl_tv_city.getText().toString();
                // A trailing "市" or "省" is dropped, e.g. "洛阳市" becomes "洛阳"; other names are kept
                // whole.
                if (!TextUtils.isEmpty(name) && (name.endsWith("市") || name.endsWith("省"))) {
                    name = name.substring(0, name.length() - 1);
                }
                Variable.MIX8_CITY_NAME = name;
                mSharedPreferenceService.put("LOCATION_CHANGE_CITY", name);
                // The new name goes to this screen's own sign and to two fixed signs, so each
                // listener on them can update its title.
                EventUtil.getInstance().post(sign, "fresh_cityName", Variable.MIX8_CITY_NAME);
                EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", Variable.MIX8_CITY_NAME);
                EventUtil.getInstance().post("fresh_live_column_name_sign", "fresh_column_name", Variable.MIX8_CITY_NAME);
            }
        });
        sortListView.setHeaderView(headView);
    }

    private void initViews() {
        String but_color = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#22ade6");
        characterParser = CharacterParser.getInstance();
        sideBar = (MixSideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        // The letter popup and the side bar use the configured button color, defaulting to
        // #22ade6.
        dialog.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(25.0f),ColorUtil.getColor(but_color)));
        sideBar.setTextView(dialog);
        sideBar.setTextColor(ColorUtil.getColor(but_color));
        sideBar.setOnTouchingLetterChangedListener(new MixSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns -1 when no entry starts with the touched letter, and then
                // the list does not move; otherwise the jump is posted 100 ms later through the
                // handler.
                final int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sortListView.getListView().setSelection(position);
                        }
                    }, 100);
                }
            }
        });

        // sortListView must be assigned here, before onLoadMore and the later header setup use it.
        sortListView = (ListViewLayout) findViewById(R.id.country_lvcountry);
        adapter = new MixSortAdapter(mContext, sign);
        sortListView.setAdapter(adapter);
        sortListView.setPullLoadEnable(false);
        // With pull refresh and load-more both disabled, the call below is the only load this
        // screen starts itself.
        sortListView.setPullRefreshEnable(false);
        actionBar.setTitle("当前选择-" + Variable.MIX8_CITY_NAME);
        onLoadMore(sortListView, true);
        sortListView.getListView().setVerticalScrollBarEnabled(false);
        sortListView.getListView().setFastScrollEnabled(false);
    }

    private void setSort() {
        // A null or empty city list leaves the adapter and the hidden side bar as they are.
        if (cityBeans != null && cityBeans.size() > 0) {
            SourceDateList = filledData(cityBeans);
            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, new MixPinyinComparator());
            // Appending adds to what is shown, so refresh paths clear the adapter before calling
            // setSort.
            adapter.appendData(SourceDateList);
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("null")
    private ArrayList<MixCitySortModel> filledData(List<MixStyle8CityBean> list) {
        ArrayList<MixCitySortModel> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MixCitySortModel sortModel = new MixCitySortModel();
            // Each city keeps its original name for display; only the sort letter comes from its
            // pinyin.
            sortModel.setName(list.get(i).getCity());
            String pinyin = characterParser.getSelling(list.get(i).getCity());

            // 因为对多音字目前处理的不好，所以在此对这几个做特殊处理，将重庆挪到C下，
            if (TextUtils.equals(list.get(i).getCity(), "瀍河回族区")) {
                // These fixed spellings override the parser for four place names, so each lands
                // under the intended letter.
                pinyin = "chaohehuizuqu";
            } else if (TextUtils.equals(list.get(i).getCity(), "偃师")) {
                pinyin = "yanshi";
            } else if (TextUtils.equals(list.get(i).getCity(), "栾川县")) {
                pinyin = "luanchuanxian";
            } else if (TextUtils.equals(list.get(i).getCity(), "嵩县")) {
                pinyin = "songxian";
            }
            // The sort letter is the uppercased first pinyin character, e.g. "yanshi" gives "Y"; a
            // first character that is not A to Z leaves the model without sort letters.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                if (pinyin.startsWith("zhongqing")) {
                    sortString = "C";
                    sortModel.setSortLetters("C");
                } else {
                    sortModel.setSortLetters(sortString.toUpperCase());
                }
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        Collections.sort(indexString);
        return mSortList;
    }

    @Override
    public void onLoadMore(DataListView xListLayout, final boolean isRefresh) {
        final String url = ConfigureUtils.getUrl(api_data, "news_location_lbs");
        // Cached data is shown only on a refresh into an empty list, giving an immediate list
        // before the network answers.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean cache = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (cache != null) {
                cityBeans = MixListStyle8DataParseUtil.getCityDatas(cache.getData());
                adapter.clearData();
                setSort();
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(
                url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            if (ValidateHelper.isValidData(mActivity, response)) {
                                if (isRefresh) {
                                    // Only refresh responses are cached, under the request url,
                                    // which is the key read back above.
                                    Util.save(fdb, DBListBean.class, response, url);
                                }
                                cityBeans = MixListStyle8DataParseUtil.getCityDatas(response);
                                // An empty parsed list keeps the items already shown; the "no more
                                // data" toast is shown only for a non-refresh load.
                                if (cityBeans.size() == 0) {
                                    if (!isRefresh) {
                                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                    }
                                } else {
                                    if (isRefresh) {
                                        adapter.clearData();
                                    }
                                    setSort();
                                }
                            } else if (isRefresh && adapter.getCount() == 0) {
                                sortListView.showEmpty();
                            }
                        } catch (Exception e) {
                            // The finally block still runs after this return, so the list is shown
                            // even when parsing throws.
                            return;
                        } finally {
                            sortListView.showData(false);
                        }
                    }

                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // Unlike the success path, a failure shows the failure view even when
                        // cached items are displayed.
                        sortListView.showFailure();
                        ValidateHelper.showFailureError(mActivity, error);
                    }
                });
    }
}
