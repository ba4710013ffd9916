/*
 * Base type for values decoded from CBOR bytes. parseFrom copies the input, wraps it in a stream
 * reader and hands decoding to ValueDecoder, closing the reader afterwards. Subclasses report
 * their kind, and asType checks a value's runtime class before casting it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class EncodedValue implements Comparable {
    public static int extractType(byte headerByte) {
        // The byte is sign-extended before the shift, so the 0x07 mask is needed to keep only the
        // top three bits; e.g. 0xA3 (-93) shifted right by 5 gives ...11111101, and masking gives
        // 5.
        return (headerByte >> 0x05) & 0x07;
    }

    public static EncodedValue parseFrom(byte... data) throws CborException {
        // Fails fast with a NullPointerException when data is null.
        data.getClass();
        // Decoding reads from a copy, so later writes to the caller's array cannot change what is
        // parsed.
        byte[] dataCopy = Arrays.copyOf(data, data.length);
        ByteArrayInputStream bais = new ByteArrayInputStream(dataCopy);
        ByteStreamReader reader = new ByteStreamReader(bais);
        try {
            return ValueDecoder.decode(reader);
        }
        finally {
            // A failure while closing is swallowed, so it cannot replace the decoded value or the
            // decoding exception.
            try {
                reader.close();
            }
            catch (IOException ignored) {}
        }
    }

    public abstract int getKind();

    public final EncodedValue asType(Class expected) throws TypeMismatchException {
        if (!expected.isInstance(this)) {
            String expectedName = expected.getName();
            String actualName = this.getClass().getName();
            throw new TypeMismatchException("Expected a " + expectedName + " value, but got " + actualName);
        }
        return (EncodedValue) expected.cast(this);
    }

    public int getSerializedSize() {
        // The base implementation reports zero; subclasses may override this.
        return 0;
    }
}
