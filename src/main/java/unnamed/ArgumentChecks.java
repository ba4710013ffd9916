/*
 * Static guards that throw on bad arguments. The positive check goes to RxJava's ObjectHelper and
 * the non-null check goes to Kotlin's Intrinsics.
 */
package unnamed;

import io.reactivex.internal.functions.ObjectHelper;
import kotlin.jvm.internal.Intrinsics;

/** Argument checks that the app's code calls. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    /**
     * This always throws, so a call to it never returns normally.
     */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static int verifyPositive(int value, String name) {
        // The value is returned unchanged when it passes, so a call can be used inline in an
        // expression.
        return ObjectHelper.verifyPositive(value, name);
    }

    public static void checkNotNull(Object value, String parameterName) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }
}
