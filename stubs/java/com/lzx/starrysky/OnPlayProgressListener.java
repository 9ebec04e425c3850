// Stand-in for StarrySky's progress listener: position and duration in milliseconds, once a second while playing.
package com.lzx.starrysky;

public interface OnPlayProgressListener {
    void onPlayProgress(long currPos, long duration);
}
