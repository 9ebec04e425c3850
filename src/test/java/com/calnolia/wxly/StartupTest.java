/*
 * A Robolectric test of app start-up against the StubServer. Start-up stores the shop and share
 * url prefixes in BaseApp.AppSp and in the Api fields, sets the login type and the integral module
 * flag, and fills the LitePal IntegralTask table. The test then edits the server's tasks and
 * sourcePaths tables, reruns GalraVioLib.initAppShare and initIntegralTask, and checks that the
 * stored values follow the new answers. The edits are undone in finally.
 */
package com.calnolia.wxly;

import com.calnolia.wxly.testing.Net;
import com.galravio.app_module_link.GalraVioLib;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.litePalTable.IntegralTask;
import com.galravio.module_base.MyApp.BaseApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start-up (MyApp, GalraVioLib) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    @Test
    public void startUpStoresPrefixesAndPointsTasksFromTheServer() {
        // this app's start-up stores the prefixes in its preferences (Api's fields may hold an earlier test's)
        Net.await(() -> !BaseApp.AppSp.getString("shareNewsUrl", "").isEmpty() && LitePal.where("id > 0").find(IntegralTask.class).size() == server.table("tasks").size());
        // Each stored path is the server's url with that path appended.
        assertEquals(server.url("/shop/index.html"), Api.IntegrationShopPath);
        assertEquals(server.url("/share/news"), BaseApp.AppSp.getString("shareNewsUrl", ""));
        assertTrue(BaseApp.AppSp.getBoolean("Module_Integral", false));
        assertEquals(BaseApp.LoginType_Dialog, BaseApp.AppSp.getInt("LoginType", 0));

        // the server's answers change: what the app stores follows them
        List<Map<String, Object>> tasks = server.table("tasks");
        // The first task row is removed; it is put back at index 0 in finally.
        Map<String, Object> removed = tasks.remove(0);
        // The sourcePaths row whose urlType is "12" holds the shop path.
        Map<String, Object> shop = server.table("sourcePaths").stream().filter(m -> "12".equals(m.get("urlType"))).findFirst().get();
        Object oldShop = shop.put("url", server.url("/shop/v2.html"));
        try {
            GalraVioLib.initAppShare();
            GalraVioLib.initIntegralTask();
            // Both the new shop path and the shorter task list must arrive before the checks run.
            Net.await(() -> Api.IntegrationShopPath.endsWith("/shop/v2.html") && LitePal.where("id > 0").find(IntegralTask.class).size() == tasks.size());
            assertEquals(server.url("/shop/v2.html"), BaseApp.AppSp.getString("IntegrationShopPath", ""));
            List<String> names = new ArrayList<>();
            for (IntegralTask t : LitePal.where("id > 0").find(IntegralTask.class)) names.add(t.getTask_name());
            // The removed task is gone locally as well, so the local table follows the server's
            // list instead of only gaining new rows.
            assertTrue(!names.contains((String) removed.get("task_name")));
        } finally {
            // Both edits are undone so that the other tests see the server's original tables.
            tasks.add(0, removed);
            shop.put("url", oldShop);
        }
    }
}
