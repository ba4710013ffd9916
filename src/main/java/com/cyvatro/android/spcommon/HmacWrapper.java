/*
 * Computes HMAC-SHA256 with a key fixed at construction; data is streamed in with Update and
 * Finalize returns the 32-byte tag.
 */
package com.cyvatro.android.spcommon;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 wrapper implementation.
 */
class HmacWrapper implements BaseWrapper {

    private Mac mac;

    public HmacWrapper(byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        this.mac = Mac.getInstance("HmacSha256");
        // init can throw InvalidKeyException; SecretKeySpec rejects an empty key, which
        // Sha256Wrapper never passes here.
        this.mac.init(new SecretKeySpec(key,"HmacSha256"));
    }

    @Override
    public void Update(byte[] data) {
        this.mac.update(data);
    }

    @Override
    public byte[] Finalize() {
        return this.mac.doFinal();
    }

}
