package com.galravio.module_base.testing;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.galravio.module_base.base.BaseAppCompatActivity;

import org.robolectric.Robolectric;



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
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        return host;
    }
}
