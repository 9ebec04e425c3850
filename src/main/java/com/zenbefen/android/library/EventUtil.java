/*
 * A process-wide singleton keeps a list of subscribers. post wraps sign, action and data in an
 * EventBean and calls each subscriber's public onEventMainThread(EventBean) by reflection. Posts
 * from other threads are queued on the main looper, so delivery always runs on the main thread.
 */
package com.zenbefen.android.library;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The framework's event bus: registered objects get each posted EventBean in onEventMainThread, on the main thread. */
public final class EventUtil {
    private static final EventUtil INSTANCE = new EventUtil();
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isEvent(EventBean bean, String sign, String action) {
        return bean != null && TextUtils.equals(bean.sign, sign) && TextUtils.equals(bean.action, action);
    }

    public synchronized void register(Object o) {
        // Registering the same object twice keeps one entry, so it is called once per event.
        if (!subscribers.contains(o)) subscribers.add(o);
    }

    public synchronized void unregister(Object o) {
        subscribers.remove(o);
    }

    public void post(String sign, String action, Object object) {
        final EventBean bean = new EventBean(sign, action, object);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(bean);
        } else {
            main.post(() -> deliver(bean));
        }
    }

    private void deliver(EventBean bean) {
        List<Object> targets;
        synchronized (this) {
            // Delivery walks a copy taken under the lock, so a subscriber can register or
            // unregister inside its callback without disturbing the loop.
            targets = new ArrayList<>(subscribers);
        }
        for (Object o : targets) {
            try {
                // getMethod finds only public methods, inherited ones included.
                Method m = o.getClass().getMethod("onEventMainThread", EventBean.class);
                m.invoke(o, bean);
            } catch (NoSuchMethodException ignored) {
                // this subscriber takes no EventBean
            } catch (Exception e) {
                // Any other failure, such as an exception thrown inside the handler, is rethrown
                // wrapped and stops delivery to the remaining subscribers.
                throw new RuntimeException(e);
            }
        }
    }
}
