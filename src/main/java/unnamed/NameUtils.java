/*
 * Static string splitting helper, a class with no instances.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class NameUtils {

    private NameUtils() {
    }

    /** Splits at each occurrence of the literal delimiter, keeping empty parts: "a..b" by "." gives [a, , b]. */
    public static String[] split(String text, String delimiter) {
        // Pattern.quote makes "." or "|" match literally, and limit -1 keeps trailing empty parts,
        // so "a." gives [a, ].
        return text.split(Pattern.quote(delimiter), -1);
    }
}
