/*
 * Shows a paged list of comments for one owner id and type, loaded from Api.GetCommentList, and is
 * driven through EventBus. A CommentStatusEB with status "isCommentLoadMore" fetches the next
 * page, and "refreshData" reloads page one. onCreateView injects the routed arguments, registers
 * for events, builds the list and loads page one. Each response either replaces or extends
 * dataList, which the adapter shares. It then posts a CommentStatusEB with the owner id and total
 * count and switches between the list and the empty-state text. nowIndex and isLoadMore are set by
 * refreshData or loadData just before initData reads them.
 */
package com.galravio.module_comment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.CommentBean;
import com.galravio.module_base.Bean.eventBusBean.CommentStatusEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_comment.adapter.CommentRecAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_comment/CommentFragment")
public class CommentFragment extends Fragment {

    private LinearLayout fragment_comment_layout;
    private RecyclerView fragment_comment_rec;
    private ImageView fragment_comment_rec_noValue;
    private TextView fragment_comment_rec_noValue_text;

    private CommentRecAdapter commentRecAdapter;
    private boolean isLoadMore;
    /**
     * One-based page number sent as pageIndex.
     */
    private int nowIndex = 1;
    /**
     * The adapter holds this same list, so it is only changed in place; assigning a new list would
     * disconnect the adapter.
     */
    private List<CommentBean.DataBean.ListBean> dataList = new ArrayList<>();
    @Autowired
    public String ownerId;
    @Autowired
    public String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ComponentView生命周期","触发 onCreateView ");
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // Injection must come before refreshData, because initData sends ownerId and type.
        ARouter.getInstance().inject(this);

        // EventBus throws if the same subscriber registers twice, so the check protects repeated
        // onCreateView calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        refreshData();
        return view;
    }

    private void initView(View view) {
        fragment_comment_layout= view.findViewById(R.id.fragment_comment_layout);
        fragment_comment_rec= view.findViewById(R.id.fragment_comment_rec);
        fragment_comment_rec_noValue= view.findViewById(R.id.fragment_comment_rec_noValue);
        fragment_comment_rec_noValue_text= view.findViewById(R.id.fragment_comment_rec_noValue_text);

        // The adapter receives dataList by reference and sees every later clear and addAll.
        commentRecAdapter = new CommentRecAdapter(getActivity(),dataList);
        fragment_comment_rec.setLayoutManager(new LinearLayoutManager(getActivity()));
        fragment_comment_rec.setAdapter(commentRecAdapter);
    }

    private void initData() {
        Map<String,Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageIndex",nowIndex);
        params.put("ownerId",ownerId);
        params.put("type",type);
        // With no stored user id, an empty string is sent.
        params.put("userId",BaseApp.userSP.getString("userId",""));

        Log.d("CommentFragment","获取评论列表 参数 pageIndex --> " + params.get("pageIndex"));
        Log.d("CommentFragment","获取评论列表 参数 ownerId --> " + params.get("ownerId"));
        Log.d("CommentFragment","获取评论列表 参数 type --> " + params.get("type"));
        Log.d("CommentFragment","获取评论列表 参数 userId --> " + params.get("userId"));
        Log.d("CommentFragment","获取评论列表 接口 Api.GetCommentList --> " + Api.GetCommentList);
        // The mode is captured per request, so a later refresh or load more that changes
        // isLoadMore cannot change how this response is merged.
        final boolean loadMore = isLoadMore;

        OkhttpUtils.getInstener().doPostJson(Api.GetCommentList, params, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                Log.d("CommentFragment","获取评论列表 成功 --> " + json);
                try {
                    CommentBean comBean = JSON.parseObject(json,CommentBean.class);
                    // Only status 0 counts as success; any other status keeps the current list and
                    // shows the server's desc text as a toast.
                    if(comBean.getStatus() == 0){
                        if (!loadMore){
                            //非加载更多时清空
                            dataList.clear();
                        }

                        // A null page list adds nothing; after a refresh the list was already
                        // cleared, so the empty view follows.
                        if (comBean.getData().getList() != null){
                            dataList.addAll(comBean.getData().getList());
                            commentRecAdapter.notifyDataSetChanged();
                        }

                        // A load more ends with "isLoadMoreFinish", a refresh with "刷新评论数";
                        // receivers match the event to this list by owner id.
                        CommentStatusEB commentStatusEB = new CommentStatusEB();
                        if (loadMore) {
                            commentStatusEB.setCommentStatus("isLoadMoreFinish");
                        } else {
                            commentStatusEB.setCommentStatus("刷新评论数");
                        }
                        commentStatusEB.set被评论的文稿ID(ownerId);
                        commentStatusEB.set评论数(comBean.getData().getTotal());
                        EventBus.getDefault().post(commentStatusEB);

                        if (dataList.size()>0){
                            dataProcessing();
                        }else {
                            nonDataProcessing();
                        }
                    }
                    else {
                        if (dataList.size()>0){
                            dataProcessing();
                        }else {
                            nonDataProcessing();
                        }
                        Toast.makeText(getActivity(), comBean.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    if (dataList.size()>0){
                        dataProcessing();
                    }else {
                        nonDataProcessing();
                    }
                    Log.d("CommentFragment","获取评论列表 解析异常 --> " + e,e);
                    endFailedLoadMore(loadMore);
                }

            }

            @Override
            public void OnFailed(Exception error) {
                if (dataList.size()>0){
                    dataProcessing();
                }else {
                    nonDataProcessing();
                }
                Log.d("CommentFragment","获取评论列表 失败 --> " + error);
                endFailedLoadMore(loadMore);
            }
        });
    }

    /**
     * 刷新
     */
    private void refreshData() {
        // A refresh always restarts from page one and replaces the list.
        isLoadMore = false;
        nowIndex = 1;
        initData();
    }

    /**
     * 加载更多
     */
    private void loadData() {
        isLoadMore = true;
        // The page is advanced before the request. For example, with page 3 shown, the request
        // asks for page 4; if it fails, endFailedLoadMore sets nowIndex back to 3, so the next
        // attempt asks for page 4 again.
        nowIndex++;
        initData();
    }

    /**
     * Refresh failures need no rollback because nowIndex is already 1. For load more, it posts
     * "isLoadMoreFinish" with the owner id but no comment count.
     */
    private void endFailedLoadMore(boolean loadMore) {
        if (!loadMore) {
            return;
        }
        nowIndex--;
        CommentStatusEB finishEB = new CommentStatusEB();
        finishEB.setCommentStatus("isLoadMoreFinish");
        finishEB.set被评论的文稿ID(ownerId);
        EventBus.getDefault().post(finishEB);
    }

    /**
     *展示有数据界面
     */
    private void dataProcessing() {
        // The list is shown even if the empty-state image is visible; only the text is hidden. The
        // checks below only log the resulting visibility.
        fragment_comment_rec.setVisibility(View.VISIBLE);
        fragment_comment_rec_noValue_text.setVisibility(View.GONE);
        if (fragment_comment_rec.getVisibility() == View.GONE){
            Log.d("CommentFragment","有数据页面处理------>当前列表不可见");
        }else {
            Log.d("CommentFragment","有数据页面处理------>当前列表可见");
        }

        if (fragment_comment_rec_noValue_text.getVisibility() == View.GONE){
            Log.d("CommentFragment","有数据页面处理------>当前提示文字不可见");
        }else {
            Log.d("CommentFragment","有数据页面处理------>当前提示文字可见");
        }
    }

    /**
     *展示无数据界面
     */
    private void nonDataProcessing() {
        // The empty-state text replaces the list; the image view is not touched here.
        fragment_comment_rec.setVisibility(View.GONE);
        fragment_comment_rec_noValue_text.setVisibility(View.VISIBLE);
        if (fragment_comment_rec.getVisibility() == View.GONE){
            Log.d("CommentFragment","无数据页面处理------>当前列表不可见");
        }else {
            Log.d("CommentFragment","无数据页面处理------>当前列表可见");
        }

        if (fragment_comment_rec_noValue_text.getVisibility() == View.GONE){
            Log.d("CommentFragment","无数据页面处理------>当前提示文字不可见");
        }else {
            Log.d("CommentFragment","无数据页面处理------>当前提示文字可见");
        }
    }

    /**
     * Runs on the main thread, so it can touch views. Other statuses are ignored, including the
     * ones this fragment posts itself, so its own events do not start new loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(CommentStatusEB commentStatusEB) {
        if ("isCommentLoadMore".equals(commentStatusEB.getCommentStatus())) {
            loadData();
        }

        if ("refreshData".equals(commentStatusEB.getCommentStatus())) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only in onDestroy, so events can still reach this fragment between
        // onDestroyView and onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
