/*
 * Handles an uncaught exception in three steps. First it records whether the exception was a bad
 * window token raised from Toast code. Then it passes the exception to the previously installed
 * handlers. Finally it restarts the app through SilentAppRestart. Delegated handlers run from the
 * last one added back to the first.
 */
package com.cyvatro.android.misc.tracker;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomCrashHandler implements UncaughtExceptionHandler {

    public final List<UncaughtExceptionHandler> crashHandlers = new ArrayList<>();

    public final Application mApplication;

    public CustomCrashHandler(Application application, Collection<UncaughtExceptionHandler> defaultHandlers) {
        mApplication = application;
        crashHandlers.addAll(defaultHandlers);
    }

    public void uncaughtException(Thread thread, final Throwable ex) {
        if (ex instanceof WindowManager.BadTokenException) {
            StackTraceElement[] stackTraceElements = ex.getStackTrace();
            for (StackTraceElement stackTraceElement: stackTraceElements) {
                // Matches any frame whose class is Toast, so a crash raised while showing a toast
                // sets the persisted flag.
                if (stackTraceElement.getClassName().equals(Toast.class.getName())) {
                    SharedPreferences preferences = SharedPreferencesProvider.getCustomSharedPreferences(mApplication.getApplicationContext());
                    // commit writes synchronously, so the flag reaches storage before the process
                    // goes away.
                    preferences.edit().putBoolean("toast_crash_detected", true).commit();
                }
            }
        }

        try {
            SpLog.logError("Notify and crash");
            for (int i = crashHandlers.size() - 1; i >= 0; i--) {
                crashHandlers.get(i).uncaughtException(thread, ex);
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }

        SilentAppRestart.invoke();
    }
}
