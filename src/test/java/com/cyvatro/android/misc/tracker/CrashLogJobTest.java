/*
 * Checks the uncaught-exception handling that the application Robolectric creates for each test
 * installs. A crash thrown on a fresh thread must leave "Notify and crash" in logcat under the
 * SpLog tag. Only a BadTokenException whose stack shows Toast.show may set toast_crash_detected in
 * the app's custom shared preferences. crashInAThread throws and joins, so the handler has run by
 * the time it returns, and appLog then reads what ShadowLog captured.
 */
package com.cyvatro.android.misc.tracker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.WindowManager;

import com.cyvatro.android.misc.storage.SharedPreferencesProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * A crash in any of the app's threads is caught by the handler the app installs at start and
 * written to the app's log (logcat, which the app's log capture copies into its log file).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void crashInAThread(Throwable crash) throws InterruptedException {
        Thread thread = new Thread(() -> {
            // Runtime exceptions are thrown as they are, keeping their own type and stack trace,
            // which the toast test depends on; anything else is wrapped in a RuntimeException.
            throw crash instanceof RuntimeException ? (RuntimeException) crash : new RuntimeException(crash);
        }, "crashing");
        thread.start();
        thread.join();
    }

    private static List<String> appLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpLog")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void aCrashInABackgroundThreadIsCaughtAndLogged() throws Exception {
        crashInAThread(new IllegalStateException("boom"));

        // The whole log is the failure message, so a failure shows what was written instead.
        assertTrue(appLog().toString(), appLog().contains("Notify and crash"));
        assertFalse(SharedPreferencesProvider.getCustomSharedPreferences(app).getBoolean("toast_crash_detected", false));
    }

    @Test
    public void aBadTokenCrashFromAToastIsRememberedSoLaterToastsAvoidTheSystemToast() throws Exception {
        WindowManager.BadTokenException crash = new WindowManager.BadTokenException("token null is not valid");
        // The built stack puts Toast.show beneath ViewRootImpl.setView. The flag assertion depends
        // on these frames, not on the message text.
        crash.setStackTrace(new StackTraceElement[] {
                new StackTraceElement("android.view.ViewRootImpl", "setView", null, 1),
                new StackTraceElement("android.widget.Toast", "show", null, 2)});

        crashInAThread(crash);

        assertTrue(SharedPreferencesProvider.getCustomSharedPreferences(app).getBoolean("toast_crash_detected", false));
        assertTrue(appLog().contains("Notify and crash"));
    }
}
