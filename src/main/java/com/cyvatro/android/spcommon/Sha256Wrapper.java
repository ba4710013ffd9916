/*
 * Picks plain SHA-256 or HMAC-SHA256 once, by key length, and forwards each Update and Finalize
 * call to that choice.
 */
package com.cyvatro.android.spcommon;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256/HMAC wrapper: plain SHA-256 for an empty key, HMAC-SHA256 otherwise.
 */
public class Sha256Wrapper {

    private BaseWrapper impl;

    public Sha256Wrapper(byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        // A zero-length key selects the plain digest; a null key throws NullPointerException at
        // this length check.
        if (0 == key.length) {
            impl = new DigestWrapper();
        } else {
            impl = new HmacWrapper(key);
        }
    }

    public void Update(byte[] data) {
        impl.Update(data);
    }

    public byte[] Finalize() {
        return impl.Finalize();
    }

}
