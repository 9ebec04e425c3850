/*
 * Bottom-anchored dialog that takes a comment or reply for one resource and posts it to the
 * server. Construction inflates the layout, wires the three icons, asks for the keyboard and
 * clears replyId. Tapping send runs checkComment. It requires a login and non-blank text, may pass
 * the text through a sensitive-word check, and then calls sendComment. A successful send records
 * an integral task, stores the returned id in replyId, dismisses the dialog and posts a
 * CommentStatusEB so comment lists can react.
 */
package com.galravio.module_base.view.MyWidgetView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.eventBusBean.CommentStatusEB;
import com.galravio.module_base.Bean.litePalTable.IntegralTask;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.IntegralTaskUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.UserStatusUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 输入评论的弹框
 */
public class DYCommentInputDialog_White extends Dialog implements View.OnClickListener {

    /**
     * Used for toasts, task recording and the login redirect. Both send paths cast it to
     * AppCompatActivity when the user is logged out, so it must be one in that case.
     */
    public Context context;
    public View view;

    private ImageView dy_commentDialog_input_expression;
    private ImageView dy_commentDialog_input_aitUser;
    private ImageView dy_commentDialog_input_send;
    private EditText dy_commentDialog_input_commentMsg;

    /**
     * Sent as ownerId with every comment.
     */
    private String resourceId;
    /**
     * Optional; it is only sent when it is non-null and non-empty.
     */
    private String title;
    //是否是回复评论
    private boolean isReply = false;
    /**
     * Empty until a send succeeds, then holds the response's data field.
     */
    private String replyId;

    /**
     * initView runs inside the constructor, so the views and listeners are bound before show or
     * dismiss can be called.
     */
    public DYCommentInputDialog_White(Context context,String resourceId,String title,boolean isReply) {
        super(context, R.style.DY_CommentInputDialogTheme);
        this.resourceId = resourceId;
        this.title = title;
        this.isReply = isReply;
        initView(context);
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. With BOTTOM gravity and zero
        // decor padding, the dialog spans the full width flush against the bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = -1;
        params.height = -2;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the dialog goes away so it does not stay open over the screen
        // beneath. The null check covers a dismiss before the views are bound.
        if (dy_commentDialog_input_commentMsg != null){
            KeyboardUtils.hideSoftInput(dy_commentDialog_input_commentMsg);
        }

        super.dismiss();
    }

    public void initView(Context context) {
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.dialog_dy_comment_input_white, null);
        setContentView(view);

        dy_commentDialog_input_expression = (ImageView) view.findViewById(R.id.DY_commentDialog_input_white_expression);//表情
        dy_commentDialog_input_aitUser = (ImageView) view.findViewById(R.id.DY_commentDialog_input_white_aitUser);//@
        dy_commentDialog_input_send = (ImageView) view.findViewById(R.id.DY_commentDialog_input_white_send);//发送
        dy_commentDialog_input_commentMsg = (EditText) view.findViewById(R.id.DY_commentDialog_input_white_commentMsg);//评论内容


        dy_commentDialog_input_expression.setOnClickListener(this);
        dy_commentDialog_input_aitUser.setOnClickListener(this);
        dy_commentDialog_input_send.setOnClickListener(this);

        // The keyboard is requested at construction, aimed at the comment field. The text and
        // replyId are reset so a new dialog starts empty and reports no reply id.
        KeyboardUtils.showSoftInput(dy_commentDialog_input_commentMsg);
        dy_commentDialog_input_commentMsg.setText("");
        replyId = "";
    }

    @Override
    public void onClick(View v) {
        // Each id is tested separately. Only send does real work; the expression and @ icons just
        // show a toast.
        if (v.getId() == R.id.DY_commentDialog_input_white_expression) {
            Toast.makeText(context, "点击了输入评论信息的小表情", Toast.LENGTH_SHORT).show();
        }
        if (v.getId() == R.id.DY_commentDialog_input_white_aitUser) {
            Toast.makeText(context, "点击了输入评论信息的@", Toast.LENGTH_SHORT).show();
        }

        if (v.getId() == R.id.DY_commentDialog_input_white_send){
            //发送评论
            checkComment();
        }
    }

    /**
     * Gates run in order: login (otherwise open login), non-blank trimmed text (otherwise toast),
     * then the optional sensitive-word check. For example, "   " trims to length 0, so a toast is
     * shown and no request is made.
     */
    private void checkComment() {
        if (UserStatusUtils.getInstance().checkLogingStatus()){
            if (dy_commentDialog_input_commentMsg.getText().toString().trim().length() > 0){
                // When the check is on, the text is posted to RecommendCheck. On status 0, the
                // response's data string becomes the content that is sent, not the raw input. A
                // nonzero status shows desc, and a network failure is only logged, leaving the
                // dialog open.
                if (AppResource.AppOther.needCheck_SensitiveWords){
                    //检测敏感词汇
                    Map<String,Object> params = new HashMap<>();
                    params.put("content",dy_commentDialog_input_commentMsg.getText().toString().trim());
                    OkhttpUtils.getInstener().doPostJson(Api.RecommendCheck, params, new OnNetListener() {
                        @Override
                        public void OnSuccess(String result) {
                            Log.d("PlayVideoActivity", "发送评论 成功 --> " + result);
                            Map<String,Object> resultMap = GsonUtils.getInstance().fromJson(result);
                            if (((double) resultMap.get("status")) == 0){
                                //检测无敏感词汇，直接评论
                                sendComment((String) resultMap.get("data"));
                            }else {
                                //含有敏感词汇
                                Toast.makeText(context, (String) resultMap.get("desc"), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void OnFailed(Exception e) {
                            Log.d("PlayVideoActivity", "发送评论 失败 --> " + e);
                        }
                    });
                }else {
                    //无需检测敏感词汇，直接评论
                    sendComment(dy_commentDialog_input_commentMsg.getText().toString().trim());
                }
            }else {
                Toast.makeText(context,"不能发送空评论",Toast.LENGTH_SHORT).show();
            }
        }else {
            LoginUtils.getInstance().toLogin((AppCompatActivity) context);
        }
    }

    /**
     * 发送评论
     * @param trim
     */
    private void sendComment(String trim) {
        if (UserStatusUtils.getInstance().checkLogingStatus()){
            if (dy_commentDialog_input_commentMsg.getText().toString().trim().length() > 0){
                //发送
                Map<String,Object> params = new HashMap<>();
                params.put("content",trim);
                params.put("ownerId",resourceId);
                // Falls back to "" when no userId is stored.
                params.put("userId",BaseApp.userSP.getString("userId",""));
                if (title!=null&&title.length()>0){
                    params.put("title",title);//资源标题
                    Log.d("FactMsgActivity","发送评论 参数 title --> "+title);
                }

                // Replies are sent with type "12" and top-level comments with type "2".
                if (isReply){
                    params.put("type","12");
                }else {
                    params.put("type","2");
                }
                Log.d("PlayVideoActivity","发送评论 参数 content --> "+dy_commentDialog_input_commentMsg.getText().toString().trim());
                Log.d("PlayVideoActivity","发送评论 参数 ownerId --> "+resourceId);
                Log.d("PlayVideoActivity","发送评论 参数 userId --> "+BaseApp.userSP.getString("userId",""));
                Log.d("PlayVideoActivity","发送评论 接口 Api.SendComment --> "+Api.SendComment);
                OkhttpUtils.getInstener().doPostJson(Api.SendComment, params, new OnNetListener() {
                    @Override
                    public void OnSuccess(String result) {
                        Log.d("PlayVideoActivity","发送评论 成功 --> "+result);
                        Map<String,Object> resultMap = GsonUtils.getInstance().fromJson(result);
                        if (((double) resultMap.get("status")) == 0){
                            //成功
                            Toast.makeText(context,"评论成功",Toast.LENGTH_SHORT).show();
                            //判断并执行任务
                            List<IntegralTask> integralTaskList = LitePal.where("module_id = ?", "5").find(IntegralTask.class);
                            if (integralTaskList != null && integralTaskList.size() > 0) {
                                IntegralTask integralTask = integralTaskList.get(0);
                                IntegralTaskUtils.add(context,integralTask.getTask_id(),(String) params.get("ownerId"),(String) params.get("content"),"5",false,"","");
                            }

                            // Set before dismiss so code reacting to the dismissal can read it
                            // through getReplyId.
                            replyId = (String) resultMap.get("data");
                            //关闭弹框并隐藏键盘
                            DYCommentInputDialog_White.this.dismiss();
                            //发送EventBus，通知评论内容列表刷新
                            CommentStatusEB statusEB = new CommentStatusEB();
                            // A top-level comment's event carries "refreshData". A reply's event
                            // leaves the status unset, which lets subscribers tell the two apart.
                            if (!isReply){
                                statusEB.setCommentStatus("refreshData");
                            }
                            EventBus.getDefault().post(statusEB);
                        }else {
                            //发送失败
                            Toast.makeText(context,(String) resultMap.get("desc"),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void OnFailed(Exception e) {
                        // A failure is only logged, and the dialog and its text stay so the user
                        // can retry.
                        Log.d("PlayVideoActivity","发送评论 失败 --> "+e);
                    }
                });
            }else {
                Toast.makeText(context,"不能发送空评论",Toast.LENGTH_SHORT).show();
            }
        }else {
            LoginUtils.getInstance().toLogin((AppCompatActivity) context);
        }
    }

    public String getCommentMsg(){
        return dy_commentDialog_input_commentMsg.getText().toString().trim();
    }

    /**
     * Returns "" until a send succeeds.
     */
    public String getReplyId() {
        return replyId;
    }
}
