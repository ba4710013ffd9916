/*
 * An IOException subtype that adds no message, cause or members of its own.
 */
package unnamed;

import java.io.IOException;

public final class ReadException extends IOException {
}
