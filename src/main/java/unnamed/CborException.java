package unnamed;

import java.io.IOException;

/**
 * Checked IOException raised for CBOR decoding failures.
 */
public final class CborException extends IOException {
    /** Constructs an instance with the specified detail message. */
    public CborException(String message) {
        super(message);
    }

    /**
     * Constructs an instance with the specified detail message and {@link Throwable cause}.
     */
    public CborException(Exception e) {
        // Uses a fixed message and keeps the given exception as the cause.
        super("Error in decoding CborValue from bytes", e);
    }

}
