/*
 * Static concatenation helpers. In the ones built on +, a null text shows up as "null". newBuilder
 * and appendLength build on StringBuilder instead.
 */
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

    /**
     * surround(7, "[", "]") gives "[7]".
     */
    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Appends the number and then the suffix: a builder holding "data [" with "]" and 3 gives
     * "data [3]".
     */
    public static String appendLength(StringBuilder builder, String suffix, int length) {
        // The builder is changed in place, so the caller's builder also holds the appended number
        // and suffix.
        return builder.append(length).append(suffix).toString();
    }

    /**
     * The byte prints as a signed decimal, so a byte of -1 gives prefix + "-1", not 255.
     */
    public static String withPrefix(byte value, String prefix) {
        return prefix + value;
    }

    /** The text from start up to its last count characters: trimEnd(2, 0, "a, b, ") gives "a, b". */
    public static String trimEnd(int count, int start, String text) {
        // Throws StringIndexOutOfBoundsException when count is larger than the text length minus
        // start. trimEnd(0, 0, s) returns s unchanged.
        return text.substring(start, text.length() - count);
    }

    /** The element at offset from the end: 1 is the last one. */
    public static Object fromEnd(java.util.List list, int offset) {
        // An offset of 0, or one larger than the list size, gives an index outside the list and
        // throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    /** A builder holding the five texts in order, for the caller to go on appending. */
    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
