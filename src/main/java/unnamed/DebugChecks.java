/*
 * fail always throws IllegalStateException with the given message, so it never returns.
 */
package unnamed;

/** Kotlin's error() for a case the code does not handle. */
public final class DebugChecks {
    private DebugChecks() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
