package unnamed;

/** String building steps that the app's code calls. */
public final class StringConcat {
    private StringConcat() {
    }

    /** A builder that starts with the text and the suffix. */
    public static StringBuilder builder(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The builder's text, then the number, then the suffix. */
    public static String appendNumber(StringBuilder builder, String suffix, int number) {
        return builder.append(number).append(suffix).toString();
    }

    /** The prefix followed by the number, such as "0" and 5 giving "05". */
    public static String withPrefix(int number, String prefix) {
        return prefix + number;
    }

    public static String join3(String first, String second, String third) {
        return first + second + third;
    }
}
