/*
 * Joins strings, either into a new builder or into a single string.
 */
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
        // Parts are appended in argument order, and a null part appends "null".
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
