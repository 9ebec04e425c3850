package com.calnolia.wxly.run;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The Android host's part for {@link AppLauncher} (not a test: surefire skips this name). Starts the
 * manifest's LAUNCHER activity with the replacement server running and delivers the given steps:
 * click:&lt;view id or visible text&gt; | type:&lt;view id&gt;=&lt;text&gt; | back | wait:&lt;ms&gt; | tree | quit.
 * After each step it prints the visible texts; at the end it writes target/screenshots/last.png.
 * An activity that the current one starts becomes current; a showing dialog is searched first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted(); // before the Application starts
    }

    @Test
    public void run() throws Exception {
        Class<? extends Activity> launcher = findLauncherActivity();
        System.out.println("app: starting " + launcher.getName());
        stack.push(Robolectric.buildActivity(launcher).setup());
        Net.settle(1500);
        follow();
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
        switch (kv[0]) {
            case "quit":
                return false;
            case "back":
                current.onBackPressed();
                break;
            case "wait":
                Net.settle(Long.parseLong(arg));
                break;
            case "tree":
                for (View root : roots(current)) dump(root, "");
                return true;
            case "click":
                View target = find(current, arg);
                if (target == null) return true;
                target.performClick();
                break;
            case "type":
                String[] idText = arg.split("=", 2);
                View field = find(current, idText[0]);
                if (field == null) return true;
                ((EditText) field).setText(idText.length > 1 ? idText[1] : "");
                break;
            default:
                System.out.println("app: unknown step " + command);
                return true;
        }
        System.out.println("app: " + command);
        Net.settle(1000);
        follow();
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().resume();
        }
        if (stack.isEmpty()) {
            System.out.println("app: closed");
            return false;
        }
        printTexts();
        return true;
    }

    /** Opens the activity that the current one started, if any (the last one, when it started several). */
    @SuppressWarnings("unchecked")
    private void follow() throws Exception {
        Intent next = last(stack.peek().get());
        while (next != null && next.getComponent() != null) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            if (stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy(); // it finished as it started the next one
            } else {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(cls, next).setup());
            Net.settle(1500);
            System.out.println("app: now showing " + cls.getSimpleName());
            next = last(stack.peek().get());
        }
    }

    private static Intent last(Activity activity) {
        Intent last = null;
        for (Intent i; (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static View find(Activity activity, String idOrText) {
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        for (View root : roots(activity)) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) v = byText(root, idOrText);
            if (v != null) return v;
        }
        System.out.println("app: no view " + idOrText);
        return null;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void printTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots(stack.peek().get())) collect(root, texts);
        System.out.println("app: [" + stack.peek().get().getClass().getSimpleName() + "] " + String.join(" | ", texts));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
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
