/*
 * Holds a native EC key pair that can be exported or asked for its public half or curve, and must
 * be freed with the static destroy before collection.
 */
package com.cyvatro.android.spcrypto;

public final class ECKeyPair {

    private long m_pCECKeyPair;


    private ECKeyPair(){}


    public native byte[] export();


    public native ECPublicKey getPublicPart();

    public native KeyCreator.ECCurve getCurve();


    public native static void destroy(ECKeyPair keyPair);


    @Override
    public void finalize() throws Throwable {
        try {
            if(0 != m_pCECKeyPair) {
                throw new IllegalStateException("This object must be explicitly destroyed. (ECKeyPair.destroy)");
            }
        } finally {
            super.finalize();
        }
    }//method finalize

}
