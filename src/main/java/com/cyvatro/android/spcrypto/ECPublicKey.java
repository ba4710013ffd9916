/*
 * Holds a native EC public key that can be exported or asked for its curve; it must be freed with
 * the static destroy, and finalize throws if the handle remains nonzero.
 */
package com.cyvatro.android.spcrypto;

public final class ECPublicKey {

    private long m_pCECPublicKey;


    private ECPublicKey(){}


    public native byte[] export();

    public native KeyCreator.ECCurve getCurve();

    public native static void destroy(ECPublicKey pub);


    @Override
    public void finalize() throws Throwable {
        try {
            if(0 != m_pCECPublicKey) {
                throw new IllegalStateException("This object must be explicitly destroyed. (ECPublicKey.destroy)");
            }
        } finally {
            super.finalize();
        }
    }

}
