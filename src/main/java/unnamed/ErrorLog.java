package unnamed;

import com.cyvatro.android.logging.SpLog;

/**
 * Failure helpers.
 */
public final class ErrorLog {

    private ErrorLog() {
    }

    /** Logs an unexpected state with its stack trace and lets the caller go on. */
    public static void report(String message) {
        SpLog.logException(new IllegalStateException(message));
    }

    /** Throws IllegalArgumentException with the message; does not return. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
