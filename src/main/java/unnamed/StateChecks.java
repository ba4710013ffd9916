/*
 * Precondition helpers: each throws IllegalStateException or NullPointerException when its check
 * fails and otherwise returns normally.
 */
package unnamed;

/** State checks that the app's code calls. */
public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** An IllegalStateException whose message ends with the value. */
    public static void throwIllegalStateFormatted(Object value, String message) {
        // Always throws. For example, value 5 with message "bad " gives the message "bad 5".
        throw new IllegalStateException(message + value);
    }
}
