/*
 * Provides one shared zero-length byte array, created when the class is initialized.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class EmptyBuffers {
    public static final byte[] EMPTY_BYTES;

    static {
        byte[] empty = new byte[0];
        EMPTY_BYTES = empty;
        ByteBuffer.wrap(empty);
    }
}
