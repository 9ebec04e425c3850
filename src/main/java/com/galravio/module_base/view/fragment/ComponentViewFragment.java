/*
 * Shows one column's components in a RecyclerView with pull-to-refresh, fetched by columnId, and
 * adds pages on load-more. initData first asks for live image data, then calls initPageData
 * whether that succeeds or fails. initPageData flattens the column's children, or the column
 * itself, into dataList, rebuilds showList from it and diffs showList against the deep copy in
 * oldDataList to update ComponentRecAdapter. Load-more sends finalColumnId and index, the script
 * count of the last block, and appends the page to that block. A scroll listener drives video
 * autoplay and reports the first item's offset for style 16384, while EventBus subscribers patch
 * live states and the header color.
 */
package com.galravio.module_base.view.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ChangeTitleColorEB;
import com.galravio.module_base.Bean.ColumnBean;
import com.galravio.module_base.Bean.ColumnBeanLoadMore;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.eventBusBean.LiveEventNewStateEB;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.ComponentRecAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.AddComponentUtils;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.ListUtil;
import com.galravio.module_base.utils.NetUtil;
import com.galravio.module_base.utils.RecDiffCallBack;
import com.galravio.module_base.utils.ScrollCalculatorHelper;
import com.galravio.module_base.view.MyWidgetView.custom.CustomHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 根据分类id 加载拼接组件
 **/
@Route(path = "/module_base/ComponentViewFragment")
public class ComponentViewFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Sent as the columnId parameter by initPageData, and used for finalColumnId when the column
     * has no children.
     */
    public String columnId = "";

    /**
     * Sent as pageSize on the first request. When it is 0 and the first row is style 16384 with
     * isHaveFill 1, the top spacer is hidden after loading.
     */
    public int pageSize = 0;

    // 是否前面有填充
    public int isHaveFill = 0;

    /**
     * Read only when the adapter is constructed in initView, so changing it later has no effect on
     * the list.
     */
    boolean isHideListTitle;

    private SmartRefreshLayout fragment_ComponentView_SmartRefreshLayout;
    private RecyclerView fragment_componentView_root_Rec;
    private ImageView fragment_ComponentView_noValue;

    private ImageView fragment_componentView_loadData_Img;

    private View fragment_ComponentView_top_view;

    /**
     * Baseline for the next DiffUtil pass: a deep copy of the showList last dispatched to the
     * adapter. It must keep the same order and length as showList, because Event patches both
     * lists at the same index.
     */
    private List<ColumnChildBean> oldDataList;
    /**
     * Raw component blocks from the server. Only onRefresh clears it, and each load-more page is
     * appended to the scripts of its last block.
     */
    private List<ColumnChildBean> dataList;
    /**
     * The same list instance handed to the adapter, so it is always cleared and refilled in place,
     * never reassigned.
     */
    private List<ColumnChildBean> showList;
    private ComponentRecAdapter componentRecAdapter;
    /**
     * Last first-page response. loadData checks it to tell a column with children from one holding
     * its own scripts.
     */
    private ColumnBean columnBean;
    /**
     * Decides whether a finished request closes the load-more footer or the refresh header.
     * onLoadMore sets it true and onRefresh sets it false.
     */
    private boolean isLoadMore = false;
    /**
     * Column whose pages load-more requests: the last child's id, or columnId itself when the
     * column has no children.
     */
    private String finalColumnId = "";
    /**
     * Offset sent with load-more, equal to the number of scripts already held in the last block.
     * For example, 8 first-page scripts give 8, and a page of 10 more then gives 18.
     */
    private int index = 0;
    private TipDialog waitDialog;

    private String[] ViewHolderPosition = new String[20];
    private String[] visibleItemPosition = new String[20];
    // 视频自动播放计算
    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Last banner color event that matched this page's first block. onFragmentLoad replays it
     * whenever the page becomes visible.
     */
    private ChangeTitleColorEB colorBean;

    // 上一次第一个 item 的滚动距离
    private int oldFirstHolderHeight = 0;
    /**
     * Shared with the scroll listener, which queries the first and last visible positions from it.
     */
    private LinearLayoutManager linearLayoutManager;
    // 滚动停止时第一个可见 item 的位置
    private int lastFirstItemPosition = 0;

    // 沉浸式滚动回调
    public interface OnScrollChangeListener {
        /**
         * topHeight is the adapter's first holder height and scrollChild how far the first child
         * has moved above the list top. isUp is true when that distance did not shrink since the
         * previous callback.
         */
        void onScrollChange(int topHeight, int scrollChild, boolean isUp);
    }

    /**
     * Stays null until setOnScrollChangeListener is called, and the immersive callback is skipped
     * while it is null.
     */
    private OnScrollChangeListener onScrollChangeListener;

    /**
     * Injection runs first so that isHideListTitle and isHaveFill hold their route values before
     * the adapter and the top spacer are configured below.
     */
    @Override
    protected void initView(View view) {
        // 注入路由参数
        ARouter.getInstance().inject(this);

        // 初始化EventBus监听
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard prevents a second registration, which EventBus rejects with an exception.
            // onDestroy pairs with this by unregistering.
            EventBus.getDefault().register(this);
        }

        fragment_componentView_root_Rec = view.findViewById(R.id.fragment_componentView_root_Rec);
        fragment_ComponentView_top_view = view.findViewById(R.id.fragment_ComponentView_top_view);
        fragment_ComponentView_noValue = view.findViewById(R.id.fragment_ComponentView_noValue);

        fragment_componentView_loadData_Img = view.findViewById(R.id.fragment_componentView_loadData_Img);

        fragment_ComponentView_SmartRefreshLayout = view.findViewById(R.id.fragment_ComponentView_SmartRefreshLayout);
        fragment_ComponentView_SmartRefreshLayout.setOnRefreshListener(this);
        fragment_ComponentView_SmartRefreshLayout.setOnLoadMoreListener(this);
        // The header view's background is recolored later by banner color events and by
        // onFragmentLoad.
        fragment_ComponentView_SmartRefreshLayout.setRefreshHeader(new CustomHeader(getContext()));
        fragment_ComponentView_SmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        // 初始化Data集合
        oldDataList = new ArrayList<>();
        dataList = new ArrayList<>();
        showList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        fragment_componentView_root_Rec.setLayoutManager(linearLayoutManager);
        // The adapter keeps showList, which is why every later update mutates showList and then
        // dispatches a diff.
        componentRecAdapter = new ComponentRecAdapter(getActivity(), showList, isHideListTitle);
        fragment_componentView_root_Rec.setAdapter(componentRecAdapter);

        // 视频计算元素
        int topLimit = CommonUtil.getScreenHeight(getActivity()) / 2 - CommonUtil.dip2px(getActivity(), 180);
        // The autoplay band reaches 180dp above and below the screen centre. For example, a 2000px
        // screen at density 3 gives 1000 − 540 = 460 and 1000 + 540 = 1540. Both limits and the
        // video view id are handed to ScrollCalculatorHelper.
        int bottomLimit = CommonUtil.getScreenHeight(getActivity()) / 2 + CommonUtil.dip2px(getActivity(), 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.ScriptStyle_Video_CanPlay_GSYVideo, topLimit, bottomLimit);

        // 判断是否是填充状态
        if (1 == isHaveFill) {
            // 初始化填充顶部View()
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment_ComponentView_top_view.getLayoutParams();
            // 动态设置高度
            params.height = BarUtils.getStatusBarHeight() + DimenUtils.getInstance().getPX(R.dimen.dp_90);
            // The height computed above is the status bar plus dp_90. The cast only works while
            // the spacer sits in a LinearLayout.
            fragment_ComponentView_top_view.setLayoutParams(params);
            fragment_ComponentView_top_view.setVisibility(View.VISIBLE);
        } else {
            fragment_ComponentView_top_view.setVisibility(View.GONE);
        }

        // 处理列表滑动：视频自动播放与沉浸式回调
        fragment_componentView_root_Rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 记录RecyclerView当前位置
            int lastVisibleItem;
            // Updated on every scroll event and copied into lastFirstItemPosition only when
            // scrolling stops.
            int firstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Away from the top, ScrollCalculatorHelper handles autoplay. At the top, the
                // first component's own player is resumed instead, but only if it is style 32768
                // and the list last came to rest away from the top.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                    scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                } else {
                    // 恢复首个组件的视频播放
                    if (showList.size() > 0 && showList.get(0).getColumnStyle() == 32768) {
                        if (componentRecAdapter.getTvHolder() != null && lastFirstItemPosition > 0) {
                            componentRecAdapter.getTvHolder().resumePlay();
                        }
                    }
                }

                // 缓存历史第一个组件位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Updated after the check above, so that check sees where the list rested
                    // before this gesture. onFragmentLoad reads the same value.
                    lastFirstItemPosition = firstVisibleItem;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Runs only while item 0 is visible and is style 16384. The first attached child's
                // negated top is the scrolled distance, so a top of -120 gives 120.
                if (firstVisibleItem == 0 && onScrollChangeListener != null
                        && showList.size() > 0 && showList.get(0).getColumnStyle() == 16384) {
                    // Compares against the previous distance. Going from 150 to 120 means the list
                    // moved back down and isUp is false; going from 120 to 150 gives true.
                    if (oldFirstHolderHeight > -recyclerView.getChildAt(firstVisibleItem).getTop()) {
                        onScrollChangeListener.onScrollChange(componentRecAdapter.getFirstHolderHeight()
                                , -recyclerView.getChildAt(firstVisibleItem).getTop(), false);
                    } else {
                        onScrollChangeListener.onScrollChange(componentRecAdapter.getFirstHolderHeight()
                                , -recyclerView.getChildAt(firstVisibleItem).getTop(), true);
                    }

                    // Saved for the comparison on the next scroll event.
                    oldFirstHolderHeight = -recyclerView.getChildAt(firstVisibleItem).getTop();
                    Log.d("ML_Fragment_01", "列表活动 第一个item滚动距离 --> " + recyclerView.getChildAt(firstVisibleItem).getTop());
                } else {
                    // Reset once item 0 leaves the screen or the page is not immersive, so the
                    // comparison starts from zero when the user comes back.
                    oldFirstHolderHeight = 0;
                }
                // The count passed is last minus first, so visible positions 3 to 6 give 3.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_component_view;
    }

    /**
     * Fragment 可见时调用
     */
    @Override
    public void onFragmentLoad() {
        // Runs each time the page becomes visible, and restores the header color and the first
        // video for this page.
        super.onFragmentLoad();

        Log.d("ComponentGroupViewFragm", "层级显示 当前为List 可见 当前ID --> " + columnId);

        // 发送状态栏样式变化通知
        if (colorBean != null && dataList != null && dataList.size() > 0) {
            // The stored color is replayed only while the first block is still style 64 with the
            // same banner id and a non-empty color. Otherwise the header turns white and a
            // colorless page-manage event is posted.
            if (
                    dataList.get(0).getColumnStyle() == 64
                            && dataList.get(0).getColumnId().equals(colorBean.getBannerId())
                            && colorBean.getColor().length() > 0
            ) {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for any other string.
                fragment_ComponentView_SmartRefreshLayout.getRefreshHeader().getView().setBackgroundColor(Color.parseColor(colorBean.getColor()));
                EventBus.getDefault().post(colorBean);
            } else {
                ChangeTitleColorEB changeTitleColorEB = new ChangeTitleColorEB();
                changeTitleColorEB.setSource(changeTitleColorEB.sourceType_PageManage);
                fragment_ComponentView_SmartRefreshLayout.getRefreshHeader().getView().setBackgroundColor(Color.WHITE);
                EventBus.getDefault().post(changeTitleColorEB);
            }
        } else {
            ChangeTitleColorEB changeTitleColorEB = new ChangeTitleColorEB();
            changeTitleColorEB.setSource(changeTitleColorEB.sourceType_PageManage);
            fragment_ComponentView_SmartRefreshLayout.getRefreshHeader().getView().setBackgroundColor(Color.WHITE);
            EventBus.getDefault().post(changeTitleColorEB);
        }

        // 恢复首个组件的视频播放
        if (showList.size() > 0 && showList.get(0).getColumnStyle() == 32768) {
            // Resumes only if the list last rested at the top. The scroll listener covers the case
            // where the user scrolls back to the top.
            if (componentRecAdapter.getTvHolder() != null && lastFirstItemPosition == 0) {
                componentRecAdapter.getTvHolder().resumePlay();
            }
        }
    }

    /**
     * isRefresh is only passed on. The column request starts after the live image call ends either
     * way, and a failure leaves BaseApp.liveImgData unchanged.
     */
    @Override
    protected void initData(boolean isRefresh) {
        // 初始化状态栏
        ChangeTitleColorEB changeTitleColorEB = new ChangeTitleColorEB();
        // Posts a page-manage event with no color or banner id, so the title bar is reset before
        // any banner reports a color.
        changeTitleColorEB.setSource(changeTitleColorEB.sourceType_PageManage);
        EventBus.getDefault().post(changeTitleColorEB);

        // 获取直播图片数据
        OkhttpUtils.getInstener().doPostJson(Api.GetLiveImgData, null, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                // Stored globally before initPageData runs, so it is already set when the column
                // request starts.
                BaseApp.liveImgData = JSON.parseObject(s).getJSONObject("data");

                initPageData(isRefresh);
            }

            @Override
            public void OnFailed(Exception e) {
                initPageData(isRefresh);
            }
        });
    }

    /**
     * Requests the column's first page and appends the result to dataList. Callers must therefore
     * clear dataList first, as onRefresh does, or the blocks would appear twice.
     */
    private void initPageData(boolean isRefresh) {
        //接口参数
        Map<String, Object> map = new HashMap<>();
        map.put("columnId", columnId);

        // The value must stay an Integer, because the success callback unboxes it with an int
        // cast.
        if (pageSize != 0) {
            map.put("pageSize", pageSize);
        } else {
            map.put("pageSize", 0);
        }
        Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 参数 columnId --> " + columnId);
        Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 接口 --> " + Api.Home_GetClassificationChildren);
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 成功 --> " + s);
                // The loading image is hidden on any successful response, even one that later
                // fails to parse.
                fragment_componentView_loadData_Img.setVisibility(View.GONE);
                try {
                    columnBean = JSON.parseObject(s, ColumnBean.class);
                    // Status 0 is treated as success. Any other status, or a parse exception,
                    // shows whatever dataList already holds or the empty state.
                    if (columnBean.getStatus() == 0) {
                        if (columnBean.getData().getChildren() != null && columnBean.getData().getChildren().size() > 0) {
                            // 最下底层的父级id
                            finalColumnId = columnBean.getData().getChildren().get(columnBean.getData().getChildren().size() - 1).getColumnId();
                            index = columnBean.getData().getChildren().get(columnBean.getData().getChildren().size() - 1).getScripts().size();
                            dataList.addAll(AddComponentUtils.getInstance().getDataList(columnBean.getData().getChildren()));
                            Log.d("ComponentViewFragment", "添加组件 组件条数 --> " + AddComponentUtils.getInstance().getDataList(columnBean.getData().getChildren()).size() + "   数据源 --> " + AddComponentUtils.getInstance().getDataList(columnBean.getData().getChildren()).toString());
                        } else {
                            // 没有子栏目时使用本栏目数据
                            finalColumnId = columnId;
                            // Without children, the column itself is wrapped as a single block,
                            // but only when it has scripts. An empty column leaves dataList empty
                            // and leads to the empty state.
                            List childList = new ArrayList<>();
                            if (columnBean.getData().getScripts().size() > 0) {
                                childList.add(columnBean.getData());
                                index = columnBean.getData().getScripts().size();
                                dataList.addAll(AddComponentUtils.getInstance().getDataList(childList));
                            }
                        }
                        if (dataList.size() != 0) {
                            dataProcessing();
                        } else {
                            nonDataProcessing();
                        }
                        Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 数据长度 --> " + dataList.size());
                    } else {
                        if (dataList.size() != 0) {
                            dataProcessing();
                        } else {
                            nonDataProcessing();
                        }
                    }
                } catch (Exception e) {
                    if (dataList.size() != 0) {
                        dataProcessing();
                    } else {
                        nonDataProcessing();
                    }
                    Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 解析异常 --> " + e, e);
                }

                // 数据转换
                showList.clear();
                Log.d("ComponentViewFragment", "数据转换 daatList.size --> " + dataList.size());
                // showList is rebuilt from all of dataList every time, not just from the new
                // blocks.
                showList.addAll(AddComponentUtils.getInstance().scriptsList2ColumnChildBean(dataList));
                Log.d("ComponentViewFragment", "数据转换 showList.size --> " + showList.size());

                // 更新适配器数据源
                DiffUtil.calculateDiff(new RecDiffCallBack(oldDataList, showList)).dispatchUpdatesTo(componentRecAdapter);

                // oldDataList gets a fresh copy from ListUtil.depCopy instead of pointing at
                // showList. Because showList is refilled in place, sharing it would make the next
                // diff compare the list with itself and dispatch no changes.
                oldDataList.clear();
                oldDataList = ListUtil.depCopy(showList);
                if (isLoadMore) {
                    // 加载完毕
                    fragment_ComponentView_SmartRefreshLayout.finishLoadMore();
                } else {
                    // 更新完毕
                    fragment_ComponentView_SmartRefreshLayout.finishRefresh();
                }

                // 处理沉浸式元素隐藏
                if (
                        (int) map.get("pageSize") == 0
                                && showList.size() > 0
                                && showList.get(0).getColumnStyle() == 16384
                                && isHaveFill == 1
                ) {
                    // Hides the top spacer when the first block is immersive style 16384,
                    // isHaveFill is 1 and the request was sent with pageSize 0.
                    fragment_ComponentView_top_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // Only the refresh header is closed, since initPageData is called only from
                // initData and onRefresh.
                if (dataList.size() != 0) {
                    if (columnBean.getData().getChildren().size() == 0 && columnBean.getData().getScripts().size() == 0) {
                        nonDataProcessing();
                    } else {
                        dataProcessing();
                    }
                } else {
                    nonDataProcessing();
                }
                fragment_ComponentView_SmartRefreshLayout.finishRefresh();
                Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 失败 --> " + e);
            }
        });
    }

    /**
     * Fetches the next 10 scripts from index onward and appends them to the last block, then
     * rebuilds and diffs like initPageData. The parameter hides the columnId field, and onLoadMore
     * passes finalColumnId.
     */
    private void loadData(String columnId) {
        //接口参数
        Map<String, Object> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("index", index);
        map.put("pageSize", 10);

        Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 参数 columnId --> " + columnId);
        Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 参数 index --> " + index);

        Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 接口 --> " + Api.Home_GetClassificationChildrenForPage);
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildrenForPage, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 成功 --> " + s);
                try {
                    //数据解析
                    ColumnBeanLoadMore columnBeanLoadMore = JSON.parseObject(s, ColumnBeanLoadMore.class);
                    if (columnBeanLoadMore.getStatus() == 0) {
                        if (columnBeanLoadMore.getData().getList().size() > 0) {
                            // Both branches append to the last block and move index to its new
                            // script count, for example 10 plus 10 gives 20. Which branch runs
                            // depends on whether the first response had children or only the
                            // column's own scripts.
                            if (columnBean.getData().getChildren() != null && columnBean.getData().getChildren().size() > 0) {
                                dataList.get(dataList.size() - 1).getScripts().addAll(columnBeanLoadMore.getData().getList());
                                Log.d("ComponentViewFragment", "oldDataList.size():" + oldDataList.size());
                                index = dataList.get(dataList.size() - 1).getScripts().size();
                            } else if ((columnBean.getData().getChildren() == null || columnBean.getData().getChildren().size() == 0) && columnBean.getData().getScripts().size() > 0) {
                                dataList.get(dataList.size() - 1).getScripts().addAll(columnBeanLoadMore.getData().getList());
                                index = dataList.get(dataList.size() - 1).getScripts().size();
                            }

                            // 数据转换
                            showList.clear();
                            Log.d("ComponentViewFragment", "数据转换 oldDataList.size --> " + oldDataList.size());
                            showList.addAll(AddComponentUtils.getInstance().scriptsList2ColumnChildBean(dataList));
                            Log.d("ComponentViewFragment", "数据转换 showList.size --> " + showList.size());

                            // 更新适配器数据源
                            DiffUtil.calculateDiff(new RecDiffCallBack(oldDataList, showList)).dispatchUpdatesTo(componentRecAdapter);

                            oldDataList.clear();
                            oldDataList = ListUtil.depCopy(showList);
                            // Visibility follows showList here, not dataList as in initPageData.
                            if (showList.size() != 0) {
                                dataProcessing();
                            } else {
                                nonDataProcessing();
                            }
                        } else {
                            if (showList.size() != 0) {
                                dataProcessing();
                            } else {
                                nonDataProcessing();
                            }
                        }
                    } else {
                        if (showList.size() != 0) {
                            dataProcessing();
                        } else {
                            nonDataProcessing();
                        }
                    }
                } catch (Exception e) {
                    if (showList.size() != 0) {
                        dataProcessing();
                    } else {
                        nonDataProcessing();
                    }
                    Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 解析异常 --> " + e, e);
                }
                // Closes whichever indicator is active. In practice that is the load-more footer,
                // because only onLoadMore calls loadData.
                if (isLoadMore) {
                    // 加载完毕
                    fragment_ComponentView_SmartRefreshLayout.finishLoadMore();
                } else {
                    //更新完毕
                    fragment_ComponentView_SmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // Any failure closes the footer and keeps the rows already shown.
                fragment_ComponentView_SmartRefreshLayout.finishLoadMore();
                if (showList.size() != 0) {
                    dataProcessing();
                } else {
                    nonDataProcessing();
                }
                Log.d("ComponentViewFragment", "组件拼接Fragment 获取数据 失败 --> " + e);
            }
        });
    }

    /**
     * Shows the list and hides the empty-state image. nonDataProcessing does the reverse.
     */
    private void dataProcessing() {
        fragment_componentView_root_Rec.setVisibility(View.VISIBLE);
        fragment_ComponentView_noValue.setVisibility(View.GONE);
    }

    private void nonDataProcessing() {
        fragment_componentView_root_Rec.setVisibility(View.GONE);
        fragment_ComponentView_noValue.setVisibility(View.VISIBLE);
        // A network state of 0 selects the wwl prompt image; any other value selects wsj.
        if (NetUtil.getNetWorkStart(getActivity()) == 0) {
            fragment_ComponentView_noValue.setImageResource(AppResource.PromptImg.wwl);
        } else {
            fragment_ComponentView_noValue.setImageResource(AppResource.PromptImg.wsj);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 清除原有数据以更新
        isLoadMore = false;
        // Clearing is required because initPageData appends to dataList. The new response sets
        // finalColumnId again.
        dataList.clear();
        initPageData(true);
        // Players are released because the refresh rebuilds the rows that hold them.
        GSYVideoManager.releaseAllVideos();
    }

    //上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Paging continues only when the last block has style 1, 256 or 4096; any other style just
        // closes the footer. An empty dataList still requests, with whatever finalColumnId holds.
        if (dataList.size() > 0) {
            Log.d("ComponentViewFragment", "child样式------->" + dataList.get(dataList.size() - 1).getColumnStyle());
            if (dataList.get(dataList.size() - 1).getColumnStyle() == 1
                    || dataList.get(dataList.size() - 1).getColumnStyle() == 256
                    || dataList.get(dataList.size() - 1).getColumnStyle() == 4096) {
                isLoadMore = true;
                loadData(finalColumnId);
            } else {
                fragment_ComponentView_SmartRefreshLayout.finishLoadMore();
            }
        } else {
            isLoadMore = true;
            loadData(finalColumnId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both video player libraries are released so nothing keeps playing while the page is
        // paused.
        Jzvd.releaseAllVideos();
        GSYVideoManager.releaseAllVideos();
    }

    /************ 消息事件 ***************/

    // 活动直播消息更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LiveEventNewStateEB liveEventStateEB) {
        Log.d("CustomLayoutAdapter", "接收到活动直播2 直播状态更新通知 --> " + liveEventStateEB.getId());
        Log.d("CustomLayoutAdapter", "接收到活动直播2 直播状态更新通知 --> " + liveEventStateEB.getState());

        // 修改数据
        for (int i = 0; i < showList.size(); i++) {
            // Matches blocks whose first script has the event's release source id. The state is
            // written into showList and oldDataList at the same index, so a later diff does not
            // report it as a change, and only that row is redrawn.
            if (showList.get(i).getScripts().size() > 0 && liveEventStateEB.getId().equals(showList.get(i).getScripts().get(0).getReleaseSourceId())) {
                showList.get(i).getScripts().get(0).setLiveState(liveEventStateEB.getState());
                oldDataList.get(i).getScripts().get(0).setLiveState(liveEventStateEB.getState());
                componentRecAdapter.notifyItemChanged(i);
            }
        }
    }

    // 广告栏颜色变化通知 - 全局更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTitleColor(ChangeTitleColorEB changeTitleColorEB) {
        // Only banner-change events are handled. The page-manage events this method and
        // onFragmentLoad post are ignored here, so posting them does not loop back.
        if (changeTitleColorEB.getSource() == changeTitleColorEB.sourceType_BannerChange) {
            boolean batchIsContainCurrent = false;

            // The try leaves the flag false when dataList is empty or the first block has no id.
            try {
                if (
                        dataList.get(0).getColumnStyle() == 64
                                && dataList.get(0).getColumnId().equals(changeTitleColorEB.getBannerId())
                ) {
                    batchIsContainCurrent = true;
                }
            } catch (Exception e) {

            }

            if (batchIsContainCurrent) {
                // 转换并发送
                ChangeTitleColorEB changeTitleColorEBN = new ChangeTitleColorEB();
                changeTitleColorEBN.setSource(changeTitleColorEB.sourceType_PageManage);
                changeTitleColorEBN.setBannerId(changeTitleColorEB.getBannerId());

                // 修改值并同步设置颜色
                if (changeTitleColorEB.getColor().length() > 0) {
                    changeTitleColorEBN.setColor(changeTitleColorEB.getColor());
                    fragment_ComponentView_SmartRefreshLayout.getRefreshHeader().getView().setBackgroundColor(Color.parseColor(changeTitleColorEB.getColor()));
                } else {
                    fragment_ComponentView_SmartRefreshLayout.getRefreshHeader().getView().setBackgroundColor(Color.WHITE);
                }

                // Stored even while the page is hidden so onFragmentLoad can replay it. It is
                // posted now only while the page is showing, so a hidden page cannot override the
                // title bar.
                colorBean = changeTitleColorEBN;
                Log.d("ComponentViewFragment", "渐变色 当前栏目ID --> " + changeTitleColorEB.getBannerId() + "    显示状态 --> " + getShowingState());
                if (getShowingState()) {
                    Log.d("ComponentViewFragment", "渐变色 栏目ID --> " + changeTitleColorEB.getBannerId() + " 在 ComponentViewFragment 中发送颜色切换通知");
                    // 修改状态栏颜色
                    EventBus.getDefault().post(changeTitleColorEBN);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Class clss) {
    }

    public boolean isImmersive() {
        // Uses the same test as the scroll listener: the first row is style 16384.
        return showList.size() > 0 && showList.get(0).getColumnStyle() == 16384;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        // Replaces any earlier listener; passing null turns the immersive callback off.
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    public void onDestroy() {
        // 注销EventBus监听
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
