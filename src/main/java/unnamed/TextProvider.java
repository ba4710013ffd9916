/*
 * Lets a runtime exception build its message from getText, so getMessage returns that text as a
 * String.
 */
package unnamed;

/**
 * An error that carries the text to show the user; LoginSaver throws it, with the database error
 * as its cause, when a login cannot be saved.
 */
public abstract class TextProvider extends RuntimeException {
    public TextProvider() {
    }

    public TextProvider(Throwable cause) {
        super(cause);
    }

    /**
     * Must not return null, because getMessage calls toString on the result.
     */
    public abstract CharSequence getText();

    @Override
    public String getMessage() {
        return getText().toString();
    }
}
