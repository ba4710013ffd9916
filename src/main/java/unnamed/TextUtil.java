package unnamed;

/**
 * String building helpers shared by messages and log lines. Where a number and a text are passed,
 * the text comes first in the result: concat(1024, "RSA_") gives "RSA_1024".
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    public static String appendInt(int value, String prefix) {
        return prefix + value;
    }

    public static String withCode(int code, String prefix) {
        return prefix + code;
    }

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String i(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Appends the number and then the suffix: a builder holding "data [" with "]" and 3 gives
     * "data [3]".
     */
    public static String appendLength(StringBuilder builder, String suffix, int length) {
        return builder.append(length).append(suffix).toString();
    }
}
