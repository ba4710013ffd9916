/*
 * IOException subtype with a message and optional cause, caught by any IOException handler.
 */
package unnamed;

import java.io.IOException;

public class StorageException extends IOException {
    public StorageException(String message) {
        super(message);
    }

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
