/*
 * Derives AES key bytes from a master password and a 16-byte IV through Pbkdf2AesKeyGenerator. The
 * key is kept only in XOR-masked form inside an XByteArr, and getKey unmasks a new copy on each
 * call, while getIv returns the same array that was passed in.
 */
package com.cyvatro.android.core.enc;

import unnamed.DebugLog;

public class SecureValuesAesKey {

    public static final int IV_LENGTH_BYTES = 16;

    final private byte[] iv;
    final private XByteArr key;

    public SecureValuesAesKey(String masterPassword, byte[] iv) {
        // An IV of any other length is logged and rejected: throw null raises a
        // NullPointerException, and a null iv fails the same way on iv.length.
        if (iv.length != IV_LENGTH_BYTES) {
            DebugLog.error("Iv for SecureValuesAesKey not provided");
            throw null;
        }
        this.iv = iv;
        final byte[] keyBytes = Pbkdf2AesKeyGenerator.getInstance().generateAesKey(masterPassword, iv, 5000, null);
        this.key = new XByteArr(keyBytes);
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getKey() {
        return key.getValue();
    }
}
