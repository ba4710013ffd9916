/*
 * IOException subtype that carries only a message and no cause.
 */
package unnamed;

import java.io.IOException;

public final class StreamFailureException
        extends IOException {

    public StreamFailureException(String message) {
        super(message);
    }
}
