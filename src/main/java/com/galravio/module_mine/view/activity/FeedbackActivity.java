/*
 * Collects a feedback report (a type picked from a radio group, a description, a phone number and
 * attached files) and submits it as a multipart upload. setEvents keeps a live character count and
 * records the chosen type in Now_FeedBack_Type, which stays -1 until a type is picked. Tapping
 * commit runs prepareCommit, which checks the inputs in order and then either shows a waiting
 * dialog for the cancel type or calls commitFeedBack. commitFeedBack builds form fields and a file
 * list from the fileList shared with the grid adapter, shows a progress dialog and uploads through
 * OkhttpUtils, closing the screen when the server returns status 0.
 */
package com.galravio.module_mine.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.view.circleprogressview.CircleProgressView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.ypx.imagepicker.bean.ImageItem;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.net.OnUpFileListener;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_mine.R;
import com.galravio.module_mine.adapter.FeedBack_File_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private ImageView feedbackBack;
    private RadioGroup feedbackTypeGroup;
    private RadioButton feedbackTypeComplain;
    private RadioButton feedbackTypeBreakdown;
    private RadioButton feedbackTypeSuggestion;
    private RadioButton feedback_Type_cancel;
    private RadioButton feedbackTypeOther;
    private TextView feedbackContentCount;
    private EditText feedbackContent;
    private RecyclerView feedbackFileRec;
    /**
     * The same list instance is handed to the adapter in initView and read by commitFeedBack, so
     * both see the same attached files.
     */
    private ArrayList<ImageItem> fileList = new ArrayList<>();
    private FeedBack_File_Adapter feedBack_file_adapter;
    private EditText feedbackPhone;
    private Button feedback_commit;
    /**
     * Kept as a field so the upload callbacks can dismiss it once the request ends.
     */
    private MessageDialog progressDialog;
    /**
     * Set only when the progress dialog binds its custom view, so it may still be null when the
     * first progress callback arrives.
     */
    private CircleProgressView circleProgressView;
    /**
     * Codes 0 to 4 are sent to the server as the string value of data[type].
     */
    private int FeedBack_Type_Complain = 0;
    private int FeedBack_Type_BreakDown = 1;
    private int FeedBack_Type_Suggestion = 2;
    private int FeedBack_Type_Other = 3;
    private int FeedBack_Type_Cancel = 4;
    /**
     * -1 means no type has been chosen yet; prepareCommit refuses to submit while it is negative.
     */
    private int Now_FeedBack_Type = -1;

    @Override
    protected int getLayoutId() {
        //状态栏图标颜色为 暗色
        setDarkStatusBarTheme(true);
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        feedbackBack = (ImageView) findViewById(R.id.feedback_back);
        feedbackBack.setOnClickListener(this);
        feedbackTypeGroup = (RadioGroup) findViewById(R.id.feedback_Type_Group);
        feedbackTypeComplain = (RadioButton) findViewById(R.id.feedback_Type_complain);
        feedbackTypeBreakdown = (RadioButton) findViewById(R.id.feedback_Type_breakdown);
        feedbackTypeSuggestion = (RadioButton) findViewById(R.id.feedback_Type_suggestion);
        feedback_Type_cancel = (RadioButton) findViewById(R.id.feedback_Type_cancel);
        feedbackTypeOther = (RadioButton) findViewById(R.id.feedback_Type_other);
        feedbackContentCount = (TextView) findViewById(R.id.feedback_content_count);
        feedbackContent = (EditText) findViewById(R.id.feedback_content);
        feedbackFileRec = (RecyclerView) findViewById(R.id.feedback_file_rec);
        feedbackPhone = (EditText) findViewById(R.id.feedback_phone);
        feedback_commit = (Button) findViewById(R.id.feedback_commit);
        feedback_commit.setOnClickListener(this);

        // Attached files are shown three per row.
        feedbackFileRec.setLayoutManager(new GridLayoutManager(me,3));
        feedBack_file_adapter = new FeedBack_File_Adapter(me,fileList);
        feedbackFileRec.setAdapter(feedBack_file_adapter);
    }

    @Override
    public void setEvents() {
        feedbackContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed-free raw length against 500, e.g. typing "hello" shows
                // "5/500".
                feedbackContentCount.setText(s.toString().length()+"/500");
            }
        });

        feedbackTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // 在这里获取选中项的ID, 与RadioButton ID 比较 判断选中项
                if (checkId == R.id.feedback_Type_complain) {// 选中item0
                    Now_FeedBack_Type = FeedBack_Type_Complain;
                } else if (checkId == R.id.feedback_Type_breakdown) {// 选中item1
                    Now_FeedBack_Type = FeedBack_Type_BreakDown;
                } else if (checkId == R.id.feedback_Type_suggestion) {// 选中item2
                    Now_FeedBack_Type = FeedBack_Type_Suggestion;
                }else if (checkId == R.id.feedback_Type_cancel){
                    Now_FeedBack_Type = FeedBack_Type_Cancel;
                }else{
                    Now_FeedBack_Type = FeedBack_Type_Other;
                }
                Log.d("NetAskLeaveMsgActivity", "单选状态 --> " + Now_FeedBack_Type);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Two separate checks rather than else-if; each view id matches at most one of them.
        if (v.getId() == R.id.feedback_back){
            finish();
        }
        if (v.getId() == R.id.feedback_commit){
            prepareCommit();
        }
    }

    /**
     * 提交反馈申请
     */
    private void prepareCommit(){
        // Checks run in this order and only the first failing one shows a toast: at least 10
        // characters of trimmed text, then a chosen type, then exactly 11 characters of trimmed
        // phone input.
        if (feedbackContent.getText().toString().trim().length() < 10){
            Toast.makeText(me, "描述内容不得少于 10 个字", Toast.LENGTH_SHORT).show();
        }else if (Now_FeedBack_Type < 0){
            Toast.makeText(me, "请选择反馈类型", Toast.LENGTH_SHORT).show();
        }else if (feedbackPhone.getText().toString().trim().length() != 11){
            Toast.makeText(me, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else{

            // The cancel type makes no upload request; it shows a waiting dialog whose dismissal
            // finishes the activity.
            if(Now_FeedBack_Type == FeedBack_Type_Cancel){//注销账户
                WaitDialog.show(me,"注销中...").setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });

                TipDialog.dismiss(3000);
            }else{//发布反馈申请
                commitFeedBack();
            }

        }
    }

    /**
     * 发布反馈
     */
    private void commitFeedBack(){
        // Non-cancelable, so the user cannot close it by back press or outside tap while the
        // upload runs.
        progressDialog = MessageDialog.build(FeedbackActivity.this)
                .setTitle("上传中...")
                .setMessage(null)
                .setCustomView(R.layout.kzdialog_progress_layout, new MessageDialog.OnBindView() {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        circleProgressView = (CircleProgressView) v.findViewById(R.id.kzDialog_ProgressDialog_Layout);
                    }
                })
                .setOkButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        return true;
                    }
                })
                .setCancelable(false);
        progressDialog.show();

        Map<String,Object> params = new HashMap<>();
        // Form keys use the data[...] naming expected by the feedback endpoint; userId falls back
        // to an empty string when none is stored.
        params.put("data[content]",feedbackContent.getText().toString().trim());
        params.put("data[userId]", BaseApp.spUtils.getUserSP().getString("userId",""));
        params.put("data[phone]",feedbackPhone.getText().toString().trim());
        params.put("data[type]", Now_FeedBack_Type+"");

        List<Map<String, Object>> upFilelist = new ArrayList<>();//上传文件的集合

        // The file loop runs only when the adapter reports a type other than its AdapterType_Null
        // value.
        if (feedBack_file_adapter.getAdapterType() != feedBack_file_adapter.AdapterType_Null){//集合文件不为空 ， 则上传
            for (int j=0;j<fileList.size();j++){
                Map<String, Object> file = new HashMap<>();
                // Each file is built inside its own try, so a failure logs and skips just that
                // file, because the add at the end is never reached.
                try{
                    // Prefers the display name from the content Uri; when that is null the name is
                    // the last path segment, e.g. "/sdcard/DCIM/a.png" gives "a.png", and the path
                    // replaces the Uri as filePath.
                    if (DocumentFile.fromSingleUri(this, fileList.get(j).getUri()).getName() != null){
                        file.put("fileName",DocumentFile.fromSingleUri(this, fileList.get(j).getUri()).getName());
                        file.put("filePath",fileList.get(j).getUri());
                        Log.d("UpFactOneActivity", "意见反馈 确认发布 文件名 DocumentFile.fromSingleUri --> " + DocumentFile.fromSingleUri(this, fileList.get(j).getUri()).getName());
                    }else{
                        String [] split = fileList.get(j).getPath().split("/");
                        file.put("fileName",split[split.length - 1]);
                        file.put("filePath",fileList.get(j).getPath());
                        Log.d("UpFactOneActivity", "意见反馈 确认发布 文件名 split[split.length - 1] --> " + split[split.length - 1]);
                    }

                    String upfileName = ((String) file.get("fileName"));
                    Log.d("UpFactOneActivity", "意见反馈 文件类型 --> " + fileList.get(j).getMimeType());
                    // Splitting on a literal dot gives the current extension as the last element,
                    // or a single element when there is none.
                    String [] filePont = upfileName.split("\\.");
                    // A missing, empty or literal "null" MIME type leaves the name unchanged.
                    if (fileList.get(j).getMimeType() != null && fileList.get(j).getMimeType().length() > 0){//判断文件类型
                        String mimeType = fileList.get(j).getMimeType();
                        if (!mimeType.equals("null")){
                            String[] split1 = mimeType.split("/");
                            // The MIME subtype is appended unless the name already ends in it or
                            // in jpg; e.g. "IMG_1" with "image/png" becomes "IMG_1.png",
                            // "photo.jpg" with "image/jpeg" stays, and "clip.mov" with "video/mp4"
                            // becomes "clip.mov.mp4".
                            if (filePont.length > 1){//检查是否已经包含文件类型
                                if (!filePont[filePont.length - 1].equals("jpg") && !filePont[filePont.length - 1].equals(split1[split1.length - 1])){
                                    upfileName += "."+ split1[split1.length - 1];
                                }
                            }else{
                                upfileName += "."+ split1[split1.length - 1];
                            }
                            Log.d("UpFactOneActivity", "意见反馈 要上传的文件名 --> " + upfileName);
                            // Overwrites the name stored earlier so the upload uses the name with
                            // its extension.
                            file.put("fileName",upfileName);//上传时设置为 包含后缀名的文件名
                        }
                    }
                    upFilelist.add(file);//把该文件放到集合中
                }catch (Exception e){
                    Log.d("UpFactOneActivity", "生成要上传的文件集合 异常 --> " + e,e);
                }
            }
        }

        // Sends the form fields and file list together; the first listener gets the final result
        // and the second gets upload progress.
        OkhttpUtils.getInstener().upLoadFiles(this, Api.feedback, params, upFilelist, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                progressDialog.doDismiss();
                Log.d("UpFactOneActivity", "意见反馈 确认发布 成功 --> " + s);
                // Gson maps JSON numbers to Double, which is why status is cast to double before
                // comparing with 0.
                Map<String, Object> stringObjectMap = GsonUtils.getInstance().fromJson(s);
                // Status 0 counts as success and closes the screen; any other status shows the
                // server's desc text and keeps the form open.
                if ((double) stringObjectMap.get("status") == 0){
                    Toast.makeText(me, "反馈成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(me, ((String) stringObjectMap.get("desc")), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // Only dismisses the dialog and logs; no message is shown to the user.
                progressDialog.doDismiss();
                Log.d("UpFactOneActivity", "意见反馈 确认发布 失败 --> " + e);
            }
        }, new OnUpFileListener() {
            @Override
            public void onUpFileing(int Pro) {
                Log.d("UpFactOneActivity", "意见反馈 文件上传 进度 --> " + Pro);
                // Guards against progress arriving before the dialog has bound its view.
                if (circleProgressView != null){
                    circleProgressView.setProgress(Pro);
                }
            }

            @Override
            public void onUpFileFailed(Exception e) {
                // A file upload failure is only logged here; dismissing the dialog is left to the
                // result listener above.
                Log.d("UpFactOneActivity", "意见反馈 文件上传 失败 --> "+ e);
            }
        });
    }

}
