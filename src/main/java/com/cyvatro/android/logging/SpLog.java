/*
 * Static helpers that write messages to the Android log under the tag SpLog. A single level gates
 * the debug and verbose paths; both of those end in logInfo, so they are written at INFO priority.
 * Warnings and errors are written whatever the level is.
 */
package com.cyvatro.android.logging;

import android.util.Log;

import androidx.annotation.Keep;

public class SpLog {

    /**
     * Only read back by isAutofillLogEnabled; none of the writes in this class check it.
     */
    public static volatile boolean enabled = false;
    public static volatile int level = 0;

    public static void logDebug(String msg) {
        // Level 1 or 2 lets debug messages through, and level 0 drops them.
        if (! ((level >= 1) )) {
            return;
        }
        logInfo(msg);
    }

    public static void logVerbose(String msg) {
        if (! ((level >= 2) )) {
            return;
        }
        logInfo(msg);
    }

    /**
     * The MEDIUM and DETAILED logging levels: written only when the level reaches them.
     */
    public static void medium(String msg) {
        logDebug(msg);
    }

    public static void detailed(String msg) {
        logVerbose(msg);
    }

    public static void debug(String msg) {
        logDebug(msg);
    }

    /**
     * Written at every level, as logInfo.
     */
    public static void log(String msg) {
        logInfo(msg);
    }

    public static void logWarning(String msg) {
        if (msg != null) {
            Log.w("SpLog", msg);
        }
    }

    public static void logWarning(String msg, Throwable err) {
        if (msg != null) {
            Log.w("SpLog", msg, err);
        }
    }

    public static boolean isAutofillLogEnabled() {
        return enabled;
    }

    public static void logInfo(String msg) {
        if (! (msg != null)) {
            return;
        }
        try {
            Log.i("SpLog", msg);
        } catch (Throwable err) {
            // A failure inside Log.i is written as an error instead of being thrown to the caller.
            logException(err);
        }
    }

    public static void logError(String msg) {
        if (msg != null) {
            Log.e("SpLog", msg);
        }
    }

    public static void logError(String msg, Throwable err) {
        if (! (err != null)) {
            return;
        }
        Log.e("SpLog", msg + " " + err.getMessage());
    }

    @Keep
    public static void logException(Throwable err) {
        if (! (err != null)) {
            return;
        }
        Log.e("SpLog", err.getClass().toString() + err.getMessage());
    }

    public static void logException(String msg, Throwable err) {
        logError(msg, err);
    }

    public static void setLoggingTypeIndex(int index) {
        setLevel(index);
    }

    public static void setLevel(int lvl) {
        // Example: -3 becomes 0 and 5 becomes 2, so every value set through here is 0, 1 or 2.
        int nonNegative = (lvl < 0) ? 0 : lvl;
        SpLog.level = (nonNegative > 2) ? 2 : nonNegative;
    }
}
