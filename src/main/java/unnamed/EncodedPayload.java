/*
 * Holds a byte payload together with an int type code and a flag telling whether the bytes are
 * compressed.
 */
package unnamed;

public final class EncodedPayload {
    public final boolean compressed;
    public final byte[] data;
    public final int type;

    public EncodedPayload(byte[] data, int type, boolean compressed) {
        this.data = data;
        this.type = type;
        this.compressed = compressed;
    }
}
