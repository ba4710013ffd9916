package com.cyvatro.android.spcommon;

/**
 * Hash/HMAC wrapper interface.
 */
interface BaseWrapper {

    /**
     * Updates current hash/HMAC object by given data.
     * @param data Input data.
     */
    void Update(byte[] data);

    /**
     * Finalizes current hash/HMAC computation.
     * @return Hash/HMAC value.
     */
    byte[] Finalize();

}
