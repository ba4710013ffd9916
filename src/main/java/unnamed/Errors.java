/*
 * Static helpers that each throw and never return, raising IllegalStateException,
 * IllegalArgumentException or UnsupportedOperationException with the caller's message.
 */
package unnamed;

/** Failures that the app's code reports by message. */
public final class Errors {
    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** An IllegalStateException whose message ends with the value. */
    public static void illegalState(Object value, String message) {
        // The value is appended by string concatenation, so a null value shows as "null". For
        // example, message "bad id: " with value 7 gives "bad id: 7".
        throw new IllegalStateException(message + value);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void unsupportedOperation(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void sizeMismatch(String message, int size) {
        // The size is appended the same way, so "expected 3, got " with size 5 reads "expected 3,
        // got 5".
        throw new IllegalArgumentException(message + size);
    }
}
