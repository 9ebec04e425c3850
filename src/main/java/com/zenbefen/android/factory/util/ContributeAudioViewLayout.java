/*
 * A text button that drives AudioService: a tap starts the service with the stored url, or stops
 * it while playing. The label follows the service's state broadcasts, not the tap itself. The
 * owner must call registerReceiver before the label can change, and unregisterReceiver when done,
 * passing true to stop playback as well.
 */
package com.zenbefen.android.factory.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calnolia.wxly.R;
import com.zenbefen.android.factory.service.AudioService;

/** The audio of a contribution: a tap plays it through AudioService, another tap stops it. */
public class ContributeAudioViewLayout extends AppCompatTextView {
    private String url;
    /**
     * Set only from broadcasts, so it stays false until the service reports that playback has
     * begun; a tap during preparation starts the service again.
     */
    private boolean playing;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playing = intent.getBooleanExtra("playing", false);
            setText(playing ? R.string.zen_audio_stop : R.string.zen_audio_play);
        }
    };

    public ContributeAudioViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.zen_audio_play);
        setOnClickListener(v -> {
            Intent service = new Intent(getContext(), AudioService.class).putExtra("url", url);
            if (playing) getContext().stopService(service);
            else getContext().startService(service);
        });
    }

    public void setAudioUrl(String url) {
        this.url = url;
    }

    public void registerReceiver() {
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(AudioService.ACTION_STATE));
    }

    /** stop: also stop the audio. */
    public void unregisterReceiver(boolean stop) {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        if (stop) getContext().stopService(new Intent(getContext(), AudioService.class));
    }
}
