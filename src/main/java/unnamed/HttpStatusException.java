/*
 * An IOException whose message gets ", status code: " and the status appended, chained to the
 * causing IOException.
 */
package unnamed;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    private static final long serialVersionUID = 1;

    public HttpStatusException(String message, int statusCode, IOException cause) {
        super(message + ", status code: " + statusCode, cause);
    }
}
