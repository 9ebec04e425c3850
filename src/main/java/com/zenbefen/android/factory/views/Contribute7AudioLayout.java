/*
 * Records microphone audio to an AMR-NB file, driven by one tap button centered in a LinearLayout.
 * The recorder field doubles as the state: null means idle, so a tap either starts recording or
 * stops it. A successful stop hands savePath to the listener and then calls goFinish. Call
 * setSavePath and setOnFinishedRecordListener before the button is used, since start writes to
 * savePath and a tap that stops recording calls the listener.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnolia.wxly.R;

import java.io.IOException;

/** The recorder of the contribution editor: a tap starts recording to the save path, the next tap ends it. */
public class Contribute7AudioLayout extends LinearLayout {
    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath);

        void goFinish();
    }

    private String savePath;
    private MediaRecorder recorder;
    private OnFinishedRecordListener listener;
    private final TextView button;

    public Contribute7AudioLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        button = new TextView(context);
        button.setId(R.id.zen_record_button);
        button.setText(R.string.zen_record_start);
        button.setTextSize(18);
        addView(button);
        button.setOnClickListener(v -> {
            if (recorder == null) {
                start();
            } else {
                if (stopRecording()) {
                    listener.onFinishedRecord(savePath);
                    listener.goFinish();
                }
            }
        });
    }

    /**
     * MediaRecorder needs this order: source, then output format, then encoder, then output file,
     * before prepare and start. If prepare throws an IOException, the recorder is released and set
     * back to null. The button then keeps its start text, and the next tap tries again.
     */
    private void start() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(savePath);
        try {
            recorder.prepare();
            recorder.start();
            button.setText(R.string.zen_record_stop);
        } catch (IOException e) {
            recorder.release();
            recorder = null;
        }
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** Stops a running recording; false when nothing was recorded. */
    public boolean stopRecording() {
        // recorded starts as true, so a call while idle also returns true.
        boolean recorded = true;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was recorded
                recorded = false;
            }
            // The recorder is released and cleared whether or not stop succeeded, which puts the
            // view back in its idle state.
            recorder.release();
            recorder = null;
            button.setText(R.string.zen_record_start);
        }
        return recorded;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.listener = listener;
    }
}
