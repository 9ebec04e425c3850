/*
 * Bridges the BaseActivity lifecycle to two subclass hooks: the layout comes from getLayoutId, and
 * initViews injects ARouter parameters, registers with the default EventBus when a subclass
 * declares a @Subscribe method, and then calls initView. onDestroy unregisters before the
 * framework's teardown.
 */
package com.galravio.module_base.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 页面基类：布局 getLayoutId()，视图 initView()；注入 ARouter 参数，有 @Subscribe 方法的页面自动注册 EventBus
 */
public abstract class BaseAppCompatActivity extends BaseActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected int resetLayoutResId() {
        return getLayoutId();
    }

    @Override
    public void initViews() {
        ARouter.getInstance().inject(this);
        // Registering before initView lets events posted during initView reach the page; the
        // isRegistered check keeps EventBus from throwing on a second registration.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void initDatas(JumpParameter parameter) {
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onDestroy() {
        // Only a registered page is unregistered, and this happens before super.onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private boolean hasSubscriber() {
        // Walks from the runtime class up to, but not including, this class, so only subclass
        // methods count; getDeclaredMethods also sees private ones.
        for (Class<?> c = getClass(); c != BaseAppCompatActivity.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
