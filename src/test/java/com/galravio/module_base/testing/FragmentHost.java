package com.galravio.module_base.testing;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.galravio.module_base.base.BaseAppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** A page of the app's kind (as the main screen is) that shows one fragment, as a tab shows it. */
public class FragmentHost extends BaseAppCompatActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.custom);
        setContentView(frame);
    }

    public static FragmentHost show(Fragment fragment) {
        ShadowChoreographer.setPaused(true); // frames come only as await moves the clock on
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        return host;
    }

    /**
     * Runs the main looper frame by frame until the condition holds (10 s). Feed pages keep banners
     * turning and their progress bars moving: with frames that move the clock on by themselves
     * (Robolectric's default) the looper is never idle and Net.await would not return.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
