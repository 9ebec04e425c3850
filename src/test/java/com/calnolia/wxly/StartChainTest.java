/*
 * Robolectric tests of the start chain against the StubServer. On a first launch, InitActivity
 * shows an agreement AlertDialog whose second link opens the privacy page. Agreeing stores
 * isFirstOpen, sets the init flag, starts StartActivity and finishes, and a later launch goes
 * straight on; declining calls System.exit(0). StartActivity fills its banner and progress bars
 * from the column list, and its skip button opens MainActivity, even when the list never arrives
 * or its address has no server. The tests that exit or redirect the column address restore global
 * state in finally blocks.
 */
package com.calnolia.wxly;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.MyApp.BaseApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: agreement on first launch, then the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started before any activity, so the splash's column request reaches it.
        StubServer.ensureStarted();
    }

    @Test
    public void firstLaunchAsksForAgreementThenGoesOnAndIsNotAskedAgain() {
        ActivityController<InitActivity> first = Robolectric.buildActivity(InitActivity.class).setup();
        // Setting up InitActivity alone shows the agreement, so the latest alert dialog is that
        // one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView clickText = dialog.findViewById(R.id.clickText);
        ClickableSpan[] links = ((Spanned) clickText.getText()).getSpans(0, clickText.length(), ClickableSpan.class);
        // The second clickable span in the agreement text opens the privacy policy; it is called
        // directly because the span has no view of its own to click.
        links[1].onClick(clickText);
        Intent privacy = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(PrimordialWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("url").contains("PrivacyPolicy.html"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting stores the agreement and sets the init flag before the splash starts.
        assertTrue(BaseApp.AppSp.getBoolean("isFirstOpen", false));
        assertTrue(BaseApp.isInit_UM_WX);
        assertEquals(StartActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.get().isFinishing());

        // With the agreement already stored, a fresh InitActivity starts the splash at once
        // without a dialog.
        ActivityController<InitActivity> second = Robolectric.buildActivity(InitActivity.class).setup();
        assertEquals(StartActivity.class.getName(), shadowOf(second.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineLeavesTheApp() {
        Robolectric.buildActivity(InitActivity.class).setup();
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into a catchable SecurityException, and lets every other permission
        // check pass so that the manager can be restored.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Reached only if declining did not call System.exit.
            throw new AssertionError("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Declining leaves the agreement unstored (read with false as the default), so the next
        // launch asks again.
        assertTrue(!BaseApp.AppSp.getBoolean("isFirstOpen", false));
    }

    @Test
    public void splashShowsTheStartColumnAndSkipOpensTheMainScreen() throws Exception {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        com.youth.banner.Banner<?, ?> banner = splash.findViewById(R.id.ML_Start_banner);
        // Two real banner items means both columns from the server were loaded.
        Net.await(() -> banner.getAdapter() != null && banner.getRealCount() == 2);
        // The bar count is a private field of MultipleProgressView, read by reflection under its
        // exact declared name; a rename there breaks this test.
        java.lang.reflect.Field bars = com.galravio.module_base.view.MyWidgetView.custom.MultipleProgressView.class.getDeclaredField("进度条个数");
        bars.setAccessible(true);
        // One progress bar per banner page.
        assertEquals(2, bars.getInt(splash.findViewById(R.id.ML_Start_ProgressLayout)));

        splash.findViewById(R.id.ML_Start_go).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes as it hands over, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    /** Skipped before the carousel came: the closed splash starts no carousel when it comes. */
    @Test
    public void skippingBeforeTheCarouselCameLeavesItUnstarted() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Skips at once, before the column list has arrived.
        splash.findViewById(R.id.ML_Start_go).performClick();
        Net.settle(1500);
        // The answer arrives after the splash was closed and must not attach an adapter.
        assertNull(((com.youth.banner.Banner<?, ?>) splash.findViewById(R.id.ML_Start_banner)).getAdapter());
    }

    @Test
    public void withTheServerDownTheSplashStillLetsTheUserSkip() {
        String columns = com.galravio.module_base.Api.Api.Home_GetClassificationChildren;
        // The static Api field is pointed at an address where no server answers, so the column
        // request fails.
        com.galravio.module_base.Api.Api.Home_GetClassificationChildren = "http://127.0.0.1:1/api/app/column/list";
        try {
            StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
            Net.settle(500);
            splash.findViewById(R.id.ML_Start_go).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restored because Api fields are static and shared with every later test.
            com.galravio.module_base.Api.Api.Home_GetClassificationChildren = columns;
        }
    }
}
