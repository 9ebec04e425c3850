/*
 * A text view that shows recording hints and also drives a MediaRecorder writing AAC in an MPEG-4
 * container to fileDir + fileName. Call setFilePath before startRecording. End with
 * resolveStopRecord, which keeps the file and returns the elapsed ms, or with resolveError, which
 * deletes the file and reports a cancel. Both go through release, which resets the recorder, the
 * stream and the recording flag. A message with what MSG_RECORD_COMPLETE sent to getHandler()
 * makes the handler call onRecordComplete with the path, and arg1 as the duration.
 */
package com.calnolor.mp3record;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.calnolor.mp3record.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按住录音时的状态提示框，同时负责用 MediaRecorder 录音。
 * 录音结束后向 getHandler() 发送 what=20、arg1=时长(毫秒) 的消息，回调 onRecordComplete
 */
public class MP3RecordStateView extends AppCompatTextView {

    private static final String TAG = "MP3RecordStateView";
    /** 录音完成的消息 */
    public static final int MSG_RECORD_COMPLETE = 20;

    private OnRecordListener onRecordListener;
    private String fileDir;
    private String fileName;
    private MediaRecorder mediaRecorder;
    private FileOutputStream output;
    private boolean recording = false;
    private long startTime;

    /**
     * Bound to the main looper, so onRecordComplete runs on the UI thread whichever thread sends
     * the message. Other what values are ignored, as are messages that arrive before a listener is
     * set.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_RECORD_COMPLETE && onRecordListener != null) {
                onRecordListener.onRecordComplete(getFilePath(), msg.arg1);
            }
        }
    };

    public MP3RecordStateView(Context context) {
        super(context);
        init();
    }

    public MP3RecordStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#99000000"));
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public void setFilePath(String fileDir, String fileName) {
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    private String getFilePath() {
        // Plain concatenation, so fileDir needs a trailing separator. For example, "/a/rec/" +
        // "x.m4a" gives "/a/rec/x.m4a", while "/a/rec" gives "/a/recx.m4a".
        return fileDir + fileName;
    }

    /**
     * Overrides View.getHandler so callers always get this main-looper handler, rather than View's
     * own handler, which is null while the view is detached.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        // Without RECORD_AUDIO the listener is asked for permission, and nothing is opened or made
        // visible.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (onRecordListener != null) onRecordListener.onNeedPermissions();
            return;
        }
        try {
            // The result of mkdirs is ignored; if the directory can't be made, the
            // FileOutputStream below throws and the catch handles it.
            new File(fileDir).mkdirs();
            output = new FileOutputStream(getFilePath());
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder writes through the stream's file descriptor, so output must stay open
            // until the recorder stops; release closes it only after stop.
            mediaRecorder.setOutputFile(output.getFD());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The start time is taken only after start succeeds, so the measured duration leaves
            // out setup time.
            startTime = SystemClock.elapsedRealtime();
            recording = true;
            setVisibility(VISIBLE);
            if (onRecordListener != null) onRecordListener.onRecordStart();
        } catch (IOException | RuntimeException e) {
            LogUtils.e(TAG, "录音失败 " + e);
            // release tears down whatever was set up before the failure, for example an open
            // stream when prepare throws.
            release();
            if (onRecordListener != null) onRecordListener.onRecordError("录音失败：" + e.getMessage());
        }
    }

    /**
     * 停止录音
     *
     * @return 录音时长（毫秒）
     */
    public long resolveStopRecord() {
        // elapsedRealtime is monotonic, so wall-clock changes don't skew the duration. startTime
        // is whatever the last successful start set, and 0 before any start.
        long duration = SystemClock.elapsedRealtime() - startTime;
        release();
        return duration;
    }

    /** 取消录音，删除文件 */
    public void resolveError() {
        release();
        // The file is deleted after release so the stream is already closed; the result of delete
        // is ignored.
        new File(getFilePath()).delete();
        setVisibility(INVISIBLE);
        if (onRecordListener != null) onRecordListener.onRecordCancel();
    }

    private void release() {
        // Calling release again does nothing more than this, since both handles are nulled below.
        recording = false;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // 录音时间过短时 stop 会抛出异常
                LogUtils.w(TAG, "stop " + e);
            }
            // The recorder is released even after a failed stop, so its resources are always
            // freed.
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
            output = null;
        }
    }

    /**
     * The hint methods only change the text and show the view; within this class only resolveError
     * hides it again.
     */
    public void showMoveUpToCancelHint() {
        setText("手指上滑，取消发送");
        setVisibility(VISIBLE);
    }

    public void showReleaseToCancelHint() {
        setText("松开手指，取消发送");
        setVisibility(VISIBLE);
    }

    public void showMoveRecordTooShort() {
        setText("说话时间太短");
        setVisibility(VISIBLE);
    }
}
