package com.calnolia.wxly.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Before each test (and the start command's run): the looper's clock moves only by the time that the test
 * asks for. Frames are drawn as that clock passes them; without this Robolectric moves the clock on by a
 * frame for each frame asked for, so a view that keeps animating (a turning banner) never lets idle() end.
 * Registered in META-INF/services.
 */
public final class PausedFrames implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowChoreographer.setPaused(true);
    }
}
