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

    /*
     * The throw helpers below stand for the checks their callers inline: each throws with the
     * caller's message and does not return.
     */

    /** Throws IllegalStateException with the message. */
    public static void log(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void logError(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void warn(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void reportIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void reportAssertion(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void throwClosed(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the message. */
    public static void logNullValue(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void logFatal(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void k(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void reportInvalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void argumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void failWith(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Rethrows a checked exception unchecked, as its cause. */
    public static void log(Throwable cause) {
        throw new RuntimeException(cause);
    }

    /** Rethrows a checked exception unchecked, as its cause. */
    public static void handle(Exception cause) {
        throw new RuntimeException(cause);
    }

    /** Rethrows a checked exception unchecked, as its cause. */
    public static void rethrow(Exception cause) {
        throw new RuntimeException(cause);
    }

    /** Throws EOFException: the stream ended before the value was read. */
    public static void onEndOfStream() throws java.io.EOFException {
        throw new java.io.EOFException();
    }
}
