/*
 * Static forwarders to kotlin.text and TextUtils. The blank checks treat text made only of
 * whitespace as blank, and the null-safe ones give true for null. The index searches give -1 when
 * nothing is found.
 */
package unnamed;

import android.text.TextUtils;

import kotlin.text.StringsKt;

/** Kotlin string functions that the app's code calls with their default arguments. */
public final class KotlinStringUtils {
    private KotlinStringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean isEmptyOrBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        // TextUtils.isEmpty is true for null or length zero, and a single space is not empty.
        return TextUtils.isEmpty(text);
    }

    public static CharSequence trimmed(CharSequence text) {
        // Removes leading and trailing whitespace as Char.isWhitespace defines it.
        return StringsKt.trim(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** Whether text contains word. */
    public static boolean matchesWord(String word, CharSequence text) {
        // The search is case-sensitive, since ignoreCase is false, and the word comes first among
        // the arguments.
        return StringsKt.contains(text, word, false);
    }

    public static String truncate(int length, String text) {
        // Example: truncate(3, "abcdef") gives "abc", a shorter text comes back whole, and a
        // negative length makes Kotlin throw IllegalArgumentException.
        return StringsKt.take(text, length);
    }

    /**
     * Kotlin's indexOf and lastIndexOf with their default arguments: bit 2 of defaults says the
     * start index was left out (0, or the end for lastIndexOf), bit 4 that ignoreCase was (false).
     */
    public static int indexOf(CharSequence text, char c, int startIndex, int defaults) {
        return StringsKt.indexOf(text, c, (defaults & 2) != 0 ? 0 : startIndex, false);
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, int defaults) {
        return indexOf(text, c, startIndex, defaults);
    }

    public static int indexOfString(CharSequence text, String string, int startIndex, int defaults) {
        return StringsKt.indexOf(text, string, (defaults & 2) != 0 ? 0 : startIndex, false);
    }

    public static int lastIndexOf(int startIndex, CharSequence text, String string, int defaults) {
        // Example: with defaults & 2 set, the search starts at the last index, so the whole text
        // is searched backwards.
        return StringsKt.lastIndexOf(text, string, (defaults & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex, false);
    }
}
