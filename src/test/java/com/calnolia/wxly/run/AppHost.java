package com.calnolia.wxly.run;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.wxly.testing.Net;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Android host's part for {@link AppLauncher} (not a test: surefire skips this name). Starts the
 * manifest's LAUNCHER activity with the replacement server running and delivers the given steps:
 * click:&lt;view id or visible text&gt; | type:&lt;view id&gt;=&lt;text&gt; | back | wait:&lt;ms&gt; | tree | quit.
 * Input comes as on a device: back is a key pressed and released on the top window, a runtime permission
 * request is answered as a user who allows it. After each step the app runs on for 1 s (wait: for the
 * time given; the app's clock moves on by that time and no more), then the host prints each new toast and
 * the visible texts; at the end it writes target/screenshots/last.png. An activity that the current one
 * starts becomes current (one started for a result hands its result back as it closes); one started without
 * a component is printed. Clicks, typing and back go to the top window only (a showing dialog or popup
 * window, else the page), as a finger does; the address that a shown web view loaded is printed with the
 * texts. The media player plays every url under the server's address: a live stream for an hour, any other
 * file for a minute.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static final int LIVE_LENGTH = 3_600_000;
    private static final int FILE_LENGTH = 60_000;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /** For each page started for a result: hands its result back to the page that asked, as it closes. */
    private final Map<Activity, Runnable> results = new IdentityHashMap<>();
    private int toasts;

    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted(); // before the Application starts
    }

    @Test
    public void run() throws Exception {
        Class<? extends Activity> launcher = findLauncherActivity();
        System.out.println("app: starting " + launcher.getName());
        String server = stubserver.StubServer.ensureStarted().url("/");
        Field source = DataSource.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            String url = String.valueOf(get(source, ds));
            if (!url.startsWith(server)) return null;
            return new ShadowMediaPlayer.MediaInfo(url.startsWith(server + "live/") ? LIVE_LENGTH : FILE_LENGTH, 0);
        });
        stack.push(Robolectric.buildActivity(launcher).setup());
        idle(1500, true);
        printTexts();
        String commands = System.getProperty("app.commands", "tree");
        if (commands.trim().equals("-")) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                if (!step(line.trim())) break;
            }
        } else {
            for (String c : commands.trim().split("\\s+")) {
                if (!step(c)) break;
            }
        }
        if (!stack.isEmpty()) shot(stack.peek().get(), "last.png");
    }

    private boolean step(String command) throws Exception {
        if (command.isEmpty()) return true;
        String[] kv = command.split(":", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        Activity current = stack.peek().get();
        long millis = 1000;
        Runnable action;
        switch (kv[0]) {
            case "quit":
                return false;
            case "tree":
                for (View root : windows(current)) dump(root, "");
                return true;
            case "back":
                View window = windows(current).get(0);
                action = () -> {
                    long t = SystemClock.uptimeMillis();
                    window.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                    window.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                };
                break;
            case "wait":
                millis = Long.parseLong(arg);
                action = () -> { };
                break;
            case "click":
                View target = find(current, arg);
                if (target == null) return true;
                action = target::performClick;
                break;
            case "type":
                String[] idText = arg.split("=", 2);
                View field = find(current, idText[0]);
                if (field == null) return true;
                action = () -> ((EditText) field).setText(idText.length > 1 ? idText[1] : "");
                break;
            default:
                System.out.println("app: unknown step " + command);
                return true;
        }
        System.out.println("app: " + command); // before the step: one that leaves the app ends this run
        action.run();
        idle(millis, !kv[0].equals("wait"));
        if (stack.isEmpty()) {
            System.out.println("app: closed");
            return false;
        }
        printTexts();
        return true;
    }

    /**
     * Lets the app run for the given time in slices, opening each activity that it starts, closing each
     * that finished and answering its permission requests as it goes. After a step, a page that opened
     * gets 1 s to load (a wait lasts just as long as asked).
     */
    private void idle(long millis, boolean loadOpenedPage) throws Exception {
        for (long left = millis; left > 0 && !stack.isEmpty(); ) {
            long slice = Math.min(100, left);
            Net.settle(slice);
            left -= slice;
            if (follow() && loadOpenedPage) left = Math.max(left, 1000);
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                close(stack.pop());
                if (!stack.isEmpty()) stack.peek().resume();
            }
            if (!stack.isEmpty()) allowPermissions(stack.peek().get());
        }
    }

    /** Answers the activity's last runtime permission request, if new, as a user who allows it. */
    private void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) return;
        Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length]; // PERMISSION_GRANTED is 0
        System.out.println("app: allowed " + Arrays.toString(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Opens the activity that the current one started, if any (the last one, when it started several). */
    @SuppressWarnings("unchecked")
    private boolean follow() throws Exception {
        boolean opened = false;
        Intent next = last(stack.peek().get());
        while (next != null && next.getComponent() != null) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity caller = stack.peek().get();
            ShadowActivity.IntentForResult request = null;
            for (ShadowActivity.IntentForResult r; (r = Shadows.shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
                if (r.intent.filterEquals(next)) request = r;
            }
            if (caller.isFinishing()) {
                close(stack.pop()); // it finished as it started the next one
            } else {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(cls, next).setup());
            if (request != null && !caller.isFinishing()) {
                Activity page = stack.peek().get();
                Intent asked = request.intent;
                results.put(page, () -> Shadows.shadowOf(caller).receiveResult(asked, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent()));
            }
            System.out.println("app: now showing " + cls.getSimpleName());
            opened = true;
            next = last(stack.peek().get());
        }
        return opened;
    }

    /** Closes a page; one started for a result hands its result back to the page that asked. */
    private void close(ActivityController<? extends Activity> page) {
        Activity closed = page.get();
        page.pause().stop().destroy();
        Runnable result = results.remove(closed);
        if (result != null) result.run();
    }

    /** The last activity started (printing those started without a component: no page here opens them). */
    private static Intent last(Activity activity) {
        Intent last = null;
        for (Intent i; (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() == null) System.out.println("app: started " + i.getAction() + " " + i.getType() + " " + i.getData());
            last = i;
        }
        return last;
    }

    /**
     * The page's shown windows, the top one first, as the window manager stacks them: popup windows (over
     * the page or its dialogs) over dialogs over the page, the later shown over the earlier.
     */
    private static List<View> windows(Activity activity) {
        View page = activity.getWindow().getDecorView();
        Set<IBinder> owners = new HashSet<>(Arrays.asList(activity.getWindow().getAttributes().token, page.getWindowToken()));
        List<View> windows = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) v.getLayoutParams();
            if (v != page && owners.contains(params.token) && v.getVisibility() == View.VISIBLE) {
                windows.add(v);
                owners.add(v.getWindowToken()); // a popup window over this one
            }
        }
        windows.sort(Comparator.comparing(v -> isPopup(v))); // stable: the order shown stays within each kind
        Collections.reverse(windows);
        windows.add(page);
        return windows;
    }

    private static boolean isPopup(View window) {
        int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
        return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
    }

    /** The view with that id or text in the top window, as a finger reaches it. */
    private static View find(Activity activity, String idOrText) {
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        View top = windows(activity).get(0);
        View v = id != 0 ? top.findViewById(id) : null;
        if (v == null) v = byText(top, idOrText);
        if (v == null) System.out.println("app: no view " + idOrText);
        return v;
    }

    /** The clickable view that holds a shown text (itself or an ancestor within its row); a text without one is passed over. */
    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View clickable = v;
            while (clickable != null && !clickable.isClickable()) {
                boolean row = clickable.getParent() instanceof RecyclerView || clickable.getParent() instanceof AdapterView;
                clickable = !row && clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
            }
            if (clickable != null) return clickable;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void printTexts() throws Exception {
        List<Toast> shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (; toasts < shown.size(); toasts++) {
            System.out.println("app: toast " + text.get(Shadow.extract(shown.get(toasts))));
        }
        List<String> texts = new ArrayList<>();
        List<String> web = new ArrayList<>();
        for (View root : windows(stack.peek().get())) collect(root, texts, web);
        System.out.println("app: [" + stack.peek().get().getClass().getSimpleName() + "] " + String.join(" | ", texts));
        for (String url : web) System.out.println("app: web " + url);
    }

    private static void collect(View v, List<String> out, List<String> web) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof WebView && ((WebView) v).getUrl() != null) web.add(((WebView) v).getUrl());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, web);
        }
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private static Object get(Field field, Object of) {
        try {
            return field.get(of);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("app: screenshot target/screenshots/" + name);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> findLauncherActivity() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        return (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
    }
}
