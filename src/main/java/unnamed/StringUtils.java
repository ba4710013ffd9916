/*
 * Static string helpers over Android's TextUtils and Kotlin's string functions. They also include
 * small concatenations onto a caller's builder, one-based index shifts, and one step of a data
 * class hash.
 */
package unnamed;

import android.text.TextUtils;

import kotlin.text.StringsKt;

/** String helpers that the app's code calls (Kotlin's string functions and small builders). */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // Null counts as blank, as do empty and whitespace-only text.
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean isBlankOrNull(CharSequence text) {
        // Same test as isBlank.
        return text == null || StringsKt.isBlank(text);
    }

    public static CharSequence trimmed(CharSequence text) {
        // Removes leading and trailing characters that Kotlin treats as whitespace.
        return StringsKt.trim(text);
    }

    /** The position of a value of an int-coded enum (values count from 1). */
    public static int ordinal(int value) {
        // Example: value 1 gives 0, while value 0 gives -1, which is not a valid position.
        return value - 1;
    }

    public static int stateIndex(int state) {
        // Same one-place shift as ordinal.
        return state - 1;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String joinParts(StringBuilder builder, String separator, Object last) {
        return builder.append(separator).append(last).toString();
    }

    public static String closeWith(StringBuilder builder, Object last, String end) {
        return builder.append(last).append(end).toString();
    }

    public static String join(Object first, String separator, Object second) {
        return first + separator + second;
    }

    public static String removeAll(String text, String regex) {
        // regex is a regular expression, not literal text, so "." removes every character.
        return text.replaceAll(regex, "");
    }

    /** One step of a data class hash: (hash + the value's hash) * multiplier. */
    public static int combineHash(int hash, int multiplier, Object value) {
        // Example: hash 1 with multiplier 31 and a value hashing to 2 gives (1 + 2) * 31 = 93. A
        // null value adds 0.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
