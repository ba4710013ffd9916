/*
 * Delegates to RxJava's ObjectHelper.verifyPositive, which returns the value when it is above zero
 * and otherwise throws IllegalArgumentException naming the parameter.
 */
package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

/** RxJava's argument check for buffer sizes and capacity hints. */
public final class ValidationUtils {
    private ValidationUtils() {
    }

    public static int verifyPositive(int value, String name) {
        return ObjectHelper.verifyPositive(value, name);
    }
}
