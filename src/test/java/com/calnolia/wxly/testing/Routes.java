package com.calnolia.wxly.testing;

import android.app.Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/**
 * A page that this code opens by path but does not hold: tests register a plain page at that path, so
 * that the path and the extras sent can be checked on the started Intent.
 */
public final class Routes {
    public static class Absent extends Activity {
    }

    private Routes() {
    }

    @SuppressWarnings("unchecked")
    public static void absent(String path) throws ReflectiveOperationException {
        java.lang.reflect.Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        String group = path.substring(1, path.indexOf('/', 1));
        ((Map<String, RouteMeta>) routes.get(null)).put(path,
                RouteMeta.build(RouteType.ACTIVITY, Absent.class, path, group, null, -1, Integer.MIN_VALUE));
    }
}
