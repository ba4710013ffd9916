/*
 * Static helpers: conversions for int-coded enums whose codes count from 1, a step-name table
 * looked up in both directions, a SharedPreferences boolean write, and builder, concatenation and
 * hash steps that several methods repeat.
 */
package unnamed;

import android.content.SharedPreferences;

/** String, preference and int-coded enum helpers that the app's code calls. */
public final class StringUtils5 {
    /** The steps of AutofillEnableActivity, by their int codes (1 to 5). */
    private static final String[] STEP_NAMES = {"AUTOFILL_SERVICE", "ADVANCED_AUTOFILL", "CHROME_THIRD_PARTY", "NEED_RESTART_NOTIFY", "OPEN_ACCOUNT_URL"};

    private StringUtils5() {
    }

    /** The position of a value of an int-coded enum (values count from 1). */
    public static int ordinal(int value) {
        // Example: 3 gives 2.
        return value - 1;
    }

    public static int toSeverity(int kind) {
        // Shifts kind down by one, the same way ordinal does.
        return kind - 1;
    }

    public static String name(int step) {
        // Example: step 1 gives "AUTOFILL_SERVICE" and step 5 gives "OPEN_ACCOUNT_URL". Step 0 or
        // 6 throws ArrayIndexOutOfBoundsException.
        return STEP_NAMES[step - 1];
    }

    public static int valueOf(String name) {
        // A linear search where the table order defines the codes, so reordering STEP_NAMES
        // changes every code.
        for (int i = 0; i < STEP_NAMES.length; i++) {
            if (STEP_NAMES[i].equals(name)) {
                // Turns the zero-based index back into a one-based code.
                return i + 1;
            }
        }
        // Names match exactly and case-sensitively, so a null or unknown name ends here.
        throw new IllegalArgumentException("No step " + name);
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        // apply updates memory at once and writes to disk asynchronously, so this call reports no
        // write failure.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String appendAll(StringBuilder builder, String... parts) {
        // Parts are appended in argument order, and a null part appends "null".
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String appendToString(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String joinParts(StringBuilder builder, String separator, Object last) {
        return builder.append(separator).append(last).toString();
    }

    /** One step of a data class hash: (hash + the value's hash) * multiplier. */
    public static int hashWith(int hash, int multiplier, Object value) {
        // A null value adds 0 before the multiplication.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineHash(int hash, int multiplier, Object value) {
        // Same computation as hashWith.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String finishWith(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String finishWith(StringBuilder builder, Object value, char end) {
        // This overload appends one character, not its numeric code.
        return builder.append(value).append(end).toString();
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }
}
