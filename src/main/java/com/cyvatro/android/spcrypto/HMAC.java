package com.cyvatro.android.spcrypto;

public class HMAC implements Serializable {

    /**
     * Native handle. Zero marks it destroyed, and finalize throws for any other value.
     */
    private long m_pCHMAC;


    private HMAC(){}


    @Override
    public native String serialize();

    /**
     * Computes the HMAC value.
     *
     * @param key	- the symmetric key
     * @param	data	- the message to be authenticated
     *
     * */
    public native byte[] computeHMAC(SymmetricKey key, byte[] data);


    @Override
    public void finalize() throws Throwable {
        // The runtime discards this exception, and super.finalize still runs.
        try {
            if(0 != m_pCHMAC) {
                throw new IllegalStateException("This object must be explicitly destroyed. (PrimitiveCreator.Destroy)");
            }
        } finally {
            super.finalize();
        }

    }

}
