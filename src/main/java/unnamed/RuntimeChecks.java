/*
 * Each method only forwards to Intrinsics: the two throwing methods never return normally, and
 * areEqual also counts two nulls as equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin runtime checks that the app's code calls, delegating to kotlin.jvm.internal.Intrinsics. */
public final class RuntimeChecks {
    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private RuntimeChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void fail() {
        Intrinsics.throwNpe();
    }
}
