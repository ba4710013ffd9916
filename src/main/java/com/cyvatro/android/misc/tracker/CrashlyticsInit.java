/*
 * Installs CustomCrashHandler as the process-wide default uncaught exception handler. It hands
 * over the handler that was the default before, so that handler still runs after the custom
 * handling.
 */
package com.cyvatro.android.misc.tracker;

import android.app.Application;

import com.cyvatro.android.logging.SpLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CrashlyticsInit{

    public void initAnalytics(Application application) {
        Set<Thread.UncaughtExceptionHandler> handlers = Collections.synchronizedSet(new HashSet<Thread.UncaughtExceptionHandler>());

        // The previous default must be captured before it is replaced below, because after that it
        // can no longer be read.
        Thread.UncaughtExceptionHandler thisHolder = Thread.getDefaultUncaughtExceptionHandler();
        handlers.add(thisHolder);

        // Add custom crash handler:
        CustomCrashHandler customCrashHandler = new CustomCrashHandler(application, handlers);
        Thread.setDefaultUncaughtExceptionHandler(customCrashHandler);

        SpLog.log("CustomCrashHandler installed");
    }
}
