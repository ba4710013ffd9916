/*
 * An IllegalStateException carrying a message and a cause, both passed straight to the superclass.
 */
package unnamed;

public final class WrappedStateException extends IllegalStateException {
    private static final long serialVersionUID = 1644750035281290266L;

    public WrappedStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
