/*
 * Lets a logged-in user type a comment on the resource whose id is given at construction, in a
 * dialog pinned to the bottom of the screen, and post it to the server. Tapping the send icon runs
 * checkComment, which checks login status and non-blank text. When the sensitive-word flag is on,
 * it first posts the text to a checking endpoint and passes the string the server returns on to
 * sendComment. On a successful post the dialog may record an integral task from a local LitePal
 * row, then clears the field, closes, and posts a CommentStatusEB event.
 */
package com.galravio.module_comment;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

// 软键盘输入评论弹框
public class RelpyInputDialog extends Dialog implements View.OnClickListener{

    /**
     * Only clicks on this icon's id start the send flow.
     */
    private ImageView dialog_comment_reply_send;
    private EditText dialog_comment_reply_inputEd;
    /**
     * resourceId is sent as ownerId and passed to the integral task record; title is sent only
     * when it is non-empty.
     */
    private String resourceId,title;
    /**
     * Used for toasts and, when the user is logged out, cast to AppCompatActivity for the login
     * call, so any other kind of context fails that cast with a ClassCastException.
     */
    public Context context;
    public View view;

    /**
     * The view is built here in the constructor, so the input field and send icon exist before
     * show or dismiss is called.
     */
    public RelpyInputDialog(Context context, String resourceId, String title) {
        super(context, R.style.RelpyInputDialogTheme);
        this.resourceId = resourceId;
        this.title = title;
        initView(context);
    }

    /**
     * Runs on every show: the window spans the full width, is as tall as its content, sits at the
     * bottom and has no decor padding.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;   //设置位置：居中靠下
        lp.width = WindowManager.LayoutParams.MATCH_PARENT ;  // 框宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT ;  //框高
        getWindow().getDecorView().setPadding(0, 0, 0, 0); //消除边距
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // 关闭前收起软键盘
        if (dialog_comment_reply_inputEd!=null){
            KeyboardUtils.hideSoftInput(dialog_comment_reply_inputEd);
        }
        super.dismiss();
    }

    /**
     * Inflating with a null parent means the root's layout_ attributes from the XML are not
     * applied. The window size is set later in show instead. The soft keyboard is requested here,
     * at construction.
     */
    public void initView(Context context){
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_reply_input,null);
        setContentView(view);

        dialog_comment_reply_send = (ImageView) view.findViewById(R.id.dialog_comment_reply_send);
        // The method reference wraps this dialog's own onClick as the listener.
        dialog_comment_reply_send.setOnClickListener(this::onClick);

        dialog_comment_reply_inputEd = (EditText) view.findViewById(R.id.dialog_comment_reply_inputEd);

        KeyboardUtils.showSoftInput(dialog_comment_reply_inputEd);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_comment_reply_send) { // 发送
            checkComment();
        }
    }

    // 检查评论
    private void checkComment() {
        // A logged-out user is sent to login instead, and the typed text stays in the field.
        if(UserStatusUtils.getInstance().checkLogingStatus()){
            // Blank input is rejected after trimming. For example, "   " trims to length 0 and
            // shows the empty-comment toast.
            if(dialog_comment_reply_inputEd.getText().toString().trim().length() > 0){
                // With checking on, only a response with status 0 continues. The string in its
                // "data" field, not the field text, is what gets posted.
                if (AppResource.AppOther.needCheck_SensitiveWords){// 判断敏感词
                    Map<String, Object> params = new HashMap<>();
                    params.put("content", dialog_comment_reply_inputEd.getText().toString().trim());
                    OkhttpUtils.getInstener().doPostJson(Api.RecommendCheck, params,
                            new OnNetListener() {
                                @Override
                                public void OnSuccess(String response) {
                                    Log.d("PlayVideoActivity","发送评论 成功 --> "+response);
                                    Map<String, Object> responseMap = GsonUtils.getInstance().fromJson(response);
                                    // Numbers parsed into the map come back as Double. For
                                    // example, a response like {"status":0,...} gives 0.0 and
                                    // proceeds, while any other value shows the server's desc.
                                    if(((Double) responseMap.get("status")).doubleValue() == 0.0){
                                        sendComment((String) responseMap.get("data"));
                                    } else {
                                        Toast.makeText(context, (String)responseMap.get("desc"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                @Override
                                public void OnFailed(Exception exception) {
                                    Log.d("PlayVideoActivity","发送评论 失败 --> "+exception);
                                    Toast.makeText(context, "发送失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                }else {
                    sendComment(dialog_comment_reply_inputEd.getText().toString().trim());
                }
            }else{
                Toast.makeText(context, "不能发送空评论", Toast.LENGTH_SHORT).show();
            }
        }else{
            LoginUtils.getInstance().toLogin((AppCompatActivity) context);
        }
    }

    // 发送评论
    private void sendComment(String commentMsg) {
        // Login and blankness are checked again because, on the checking path, the text comes from
        // the server. An empty "data" string stops at the empty-comment toast.
        if(UserStatusUtils.getInstance().checkLogingStatus()){
            if(commentMsg.trim().length() > 0){
                Map<String, Object> params = new HashMap<>();
                params.put("content", commentMsg);
                params.put("ownerId", resourceId);
                // The user id comes from shared preferences, or an empty string if none is stored.
                params.put("userId", BaseApp.userSP.getString("userId",""));
                if (title!=null&&title.length()>0){
                    params.put("title", title);
                    Log.d("FactMsgActivity","发送评论 参数 title --> "+title);
                }
                // Every comment from this dialog is posted with the same fixed type value.
                params.put("type", "12");
                Log.d("PlayVideoActivity","发送评论 参数 content --> "+dialog_comment_reply_inputEd.getText().toString().trim());
                Log.d("PlayVideoActivity","发送评论 参数 ownerId --> "+resourceId);
                Log.d("PlayVideoActivity","发送评论 参数 userId --> "+BaseApp.userSP.getString("userId",""));
                Log.d("PlayVideoActivity","发送评论 接口 Api.SendComment --> "+Api.SendComment);
                OkhttpUtils.getInstener().doPostJson(Api.SendComment, params,
                        new OnNetListener() {
                            @Override
                            public void OnSuccess(String response) {
                                Log.d("PlayVideoActivity","发送评论 成功 --> "+response);
                                Map<String, Object> responseMap = GsonUtils.getInstance().fromJson(response);
                                if(((Double) responseMap.get("status")).doubleValue() == 0.0){
                                    // 处理积分
                                    List<IntegralTask> tasks= LitePal.where("module_id = ?", "5").find(IntegralTask.class);
                                    if (tasks!=null&&tasks.size()>0){
                                        IntegralTask integralTask = tasks.get(0);
                                        IntegralTaskUtils.add(context,integralTask.getTask_id(),resourceId, title,"5",false,"","");
                                    }
                                    Toast.makeText(context, "回复成功", Toast.LENGTH_SHORT).show();
                                    // The field is cleared before dismiss, so the dialog starts
                                    // empty if it is shown again.
                                    dialog_comment_reply_inputEd.setText("");
                                    dismiss();
                                    // 通知
                                    CommentStatusEB statusEB = new CommentStatusEB();
                                    statusEB.setCommentStatus("refreshData");
                                    EventBus.getDefault().post(statusEB);
                                } else {
                                    // On a non-zero status the server's desc is shown, and the
                                    // dialog stays open with the text kept.
                                    Toast.makeText(context, (String)responseMap.get("desc"), Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void OnFailed(Exception exception) {
                                // A network failure is logged and shown: the dialog stays open and
                                // keeps the typed text, so the user can retry.
                                Log.d("PlayVideoActivity","发送评论 失败 --> "+exception);
                                Toast.makeText(context, "回复失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
            }else{
                Toast.makeText(context, "不能发送空评论", Toast.LENGTH_SHORT).show();
            }
        }else{
            LoginUtils.getInstance().toLogin((AppCompatActivity) context);
        }
    }

    /**
     * Returns the current trimmed input. For example, "  hi " gives "hi", and a blank field gives
     * an empty string.
     */
    public String getCommentMsg(){
        return dialog_comment_reply_inputEd.getText().toString().trim();
    }

}
