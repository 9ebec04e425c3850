/*
 * Builds a contribution form where the user picks a category tag, may enter a phone number, writes
 * text, attaches up to nine photos plus one video or audio clip, and toggles the current location,
 * then posts everything as one multipart request. Photo paths live in the shared static Bimp.drr
 * list. The single media clip is kept as a path (video_url or audio_url) plus a thumbnail in
 * video_list, and GridViewAdapter shows the photos first and the clip last. Picker and recorder
 * results arrive through onActivityResult and the recorder callback. The upload's network
 * callbacks report back only by posting numbered messages to handler, which drives the progress
 * bar, toasts and finish. The is_uploading flag, set in upLoadData and cleared by handler, blocks
 * new attachments, deletions and a second submit while a request is in flight.
 */
package com.zenbefen.android.factory;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.Contribute7AudioLayout;
import com.zenbefen.android.factory.views.Contribute7FlowLayout;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as mContext, mActivity, actionBar, module_data, api_data, fdb and mDataRequestUtil,
 * and requestPermission, are not declared here and so come from BaseSimpleActivity or its
 * ancestors.
 */
public class ModContributeStyle7EditActivity extends BaseSimpleActivity {
    private static final String TAG = "ModContributeStyle7EditActivity";
    private LinearLayout contribute7_edit_expand_tag_ll;
    private Contribute7FlowLayout contribute7_edit_fl;
    private ImageView contribute7_edit_expand_iv;
    private EditText contribute7_edit_phone_et;
    private LinearLayout contribute7_edit_text_select_ll;
    private ImageView contribute7_edit_text_select_iv;
    private ImageView contribute7_edit_audio_select_iv;
    private LinearLayout contribute7_edit_audio_select_ll;
    private LinearLayout contribute7_edit_content_ll;
    private EditText contribute7_edit_content_et;
    private LinearLayout contribute7_edit_location_ll;
    private TextView contribute7_edit_location_tv;
    private ProgressBar contribute7_edit_location_loading_progress;
    private Button contribute7_edit_upload_pic_btn;
    private Button contribute7_edit_upload_video_btn;
    private NoScrollGridView contribute7_edit_nsg;

    private Button contribute7_edit_submit_btn;

    /**
     * Layout params object of the tag container, captured once and mutated in place by both
     * animators; its height is what expand and collapse change.
     */
    private LinearLayout.LayoutParams lp;
    private ValueAnimator show_anim;
    private ValueAnimator hide_anim;
    /**
     * Flipped on each expand-icon click; true means the tag container was last animated open.
     */
    private boolean isExpand;

    /**
     * Data id of the chosen tag; set to the first tag once tags load, and checkData refuses to
     * submit while it is empty.
     */
    private String sort_id;
    /**
     * Configured flag read in initVariable; per checkData the phone number is demanded and
     * validated unless this equals "1".
     */
    private String is_need_phone_num;
    private int button_color;

    /**
     * Which media the shared media button picks: 0 for video (the int default), 1 for audio.
     */
    private int select_video_type;
    private ArrayList<ContributeTagBean> tag_list;

    /**
     * Empty until a location fix arrives, "0.0" when the fix has no global coordinates; sent to
     * the server as-is.
     */
    protected String latitude = "";
    protected String longitude = "";
    /**
     * True only after a fix that came with a non-empty address; decides whether tapping the
     * location row fetches or offers removal, and whether addr is sent.
     */
    protected boolean location_is_add = false;

    private UploadActionUtil upload_util;
    private GridViewAdapter grid_adapter;
    /**
     * Thumbnails for the media clip; the grid draws only its first entry, at the position right
     * after the photos.
     */
    private List<Bitmap> video_list = new ArrayList<>();
    /**
     * Tag TextViews in tag_list order, so selectTextView can recolor them by index.
     */
    private List<View> views = new ArrayList<>();

    /**
     * Last progress value reported by the upload; reset to 0 when an upload starts and whenever it
     * ends.
     */
    private int current_count = 0;
    private int select_pos = 0;
    /**
     * Measured height of the tag flow layout, refreshed on every global layout pass and used to
     * size the animations.
     */
    private int height;
    private int pic_width;//每个图片的宽度

    private String video_url = "";
    private String audio_url = "";
    private int current_video_type;//记录当前的图片是视频还是录音

    /**
     * Guard shared by the pic, media and delete buttons and by checkData; true from upLoadData
     * until handler gets a success or failure message.
     */
    private boolean is_uploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initVariable and setListener because both read the view fields;
        // location is fetched right away since location_is_add starts false, so the call fetches
        // rather than prompting.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contribute7_edit_layout);

        initActionBarProgressBar();
        initView();
        initVariable();
        setListener();

        // 获取当前坐标
        getCurrentLocation();

        getTagFromNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid 300 ms after every resume so it reflects the current contents of
        // Bimp.drr and video_list.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                grid_adapter.notifyDataSetChanged();
            }
        }, 300);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.contribute7_contribute));
    }

    private void initView() {
        contribute7_edit_expand_tag_ll = (LinearLayout) findViewById(R.id.contribute7_edit_expand_tag_ll);
        contribute7_edit_fl = (Contribute7FlowLayout) findViewById(R.id.contribute7_edit_fl);
        contribute7_edit_expand_iv = (ImageView) findViewById(R.id.contribute7_edit_expand_iv);
        contribute7_edit_phone_et = (EditText) findViewById(R.id.contribute7_edit_phone_et);
        contribute7_edit_text_select_ll = (LinearLayout) findViewById(R.id.contribute7_edit_text_select_ll);
        contribute7_edit_text_select_iv = (ImageView) findViewById(R.id.contribute7_edit_text_select_iv);
        contribute7_edit_audio_select_iv = (ImageView) findViewById(R.id.contribute7_edit_audio_select_iv);
        contribute7_edit_audio_select_ll = (LinearLayout) findViewById(R.id.contribute7_edit_audio_select_ll);
        contribute7_edit_content_ll = (LinearLayout) findViewById(R.id.contribute7_edit_content_ll);
        contribute7_edit_content_et = (EditText) findViewById(R.id.contribute7_edit_content_et);
        contribute7_edit_location_ll = (LinearLayout) findViewById(R.id.contribute7_edit_location_ll);
        contribute7_edit_location_tv = (TextView) findViewById(R.id.contribute7_edit_location_tv);
        contribute7_edit_location_loading_progress = (ProgressBar) findViewById(R.id.contribute7_edit_location_loading_progress);
        contribute7_edit_upload_pic_btn = (Button) findViewById(R.id.contribute7_edit_upload_pic_btn);
        contribute7_edit_upload_video_btn = (Button) findViewById(R.id.contribute7_edit_upload_video_btn);
        contribute7_edit_submit_btn = (Button) findViewById(R.id.contribute7_edit_submit_btn);
        contribute7_edit_nsg = (NoScrollGridView) findViewById(R.id.contribute7_edit_nsg);
    }

    private void initVariable() {
        // Keeps the container's own params object so each animation frame can change its height
        // and reapply it.
        lp = (LinearLayout.LayoutParams) contribute7_edit_expand_tag_ll.getLayoutParams();
        upload_util = new UploadActionUtil(this);

        // Button color comes from the module's button_backgroundcolor, falling back to the app
        // colorScheme and then to white; the same color marks the selected tag.
        button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
        // Three square cells per row after 40dp of padding; for example a 1080px-wide screen with
        // dip2px(40) = 120 gives (1080 - 120) / 3 = 320px per cell.
        pic_width = (Variable.WIDTH - Util.dip2px(40)) / 3;

        // Makes sure the storage directory exists before any capture writes into it.
        file_dir = StorageUtils.getPath(mContext);
        File file = new File(file_dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        grid_adapter = new GridViewAdapter();
        contribute7_edit_nsg.setAdapter(grid_adapter);

        contribute7_edit_upload_pic_btn.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(4), ConfigureUtils.parseColor("#FFFFFF"), SizeUtils.dp2px(1), ConfigureUtils.parseColor("#DFDFDF")));
        contribute7_edit_upload_video_btn.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(4), ConfigureUtils.parseColor("#FFFFFF"), SizeUtils.dp2px(1), ConfigureUtils.parseColor("#DFDFDF")));
        contribute7_edit_submit_btn.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(8), button_color));
        contribute7_edit_content_ll.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(4), ConfigureUtils.parseColor("#F6F6F6")));
        is_need_phone_num = ConfigureUtils.getMultiValue(module_data, "attrs/isNeedPhoneNum", "");
    }

    private void setListener() {
        contribute7_edit_text_select_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to video mode is refused with a tip while an audio clip is attached,
                // because only one clip can be sent.
                if (select_video_type != 0) {
                    if (!Util.isEmpty(audio_url)) {
                        showToast(ResourceUtils.getString(R.string.contribute_upload_tip), 0);
                    } else {
                        select_video_type = 0;
                        contribute7_edit_upload_video_btn.setText(ResourceUtils.getString(R.string.contribute7_upload_video));
                        contribute7_edit_text_select_iv.setImageResource(R.drawable.contribute7_select);
                        contribute7_edit_audio_select_iv.setImageResource(R.drawable.contribute7_unselect);
                    }
                }
            }
        });

        contribute7_edit_audio_select_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the video toggle: switching to audio is refused while a video clip is
                // attached, and the media button's label changes to audio.
                if (select_video_type != 1) {
                    if (!Util.isEmpty(video_url)) {
                        showToast(ResourceUtils.getString(R.string.contribute_upload_tip), 0);
                    } else {
                        select_video_type = 1;
                        contribute7_edit_upload_video_btn.setText(ResourceUtils.getString(R.string.contribute7_upload_audio));
                        contribute7_edit_text_select_iv.setImageResource(R.drawable.contribute7_unselect);
                        contribute7_edit_audio_select_iv.setImageResource(R.drawable.contribute7_select);
                    }
                }
            }
        });

        contribute7_edit_upload_pic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_uploading) {
                    showToast(ResourceUtils.getString(R.string.comment_reply_uploading), 0);
                    return;
                }
                // Nine photos is the cap; Bimp.drr is the shared list that the grid and upLoadData
                // both read.
                if (Bimp.drr != null && Bimp.drr.size() >= 9) {
                    showToast(ResourceUtils.getString(R.string.contribute_upload_tip), 0);
                    return;
                }
                // Asks for camera permission with request code 9, then lets UploadActionUtil build
                // the camera or picker intent; the chosen image comes back through
                // onActivityResult.
                requestPermission(9, new String[]{"android.permission.CAMERA"}, new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        upload_util.onUploadImageAction(new UploadActionUtil.OnUploadActionListener() {
                            @Override
                            public void onUploadAction(String filepath, Intent intent, int requestCode, Boolean isFromSelect) {

                                startActivityForResult(intent, requestCode);
                            }
                        }, false);
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });

            }
        });

        // Tapping the location row either fetches a fix or, when one is already attached, offers
        // to remove it.
        contribute7_edit_location_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurrentLocation();
            }
        });

        contribute7_edit_upload_video_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_uploading) {
                    showToast(ResourceUtils.getString(R.string.comment_reply_uploading), 0);
                    return;
                }
                // Only one media clip is allowed, so either path being set stops a second pick
                // until the clip's cell is deleted.
                if (!Util.isEmpty(video_url) || !Util.isEmpty(audio_url)) {
                    showToast(ResourceUtils.getString(R.string.comment_reply_tip), 0);
                    return;
                }

                // The mode chosen by the two toggles decides whether a video is captured or an
                // audio clip recorded.
                if (select_video_type == 0) {
                    loadVideo();
                } else if (select_video_type == 1) {
                    loadAudio();
                }
            }
        });

        contribute7_edit_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when checkData passes; the keyboard is hidden after upLoadData has
                // started the request.
                if (checkData()) {
                    upLoadData();
                    Util.hideSoftInput(contribute7_edit_content_et);
                    Util.hideSoftInput(contribute7_edit_phone_et);
                }
            }
        });

        contribute7_edit_expand_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Toggles state first, then plays the matching animation and swaps the arrow
                    // icon.
                    isExpand = !isExpand;
                    if (isExpand) {
                        show_anim.start();
                        contribute7_edit_expand_iv.setImageResource(R.drawable.contribute7_expand);
                    } else {
                        hide_anim.start();
                        contribute7_edit_expand_iv.setImageResource(R.drawable.contribute7_expand_arraw);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Fires on every layout pass, so the animators are rebuilt with the latest measured height
        // whenever tags are added or the layout changes.
        contribute7_edit_fl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                height = contribute7_edit_fl.getHeight();
                initAnimation();
            }
        });
    }

    private void initAnimation() {
        // Hides the expand icon when the tags fit within 20dp; otherwise it builds animators
        // between a collapsed 40dp and the full height plus 20dp. For example at density 2 with
        // height 200px, show runs 80 to 240px and hide runs 240 to 80px, each over 350 ms.
        if (height <= SizeUtils.dp2px(20)) {
            Util.setVisibility(contribute7_edit_expand_iv, View.GONE);
        } else {
            Util.setVisibility(contribute7_edit_expand_iv, View.VISIBLE);
            //展开动画
            show_anim = ValueAnimator.ofInt(SizeUtils.dp2px(40), height + SizeUtils.dp2px(20));
            show_anim.setDuration(350);
            show_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the animated height into the shared lp and reapplies it so
                    // the container relayouts.
                    lp.height = (int) animation.getAnimatedValue();
                    contribute7_edit_expand_tag_ll.setLayoutParams(lp);
                }
            });

            //收起动画
            hide_anim = ValueAnimator.ofInt(height + SizeUtils.dp2px(20), SizeUtils.dp2px(40));
            hide_anim.setDuration(350);
            hide_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.height = (int) animation.getAnimatedValue();
                    contribute7_edit_expand_tag_ll.setLayoutParams(lp);
                }
            });
        }
    }


    private boolean checkData() {
        // Checks in order and toasts only the first failure: upload in progress, no tag, then,
        // unless is_need_phone_num is "1", an empty phone and an invalid phone, then empty
        // content. For example, with the flag set to "1", an empty phone passes and only the
        // content is checked.
        boolean canUpload = false;
        if (is_uploading) {
            showToast(ResourceUtils.getString(R.string.comment_reply_uploading), 0);
        } else if (Util.isEmpty(sort_id)) {
            showToast(ResourceUtils.getString(R.string.contribute_choose_theme), 0);
        } else if (!TextUtils.equals(is_need_phone_num, "1") && Util.isEmpty(contribute7_edit_phone_et.getText().toString().trim())) {
            showToast(ResourceUtils.getString(R.string.contribute7_please_input_phone), 0);
        } else if (!TextUtils.equals(is_need_phone_num, "1") && !CheckUtil.checkPHONE(contribute7_edit_phone_et.getText().toString().trim())) {
            showToast(ResourceUtils.getString(R.string.input_right_mobile), 0);
        } else if (Util.isEmpty(contribute7_edit_content_et.getText().toString().trim())) {
            showToast(ResourceUtils.getString(R.string.contribute7_please_input_content), 0);
        } else {
            canUpload = true;
        }
        return canUpload;
    }

    private void upLoadData() {
        // Set before the request is built so every entry point that checks is_uploading refuses;
        // handler clears it on success or failure.
        is_uploading = true;
        current_count = 0;
        HashMap<String, Object> files = new HashMap<>();
        // Video and audio share the videofile key; the media button allows only one clip, so at
        // most one of the two paths is set.
        if (!Util.isEmpty(video_url)) {
            files.put("videofile", new File(video_url));
        }

        // Photos are sent as photos[0], photos[1] and so on, by their index in Bimp.drr; empty
        // paths are skipped without renumbering, so the indexes can have gaps.
        int count = Bimp.drr.size();
        for (int i = 0; i < count; i++) {
            String photo_path = Bimp.drr.get(i);
            if (!Util.isEmpty(photo_path)) {
                files.put("photos[" + i + "]", new File(photo_path));
            }
        }
        if (!Util.isEmpty(audio_url)) {
            files.put("videofile", new File(audio_url));
        }

        String url = ConfigureUtils.getUrl(api_data, "contribute");
        String mobile = contribute7_edit_phone_et.getText().toString().trim();
        String content = contribute7_edit_content_et.getText().toString().trim();
        files.put("content", content);
        // sort_id falls back to "0" and tel to an empty string, so every text field is present in
        // the form even when unset.
        files.put("sort_id", Util.isEmpty(sort_id) ? "0" : sort_id);
        files.put("tel", Util.isEmpty(mobile) ? "" : mobile);
        files.put("baidu_latitude", latitude);
        files.put("baidu_longitude", longitude);
        // addr is sent only when a fix with an address is attached; the coordinates are sent
        // either way.
        files.put("addr", location_is_add ? Variable.LOCATION_ADDRESS : "");
        files.put("user_id", Variable.SETTING_USER_ID);
        // The callbacks never touch views directly; each posts to handler with what 0 for success,
        // 2 for progress and 3 for failure with the text in obj.
        mDataRequestUtil.postWithProgress(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String returnObj) {
                try {
                    // A response containing "[{" is read as an array whose first object holds id,
                    // msg and copywriting_credit. The fixed success text or a non-empty id counts
                    // as success and passes copywriting_credit on for the score animation; an
                    // empty id without that text is a failure.
                    if (!Util.isEmpty(returnObj) && returnObj.contains("[{")) {
                        JSONArray array = new JSONArray(returnObj);
                        JSONObject obj = array.getJSONObject(0);
                        String id = JsonUtil.parseJsonBykey(obj, "id");
                        String ms = JsonUtil.parseJsonBykey(obj, "msg");
                        String copywriting_credit = JsonUtil.parseJsonBykey(obj, "copywriting_credit");
                        if (ms.equals("提交成功")) {
                            Message msg = new Message();
                            msg.obj = copywriting_credit;
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else if (Util.isEmpty(id)) {
                            Message msg = new Message();
                            msg.obj = getString(R.string.upload_fail);
                            msg.what = 3;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.obj = copywriting_credit;
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    } else if (!Util.isEmpty(returnObj) && returnObj.contains("ErrorCode") && returnObj.contains("ErrorText")) {
                        JSONObject obj = new JSONObject(returnObj);
                        String error_text = JsonUtil.parseJsonBykey(obj, "ErrorText");
                        String error_code = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                        Message msg = new Message();
                        // Error objects prefer ErrorText, then ErrorCode, skipping values that are
                        // empty, the word null, or a pair of quote characters; otherwise the
                        // generic upload_fail text is shown.
                        if (!Util.isEmpty(error_text) && !error_text.equalsIgnoreCase("null") && !error_text.equals("\"\"")) {
                            msg.obj = error_text;
                        } else if (!Util.isEmpty(error_code) && !error_code.equalsIgnoreCase("null") && !error_code.equals("\"\"")) {
                            msg.obj = error_code;
                        } else {
                            msg.obj = getString(R.string.upload_fail);
                        }
                        msg.what = 3;
                        handler.sendMessage(msg);
                    } else if (!Util.isEmpty(returnObj) && returnObj.contains("msg")) {
                        // A plain object with msg succeeds only on the fixed success text; this
                        // path sends an empty message, so no score animation runs.
                        JSONObject jsonOBJ = new JSONObject(returnObj);
                        String msg = JsonUtil.parseJsonBykey(jsonOBJ, "msg");
                        if (msg.equals("提交成功")) {
                            handler.sendEmptyMessage(0);
                        } else {
                            Message message = new Message();
                            message.obj = getString(R.string.upload_fail);
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message msg = new Message();
                        msg.obj = getString(R.string.upload_fail);
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported like any other failure, so is_uploading is
                    // released and the user can retry.
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.obj = getString(R.string.upload_fail);
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String returnObj) {
                Message msg = new Message();
                msg.obj = getString(R.string.upload_fail);
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int current) {
                // Progress percentages travel through handler in arg1 so the action bar is updated
                // from handler's thread.
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = current;
                handler.sendMessage(msg);
            }
        }, files);
    }

    /**
     * 获取当前位置经纬度
     */
    private void getCurrentLocation() {
        // With a location attached, the call becomes a removal prompt; confirming clears both
        // coordinates, restores the placeholder text and sets location_is_add back to false.
        if (location_is_add) {
            MMAlert.showAlert(mContext, null, ResourceUtils.getString(R.string.delete_location), ResourceUtils.getString(R.string.app_tip), null, null, new MMAlert.OnDialogClick() {
                @Override
                public void onOkListener(String args) {
                    latitude = "";
                    longitude = "";
                    contribute7_edit_location_tv.setText(ResourceUtils.getString(R.string.contribute_show_address));
                    location_is_add = false;
                }

                @Override
                public void onClickPreListener(EditText content) {

                }

                @Override
                public void onCancelListener(EditText content) {

                }
            }, true);
        } else {
            // Offline, only a toast is shown and no location is requested.
            if (!Util.isConnected()) {
                showToast(ResourceUtils.getString(R.string.no_connection), 0);
            } else {
                LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationFail() {
                        contribute7_edit_location_loading_progress.setVisibility(View.GONE);
                        contribute7_edit_location_tv.setText(ResourceUtils.getString(R.string.contribute_show_address));
                    }

                    @Override
                    public void onReceiveLocationSuccess(BDLocation location) {
                        contribute7_edit_location_loading_progress.setVisibility(View.GONE);
                        // Coordinates are read from the global Variable.LAT and Variable.LNG
                        // rather than from the BDLocation argument; without them the form sends
                        // "0.0" for both and stays unattached.
                        if (!Util.isEmpty(Variable.LAT) && !Util.isEmpty(Variable.LNG)) {
                            latitude = Variable.LAT;
                            longitude = Variable.LNG;
                            // The location counts as attached only when an address is known, so a
                            // fix without an address still sends coordinates but no addr.
                            if (!Util.isEmpty(Variable.LOCATION_ADDRESS)) {
                                contribute7_edit_location_tv.setText(Variable.LOCATION_ADDRESS);
                                location_is_add = true;
                            }
                        } else {
                            latitude = "0.0";
                            longitude = "0.0";
                        }
                    }
                });
            }
        }
    }

    private void getTagFromNet() {
        // Fetches the tag list, caches the raw response in fdb under its URL, and builds the tag
        // chips when at least one tag parses; parse errors are only logged, leaving sort_id empty
        // so checkData blocks submission.
        final String url = ConfigureUtils.getUrl(api_data, "contribute_sort");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String returnObj) {
                if (!TextUtils.isEmpty(returnObj)) {
                    Util.save(fdb, DBAppBean.class, returnObj, url);
                    try {
                        tag_list = ContributeJsonUtil.getSubmitTag(returnObj);
                        if (tag_list != null && tag_list.size() > 0) {
                            initTagViews();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Chooses between a server error and a no-connection toast by checking
                // connectivity at the moment of failure.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.no_connection, 100);
                }
            }
        });
    }

    private void initTagViews() {
        // Adds one 20dp-high TextView per tag to the flow layout and records it in views; each
        // click stores that tag's position and data id, then recolors all tags.
        for (int i = 0; i < tag_list.size(); i++) {
            final int pos = i;
            final ContributeTagBean bean = tag_list.get(i);
            TextView tags_tv = new TextView(this);
            tags_tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20)));
            tags_tv.setText(bean.getName());
            tags_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            views.add(tags_tv);

            tags_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_pos = pos;
                    sort_id = bean.getDataId();
                    selectTextView(select_pos);
                }
            });
            contribute7_edit_fl.addView(tags_tv);
        }
        // Preselects the first tag so a form can be sent without touching the tags; getTagFromNet
        // only calls this with a non-empty list, so index 0 exists.
        sort_id = tag_list.get(0).getDataId();
        selectTextView(select_pos);
    }

    private void selectTextView(int pos) {
        // Colors the tag at pos with button_color and every other tag gray; a pos outside views
        // leaves all of them gray.
        for (int i = 0; i < views.size(); i++) {
            TextView view = (TextView) views.get(i);
            if (i == pos) {
                view.setTextColor(button_color);
            } else {
                view.setTextColor(ConfigureUtils.parseColor("#3C3C3C"));
            }
        }
    }

    private void loadVideo() {
        // Request code 18 with camera and audio permissions; the captured or chosen video returns
        // through onActivityResult as onSaveVideoResult.
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                upload_util.onUploadVideoAction(new UploadActionUtil.OnUploadActionListener() {
                    @Override
                    public void onUploadAction(String filepath, Intent intent, int requestCode, Boolean isFromSelect) {
                        startActivityForResult(intent, requestCode);
                    }
                });
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    /**
     * Directory for audio recordings, re-resolved and created on each loadAudio call.
     */
    protected File dir;

    /**
     * Storage path resolved and created in initVariable.
     */
    protected String file_dir;

    private void loadAudio() {
        // After permission is granted, shows a recording view in a dialog of 80% screen width and
        // 66% height; the file is named by the current time in milliseconds with an .amr suffix.
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                final Contribute7AudioLayout recordView = new
                        Contribute7AudioLayout(mContext);
                dir = new File(StorageUtils.getPath(mContext));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (dir != null) {
                    recordView.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".amr");
                }
                final Dialog dialog = MMAlert.showAlert(mActivity, recordView, true, (int) (Variable.WIDTH * 0.8),
                        (int) (Variable.HEIGHT * 0.66));
                // Stopping on dismiss ties the recorder to the dialog, whether it closes through
                // goFinish or through the user.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        recordView.stopRecording();
                    }
                });
                recordView.setOnFinishedRecordListener(new Contribute7AudioLayout.OnFinishedRecordListener() {
                    public void onFinishedRecord(String audioPath) {
                        // A finished recording becomes the single clip: audio_url is set, a fixed
                        // audio logo serves as its thumbnail, and current_video_type 1 hides the
                        // play overlay.
                        audio_url = audioPath;
                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contribute7_audio_logo);
                        current_video_type = 1;
                        video_list.add(bm);
                        grid_adapter.update();
                    }

                    @Override
                    public void goFinish() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void permissionsDenied() {
                showToast(ResourceUtils.getString(R.string.permission_camera_audio));
            }
        });
    }

    private void upLoadSuccessCallBack(String score, String task_id) {
        // The credit is shown in a centered score animation unless it is empty, "false" or "0".
        if (!Util.isEmpty(score) && !TextUtils.equals("false", score) && !TextUtils.equals("0", score)) {
            ShareCallBack.showScoreAnimofCenterText(mContext, score, "", 0, true);
        }
    }

    protected void onDestroy() {
        // Clears the shared photo containers so the next form starts empty, and drops the animator
        // references before the base teardown.
        clearCurrentPics();

        show_anim = null;
        hide_anim = null;

        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the shared containers before leaving through goBackFI_SR; returning true for
        // every key marks each key event as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearCurrentPics();
            goBackFI_SR();
        }
        return true;
    }

    public void clearCurrentPics() {
        // Bimp and CameraConfig hold shared containers, so clearing them here is what keeps photos
        // from one form out of the next.
        Bimp.clearContainer();
        CameraConfig.cleanContainer();
        Util.hideSoftInput(contribute7_edit_content_et);
        Util.hideSoftInput(contribute7_edit_phone_et);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or failed picks are ignored. UploadActionUtil turns
        // the result into a saved file and reports it through one of the callbacks below.
        if (-1 != resultCode)
            return;
        upload_util.onUploadResult(requestCode, resultCode, data, new UploadActionUtil.OnSaveResultListener() {
            @Override
            public void onSaveVideoResult(String filepath, Bitmap bitmap, Boolean isFromCamera) {
                // A video result sets video_url and adds its thumbnail when one was produced;
                // current_video_type 0 shows the play overlay on the clip cell.
                video_url = filepath;
                if (bitmap != null) {
                    video_list.add(bitmap);
                }
                current_video_type = 0;
                grid_adapter.update();
            }

            @Override
            public void onSaveRecordResult(String filepath, Bitmap bitmap) {

            }

            @Override
            public void onSaveImageResult(String filepath, Bitmap bitmap, Boolean isFromSelect) {

                // Only images not flagged isFromSelect are appended to Bimp.drr here.
                if (!isFromSelect) {
                    Bimp.drr.add(filepath);
                    grid_adapter.update();
                }
            }
        });

    }

    /**
     * Created with the activity, so it runs on the thread that built it and is the only route from
     * network callbacks to the UI. what 0 shows success, runs the score animation when credit is
     * present and finishes; 2 updates progress; 1 and 3 show a failure, hide progress and allow a
     * retry.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    current_count = 0;
                    showToast(R.string.upload_success, 102);
                    // is_uploading is cleared before finish so nothing left on the queue is
                    // blocked by it.
                    actionBar.hideProgress();
                    if (msg.obj != null) {
                        upLoadSuccessCallBack((String) msg.obj, "");
                    }
                    is_uploading = false;
                    finish();
                    break;
                case 1:
                    current_count = 0;
                    showToast(R.string.upload_fail, 101);
                    actionBar.hideProgress(false);
                    is_uploading = false;
                    break;
                case 2:
                    current_count = msg.arg1;
                    actionBar.setProgress(current_count);
                    break;
                case 3:
                    current_count = 0;
                    if (msg.obj != null) {
                        showToast((String) msg.obj, 100);
                    }
                    actionBar.hideProgress(false);
                    is_uploading = false;
                    break;
            }
        }
    };


    /**
     * Lists photos from Bimp.drr at positions 0 to n-1, followed by the clip thumbnail at position
     * n; each cell is a pic_width square.
     */
    private class GridViewAdapter extends BaseAdapter {
        class ViewHolder {
            private RelativeLayout contribute7_edit_pic_rl;
            private ImageView contribute7_edit_pic_iv;
            private ImageView contribute7_edit_video_iv;
            private ImageView contribute7_edit_pic_del_iv;
            private ImageView contribute7_edit_video_play_iv;
        }

        public void update() {
            // Queues notifyDataSetChanged on Util.getHandler's thread instead of calling it in
            // place, which is how the result and recorder callbacks refresh the grid.
            Util.getHandler(mContext).post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        public int getCount() {

            // For example, 3 photos and one clip give 4 cells, with the clip at position 3.
            return Bimp.drr.size() + video_list.size();
        }

        public Object getItem(int item) {
            return null;
        }

        public long getItemId(int id) {
            return id;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.contribute7_edit_pic_list_item, parent, false);
                holder = new ViewHolder();
                holder.contribute7_edit_pic_iv = (ImageView) convertView.findViewById(R.id.contribute7_edit_pic_iv);
                holder.contribute7_edit_video_iv = (ImageView) convertView.findViewById(R.id.contribute7_edit_video_iv);
                holder.contribute7_edit_pic_rl = (RelativeLayout) convertView.findViewById(R.id.contribute7_edit_pic_rl);
                holder.contribute7_edit_pic_del_iv = (ImageView) convertView.findViewById(R.id.contribute7_edit_pic_del_iv);
                holder.contribute7_edit_video_play_iv = (ImageView) convertView.findViewById(R.id.contribute7_edit_video_play_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Forces each cell, recycled ones included, to a pic_width square whenever the layout
            // already has params.
            if (holder.contribute7_edit_pic_rl.getLayoutParams() != null) {
                holder.contribute7_edit_pic_rl.getLayoutParams().width = pic_width;
                holder.contribute7_edit_pic_rl.getLayoutParams().height = pic_width;
            }

            // The position equal to the photo count is the clip cell, drawn from video_list's
            // first thumbnail; both branches reset all three image views so a recycled cell never
            // keeps the other kind's overlay or image.
            if (position == Bimp.drr.size()) {
                // The play overlay marks video (0); audio (1) hides it.
                if (current_video_type == 0) {
                    holder.contribute7_edit_video_play_iv.setVisibility(View.VISIBLE);
                } else if (current_video_type == 1) {
                    holder.contribute7_edit_video_play_iv.setVisibility(View.GONE);
                }
                holder.contribute7_edit_video_iv.setImageBitmap(video_list.get(0));
                holder.contribute7_edit_video_iv.setVisibility(View.VISIBLE);
                holder.contribute7_edit_pic_iv.setVisibility(View.GONE);
            } else {
                holder.contribute7_edit_video_play_iv.setVisibility(View.GONE);
                ImageLoaderUtil.loadingImg(mContext, new File(Bimp.drr.get(position)), holder.contribute7_edit_pic_iv, ImageLoaderUtil.loading_50);
                holder.contribute7_edit_video_iv.setVisibility(View.GONE);
                holder.contribute7_edit_pic_iv.setVisibility(View.VISIBLE);
            }
            // Rebound on every bind so the listener captures this cell's current position.
            holder.contribute7_edit_pic_del_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_uploading) {
                        showToast(ResourceUtils.getString(R.string.comment_reply_uploading), 0);
                        return;
                    }
                    // Deleting the clip cell removes its thumbnail and clears both media paths,
                    // which re-enables the media button and the mode switch; deleting a photo
                    // removes it from the shared Bimp.drr by position.
                    if (video_list != null && position >= Bimp.drr.size()) {
                        video_list.remove(position - Bimp.drr.size());
                        audio_url = "";
                        video_url = "";
                        grid_adapter.update();
                        CameraConfig.cleanContainer();
                    } else {
                        Bimp.drr.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;

        }

    }
}
