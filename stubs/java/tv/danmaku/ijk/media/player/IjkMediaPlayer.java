// Stand-in for ijkplayer: only the option categories that the app's VideoOptionModel list names.
// Nothing is decoded here; the video stand-in keeps the options without using them.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private IjkMediaPlayer() {
    }
}
