/*
 * Java entry points to Kotlin's isBlank and startsWith. With ignoreCase set, the prefix match is
 * case-insensitive.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's string tests that the app's code calls. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
