/*
 * Null-safe equality: two nulls are equal, otherwise the first argument's equals decides.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Equality as Kotlin's == (null-safe), delegating to kotlin.jvm.internal.Intrinsics. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
