/*
 * Holds an RSA private key in CRT form as eight byte arrays so it can be passed around as plain
 * data, and converts to and from the JCA key types. fromRsaKey turns each BigInteger into bytes
 * through BigIntHelper, and toRsaKey reads each array back as a positive number and lets the
 * platform KeyFactory build the key. The arrays are stored as given, not copied.
 */
package com.cyvatro.android.spc.api.ifc;

import com.cyvatro.android.spc.api.helpers.BigIntHelper;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateCrtKeySpec;

/**
 * RSA key pair as SPC keeps it: the CRT private key's numbers as unsigned big-endian bytes, the
 * public part included.
 */
public class SpcRsaPrivateKey {
    private final byte[] modulus;
    private final byte[] publicExponent;
    private final byte[] privateExponent;
    private final byte[] primeP;
    private final byte[] primeQ;
    private final byte[] primeExponentP;
    private final byte[] primeExponentQ;
    private final byte[] crtCoefficient;

    /**
     * All eight values are needed; a null array makes toRsaKey throw when it builds the
     * BigIntegers.
     */
    public SpcRsaPrivateKey(byte[] modulus, byte[] publicExponent, byte[] privateExponent, byte[] primeP,
                            byte[] primeQ, byte[] primeExponentP, byte[] primeExponentQ, byte[] crtCoefficient) {
        this.modulus = modulus;
        this.publicExponent = publicExponent;
        this.privateExponent = privateExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        this.primeExponentP = primeExponentP;
        this.primeExponentQ = primeExponentQ;
        this.crtCoefficient = crtCoefficient;
    }

    public static SpcRsaPrivateKey fromRsaKey(RSAPrivateCrtKey key) {
        return new SpcRsaPrivateKey(BigIntHelper.bigInt2Bytes(key.getModulus()),
                BigIntHelper.bigInt2Bytes(key.getPublicExponent()),
                BigIntHelper.bigInt2Bytes(key.getPrivateExponent()),
                BigIntHelper.bigInt2Bytes(key.getPrimeP()),
                BigIntHelper.bigInt2Bytes(key.getPrimeQ()),
                BigIntHelper.bigInt2Bytes(key.getPrimeExponentP()),
                BigIntHelper.bigInt2Bytes(key.getPrimeExponentQ()),
                BigIntHelper.bigInt2Bytes(key.getCrtCoefficient()));
    }

    public PrivateKey toRsaKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Signum 1 reads each array as unsigned, so a leading byte of 0x80 or more still gives a
        // positive number; an empty array gives zero. InvalidKeySpecException comes out when the
        // provider rejects the numbers.
        return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(
                new BigInteger(1, modulus), new BigInteger(1, publicExponent), new BigInteger(1, privateExponent),
                new BigInteger(1, primeP), new BigInteger(1, primeQ), new BigInteger(1, primeExponentP),
                new BigInteger(1, primeExponentQ), new BigInteger(1, crtCoefficient)));
    }
}
