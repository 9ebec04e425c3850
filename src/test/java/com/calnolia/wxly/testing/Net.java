package com.calnolia.wxly.testing;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the app's network callbacks (posted to the main looper) arrive. The looper's clock follows the
 * real time spent waiting and no more: frames are drawn as that clock passes them (PausedFrames), so
 * delayed work (postDelayed, animations) runs as it would on a device.
 */
public final class Net {
    private Net() {
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        if (!run(10_000, condition)) throw new AssertionError("condition not met in 10 s");
    }

    /** Runs the main looper for the given time, so that answers in flight arrive; the clock moves on by that time. */
    public static void settle(long millis) {
        run(millis, () -> false);
    }

    private static boolean run(long millis, BooleanSupplier condition) {
        try {
            long start = System.currentTimeMillis();
            long moved = 0;
            while (true) {
                long now = Math.min(System.currentTimeMillis() - start, millis);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - moved));
                moved = now;
                if (condition.getAsBoolean()) return true;
                if (moved >= millis) return false;
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
