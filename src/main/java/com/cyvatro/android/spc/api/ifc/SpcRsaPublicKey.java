/*
 * Holds an RSA public key as modulus and public exponent bytes, kept as passed, and builds a JCA
 * PublicKey from them on each call.
 */
package com.cyvatro.android.spc.api.ifc;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSA public key as SPC hands it over: modulus and public exponent as unsigned big-endian bytes.
 */
public class SpcRsaPublicKey {
    private final byte[] modulus;
    private final byte[] publicExponent;

    public SpcRsaPublicKey(byte[] modulus, byte[] publicExponent) {
        this.modulus = modulus;
        this.publicExponent = publicExponent;
    }

    public PublicKey toRsaKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Signum 1 makes each array an unsigned magnitude, so a high first byte does not turn the
        // number negative.
        return KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(1, modulus), new BigInteger(1, publicExponent)));
    }
}
