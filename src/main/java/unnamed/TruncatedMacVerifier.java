/*
 * Computes and checks MAC tags of a fixed length. It asks a transform engine for tagSize bytes of
 * output over the data, then compares that output with a given tag.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;

public final class TruncatedMacVerifier implements AeadKeyTemplates {
    public final BytesTransform engine;
    public final int tagSize;

    public TruncatedMacVerifier(BytesTransform engine, int tagSize) throws InvalidAlgorithmParameterException {
        this.engine = engine;
        this.tagSize = tagSize;
        // Tags shorter than 10 bytes are rejected, so tagSize 8 throws while 10 is accepted.
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // A trial transform on empty input makes any exception the engine throws for this tag size
        // surface at construction.
        engine.transform(tagSize, new byte[0]);
    }

    @Override // unnamed.AeadKeyTemplates
    public final void verifyTag(byte[] tag, byte[] data) {
        byte[] mac = computeTag(data);
        // MessageDigest.isEqual doesn't stop at the first differing byte, and arrays of different
        // lengths count as unequal.
        if (MessageDigest.isEqual(mac, tag)) {
            return;
        }
        Logger2.throwGeneralSecurity("invalid MAC");
    }

    @Override // unnamed.AeadKeyTemplates
    public final byte[] computeTag(byte[] data) {
        return this.engine.transform(this.tagSize, data);
    }
}
