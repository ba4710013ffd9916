/*
 * Holds a byte array as a serializable value and passes 0 to BaseValue.
 */
package unnamed;

import java.io.Serializable;

public final class ByteArrayWrapper extends BaseValue implements Serializable {
    public final byte[] data;

    public ByteArrayWrapper(byte[] data) {
        super(0);
        this.data = data;
    }
}
