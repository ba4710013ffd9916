/*
 * Unchecked exception that keeps a message and its cause, so callers need not declare it.
 */
package unnamed;

/** A malformed LEB128-encoded value. */
public final class LebFormatException extends RuntimeException {
    public LebFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
