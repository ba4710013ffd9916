/*
 * Wraps a native key-derivation object through a raw handle; serialization and key derivation run
 * in native code, and AESKeySize lists the key byte lengths callers can request.
 */
package com.cyvatro.android.spcrypto;

public final class KeyDerivationFunction implements Serializable {
    public enum AESKeySize {
        AES_128((byte) 16),
        AES_192((byte) 24),
        AES_256((byte) 32),
        ;

        private final byte m_KeySize;
        private final String m_KeySizeString;

        AESKeySize(byte keySize) {
            m_KeySize = keySize;
            // The size is in bytes and the string in bits, so 16 gives AES_128.
            m_KeySizeString = "AES_" + keySize * 8;
        }

        public byte getSize() {
            return m_KeySize;
        }

        public String getSizeString() {
            return m_KeySizeString;
        }
    }

    /**
     * Native handle; zero means no native object is attached.
     */
    private long m_pCKeyDerivationFunction;

    private KeyDerivationFunction() {
    }

    @Override
    public native String serialize();

    public native SymmetricKey generateKey(String password, byte[] salt, short keySize);

    @Override
    public void finalize() throws Throwable {
        try {
            // A nonzero handle at finalization means the native object was never destroyed through
            // the explicit call, which is reported as IllegalStateException.
            if (0 != m_pCKeyDerivationFunction) {
                throw new IllegalStateException(
                        "This object must be explicitly destroyed. (PrimitiveCreator.Destroy"
                );
            }
        }
        finally {
            // In finally, so the superclass finalizer runs whether or not the check throws.
            super.finalize();
        }
    }
}
