// Stand-in for StarrySky's stage event: one of "BUFFERING", "PLAYING", "PAUSE", "IDLE" (the song
// ended) or "ERROR".
package com.lzx.starrysky.manager;

public class PlaybackStage {
    private final String stage;

    public PlaybackStage(String stage) {
        this.stage = stage;
    }

    public String getStage() {
        return stage;
    }
}
