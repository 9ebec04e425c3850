/*
 * Profile editor. It shows the stored head picture and nickname, and lets the user either save a
 * new nickname or pick and upload one JPEG or PNG image as the head. Both edits send the stored
 * userId and share one listener, userChanged. On status 0 that listener passes the returned user
 * to UserStatusUtils.loginIn and calls showUser, which rereads the preferences into the views.
 */
package com.galravio.module_mine.view.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.UserBean;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.net.OnUpFileListener;
import com.galravio.module_base.utils.FrescoUtils;
import com.galravio.module_base.utils.ToastUtils;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.utils.WeChatPresenter;
import com.galravio.module_mine.R;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.io.File;
import java.util.Collections;
import java.util.EnumSet;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料：头像（点击选图上传）和昵称
 */
public class UserMsgActivity extends BaseAppCompatActivity {

    private SimpleDraweeView userMsg_head;
    private EditText userMsg_nick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_msg;
    }

    @Override
    protected void initView() {
        findViewById(R.id.userMsg_back).setOnClickListener(v -> finish());
        userMsg_head = findViewById(R.id.userMsg_head);
        userMsg_head.setOnClickListener(v -> pickHead());
        userMsg_nick = findViewById(R.id.userMsg_nick);
        findViewById(R.id.userMsg_save).setOnClickListener(v -> saveNick());
        // Fills the fields once both views are assigned, since showUser writes to userMsg_head and
        // userMsg_nick.
        showUser();
    }

    private void showUser() {
        // Passes the low-resolution and full head paths, plus a default picture resource for when
        // no image is available.
        FrescoUtils.setFrescoImg(userMsg_head, BaseApp.userSP.getString("userHeadLowPath", ""), BaseApp.userSP.getString("userHeadPath", ""), R.mipmap.userhead_default, true);
        userMsg_nick.setText(BaseApp.userSP.getString("userNick", ""));
    }

    /** 修改昵称 */
    private void saveNick() {
        // Trimmed, so a nickname of only spaces counts as empty and is rejected before any request
        // is made.
        String nick = userMsg_nick.getText().toString().trim();
        if (nick.isEmpty()) {
            ToastUtils.show("请输入昵称");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", BaseApp.userSP.getString("userId", ""));
        params.put("userNick", nick);
        // The reply goes to userChanged, which shows the server's desc and refreshes the screen
        // only on status 0.
        OkhttpUtils.getInstener().doPostJson(Api.User_UpdateUserInfo, params, userChanged);
    }

    /** 选一张图片作为头像上传 */
    private void pickHead() {
        // Single-choice picker limited to JPEG and PNG, so only the first returned item is read.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(1)
                .mimeTypes(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                .pick(me, items -> {
                    // With a maximum count of 1, index 0 is the chosen image.
                    ImageItem item = items.get(0);
                    Map<String, Object> file = new HashMap<>();
                    // The file entry carries a name taken from the last path segment (for example,
                    // a path ending in a.jpg gives a.jpg) and the item's content Uri as the
                    // source.
                    file.put("fileName", new File(item.getPath()).getName());
                    file.put("filePath", item.getUri());
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", BaseApp.userSP.getString("userId", ""));
                    // A successful upload reply goes to userChanged, the same as for the nickname.
                    // The progress and upload-failure callbacks do nothing.
                    OkhttpUtils.getInstener().upLoadFiles(me, Api.User_UploadHeader, params, Collections.singletonList(file), userChanged, new OnUpFileListener() {
                        @Override
                        public void onUpFileing(int progress) {
                        }

                        @Override
                        public void onUpFileFailed(Exception e) {
                        }
                    });
                });
    }

    /** 服务器返回修改后的用户信息：保存并通知各页面刷新 */
    private final OnNetListener userChanged = new OnNetListener() {
        @Override
        public void OnSuccess(String json) {
            // The whole reply is parsed as UserBean, and desc is shown whatever the status.
            UserBean bean = JSON.parseObject(json, UserBean.class);
            ToastUtils.show(bean.getDesc());
            if (bean.getStatus() == 0) {
                // Only status 0 counts as success. The returned data replaces the logged-in user
                // before showUser rereads the preferences.
                UserStatusUtils.getInstance().loginIn(bean.getData());
                showUser();
            }
        }

        @Override
        public void OnFailed(Exception e) {
            ToastUtils.show("修改失败，请检查网络");
        }
    };
}
