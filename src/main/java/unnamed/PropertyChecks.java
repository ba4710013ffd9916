/*
 * A static wrapper with no instances. throwUninitialized never returns normally, because the
 * Intrinsics call throws UninitializedPropertyAccessException naming the property.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's lateinit check, delegating to kotlin.jvm.internal.Intrinsics. */
public final class PropertyChecks {
    private PropertyChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
