/*
 * Static forwards to Kotlin's string search and replace functions and to Intrinsics.areEqual.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Kotlin's string search functions that the app's code calls. */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Replaces every occurrence and matches case exactly, because ignoreCase is false.
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean matchesKey(String key, String selectedKey) {
        // Null-tolerant equality: two nulls match, but a null and a non-null key do not.
        return Intrinsics.areEqual(key, selectedKey);
    }
}
