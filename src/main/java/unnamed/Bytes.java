/*
 * Wraps its own copy of a byte array so that instances compare, hash and print by content rather
 * than by array identity.
 */
package unnamed;

import java.util.Arrays;

public final class Bytes {

    public final byte[] bytes;

    /**
     * Copies the first length bytes; arraycopy throws if length exceeds value.length.
     */
    public Bytes(byte[] value, int length) {
        bytes = new byte[length];
        System.arraycopy(value, 0, bytes, 0, length);
    }

    public static Bytes of(byte[] value) {
        if (value != null) {
            int length = value.length;
            return new Bytes(value, length);
        }
        // A null array goes to Preconditions.failNull; null is returned only if that call returns.
        Preconditions.failNull("data must be non-null");
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Bytes && Arrays.equals(((Bytes) obj).bytes, bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return "Bytes(" + DateFormats.toHex(bytes) + ")";
    }
}
