package com.galravio.module_base.testing;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.galravio.module_base.base.BaseAppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;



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
        ShadowChoreographer.setPaused(true); // frames come only as Net.await moves the clock on: feed pages keep banners turning
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        return host;
    }
}
