/*
 * Static helpers that turn a null into an exception. requireNonNull and checkNotNull return the
 * value unchanged or throw a NullPointerException with the given message, failNullPointer always
 * throws, and throwUninitialized hands off to Kotlin's uninitialized-property exception.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Null checks that the app's code calls. */
public final class NullChecks {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private NullChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** The value, or a NullPointerException with the message when it is null. */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        // Behaves exactly like requireNonNull, with the same message and the same return.
        return requireNonNull(value, message);
    }

    public static void failNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
