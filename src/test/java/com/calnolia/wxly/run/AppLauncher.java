package com.calnolia.wxly.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the app without a device: starts the replacement server, then hands {@link AppHost} to JUnit so
 * that Robolectric builds the Android host and AppHost starts the LAUNCHER activity and drives it.
 * <pre>mvn -q test-compile exec:java@run-app -Dapp.commands="click:同意 wait:2000 tree"</pre>
 */
public final class AppLauncher {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("app.commands", String.join(" ", args));
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric leaves non-daemon threads behind: exit explicitly (make run-app the last goal)
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
