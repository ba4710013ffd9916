/*
 * Thin wrappers that throw the standard exception for a failed null or state check, or forward to
 * Kotlin's Intrinsics; none of them catches anything, so every failure reaches the caller.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null and state checks that the app's code calls; each delegates to kotlin.jvm.internal.Intrinsics
 * or throws the exception that its message names.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * The three uninitialized-property methods are identical; each throws Kotlin's
     * UninitializedPropertyAccessException for the given name, so code after a call is never
     * reached.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwNotInitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Null-safe: two nulls are equal, a single null is not, and otherwise first.equals(second)
     * decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * Returns the value unchanged, so a call can wrap an expression and pass its result on.
     */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws an IllegalArgumentException with no message when the condition is false; the
     * two-argument form carries a message.
     */
    public static void isTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void isTrue(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
