/*
 * Checked IOException carrying only a message; the fixed serialVersionUID keeps its serialized
 * form stable.
 */
package unnamed;

import java.io.IOException;

public final class DataIoException extends IOException {

    private static final long serialVersionUID = -4338378848813561757L;

    public DataIoException(String message) {
        super(message);
    }

}
