/*
 * Runs one MediaPlayer at a time for the url in the start intent: each start releases the previous
 * player, then prepares the new one asynchronously and starts it when it is ready. Listeners learn
 * the playback state only through local broadcasts. True is sent once playback begins, and false
 * when the service is destroyed, which follows completion, a failed data source or an outside
 * stop.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;

/** Plays the audio url it is started with; tells whether it plays by the local broadcast ACTION_STATE ("playing"). */
public class AudioService extends Service {
    public static final String ACTION_STATE = "com.zenbefen.android.factory.audio.STATE";
    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Releasing first means a second start replaces the current track instead of playing over
        // it.
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(intent.getStringExtra("url"));
            player.setOnPreparedListener(mp -> {
                mp.start();
                state(true);
            });
            player.setOnCompletionListener(mp -> stopSelf());
            player.prepareAsync();
        } catch (IOException e) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void state(boolean playing) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_STATE).putExtra("playing", playing));
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        state(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
