/*
 * Shows a bottom-sheet comment list for one item, identified by ownerId, and loads it page by page
 * from Api.GetCommentList. onViewCreated wires the header buttons and the RecyclerView.
 * initCommentData then creates the list and adapter, installs a scroll listener that asks for the
 * next page at the bottom, and loads page 1. Each response appends items, shows the "no more" text
 * on an empty page, posts a CommentStatusEB with the total count, and switches between the list
 * and the empty-state text. Between onCreateView and onDestroyView the fragment is also an
 * EventBus subscriber, and a "refreshData" event reloads from page 1.
 */
package com.galravio.module_base.view.MyWidgetView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.CommentBean;
import com.galravio.module_base.Bean.eventBusBean.CommentStatusEB;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.DYComment_White_RecAdapter;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DYCommentDialog_White extends BottomSheetDialogFragment {

    private RecyclerView dy_commentDialog_commentRec;
    private DYComment_White_RecAdapter douYinComment_white_RecAdapter;
    private TextView dy_commentDialog_commentMsg;
    private List<CommentBean.DataBean.ListBean> dataList;
    private int page = 1;
    /**
     * Once refreshData sets this flag it stays true, so every later successful load posts 刷新评论数
     * instead of isLoadMoreFinish.
     */
    private boolean isRefresh = false;
    /**
     * True from the start of a request until its success or failure callback. This stops the
     * scroll listener from starting a second request in the meantime.
     */
    private boolean isLoading = false;
    private String ownerId;
    private String title;
    private TextView DY_commentDialog_white_commentRec_noValue_text;
    private TextView DY_commentDialog_white_commentRec_noMore_text;

    /**
     * @param ownerId: 评论的内容所属稿件的ID
     * @param title: 稿件标题
     */
    public DYCommentDialog_White(String ownerId, String title){
        Bundle args = new Bundle();
        args.putString("ownerId", ownerId);
        args.putString("title", title);
        setArguments(args);
    }

    /**
     * The framework needs a public no-argument constructor to recreate a fragment.
     */
    public DYCommentDialog_White() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the arguments, so a dialog the system recreates has them too.
        ownerId = getArguments().getString("ownerId");
        title = getArguments().getString("title");
        // The theme is set here because setStyle only affects a dialog created after it, and
        // onCreateDialog creates the dialog later.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Images_CommentDialogTheme);//弹窗主题
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);//软键盘弹出时不调整布局
        window.setWindowAnimations(R.style.DialogBottomAnim);//设置弹出动画
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dy_comment_white, container, false);
        // Fixes the sheet's content height at 495 dp, converted to pixels, while the width matches
        // the parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(495f)));

        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)){
            // EventBus throws if the same subscriber registers twice, and onCreateView runs again
            // each time the view is recreated, so the isRegistered check is needed.
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView dy_commentDialog_title = view.findViewById(R.id.DY_commentDialog_white_title);
        ImageView dy_commentDialog_close = view.findViewById(R.id.DY_commentDialog_white_close);
        ImageView dy_commentDialog_expression = view.findViewById(R.id.DY_commentDialog_white_expression);
        ImageView dy_commentDialog_at = view.findViewById(R.id.DY_commentDialog_white_aitUser);
        dy_commentDialog_commentMsg = view.findViewById(R.id.DY_commentDialog_white_commentMsg);
        DY_commentDialog_white_commentRec_noValue_text = view.findViewById(R.id.DY_commentDialog_white_commentRec_noValue_text);
        DY_commentDialog_white_commentRec_noMore_text = view.findViewById(R.id.DY_commentDialog_white_commentRec_noMore_text);

        dy_commentDialog_title.setText("");

        dy_commentDialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dy_commentDialog_expression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "点击了评论的小表情", Toast.LENGTH_SHORT).show();
            }
        });

        dy_commentDialog_at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "点击了评论的 @", Toast.LENGTH_SHORT).show();
            }
        });

        dy_commentDialog_commentRec = view.findViewById(R.id.DY_commentDialog_white_commentRec);
        dy_commentDialog_commentRec.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run after the RecyclerView and the text fields above have been looked up, because
        // it uses all of them.
        initCommentData();

    }


    private void initCommentData(){

        dataList = new ArrayList<CommentBean.DataBean.ListBean>();
        douYinComment_white_RecAdapter =  new DYComment_White_RecAdapter(getActivity(),dataList);
        dy_commentDialog_commentRec.setAdapter(douYinComment_white_RecAdapter);

        //评论的点击
        dy_commentDialog_commentMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a separate input dialog for the same ownerId and title, and calls its
                // getCommentMsg when it is dismissed.
                DYCommentInputDialog_White inputDialog = new DYCommentInputDialog_White(getActivity(),ownerId,title,false);
                inputDialog.show();
                inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //调用输入弹窗，获取用户输入的信息
                        inputDialog.getCommentMsg();
                    }
                });
            }
        });

        dy_commentDialog_commentRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager){
                    // When the last item is fully visible, the next page is requested, once at a
                    // time and not after an empty page has shown the "no more" text.
                    if (!isLoading && DY_commentDialog_white_commentRec_noMore_text.getVisibility() != View.VISIBLE
                            && ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount()-1){
                        // The page number is advanced before the request, so reaching the bottom
                        // after page 1 sends pageIndex 2.
                        page = page + 1;
                        loadData();
                    }//已经滑动到底部的判断，调用加载方法
                }
            }
        });

        loadData();
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // Set before the request is built; every path through both callbacks clears it again.
        isLoading = true;
        Map<String, Object> map = new HashMap<String, Object>();
        // Requests ten comments per page with type 2. The userId key is added only when a
        // non-empty stored one exists; otherwise it is left out.
        map.put("pageSize", 10);
        map.put("pageIndex", page);
        map.put("ownerId", ownerId);
        map.put("type", 2);
        if (BaseApp.userSP.getString("userId","").length() > 0){
            map.put("userId", BaseApp.userSP.getString("userId",""));
        }
        Log.e("CommentFragment", "获取评论列表 参数 pageIndex --> " + page);
        Log.e("CommentFragment", "获取评论列表 参数 ownerId --> " + ownerId);
        Log.e("CommentFragment", "获取评论列表 参数 type --> " + 2);
        Log.e("CommentFragment", "获取评论列表 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
        Log.e("CommentFragment", "获取评论列表 接口 Api.GetCommentList --> " + Api.GetCommentList);

        OkhttpUtils.getInstener().doPostJson(Api.GetCommentList, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                // Cleared first, so a parse error further down still lets the scroll listener
                // request again.
                isLoading = false;
                Log.e("CommentFragment", "获取评论列表 成功 --> " + s);
                try {
                    CommentBean commentBean = JSON.parseObject(s, CommentBean.class);
                    if (commentBean.getStatus() == 0) {

                        if (isRefresh) {
                            // On a refresh the old items are removed only when the new page-1
                            // response arrives, so the list stays on screen while the request
                            // runs.
                            if (1 == page) {
                                dataList.clear();
                            }
                        }

                        if (commentBean.getData().getList() == null ||
                                commentBean.getData().getList().size() == 0){
                            //没有更多数据
                            DY_commentDialog_white_commentRec_noMore_text.setVisibility(View.VISIBLE);
                        }else {
                            //有更多数据
                            DY_commentDialog_white_commentRec_noMore_text.setVisibility(View.GONE);
                            
                            dataList.addAll(commentBean.getData().getList());
                            // Appended items appear through a full notifyDataSetChanged, which
                            // rebinds every row.
                            douYinComment_white_RecAdapter.notifyDataSetChanged();
                        }


                        //发射EvenBus事件
                        CommentStatusEB commentStatusEB = new CommentStatusEB();

                        // The dialog subscribes to CommentStatusEB itself, but neither of the two
                        // statuses posted here is refreshData, so they never start another load.
                        if (!isRefresh){
                            //列表加载完成，包括无更多数据的情况
                            commentStatusEB.setCommentStatus("isLoadMoreFinish");
                        }else {
                            commentStatusEB.setCommentStatus("刷新评论数");
                        }
                        commentStatusEB.set被评论的文稿ID(ownerId);
                        // The total comes from the response, so subscribers receive the item's
                        // overall comment count, not the number loaded so far.
                        commentStatusEB.set评论数(commentBean.getData().getTotal());

                        EventBus.getDefault().post(commentStatusEB);

                        // Visibility follows the whole accumulated list, not this page, so an
                        // empty later page still leaves the list shown.
                        if (dataList.size() != 0){
                            dataProcessing();
                        }else{
                            nonDataProcessing();
                        }

                    } else {
                        // A non-zero status keeps the current items, sets visibility the same way,
                        // and shows the server's desc message.
                        if (dataList.size() != 0) {
                            dataProcessing();
                        } else {
                            nonDataProcessing();
                        }
                        Toast.makeText(getActivity(), commentBean.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, including a null data object,
                    // ends here and only updates the visibility.
                    Log.e("CommentFragment", "获取评论列表 解析异常 --> " + e, e);
                    if (dataList.size() != 0) {
                        dataProcessing();
                    } else {
                        nonDataProcessing();
                    }
                }
            }

            @Override
            public void OnFailed(Exception e) {
                isLoading = false;
                Log.e("CommentFragment", "获取评论列表 失败 --> " + e);
                if (dataList.size() != 0) {
                    dataProcessing();
                } else {
                    nonDataProcessing();
                }
            }
        });
    }


    /**
     * Shows the list and hides the empty-state text; nonDataProcessing does the reverse.
     */
    private void dataProcessing() {
        dy_commentDialog_commentRec.setVisibility(View.VISIBLE);
        DY_commentDialog_white_commentRec_noValue_text.setVisibility(View.GONE);
    }

    private void nonDataProcessing() {
        dy_commentDialog_commentRec.setVisibility(View.GONE);
        DY_commentDialog_white_commentRec_noValue_text.setVisibility(View.VISIBLE);
    }


    /**
     * Returns the default display's height in pixels from the WindowManager service; it is static
     * and reads no dialog state.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int height = wm.getDefaultDisplay().getHeight();

        return height;

    }


    /**
     * Starts over at page 1 with isRefresh set, so the success callback clears the list before
     * adding the new page.
     */
    private void refreshData() {
        //下拉刷新的逻辑
        isRefresh = true;
        page = 1;
        loadData();
    }

    /**
     * Runs on the main thread, and any status other than refreshData is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listbottomLoadData(CommentStatusEB event) {

        if ("refreshData".equals(event.getCommentStatus())) {
            //刷新数据
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the fragment receives no events while it
        // has no view.
        EventBus.getDefault().unregister(this);
    }

}
