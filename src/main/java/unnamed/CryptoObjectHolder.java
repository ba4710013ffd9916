/*
 * Holds one of a Signature, Cipher, Mac or IdentityCredential: each constructor stores its
 * argument and sets the other three fields to null, so at most one field is non-null and callers
 * find the kind held by checking which one it is.
 */
package unnamed;

import android.security.identity.IdentityCredential;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class CryptoObjectHolder {
    public final Signature signature;
    public final Cipher cipher;
    public final Mac mac;
    public final IdentityCredential credential;

    public CryptoObjectHolder(Signature signature) {
        this.signature = signature;
        cipher = null;
        mac = null;
        credential = null;
    }

    public CryptoObjectHolder(Cipher cipher) {
        signature = null;
        this.cipher = cipher;
        mac = null;
        credential = null;
    }

    public CryptoObjectHolder(Mac mac) {
        signature = null;
        cipher = null;
        this.mac = mac;
        credential = null;
    }

    public CryptoObjectHolder(IdentityCredential credential) {
        signature = null;
        cipher = null;
        mac = null;
        this.credential = credential;
    }
}
