package unnamed;

/**
 * Failure helpers.
 */
public final class ErrorLog {

    private ErrorLog() {
    }

    /** Throws IllegalArgumentException with the message; does not return. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
