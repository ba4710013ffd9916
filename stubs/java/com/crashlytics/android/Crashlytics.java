package com.crashlytics.android;

import com.cyvatro.android.logging.SpLog;

/**
 * Stand-in for the crash-reporting service's client, which is not served: what the app logs for
 * a crash report goes to the app's own log.
 */
public final class Crashlytics {

    private Crashlytics() {
    }

    /**
     * Nothing is kept for a crash report here, whereas the real client keeps each message and
     * sends it with the next report.
     */
    public static void log(String msg) {
        SpLog.log(msg);
    }
}
