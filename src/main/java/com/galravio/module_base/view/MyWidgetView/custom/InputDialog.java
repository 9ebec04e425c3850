/*
 * Bottom-anchored dialog for writing and sending a comment. Pressing send checks that the user is
 * logged in and the text is not blank. If sensitive-word checking is on, the text first goes to a
 * check endpoint and the text that endpoint returns is what gets sent. A successful send stores
 * the returned id, closes the dialog and posts a CommentStatusEB on EventBus. The context must be
 * an AppCompatActivity, because the not-logged-in path casts it to open the login screen.
 */
package com.galravio.module_base.view.MyWidgetView.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.eventBusBean.CommentStatusEB;
import com.galravio.module_base.MyApp.AppResource;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.UserStatusUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InputDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public View view;
    private ImageView dy_commentDialog_input_expression, dy_commentDialog_input_aitUser, dy_commentDialog_input_send;
    private EditText dy_commentDialog_input_commentMsg;
    private String resourceId;
    /**
     * The title is sent only when it is not empty.
     */
    private String title;
    /**
     * Sent as the comment "type" for top-level comments; replies always send "12" instead.
     */
    private String type;
    /**
     * Empty until a send succeeds, then holds the server's "data" value.
     */
    private String replyId;
    private boolean isReply;


    /**
     * initView runs here, so the views and their listeners exist before show() is called.
     */
    public InputDialog(@NonNull Context context, String resourceId, String title, boolean isReply, String type) {
        super(context, R.style.DY_CommentInputDialogTheme);
        this.resourceId = resourceId;
        this.title = title;
        this.type = type;
        this.isReply = isReply;
        initView(context);
    }

    @Override
    public void show() {
        // The window attributes are applied after super.show(). They pin the window to the bottom
        // at full width, with its height following the content and the decor padding removed.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//自定义width
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The soft keyboard tied to the input is hidden before the dialog closes. This also covers
        // the dismiss that follows a successful send.
        if (dy_commentDialog_input_commentMsg != null) {
            KeyboardUtils.hideSoftInput(dy_commentDialog_input_commentMsg);
        }
        super.dismiss();
    }

    public void initView(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_dy_comment_input, null);
        this.setContentView(view);

        dy_commentDialog_input_expression = view.findViewById(R.id.DY_commentDialog_input_expression);
        dy_commentDialog_input_aitUser = view.findViewById(R.id.DY_commentDialog_input_aitUser);
        dy_commentDialog_input_commentMsg = view.findViewById(R.id.DY_commentDialog_input_commentMsg);
        dy_commentDialog_input_send = view.findViewById(R.id.DY_commentDialog_input_send);


        dy_commentDialog_input_expression.setOnClickListener(this);
        dy_commentDialog_input_aitUser.setOnClickListener(this);
        dy_commentDialog_input_send.setOnClickListener(this);

        // Asks for the soft keyboard as soon as the dialog is built, before it is shown.
        KeyboardUtils.showSoftInput(dy_commentDialog_input_commentMsg);
        dy_commentDialog_input_commentMsg.setText("");
        replyId = "";
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate, but a view matches at most one id. The expression and @
        // buttons only show a toast.
        if (v.getId() == R.id.DY_commentDialog_input_expression) {
            //点击了回复时输入的小表情
            Toast.makeText(context, "点击了输入评论信息的小表情", Toast.LENGTH_SHORT).show();
        }
        if (v.getId() == R.id.DY_commentDialog_input_aitUser) {
            //点击了回复时输入的@
            Toast.makeText(context, "点击了输入评论信息的@", Toast.LENGTH_SHORT).show();
        }
        if (v.getId() == R.id.DY_commentDialog_input_send) {
            checkComment();
        }
    }


    /**
     * 发送之前检查评论内容
     */
    private void checkComment() {
        // Logged-out users are sent to login, and no text is checked.
        if (UserStatusUtils.getInstance().checkLogingStatus()) {
            if (dy_commentDialog_input_commentMsg.getText().toString().trim().length() > 0) {
                // When checking is on, sendComment receives the checked text from the server's
                // "data" field rather than the raw input.
                if (AppResource.AppOther.needCheck_SensitiveWords) {//需要检测敏感词汇时先提交检查
                    Map<String, Object> params = new HashMap<>();
                    params.put("content", dy_commentDialog_input_commentMsg.getText().toString().trim());
                    OkhttpUtils.getInstener().doPostJson(Api.RecommendCheck, params, new OnNetListener() {
                        @Override
                        public void OnSuccess(String result) {
                            Log.d("PlayVideoActivity", "发送评论 成功 --> " + result);
                            Map<String, Object> resultMap = GsonUtils.getInstance().fromJson(result);
                            // Gson parses untyped JSON numbers as Double, hence the cast. A status
                            // of 0 means the text passed; any other status shows the server's
                            // "desc".
                            if ((double) resultMap.get("status") == 0) {
                                sendComment((String) resultMap.get("data"));
                            } else {
                                Toast.makeText(context, (String) resultMap.get("desc"), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void OnFailed(Exception exception) {
                            // A network failure is only logged. The dialog stays open and keeps
                            // the typed text.
                            Log.d("PlayVideoActivity", "发送评论 失败 --> " + exception);
                        }
                    });
                } else {
                    sendComment(dy_commentDialog_input_commentMsg.getText().toString().trim());
                }
            } else {
                Toast.makeText(context, "不能发送空评论", Toast.LENGTH_SHORT).show();
            }
        } else {
            LoginUtils.getInstance().toLogin(((AppCompatActivity) context));
        }
    }


    /**
     * 发送评论信息到服务器
     */
    private void sendComment(String comment) {
        // This check repeats login and looks at the input field again rather than the comment
        // argument. The argument itself is what gets sent as "content".
        if (UserStatusUtils.getInstance().checkLogingStatus()) {
            if (dy_commentDialog_input_commentMsg.getText().toString().trim().length() > 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("content", comment);
                params.put("ownerId", resourceId);
                // The user id is read from shared preferences, with an empty string as the
                // default.
                params.put("userId", BaseApp.userSP.getString("userId", ""));
                if (title != null && title.length() > 0) {
                    params.put("title", title);
                    Log.d("FactMsgActivity", "发送评论 参数 title --> " + title);
                }
                if (isReply) {
                    params.put("type", "12");
                } else {
                    params.put("type", type);
                }
                Log.d("PlayVideoActivity", "发送评论 参数 content --> " + dy_commentDialog_input_commentMsg.getText().toString().trim());
                Log.d("PlayVideoActivity", "发送评论 参数 ownerId --> " + resourceId);
                Log.d("PlayVideoActivity", "发送评论 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
                Log.d("PlayVideoActivity", "发送评论 接口 Api.SendComment --> " + Api.SendComment);
                OkhttpUtils.getInstener().doPostJson(Api.SendComment, params, new OnNetListener() {
                    @Override
                    public void OnSuccess(String result) {
                        Log.d("PlayVideoActivity", "发送评论 成功 --> " + result);
                        Map<String, Object> resultMap = GsonUtils.getInstance().fromJson(result);
                        // On status 0 the dialog records the new comment's id, closes, and then
                        // notifies listeners.
                        if ((double) resultMap.get("status") == 0) {
                            Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                            replyId = (String) resultMap.get("data");
                            dismiss();
                            CommentStatusEB commentStatusEB = new CommentStatusEB();
                            // Only top-level comments set the "refreshData" status; replies post
                            // the event with no status set.
                            if (!isReply) {
                                commentStatusEB.setCommentStatus("refreshData");
                            }
                            EventBus.getDefault().post(commentStatusEB);
                        } else {
                            Toast.makeText(context, (String) resultMap.get("desc"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void OnFailed(Exception exception) {
                        Log.d("PlayVideoActivity", "发送评论 失败 --> " + exception);
                    }
                });
            } else {
                Toast.makeText(context, "不能发送空评论", Toast.LENGTH_SHORT).show();
            }
        } else {
            LoginUtils.getInstance().toLogin(((AppCompatActivity) context));
        }
    }


    /**
     * 获取评论信息
     */
    public String getCommentMsg() {
        // Returns the current input trimmed, so all-space text comes back as an empty string.
        return dy_commentDialog_input_commentMsg.getText().toString().trim();
    }

    /**
     * 获取刚刚评论的内容的id
     */
    public String getReplyId() {
        return replyId;
    }


    /**
     * 隐藏软键盘
     */
    public void HideSoftKeyBoardDialog(Activity activity) {
        // Exceptions from the service lookup or the hide call are caught and logged, so they never
        // reach the caller.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(dy_commentDialog_input_commentMsg.getWindowToken(), 0);
        } catch (Exception e) {
            Log.d("InputDialog", "隐藏键盘异常 --> " + e, e);
        }
    }
}
