/*
 * Static failure helpers. Only report logs and returns; every other method throws at once, so the
 * caller's code after those calls is never reached.
 */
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
        // The exception is created but not thrown. Its stack trace is filled at construction, so
        // what SpLog records leads back to this call.
        SpLog.logException(new IllegalStateException(message));
    }

    /** Throws IllegalArgumentException with the message; does not return. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /*
     * The throw helpers below stand for the checks their callers inline: each throws with the
     * caller's message and does not return.
     */

    /** Throws IllegalStateException with the message. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Rethrows a checked exception unchecked, as its cause. */
    public static void rethrow(Exception cause) {
        // The wrapper's message becomes the cause's toString(), and getCause returns the original
        // exception with its own trace.
        throw new RuntimeException(cause);
    }

    /** Throws EOFException: the stream ended before the value was read. */
    public static void onEndOfStream() throws java.io.EOFException {
        throw new java.io.EOFException();
    }
}
