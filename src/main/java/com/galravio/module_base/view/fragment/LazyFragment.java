/*
 * Base fragment that runs initView each time its view is created. On the first resume after that,
 * initData(true) runs; later resumes call onFragmentLoad instead. Destroying the view clears the
 * loaded flag, so a recreated view loads its data again. EventBus registration follows the view's
 * life and happens only for subclasses that declare a @Subscribe method.
 */
package com.galravio.module_base.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 懒加载 Fragment：第一次显示时 initData(true)，之后每次重新显示时 onFragmentLoad()；有 @Subscribe 方法的页面自动注册 EventBus
 */
public abstract class LazyFragment extends Fragment {

    /**
     * True once initData has run for the current view; onDestroyView clears it.
     */
    private boolean loaded;

    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView);

    protected abstract void initData(boolean isInit);

    /** 再次显示时调用 */
    public void onFragmentLoad() {
    }

    /** 是否正在显示（已 onResume 且对用户可见） */
    public boolean getShowingState() {
        return isResumed() && getUserVisibleHint();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        initView(rootView);
        // The isRegistered check avoids registering twice, which EventBus rejects, when the view
        // is created again.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            initData(true);
        } else {
            onFragmentLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean hasSubscriber() {
        for (Class<?> c = getClass(); c != LazyFragment.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
