/*
 * Wraps a native ECDSA signer that signs a message with an ECKeyPair; the native handle must be
 * freed through PrimitiveCreator.destroy, which finalize checks.
 */
package com.cyvatro.android.spcrypto;

public final class ECDSASignature implements Serializable {

    private long m_pCECDSASignature;

    private ECDSASignature(){}


    @Override
    public native String serialize();


    public native byte[] sign(ECKeyPair keyPair, byte[] message);


    @Override
    public void finalize() throws Throwable {
        try {
            // super.finalize runs even if this throws.
            if(0 != m_pCECDSASignature) {
                throw new IllegalStateException("This object must be explicitly destroyed. (PrimitiveCreator.destroy)");
            }
        } finally {
            super.finalize();
        }
    }//method finalize

}
