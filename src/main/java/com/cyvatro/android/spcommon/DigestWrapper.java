/*
 * Computes SHA-256 over data fed through repeated Update calls; Finalize returns the 32-byte hash
 * and resets the digest so the same object can hash again.
 */
package com.cyvatro.android.spcommon;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 hash wrapper implementation.
 */
class DigestWrapper implements BaseWrapper {

    private MessageDigest digest;

    public DigestWrapper() throws NoSuchAlgorithmException {
        this.digest = MessageDigest.getInstance("SHA-256");
    }

    @Override
    public void Update(byte[] data) {
        this.digest.update(data);
    }

    @Override
    public byte[] Finalize() {
        return digest.digest();
    }
}
