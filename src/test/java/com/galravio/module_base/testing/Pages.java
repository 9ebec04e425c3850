package com.galravio.module_base.testing;

import android.app.Activity;
import android.content.Intent;

import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.utils.PageUtils;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens an article's page the way the app does: a tapped item goes through PageUtils by its release type. */
public final class Pages {
    private Pages() {
    }

    public static <T extends Activity> T open(Class<T> page, String id, int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnChildBean.ScriptsBean script = new ColumnChildBean.ScriptsBean();
        script.setReleaseSourceId(id);
        script.setReleaseSourceType(type);
        PageUtils.getInstance().selectActivity(host, script);
        Net.settle(50);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}
