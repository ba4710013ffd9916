/*
 * Static wrappers over Kotlin's StringsKt parsing. Each returns a boxed number, or null instead of
 * throwing when the text does not parse.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's number parsing that gives null for text that is no number. */
public final class NumberParseUtils {
    private NumberParseUtils() {
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    /**
     * Makes the same call as toIntOrNull, so both always agree.
     */
    public static Integer parseIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
