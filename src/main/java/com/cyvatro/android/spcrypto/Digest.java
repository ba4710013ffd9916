/*
 * Wraps a native message digest that hashes a whole byte array per call; it must be destroyed
 * through PrimitiveCreator before collection.
 */
package com.cyvatro.android.spcrypto;

public class Digest implements Serializable {

    private long m_pCDigest;


    private Digest(){}


    @Override
    public native String serialize();

    /**
     * Computes the message digest
     *
     * @param data	- the message to be hashed
     *
     * */
    public native byte[] computeMessageDigest(byte[] data);


    @Override
    public void finalize() throws Throwable {
        try {
            // A nonzero handle means it was not destroyed; super.finalize still runs via finally.
            if(0 != m_pCDigest) {
                throw new IllegalStateException("This object must be explicitly destroyed. (PrimitiveCreator.Destroy)");
            }
        } finally {
            super.finalize();
        }
    }

}
