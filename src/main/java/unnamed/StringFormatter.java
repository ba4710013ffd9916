/*
 * Puts an int after a prefix, optionally followed by a suffix. For example, 3 with "n=" and "!"
 * gives "n=3!".
 */
package unnamed;

/**
 * Builds messages from a number and the text around it.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(int value, String prefix) {
        return prefix + value;
    }

    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
