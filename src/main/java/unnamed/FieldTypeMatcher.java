/*
 * A single static test that returns true for exactly three InputType values and false for every
 * other, including null.
 */
package unnamed;

/**
 * Which detected field types may still be a password field in disguise: only the free-text types
 * (unknown, plain text, text). A typed field (email, phone, number, date, ...) keeps its type.
 */
public final class FieldTypeMatcher {
    private FieldTypeMatcher() {}

    public static boolean matches(InputType type, String hintText) {
        return type == InputType.UNKNOWN || type == InputType.PLAIN_TEXT || type == InputType.TEXT;
    }
}
