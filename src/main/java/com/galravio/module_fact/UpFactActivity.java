/*
 * Publishing screen for a post made of text plus at most one kind of media: up to six images, one
 * video or one recorded voice clip, with an optional hot topic and an optional place name.
 * initView binds the views and attaches the two list adapters to the shared fileList and
 * rObjectList. initDatas fills the topic list from the server, and setEvents attaches every
 * listener. The fields fileList, songInfo and NowSelectMediaType together describe the chosen
 * media, and clearSelectMedia empties the first two whenever a new kind of media replaces the old.
 * commitFact reads that state, builds form fields and an upload list, sends them while a progress
 * dialog is shown, and finishes the screen when the server reports status 0.
 */
package com.galravio.module_fact;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.king.view.circleprogressview.CircleProgressView;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnJumpResponseListener;
import com.kongzue.baseframework.util.OnPermissionResponseListener;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.lzx.starrysky.utils.MD5;
import com.calnolor.mp3record.MP3RecordStateView;
import com.calnolor.mp3record.OnRecordListener;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Api.FilePath;
import com.galravio.module_base.Bean.RObject;
import com.galravio.module_base.Bean.litePalTable.IntegralTask;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.adapter.MyRecyclerAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.net.OnUpFileListener;
import com.galravio.module_base.utils.DimenUtils;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.IntegralTaskUtils;
import com.galravio.module_base.utils.WeChatPresenter;
import com.galravio.module_base.view.MyWidgetView.custom.REditText;
import com.galravio.module_fact.adapter.FactFileListAdapter;
import com.galravio.module_fact.adapter.UpFactOneHotTopicAdapter;
import com.galravio.module_fact.bean.HotListBean;
import com.galravio.module_fact.hot_list.HotListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.LitePal;

/**
 * The route path lets other modules open this screen through ARouter without a compile-time
 * reference to the class.
 */
@Route(path = "/module_fact/UpFactActivity")
public class UpFactActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Presenter handed to every ImagePicker.withMulti call so the image and video pickers share
     * one UI behaviour.
     */
    private WeChatPresenter weChatPresenter;
    private ImageView upFactOneBack;
    private TextView upFactOneCommit;
    private REditText upFactOneTextMsg;
    private RelativeLayout upFactOneFileVideoLayout;
    private SimpleDraweeView upFactOneFileVideoPic;
    private ImageView upFactOneFileVideoDelete;
    private RecyclerView upFactOneFileList;
    private RecyclerView upFactOneHotTopicRec;
    private LinearLayout upFactOneHotTopicListLayout;
    private ImageView upFactOneHotTopic;
    private TextView upFactOneHotTopicMore;
    private ImageView upFactOneSelectImg, upFactOneSelectVideo;

    private RelativeLayout upFact_playAudio_layout;
    private LinearLayoutCompat upFact_playAudio;
    private AppCompatImageView upFact_playAudio_clear;
    private AppCompatTextView upFact_audioDuration;
    private AppCompatTextView upFact_recordAudio;
    private MP3RecordStateView upFact_recordStateView;

    private AppCompatTextView upFact_locationTxt;
    private AppCompatImageView upFact_locationClear;

    /**
     * Media kind constants compared against NowSelectMediaType; commitFact maps 0, 1 and 2 to the
     * form types "1", "2" and "3".
     */
    private final int SelectMediaType_Image = 0;
    private final int SelectMediaType_Video = 1;
    private final int SelectMediaType_Audio = 2;
    /**
     * -1 means no media chosen; it is reset to -1 only when the audio clip is cleared.
     */
    private int NowSelectMediaType = -1;


    /**
     * Request codes for onActivityResult; the system video capture is started with a literal 0,
     * which equals MAKE_VIDEO, and the map picker is started with LOCATION.
     */
    private final int MAKE_VIDEO = 0;
    private final int LOCATION = 1;

    /**
     * Holds either the picked images or the single video; the grid adapter reads this same list
     * instance, so changes here only appear after a notify call.
     */
    private ArrayList<ImageItem> fileList = new ArrayList<>();
    private FactFileListAdapter factFileListAdapter;

    /**
     * Bound inside the upload dialog's custom view, so it stays null until that view is created;
     * the upload progress callback checks for that.
     */
    private CircleProgressView circleProgressView;
    private MessageDialog progressDialog;

    private UpFactOneHotTopicAdapter upFactOneHotTopicAdapter;
    /**
     * Time at which the last recording actually started; a new touch within 1000 ms of it is
     * ignored.
     */
    private long time;

    /**
     * True from finger down until up or cancel; the delayed start in recordAudio only records if
     * this is still true after 300 ms.
     */
    private boolean isOnTouch = false;
    /**
     * Updated by the player listener added in playAudio, so a tap on the clip plays it when false
     * and releases it when true.
     */
    private boolean isOnPlayAudio = false;
    /**
     * File name of the current recording, built from the current time in milliseconds plus ".mp3";
     * reused as the upload file name.
     */
    private String audioName = "";

    /**
     * Length of the recorded clip in milliseconds, or -1 when there is none; commitFact sends it
     * in whole seconds.
     */
    private long audioDuration = -1;

    /**
     * Non-null only while a recorded clip is the chosen media; its song URL is the local file path
     * that gets uploaded.
     */
    private SongInfo songInfo;

    /**
     * Tracks whether the hot topic list is shown so the topic button can toggle it.
     */
    private boolean isHotListShow = true;

    /**
     * Topics loaded by initDatas; both the horizontal adapter and the topicId check in commitFact
     * read this list.
     */
    private List<RObject> rObjectList = new ArrayList<>();
    /**
     * Id of the last topic picked; "0" until one is chosen, and it is only sent if the text still
     * contains that topic's "#" tag.
     */
    private String topicId = "0";

    @Override
    protected int getLayoutId() {
        // The status bar style is set here because this hook runs while the base class is building
        // the screen.
        setDarkStatusBarTheme(true);
        return R.layout.activity_up_fact;
    }

    @Override
    protected void initView() {
        weChatPresenter = new WeChatPresenter();
        upFactOneBack = findViewById(R.id.up_fact_one_back);
        upFactOneCommit = findViewById(R.id.up_fact_one_commit);
        upFactOneTextMsg = findViewById(R.id.up_fact_one_text_msg);
        upFactOneFileVideoLayout = findViewById(R.id.up_fact_one_file_video_layout);
        upFactOneFileVideoPic = findViewById(R.id.up_fact_one_file_video_pic);
        upFactOneFileVideoDelete = findViewById(R.id.up_fact_one_file_video_delete);
        upFactOneFileList = findViewById(R.id.up_fact_one_fileList);
        upFactOneHotTopicRec = findViewById(R.id.up_fact_one_hot_topic_rec);
        upFactOneHotTopicListLayout = findViewById(R.id.up_fact_one_hot_topic_list_layout);
        upFactOneHotTopicMore = findViewById(R.id.up_fact_one_hot_topic_more);
        upFactOneHotTopic = findViewById(R.id.up_fact_one_hot_topic);
        upFactOneSelectImg = findViewById(R.id.up_fact_one_select_img);
        upFactOneSelectVideo = findViewById(R.id.up_fact_one_select_video);

        upFact_playAudio_layout = findViewById(R.id.upFact_playAudio_layout);
        upFact_playAudio = findViewById(R.id.upFact_playAudio);
        upFact_playAudio_clear = findViewById(R.id.upFact_playAudio_clear);
        upFact_audioDuration = findViewById(R.id.upFact_audioDuration);
        upFact_recordAudio = findViewById(R.id.upFact_recordAudio);
        upFact_recordStateView = findViewById(R.id.upFact_recordStateView);

        upFact_locationTxt = findViewById(R.id.upFact_locationTxt);
        upFact_locationClear = findViewById(R.id.upFact_locationClear);

        // Three-column vertical grid for the picked image thumbnails.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(me, 3, LinearLayoutManager.VERTICAL, false);
        upFactOneFileList.setLayoutManager(gridLayoutManager);
        // The adapter keeps a reference to fileList, so item removal and the pickers mutate it
        // directly and then notify.
        factFileListAdapter = new FactFileListAdapter(this, fileList);
        upFactOneFileList.setAdapter(factFileListAdapter);

        // Horizontal strip of topic chips backed by rObjectList, which is empty until initDatas'
        // request returns.
        LinearLayoutManager hotTopiclayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        upFactOneHotTopicRec.setLayoutManager(hotTopiclayoutManager);
        upFactOneHotTopicAdapter = new UpFactOneHotTopicAdapter(me, rObjectList, R.layout.item_up_fact_hot_topic_rec);
        upFactOneHotTopicRec.setAdapter(upFactOneHotTopicAdapter);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // Requests the hot topic list with an empty keyWord and turns each returned topic into an
        // RObject for the chip strip.
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", "");
        OkhttpUtils.getInstener().doPostJson(Api.HOT_TOPIC_LIST, params, new OnNetListener() {
            @Override
            public void OnSuccess(String result) {
                HotListBean hotListBean = JSON.parseObject(result, HotListBean.class);
                // Only a status of 0 fills the list; any other status leaves the strip empty.
                if (hotListBean.getStatus() == 0) {
                    for (int i = 0; i < hotListBean.getData().getList().size(); i++) {
                        RObject rObject = new RObject();
                        // The "#" rule makes the editor show the topic as a hash-tag object when
                        // it is inserted.
                        rObject.setObjectRule("#");
                        rObject.setObjectText(hotListBean.getData().getList().get(i).getTopicName());
                        rObject.setTopicId(hotListBean.getData().getList().get(i).getTopicId());
                        rObject.setCreateTime(hotListBean.getData().getList().get(i).getCreateTime());
                        rObject.setTopicName(hotListBean.getData().getList().get(i).getTopicName());
                        rObject.setTopicTag(hotListBean.getData().getList().get(i).getTopicTag());
                        rObjectList.add(rObject);
                    }
                    // Called once after the whole batch is added rather than once per item.
                    upFactOneHotTopicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailed(Exception e) {

            }
        });
    }

    @Override
    public void setEvents() {
        upFactOneBack.setOnClickListener(this);
        upFactOneCommit.setOnClickListener(this);
        upFactOneHotTopic.setOnClickListener(this);
        upFactOneSelectImg.setOnClickListener(this);
        upFactOneSelectVideo.setOnClickListener(this);
        upFactOneFileVideoDelete.setOnClickListener(this);
        upFactOneHotTopicMore.setOnClickListener(this);
        // Tapping a topic chip remembers its id and inserts its "#" tag object into the text
        // editor.
        upFactOneHotTopicAdapter.setOnItemClick(new MyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                topicId = rObjectList.get(position).getTopicId();
                upFactOneTextMsg.setObject(new RObject(rObjectList.get(position).getObjectRule(), rObjectList.get(position).getObjectText()));
            }
        });

        // The adapter reports the position to drop; the list is edited here, and the grid is
        // hidden once the last image is gone.
        factFileListAdapter.setOnItemRemoveListener(new FactFileListAdapter.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                fileList.remove(position);
                factFileListAdapter.notifyItemRemoved(position);
                if (fileList.size() <= 0) {
                    upFactOneFileList.setVisibility(View.GONE);
                }
            }
        });

        upFactOneTextMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only changes the commit button's look: orange with white text when any text is
                // present (spaces count), grey otherwise; clicks still reach commitFact either
                // way.
                if (!"".equals(editable.toString())) {
                    upFactOneCommit.setBackgroundResource(R.drawable.bg_ff5f37_5);
                    upFactOneCommit.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    upFactOneCommit.setBackgroundResource(R.drawable.bg_e6e6e6_5);
                    upFactOneCommit.setTextColor(Color.parseColor("#ff646464"));
                }
            }
        });

        // Press-and-hold recording: down starts a delayed recording, moving above the button
        // switches to the release-to-cancel hint, and lifting either cancels or stops and keeps
        // the clip.
        upFact_recordAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Debounce: a new press within 1000 ms of the last recording start returns
                    // false here, so the gesture is not consumed by this listener.
                    if (System.currentTimeMillis() - time < 1000) {
                        log("时间间隔小于1秒，不执行以下代码");
                        return false;
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        // All three permissions must already be granted to start; otherwise they
                        // are requested and the user has to press again after granting.
                        if (checkPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            recordAudio();
                        } else {
                            requestPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnPermissionResponseListener() {
                                @Override
                                public void onSuccess(String[] permission) {

                                }

                                @Override
                                public void onFail() {
                                    toast("请赋予权限后再试");
                                }
                            });
                        }
                        // Consuming ACTION_DOWN keeps the following move and up events of this
                        // gesture coming to this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getY() < 0) { // 向上滑动时，转换状态可以取消发送
                            upFact_recordStateView.showReleaseToCancelHint();
                        } else {
                            upFact_recordStateView.showMoveUpToCancelHint();
                        }
                        return true;
                    // Cancel is treated like lifting the finger, so the recording is always ended
                    // when the gesture ends.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        isOnTouch = false;
                        if (upFact_recordStateView.isRecording()) {
                            // A negative y means the finger was lifted above the button's top
                            // edge, which discards the recording through resolveError.
                            if (event.getY() < 0) {
                                upFact_recordStateView.resolveError();
                            } else {
                                // resolveStopRecord returns the recorded length in milliseconds;
                                // only clips longer than 1000 ms are kept.
                                long intervalTime = upFact_recordStateView.resolveStopRecord();
                                if (intervalTime > 1000) {
                                    upFact_recordStateView.setVisibility(View.INVISIBLE);
                                    // The kept clip's length travels as arg1 in a message with
                                    // what = 20, posted to the record view's own handler.
                                    Message message = new Message();
                                    message.what = 20;
                                    message.arg1 = (int) intervalTime;
                                    upFact_recordStateView.getHandler().sendMessage(message);
                                } else {
                                    // For a clip of 1000 ms or less the too-short hint is shown
                                    // and the record view is hidden one second later.
                                    upFact_recordStateView.showMoveRecordTooShort();
                                    upFact_recordStateView.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            upFact_recordStateView.setVisibility(View.INVISIBLE);
                                        }
                                    }, 1000);
                                }
                            }
                        }
                        return true;
                    default:
                        v.setPressed(false);
                        break;
                }
                return false;
            }
        });

        // Callbacks from the record view; only permission requests, completion and errors are
        // acted on.
        upFact_recordStateView.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onNeedPermissions() {
                // Asks only when at least one of the three permissions is missing.
                if (!checkPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnPermissionResponseListener() {
                        @Override
                        public void onSuccess(String[] permission) {

                        }

                        @Override
                        public void onFail() {
                            toast("请赋予权限后再试");
                        }
                    });
                }
            }

            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordComplete(String audioPath, int intervalTime) {
                clearSelectMedia();
                NowSelectMediaType = SelectMediaType_Audio;
                audioDuration = intervalTime;
                // For example a 9000 ms clip shows "00:09″".
                upFact_audioDuration.setText(timeTransverter(intervalTime) + "″");
                // Builds songInfo for the new file and sizes the playback bar before it is made
                // visible.
                prepareAudio(intervalTime);
                upFact_playAudio_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordError(String errorMag) {
                log(errorMag);
            }
        });

        // Tapping the clip bar toggles playback; see playAudio.
        upFact_playAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });

        upFact_locationTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map picker opens straight away when both location permissions are granted,
                // otherwise only after the request succeeds; its answer comes back through
                // onActivityResult with LOCATION.
                if (checkPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ARouter.getInstance()
                            .build("/module_bd_map/BDMap_Location_Activity")
                            .navigation(me, LOCATION);
                } else {
                    requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new OnPermissionResponseListener() {
                        @Override
                        public void onSuccess(String[] permission) {
                            ARouter.getInstance()
                                    .build("/module_bd_map/BDMap_Location_Activity")
                                    .navigation(me, LOCATION);
                        }

                        @Override
                        public void onFail() {
                            toast("请授权后再试");
                        }
                    });
                }
            }
        });

        upFact_locationClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text is enough to drop the place, since commitFact only sends a
                // non-blank location.
                upFact_locationTxt.setText("");
                upFact_locationClear.setVisibility(View.GONE);
            }
        });

        upFact_playAudio_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before clearSelectMedia nulls songInfo, because releaseAudio
                // needs the song id to remove the song and its listener.
                releaseAudio();
                clearSelectMedia();
                audioDuration = -1;
                NowSelectMediaType = -1;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view's id; the ids are distinct, so at most one branch
        // runs.
        if (v.getId() == R.id.up_fact_one_back) {
            finish();
        }
        if (v.getId() == R.id.up_fact_one_commit) {
            commitFact();
        }
        // Removes the picked video and hides its preview; NowSelectMediaType is left as it was.
        if (v.getId() == R.id.up_fact_one_file_video_delete) {
            fileList.clear();
            upFactOneFileVideoLayout.setVisibility(View.GONE);
        }
        // Toggles the topic strip's visibility and records the new state in isHotListShow.
        if (v.getId() == R.id.up_fact_one_hot_topic) {
            if (isHotListShow) {
                isHotListShow = false;
                upFactOneHotTopicListLayout.setVisibility(View.GONE);
            } else {
                isHotListShow = true;
                upFactOneHotTopicListLayout.setVisibility(View.VISIBLE);
            }
        }
        if (v.getId() == R.id.up_fact_one_select_img) {
            selectImage();
        }
        if (v.getId() == R.id.up_fact_one_select_video) {
            selectVideo();
        }
        if (v.getId() == R.id.up_fact_one_hot_topic_more) {
            // Opens the full topic list with type 1; a non-null response carries the chosen
            // topicId and topicName, which are inserted as a "#" tag.
            jump(HotListActivity.class, new JumpParameter().put("type", 1), new OnJumpResponseListener() {
                @Override
                public void OnResponse(JumpParameter data) {
                    if (data != null) {
                        topicId = data.getString("topicId");
                        upFactOneTextMsg.setObject(new RObject("#", data.getString("topicName")));
                    }
                }
            });
        }
    }

    /**
     * 提交发布
     */
    private void commitFact() {
        // Refuses to publish when there is no audio clip, no files and only blank text.
        if (songInfo == null && fileList.size() == 0 && upFactOneTextMsg.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, "整点料再发布吧~", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog cannot be cancelled by the user; it is dismissed from the request's success
        // or failure callback.
        progressDialog = MessageDialog.build(UpFactActivity.this)
                .setTitle("上传中...")
                .setMessage(null)
                .setCustomView(R.layout.kzdialog_progress_layout, new MessageDialog.OnBindView() {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        // Keeps the progress ring so onUpFileing can update it.
                        circleProgressView = v.findViewById(R.id.kzDialog_ProgressDialog_Layout);
                    }
                })
                .setOkButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Returning true from the OK handler is the dialog library's result for a
                        // button click.
                        return true;
                    }
                }).setCancelable(false);
        progressDialog.show();
        Map<String, Object> data = new HashMap<>();
        // Content is sent trimmed and only when non-blank.
        if (upFactOneTextMsg.getText().toString().trim().length() > 0) {
            data.put("data[content]", upFactOneTextMsg.getText().toString().trim());
            Log.d("UpFactOneActivity", "发布报料 确认发布 参数 content --> " + upFactOneTextMsg.getText().toString().trim());
        }
        // Type "0" marks a text-only post; otherwise the type follows NowSelectMediaType.
        if (fileList.size() == 0 && songInfo == null) {
            data.put("data[type]", "0");
            Log.d("UpFactOneActivity", "发布报料 确认发布 参数 type --> 0");
        } else {
            if (NowSelectMediaType == SelectMediaType_Image) {
                data.put("data[type]", "1");
                Log.d("UpFactOneActivity", "发布报料 确认发布 参数 type --> 1");
            } else if (NowSelectMediaType == SelectMediaType_Video) {
                data.put("data[type]", "2");
                Log.d("UpFactOneActivity", "发布报料 确认发布 参数 type --> 2");
            } else if (NowSelectMediaType == SelectMediaType_Audio) {
                data.put("data[type]", "3");
                // The length is sent in whole seconds by integer division; for example 7800 ms
                // becomes "7".
                if (audioDuration > -1) {
                    data.put("data[duration]", "" + (audioDuration / 1000));
                }
                Log.d("UpFactOneActivity", "发布报料 确认发布 参数 type --> 3");
            }
        }

        // The user id comes from the app's shared preferences, with an empty string when none is
        // stored.
        data.put("data[userId]", BaseApp.userSP.getString("userId", ""));
        // topicId is attached only if it belongs to a loaded hot topic whose "#name" still appears
        // in the trimmed text, so deleting the tag from the text also drops the topic.
        for (int i = 0; i < rObjectList.size(); i++) {
            if (topicId.equals(rObjectList.get(i).getTopicId()) && upFactOneTextMsg.getText().toString().trim().contains("#" + rObjectList.get(i).getTopicName())) {
                data.put("data[topicId]", topicId);
                break;
            }
        }
        Log.d("UpFactOneActivity", "发布报料 确认发布 参数 topicId --> " + topicId);

        List<Map<String, Object>> fileDataList = new ArrayList<>();
        // Each picked image or video becomes a map with a fileName and a filePath for the upload
        // helper.
        if (NowSelectMediaType == SelectMediaType_Image || NowSelectMediaType == SelectMediaType_Video) {
            for (int i = 0; i < fileList.size(); i++) {
                try {
                    //上传文件
                    Map<String, Object> uploadFiles = new HashMap<>();
                    // The display name from the content URI is preferred; when it is null the last
                    // segment of the file path is used instead, for example "/x/y/clip.mp4" gives
                    // "clip.mp4".
                    if (DocumentFile.fromSingleUri(UpFactActivity.this, fileList.get(i).getUri()).getName() != null) {
                        uploadFiles.put("fileName", DocumentFile.fromSingleUri(UpFactActivity.this, fileList.get(i).getUri()).getName());
                        uploadFiles.put("filePath", fileList.get(i).getUri());
                        Log.d("UpFactOneActivity", "发布报料 确认发布 文件名 DocumentFile.fromSingleUri --> " + DocumentFile.fromSingleUri(UpFactActivity.this, fileList.get(i).getUri()).getName());
                    } else {
                        String fileUrl = fileList.get(i).getPath();
                        String[] split = fileUrl.split("/");
                        uploadFiles.put("fileName", split[split.length - 1]);
                        uploadFiles.put("filePath", fileList.get(i).getPath());
                        Log.d("UpFactOneActivity", "发布报料 确认发布 文件名 split[split.length - 1] --> " + split[split.length - 1]);
                    }
                    String fileName = (String) uploadFiles.get("fileName");
                    // A file named "Logo.jpg" is renamed to "fact_img.jpg" in the upload map.
                    if(fileName.equals("Logo.jpg")){
                        uploadFiles.put("fileName", "fact_img.jpg");
                    }
                    Log.d("UpFactOneActivity", "发布报料 文件类型 --> " + fileList.get(i).getMimeType());
                    // The extension is checked against the MIME subtype: "clip" with "video/mp4"
                    // becomes "clip.mp4", "a.png" with "image/jpeg" becomes "a.png.jpeg", and
                    // "a.jpg" or "a.mp4" with a matching type stays as is.
                    String[] fileType = fileName.split("\\.");
                    // 有有效的 MIME 类型时，按其补全文件扩展名
                    if(fileList.get(i).getMimeType() != null && fileList.get(i).getMimeType().length() > 0 && !fileList.get(i).getMimeType().equals("null")){
                        String[] type = fileList.get(i).getMimeType().split("/");
                        if(fileType.length >= 2){
                            if(!fileType[fileType.length - 1].equals("jpg")){
                                if(!fileType[fileType.length - 1].equals(type[type.length - 1])){
                                    fileName += "." + type[type.length - 1];
                                }
                            }
                        }else{
                            fileName += "." + type[type.length - 1];
                        }
                        Log.d("UpFactOneActivity", "发布报料 要上传的文件名 --> " + fileName);
                        uploadFiles.put("fileName", fileName);
                    }
                    fileDataList.add(uploadFiles);
                } catch (Exception e) {
                    Log.d("UpFactOneActivity", "生成要上传的文件集合 异常 --> " + e, e);
                }
            }
        } else if (NowSelectMediaType == SelectMediaType_Audio) {
            // Audio uploads a single entry named audioName whose path is the recorded file kept in
            // songInfo.
            if (songInfo != null) {
                //上传文件
                Map<String, Object> uploadFiles = new HashMap<>();
                uploadFiles.put("fileName", audioName);
                uploadFiles.put("filePath", songInfo.getSongUrl());
                fileDataList.add(uploadFiles);
            }
        }

        // The place name is sent only when the location label holds non-blank text.
        if (upFact_locationTxt.getText().toString().trim().length() > 0) {
            data.put("data[location]", upFact_locationTxt.getText().toString().trim());
        }

        Log.d("UpFactOneActivity", "发布报料 确认发布 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
        Log.d("UpFactOneActivity", "发布报料 确认发布 文件长度 fileDataList.size() --> " + fileDataList.size());
        Log.d("UpFactOneActivity", "发布报料 确认发布 接口 Api.Fact_UpFact --> " + Api.TOPIC_FACT_UP_FACT);
        // Fields and files are sent together; the first listener gets the final response and the
        // second reports upload progress.
        OkhttpUtils.getInstener().upLoadFiles(UpFactActivity.this, Api.TOPIC_FACT_UP_FACT, data, fileDataList, new OnNetListener() {
            @Override
            public void OnSuccess(String result) {
                progressDialog.doDismiss();
                Log.d("UpFactOneActivity", "发布报料 确认发布 成功 --> " + result);
                Map<String, Object> json = GsonUtils.getInstance().fromJson(result);
                // The parsed status is cast to Double, so the JSON helper must return numbers as
                // Double; 0 means published.
                if ((Double) json.get("status") == 0) {
                    Toast.makeText(UpFactActivity.this.me, "发布成功", Toast.LENGTH_SHORT).show();
                    //数据库积分任务-发布报料
                    List<IntegralTask> integralTasks = LitePal.where("module_id = ?", "4").find(IntegralTask.class);
                    if(integralTasks != null && integralTasks.size() > 0){
                        IntegralTask integralTask = integralTasks.get(0);
                        IntegralTaskUtils.add(me, integralTask.getTask_id(), "", "发布报料", "发布报料", false, "", "");
                    }
                    // The screen closes only on success; on a non-zero status the server's desc
                    // text is shown and the form stays.
                    finish();
                } else {
                    Toast.makeText(UpFactActivity.this.me, (String) json.get("desc"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnFailed(Exception e) {
                // On a network failure the dialog is dismissed and the error is only logged.
                progressDialog.doDismiss();
                Log.d("UpFactOneActivity", "发布报料 确认发布 失败 --> " + e);
            }
        }, new OnUpFileListener() {
            @Override
            public void onUpFileing(int progress) {
                Log.d("UpFactOneActivity", "发布报料 文件上传 进度 --> " + progress);
                // The ring may be null if progress arrives before the dialog's view is bound.
                if (circleProgressView != null) {
                    circleProgressView.setProgress(progress);
                }
            }

            @Override
            public void onUpFileFailed(Exception e) {
                Log.d("UpFactOneActivity", "发布报料 文件上传 失败 --> " + e);
            }
        });
    }

    /**
     * 弹出照片选择弹框
     */
    private void selectImage() {
        // Stops once six images are already picked, matching the picker's maximum of six.
        if (fileList.size() >= 6) {
            Toast.makeText(this, "最多只能选择 6 张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        BottomMenu.show(me, new String[]{"拍照", "从相册选择"}, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // The menu's first item takes a photo; any other choice opens the gallery picker.
                if (text.equals("拍照")) {
                    openCamera();
                } else {
                    MultiPickerBuilder pickerBuilder = ImagePicker.withMulti(weChatPresenter)//指定presenter智能选择
                            .setMaxCount(6)
                            .setColumnCount(4)
                            .setOriginal(true)
                            .mimeTypes(getImgMimeTypes())
                            .setSelectMode(1)
                            .setDefaultOriginal(false)
                            .setPreviewVideo(true)
                            .showCamera(false)
                            .showCameraOnlyInAllMediaSet(false)
                            .setPreview(true)
                            .setVideoSinglePick(true)
                            .setSinglePickWithAutoComplete(true)
                            .setSinglePickImageOrVideoType(true)
                            .setMaxVideoDuration(30 * 1000)
                            .setMinVideoDuration(3 * 1000)
                            .setSingleCropCutNeedTop(true)
                            .setShieldList(null);
                    // When images are already the current media they are passed as the previous
                    // selection so the picker starts with them ticked.
                    if (NowSelectMediaType == SelectMediaType_Image) {
                        pickerBuilder.setLastImageList(fileList);
                    }
                    pickerBuilder.pick(me, new OnImagePickCompleteListener2() {
                        @Override
                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                            // The picker's result replaces the whole media selection rather than
                            // adding to it.
                            clearSelectMedia();
                            NowSelectMediaType = SelectMediaType_Image;
                            if (items != null && items.size() > 0) {
                                fileList.addAll(items);
                                upFactOneFileList.setVisibility(View.VISIBLE);
                            }
                            factFileListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onPickFailed(PickerError error) {

                        }
                    });
                }
            }
        });
    }

    /**
     * 调用相机
     */
    private void openCamera() {
        // The photo file name includes the current time in milliseconds, so repeated photos get
        // distinct names.
        ImagePicker.takePhoto(this, "factImg" + TimeUtils.getNowMills(), false, new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                // A photo is appended to existing images but replaces a video or audio clip.
                if (NowSelectMediaType != SelectMediaType_Image) {
                    clearSelectMedia();
                }
                NowSelectMediaType = SelectMediaType_Image;
                log("拍照返回的条目数 --> " + items.size());
                if (items != null && items.size() > 0) {
                    // Only the first returned item is added.
                    fileList.add(items.get(0));
                    upFactOneFileList.setVisibility(View.VISIBLE);
                }
                factFileListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 语音录制方法
     */
    private void recordAudio() {
        // Any clip that is playing is stopped before a new recording begins.
        releaseAudio();
        audioName = TimeUtils.date2Millis(TimeUtils.getNowDate()) + ".mp3";
        // The file goes into a per-day folder under FilePath.AudioRecord, named by getDateString;
        // prepareAudio rebuilds the same path from that pattern and audioName.
        upFact_recordStateView.setFilePath(FilePath.AudioRecord + getDateString() + "/", audioName);
        isOnTouch = true;
        upFact_recordStateView.showMoveUpToCancelHint();
        // Recording starts 300 ms after the press, and only if the finger is still down, so a
        // quick tap records nothing.
        upFact_recordStateView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOnTouch) {
                    time = System.currentTimeMillis();
                    upFact_recordStateView.startRecording();
                }
            }
        }, 300);
    }

    private void prepareAudio(int intervalTime) {
        // 准备
        songInfo = new SongInfo();
        // The song URL is the local path of the file just recorded.
        songInfo.setSongUrl(FilePath.AudioRecord + getDateString() + "/" + audioName);
        // The song id is the MD5 of that path, which is also the key used to add and remove the
        // player listener.
        songInfo.setSongId(MD5.hexdigest(songInfo.getSongUrl()));
        StarrySky.with().setRepeatMode(200, false);
        StarrySky.with().prepareByInfo(songInfo);
        // Bar width grows by one tenth of the usable width (screen width minus dp_28) for each
        // started 6 seconds, with dp_100 as the minimum.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        screenWidth -= DimenUtils.getInstance().getPX(R.dimen.dp_28);
        int time = intervalTime / 1000;
        // Rounds seconds up to 6-second steps: 13 s gives 13 / 6 + 1 = 3 steps, so with 1000 px
        // usable width the bar is 300 px; 12 s gives exactly 2 steps.
        if (time % 6 == 0) {
            time /= 6;
        } else {
            time = time / 6 + 1;
        }
        int width = (screenWidth / 10) * time;
        width = Math.max(DimenUtils.getInstance().getPX(R.dimen.dp_100), width);
        upFact_playAudio.getLayoutParams().width = width;
    }

    private void playAudio() {
        // Does nothing until a clip has been recorded.
        if (songInfo != null) {
            if (!isOnPlayAudio) {
                StarrySky.with().playMusicByInfo(songInfo);
                // The listener is keyed by the song id and sets isOnPlayAudio to true only while
                // the stage is PLAYING or BUFFERING.
                StarrySky.with().addPlayerEventListener(new OnPlayerEventListener() {
                    @Override
                    public void onPlaybackStageChange(PlaybackStage stage) {
                        if (stage.getStage().equals("PLAYING") || stage.getStage().equals("BUFFERING")) {
                            isOnPlayAudio = true;
                        } else {
                            isOnPlayAudio = false;
                        }
                    }
                }, songInfo.getSongId());
            } else {
                // A tap during playback pauses it and removes the song and its listener.
                releaseAudio();
            }
        }
    }

    /**
     * Pauses the player and detaches this clip and its listener, keyed by the MD5 song id.
     */
    private void releaseAudio() {
        if (songInfo != null) {
            StarrySky.with().pauseMusic();
            StarrySky.with().removeSongInfo(songInfo.getSongId());
            StarrySky.with().removePlayerEventListener(songInfo.getSongId());
        }
    }

    @Override
    public boolean checkPermissions(String... needPermissions) {
        // Returns true only if every listed permission is granted; an empty list returns true.
        boolean is = true;
        for (int i = 0; i < needPermissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(me, needPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                is = false;
            }
        }
        return is;
    }

    /**
     * Requests only the permissions not yet granted, with request code 123, and only on Android
     * 6.0 or later where runtime grants exist.
     */
    private void getPermissions(String... needPermissions) {
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < needPermissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(me, needPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(needPermissions[i]);
            }
        }
        // Copies the missing permissions into an array because requestPermissions takes a String
        // array.
        String[] permission = new String[permissionList.size()];
        for (int i = 0; i < permissionList.size(); i++) {
            permission[i] = permissionList.get(i);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0及以上
            if (permission.length > 0) {
                ActivityCompat.requestPermissions(this, permission, 123);
            }
        }
    }

    /**
     * 弹出视频选择弹框
     */
    private void selectVideo() {
        // The menu's first item records with the system camera; any other choice opens the gallery
        // limited to one video of 3 to 30 seconds.
        BottomMenu.show(me, new String[]{"相机", "从相册选择"}, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                if (text.equals("相机")) {
                    openCameraGetVideo();
                } else {
                    ImagePicker.withMulti(weChatPresenter)//指定presenter智能选择
                            .setMaxCount(1)
                            .setColumnCount(4)
                            .setOriginal(true)
                            .mimeTypes(getVideoMimeTypes())
                            .setSelectMode(1)
                            .setDefaultOriginal(false)
                            .setPreviewVideo(true)
                            .showCamera(false)
                            .showCameraOnlyInAllMediaSet(false)
                            .setPreview(true)
                            .setVideoSinglePick(true)
                            .setSinglePickWithAutoComplete(true)
                            .setSinglePickImageOrVideoType(true)
                            .setMaxVideoDuration(30 * 1000)
                            .setMinVideoDuration(3 * 1000)
                            .setSingleCropCutNeedTop(true)
                            .setShieldList(null)
                            .pick(me, new OnImagePickCompleteListener2() {
                                @Override
                                public void onImagePickComplete(ArrayList<ImageItem> items) {
                                    // The mode is set before clearSelectMedia, which leaves
                                    // NowSelectMediaType untouched, so the video mode survives the
                                    // clear.
                                    NowSelectMediaType = SelectMediaType_Video;
                                    clearSelectMedia();

                                    if (items != null && items.size() > 0) {
                                        fileList.addAll(items);
                                        upFactOneFileVideoLayout.setVisibility(View.VISIBLE);
                                        // The first picked item's URI is used as the preview
                                        // image.
                                        upFactOneFileVideoPic.setImageURI(items.get(0).getUri());
                                    }
                                    factFileListAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onPickFailed(PickerError error) {
                                }
                            });
                }
            }
        });
    }

    /**
     * 打开相机获取视频
     */
    private void openCameraGetVideo() {
        // Without all three permissions this only requests the missing ones, and the user has to
        // choose the camera again.
        if (checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // 普通方法打开相机拍摄视频：
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File file = new File(FilePath.FactVideo);

            if (!file.exists()) {
                file.mkdirs();
            }
            // Every capture writes to the same fixed file, so a new recording overwrites the
            // previous one.
            File outFile = new File(FilePath.FactVideo + "factVideo.mp4");
            // The file is exposed to the camera app through a FileProvider URI whose authority is
            // the package name plus ".fileprovider".
            Uri uri = FileProvider.getUriForFile(me, AppUtils.getAppPackageName() + ".fileprovider", outFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Quality 1 asks for high quality, and the duration limit is given in seconds, so the
            // camera stops at 30 seconds.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
            // Request code 0 is MAKE_VIDEO, which onActivityResult handles.
            startActivityForResult(intent, 0);
        } else {
            // Asks for whichever of the three permissions are missing.
            getPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the system video capture (MAKE_VIDEO) and the map picker (LOCATION); other codes
        // are only passed to the base class.
        switch (requestCode) {
            case MAKE_VIDEO:
                if (RESULT_OK == resultCode) {
                    try {
                        // As in the picker path, the mode is set before clearing so it is not
                        // lost.
                        NowSelectMediaType = SelectMediaType_Video;
                        clearSelectMedia();
                        ImageItem  imageItem = new ImageItem();
                        Log.d("UpFactOneActivity", "调用系统相机拍摄视频回调 --> " + (data != null ? data.getData() : null));
                        // The item points at the fixed output file with an explicit MP4 type, so
                        // commitFact can name and upload it like a picked video.
                        imageItem.setPath(FilePath.FactVideo + "factVideo.mp4");
                        imageItem.setMimeType("video/mp4");
                        fileList.add(imageItem);
                        upFactOneFileVideoLayout.setVisibility(View.VISIBLE);
                        // Uses the URI returned by the camera for the preview when there is one,
                        // otherwise the fixed output file.
                        upFactOneFileVideoPic.setImageURI(data != null && data.getData() != null ? data.getData() : Uri.fromFile(new File(FilePath.FactVideo + "factVideo.mp4")));
                    } catch (Exception e) {
                        Log.d("UpFactOneActivity", "调用系统相机拍摄视频 异常 --> " + e);
                    }
                }
                break;
            case LOCATION:
                // The map screen returns JSON in the "data" extra; its "name" becomes the location
                // label and shows the clear button.
                if (data != null) {
                    if (RESULT_OK == resultCode) {
                        JsonMap resultJson = JsonMap.parse(data.getStringExtra("data"));
                        upFact_locationTxt.setText(resultJson.getString("name"));
                        upFact_locationClear.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 返回可选择的图片类型
     *
     * @return 图片类型集合
     */
    public Set<MimeType> getImgMimeTypes() {
        // Image formats the gallery picker may show.
        Set<MimeType> mimeTypeSet = new HashSet<>();
        mimeTypeSet.add(MimeType.JPEG);
        mimeTypeSet.add(MimeType.PNG);
        mimeTypeSet.add(MimeType.GIF);
        mimeTypeSet.add(MimeType.BMP);
        mimeTypeSet.add(MimeType.WEBP);
        mimeTypeSet.add(MimeType.MPEG);
        return mimeTypeSet;
    }

    /**
     * 返回可选择的视频类型
     *
     * @return 视频类型集合
     */
    public Set<MimeType> getVideoMimeTypes() {
        // Video formats the gallery picker may show.
        Set<MimeType> mimeTypeSet = new HashSet<>();
        mimeTypeSet.add(MimeType.MP4);
        mimeTypeSet.add(MimeType.AVI);
        mimeTypeSet.add(MimeType.MKV);
        mimeTypeSet.add(MimeType.WEBM);
        mimeTypeSet.add(MimeType.TS);
        mimeTypeSet.add(MimeType.QUICKTIME);
        mimeTypeSet.add(MimeType.THREEGPP);
        return mimeTypeSet;
    }

    /**
     * 清空各种媒体文件，即选择视频、图片、语音
     */
    private void clearSelectMedia() {
        // Empties the file list and drops the audio clip, and hides all three media previews;
        // NowSelectMediaType is left for the caller to set.
        fileList.clear();
        songInfo = null;
        upFactOneFileList.setVisibility(View.GONE);
        upFact_playAudio_layout.setVisibility(View.GONE);
        upFactOneFileVideoLayout.setVisibility(View.GONE);
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期字符串
     */
    private String getDateString() {
        // Day string used as the per-day folder name for recordings.
        return DateFormat.format("yyyy-MM-dd", new Date()).toString();
    }

    /**
     * 将毫秒值转换为 时分秒无单位格式时间
     *
     * @param millis 毫秒值
     * @return 格式化后的时间
     */
    private String timeTransverter(long millis) {
        // Minutes and seconds computed from the millisecond value. For example, 75000 ms -> "01:15"
        // and 9000 ms -> "00:09".
        String h_s = "";
        // Worked example: 3725000 ms gives second 5, minute 62 and hour 1, minute becomes 2, so
        // the result is "01:02:05".
        long second = (millis / 1000) % 60;
        long minute = millis / 60000;
        long hour = minute / 60;
        //如果大于60分就出现在小时位，不显示在分钟位
        if (minute >= 60) {
            minute = minute % 60;
        }
        //如果小于1小时就不显示小时，大于1小时就显示小时
        if (hour > 0) {
            // Hours of ten or more are written as is; single-digit hours get a leading zero.
            if (hour >= 10) {
                //大于10小时单位为两位
                h_s = hour + "";
            } else {
                //补0操作
                h_s = "0" + hour;
            }
        }
        String ah = "";
        //分钟位始终显示，不足两位补0
        if (minute > 0) {
            if (hour > 0) {
                if (minute >= 10) {
                    ah = h_s + ":" + minute;
                } else {
                    ah = h_s + ":0" + minute;
                }
            } else {
                if (minute >= 10) {
                    ah = minute + "";
                } else {
                    ah = "0" + minute;
                }
            }
        } else {
            if (hour > 0) {
                ah = h_s + ":00";
            } else {
                ah = "00";
            }
        }
        //末尾拼接秒，格式为 分:秒，有小时时为 时:分:秒
        if (second > 0) {
            if (second >= 10) {
                ah = ah + ":" + second;
            } else {
                ah = ah + ":0" + second;
            }
        } else {
            ah = ah + ":00";
        }
        return ah;
    }

    @Override
    protected void onPause() {
        // Playback is paused when the screen leaves the foreground so a clip does not keep playing
        // behind other screens.
        if (StarrySky.with().isPlaying()) {
            SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo();
            if (songInfo != null) {
                StarrySky.with().pauseMusic();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // On destroy, whatever song the player currently holds is removed along with the listener
        // registered under its id.
        if (StarrySky.with().getNowPlayingSongInfo() != null) {
            StarrySky.with().removeSongInfo(StarrySky.with().getNowPlayingSongInfo().getSongId());
            StarrySky.with().removePlayerEventListener(StarrySky.with().getNowPlayingSongInfo().getSongId());
        }
        super.onDestroy();
    }
}
