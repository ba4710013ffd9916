/*
 * Appends an int and a closing char to the caller's builder, which keeps the appended text, and
 * returns the builder's full contents.
 */
package unnamed;

/** String building steps that the app's code calls. */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    /** The builder's text, then the value, then the closing character. */
    public static String appendValue(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
