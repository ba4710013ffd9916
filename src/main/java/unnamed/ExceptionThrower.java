/*
 * Static helpers that throw at once with the given message, and none returns normally whatever its
 * name. The argument-style ones (illegalArgument, fail, throwError, requireFailed) raise
 * IllegalArgumentException, and all the others raise IllegalStateException.
 */
package unnamed;

/**
 * Failures that the app's code reports by message: each throws, as Kotlin's require, check and
 * error do (IllegalArgumentException for arguments, IllegalStateException for the rest).
 */
public final class ExceptionThrower {
    private ExceptionThrower() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwStateError(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * reportUnexpected and reportInvalid also throw rather than record, so control does not come
     * back to the caller.
     */
    public static void reportUnexpected(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportInvalid(String message) {
        throw new IllegalStateException(message);
    }

    public static void requireFailed(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * warn throws like the rest and does not return, so no code after a warn call in the caller
     * runs.
     */
    public static void warn(String message) {
        throw new IllegalStateException(message);
    }
}
