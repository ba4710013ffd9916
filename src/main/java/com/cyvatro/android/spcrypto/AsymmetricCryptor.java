/*
 * Wraps a native asymmetric cipher reached through a handle field: encrypt uses a public key,
 * decrypt a key pair. The handle must be released through PrimitiveCreator before collection, and
 * RSAKeySize pairs each RSA size with a label.
 */
package com.cyvatro.android.spcrypto;

import unnamed.TextUtil;

public final class AsymmetricCryptor implements Serializable {

    /**
     * finalize treats a nonzero value as not yet destroyed.
     */
    private long m_pCAsymmetricCryptor;


    private AsymmetricCryptor(){}

    @Override
    public native String serialize();

    public native byte[] encrypt(PublicKey pk, byte[] plaintext);

    public native byte[] decrypt(KeyPair kp, byte[] ciphertext);


    @Override
    public void finalize() throws Throwable {
        try {
            if(0 != m_pCAsymmetricCryptor) {
                throw new IllegalStateException("This object must be explicitly destroyed. (PrimitiveCreator.Destroy)");
            }
        } finally {
            super.finalize();
        }
    }



    public enum RSAKeySize {

        RSA_1024((short) 1024),
        RSA_2048((short) 2048),
        RSA_4096((short) 4096),
        ;


        private final short m_KeySize;
        private final String m_KeySizeString;


        RSAKeySize(short keySize) {
            m_KeySize = keySize;
            // Built once per constant from the size and the prefix, so getSizeString builds
            // nothing.
            m_KeySizeString = TextUtil.concat(keySize, "RSA_");
        }


        public short getSize() {
            return m_KeySize;
        }

        public String getSizeString() {
            return m_KeySizeString;
        }
    }//end of enum RSAKeySize
}
