/*
 * Tests the points page and the three prize games against a shared stub server whose tables the
 * tests can change. The points test seeds one points record for today and a user in the shared
 * preferences, then checks the totals and how the task lists split by task type, and that the ad
 * opens the games page. The game tests open the games page on one pager page and drive each game.
 * The scratch card is driven by touch events and direct cover edits, the shake game by fake
 * accelerometer events, and the square wheel by its own start and stop calls. Each game ends with
 * the result dialog, whose text must also appear on the start label.
 */
package com.galravio.module_integral.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnolia.wxly.testing.Net;
import com.calnolor.raffle.turntable.square.TurntableSquare;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_integral.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My points (totals, task lists, the ad into the games) and the three prize games. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndGamesTest {
    /**
     * Kept from the class setup so that tests can read and change the server's tables.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.ensureStarted();
    }

    @Test
    public void pointsPageShowsTotalTodayAndBothTaskListsAndTheAdOpensTheGames() {
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("userId", "u1");
        rec.put("task_id", "1");
        rec.put("points", 5);
        // The day is today's ISO date, so this 5-point record is the one the page adds into
        // today's total.
        rec.put("day", LocalDate.now().toString());
        server.table("pointsRecords").add(rec);
        try {
            // commit writes synchronously, so the user id and score are in place before the page
            // is built and reads them.
            BaseApp.userSP.edit().putString("userId", "u1").putInt("userScore", 125).commit();
            MyIntegralActivity page = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
            RecyclerView daily = page.findViewById(R.id.myIntegral_TodayTask_Rec);
            RecyclerView advanced = page.findViewById(R.id.myIntegral_AdvancedTask_Rec);
            // Every check below waits only for the daily list to fill.
            Net.await(() -> daily.getAdapter().getItemCount() > 0);
            assertEquals("125", ((TextView) page.findViewById(R.id.myIntegral_IntegralCount)).getText().toString());
            assertEquals("5", ((TextView) page.findViewById(R.id.myIntegral_TodayIntegral)).getText().toString());
            // Tasks whose task_type ends in "1" are daily and the rest are advanced. For example,
            // of five tasks with two such types, the daily list has 2 rows and the advanced list
            // 3.
            long dailyTasks = server.table("tasks").stream().filter(t -> ((String) t.get("task_type")).endsWith("1")).count();
            assertEquals(dailyTasks, daily.getAdapter().getItemCount());
            assertEquals(server.table("tasks").size() - dailyTasks, advanced.getAdapter().getItemCount());
            page.findViewById(R.id.myIntegral_AdPic).performClick();
            Net.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(RaffleActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Removed in finally, so later tests on the same server never see this record, even
            // when an assertion fails.
            server.table("pointsRecords").remove(rec);
        }
    }

    /**
     * The controller of the games page opened last, or null when a test never opened it.
     */
    private ActivityController<RaffleActivity> games;

    /** The games are single fragments for the whole process: the page is closed after each test, as a user leaves it. */
    @After
    public void leaveGames() {
        // Null for tests that never open the games, such as the points test.
        if (games != null) games.pause().stop().destroy();
    }

    /**
     * The tests use page 0 for the scratch card, 1 for the shake game and 2 for the square wheel.
     */
    private RaffleActivity games(int page) {
        games = Robolectric.buildActivity(RaffleActivity.class).setup();
        RaffleActivity raffle = games.get();
        ((ViewPager) raffle.findViewById(R.id.raffle_viewPager)).setCurrentItem(page);
        // Lets the chosen page lay out before its views are used.
        Net.settle(50);
        return raffle;
    }

    private static String dialogText() {
        // Reads the message text of the dialog shown last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Robolectric's legacy graphics draw no strokes into bitmaps: rub() clears the rows the finger crossed, as the 50 px stroke does. */
    private static void rub(View card, int rows) throws Exception {
        // The cover bitmap is read from the card's private fgBitmap field, so the cleared pixels
        // are the ones the card itself checks.
        java.lang.reflect.Field cover = card.getClass().getDeclaredField("fgBitmap");
        cover.setAccessible(true);
        Bitmap fg = (Bitmap) cover.get(card);
        long t = SystemClock.uptimeMillis();
        // The down event must be taken, which holds only once the game has been started.
        assertTrue(card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        for (int y = 0; y < rows; y++) {
            // The finger sweeps across one row per move, going from left to right and back again.
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, y % 2 == 0 ? 0 : card.getWidth(), y, 0));
            for (int x = 0; x < fg.getWidth(); x++) fg.setPixel(x, y, Color.TRANSPARENT);
        }
        // Lifting the finger after the last row lets the card check how much of the cover is
        // clear.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, rows, 0));
    }

    private static boolean drawnWithDialog(View card) {
        // Draws the card into a throwaway bitmap so that its drawing code runs, then reports
        // whether a result dialog is showing.
        card.draw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)));
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** The system recreates the games page (a rotation): the three games come back. */
    @Test
    public void theGamesComeBackWhenThePageIsRecreated() {
        games(2);
        // recreate hands back a new controller, which replaces the field so that the @After method
        // destroys the page that is now live.
        games = com.galravio.module_base.testing.Pages.recreate(games);
        Net.settle(50);
        assertTrue(games.get().findViewById(R.id.scratchAwardView) != null && games.get().findViewById(R.id.turntableSquare) != null);
    }

    @Test
    public void scratchingHalfTheCoverShowsThePrize() throws Exception {
        RaffleActivity raffle = games(0);
        View card = raffle.findViewById(R.id.scratchAwardView);
        TextView start = raffle.findViewById(R.id.scratchAward_start);
        long t = SystemClock.uptimeMillis();
        // Before start, the card refuses the down event, so nothing can be scratched.
        assertFalse("not before start", card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        start.performClick();
        assertEquals("请刮开图层", start.getText().toString());
        // For a card 500 px high this clears rows 0 to 199, which is 40 %. The next call starts at
        // row 0 again and clears rows 0 to 299, so the cover ends 60 % clear, not 100 %.
        rub(card, card.getHeight() * 2 / 5);
        Net.settle(300);
        assertFalse("40 % cleared reveals nothing", drawnWithDialog(card));
        rub(card, card.getHeight() * 3 / 5);
        Net.await(() -> drawnWithDialog(card));
        // The text is either a win with a one-character rank or the no-prize line, and the start
        // label must then show the same text.
        assertTrue(dialogText().matches("恭喜您抽中了.等奖|很遗憾本次没有中奖"));
        assertEquals(dialogText(), start.getText().toString());
    }

    @Test
    public void shakingThePhoneDrawsAPrize() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered with the shadow manager before the page opens, so the
        // game can find it and listen.
        shadowSensors.addSensor(accelerometer);
        RaffleActivity raffle = games(1);
        TextView start = raffle.findViewById(R.id.shake_start);
        // A strong sideways push of 20 on x, with gravity on z; it is sent once before start and
        // once after.
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] {20f, 0f, 9.8f}).build();
        shadowSensors.sendSensorEventToListeners(shake);
        Net.settle(200);
        assertEquals("no draw before start", null, ShadowDialog.getLatestDialog());
        start.performClick();
        assertEquals("请晃动手机", start.getText().toString());
        // A reading of 3 on y with gravity on z stands for holding still, which must draw nothing.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 3f, 9.8f}).build());
        Net.settle(200);
        assertEquals("holding still draws nothing", null, ShadowDialog.getLatestDialog());
        shadowSensors.sendSensorEventToListeners(shake);
        Net.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText().matches("恭喜您抽中了.等奖|很遗憾本次没有中奖"));
        assertEquals(dialogText(), start.getText().toString());
        // The shadow Vibrator records the length of the last vibration, which must be 300 ms.
        assertEquals(300L, shadowOf((android.os.Vibrator) raffle.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /** The ring's view order (rows, left to right) as award positions, clockwise from the top-left, for 3 lines. */
    private static final int[] AWARD_OF_VIEW = {0, 1, 2, 7, 3, 6, 5, 4};
    /**
     * Prize names by award position, for comparison with the dialog; position 4 holds null, the
     * no-prize cell.
     */
    private static final String[] PRIZES = {"三等奖", "二等奖", "一等奖", "三等奖", null, "三等奖", "二等奖", "三等奖"};

    @Test
    public void theSquareWheelStopsOnTheDrawnPrize() {
        RaffleActivity raffle = games(2);
        TurntableSquare wheel = raffle.findViewById(R.id.turntableSquare);
        Net.settle(100);
        // The wheel's child 1 is taken as the ring of cells, and the first child of child 2 is the
        // button that starts it.
        ViewGroup ring = (ViewGroup) wheel.getChildAt(1);
        ((ViewGroup) wheel.getChildAt(2)).getChildAt(0).performClick();
        assertTrue(wheel.isGameRunning());
        // Five seconds of fake main-looper time let the timed spin run out before the wait for it
        // to stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Net.await(() -> !wheel.isGameRunning());
        Net.settle(400);
        // One more second lets the result dialog appear after the wheel halts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int selected = litAward(ring);
        assertTrue("one cell lit", selected >= 0);
        String prize = PRIZES[selected];
        assertEquals(prize == null ? "很遗憾本次没有中奖" : "恭喜您抽中了" + prize, dialogText());

        // the first cell can be drawn too
        wheel.startGame();
        // Starts the wheel directly and asks it to stop on award position 0; only the lit cell is
        // checked, not a dialog.
        wheel.tryToStop(0);
        Net.await(() -> !wheel.isGameRunning());
        Net.settle(400);
        assertEquals(0, litAward(ring));
    }

    /**
     * Walks the ring row by row and skips cells without a child. On three lines the views are
     * numbered 0 to 7, and AWARD_OF_VIEW maps them to award positions. For example, the left cell
     * of the middle row is view 3, which maps to award 7. The award position of the first selected
     * cell is returned, or -1 when none is lit.
     */
    private static int litAward(ViewGroup ring) {
        int view = 0;
        for (int r = 0; r < ring.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) ring.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                ViewGroup cell = (ViewGroup) row.getChildAt(c);
                if (cell.getChildCount() == 0) continue;
                if (cell.getChildAt(0).isSelected()) return AWARD_OF_VIEW[view];
                view++;
            }
        }
        return -1;
    }
}
