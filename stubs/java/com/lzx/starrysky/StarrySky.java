// Stand-in for the StarrySky audio player's control object. It plays one song at a time through
// android.media.MediaPlayer and tells every registered listener, on the main thread, the stages
// "BUFFERING" (loading to play), "PLAYING" (after start), "PAUSE", "IDLE" (the song ended) and
// "ERROR". While playing it reports the position once a second. Each song plays once: the callers
// only ask for repeat mode 200 without looping.
package com.lzx.starrysky;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StarrySky {
    private static final StarrySky INSTANCE = new StarrySky();
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, OnPlayerEventListener> listeners = new LinkedHashMap<>();
    private OnPlayProgressListener progressListener;
    private MediaPlayer player;
    private SongInfo current;
    private boolean prepared;
    private boolean playWhenReady;
    private String stage = "IDLE";
    private float volume = 1f;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && "PLAYING".equals(stage)) {
                if (progressListener != null) {
                    progressListener.onPlayProgress(player.getCurrentPosition(), player.getDuration());
                }
                mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public static StarrySky with() {
        return INSTANCE;
    }

    public void playMusicByInfo(SongInfo info) {
        load(info, true);
    }

    public void prepareByInfo(SongInfo info) {
        load(info, false);
    }

    private void load(SongInfo info, boolean play) {
        if (player != null && current != null && current.getSongId() != null && current.getSongId().equals(info.getSongId())) {
            if (play) {
                restoreMusic();
            }
            return;
        }
        release();
        current = info;
        playWhenReady = play;
        player = new MediaPlayer();
        final MediaPlayer mp = player;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer preparedPlayer) {
                if (mp != player) {
                    return;
                }
                prepared = true;
                if (playWhenReady) {
                    start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer completedPlayer) {
                if (mp == player) {
                    setStage("IDLE");
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failedPlayer, int what, int extra) {
                if (mp == player) {
                    fail();
                }
                return true;
            }
        });
        try {
            mp.setDataSource(info.getSongUrl());
            mp.setVolume(volume, volume);
            if (play) {
                setStage("BUFFERING");
            }
            mp.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    private void start() {
        player.start();
        setStage("PLAYING");
        mainHandler.removeCallbacks(progressTick);
        mainHandler.post(progressTick);
    }

    /** Drops the player after an error; the song stays current, and playing it again reloads it. */
    private void fail() {
        player.release();
        player = null;
        prepared = false;
        setStage("ERROR");
    }

    /** Stops and drops the player without telling the listeners. */
    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        stage = "IDLE";
        mainHandler.removeCallbacks(progressTick);
    }

    private void setStage(String newStage) {
        stage = newStage;
        final PlaybackStage event = new PlaybackStage(newStage);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<OnPlayerEventListener> now = new ArrayList<>(listeners.values());
                for (OnPlayerEventListener listener : now) {
                    listener.onPlaybackStageChange(event);
                }
            }
        });
    }

    public void pauseMusic() {
        if (player == null || !("PLAYING".equals(stage) || "BUFFERING".equals(stage))) {
            return;
        }
        playWhenReady = false;
        if (prepared) {
            player.pause();
        }
        mainHandler.removeCallbacks(progressTick);
        setStage("PAUSE");
    }

    public void restoreMusic() {
        if (player == null || "PLAYING".equals(stage) || "BUFFERING".equals(stage)) {
            return;
        }
        if (prepared) {
            start();
        } else {
            playWhenReady = true;
            setStage("BUFFERING");
        }
    }

    /** Seeks to a position in milliseconds; with playWhenPaused a paused song plays on from there. */
    public void seekTo(long position, boolean playWhenPaused) {
        if (player == null || !prepared) {
            return;
        }
        player.seekTo((int) position);
        if (playWhenPaused && !"PLAYING".equals(stage)) {
            start();
        }
    }

    public boolean isPlaying() {
        return "PLAYING".equals(stage);
    }

    public SongInfo getNowPlayingSongInfo() {
        return current;
    }

    /** Removing the current song stops it quietly (the listeners are not told); it stays the now-playing info. */
    public void removeSongInfo(String songId) {
        if (current != null && songId != null && songId.equals(current.getSongId())) {
            release();
        }
    }

    public void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        listeners.put(tag, listener);
    }

    public void removePlayerEventListener(String tag) {
        listeners.remove(tag);
    }

    public void setOnPlayProgressListener(OnPlayProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Both arguments are ignored in this stub, so each song plays once and never repeats or loops,
     * unlike StarrySky, where this sets the repeat mode used when a song ends.
     */
    public void setRepeatMode(int repeatMode, boolean isLoop) {
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }
}
