/*
 * Provides the cryptographic primitives (AES, HMAC, message digests, RSA encryption, signing and
 * key import/generation, PBKDF2, random bytes, EC key generation and ECDSA) through the standard
 * JCA/JCE getInstance lookups. Each public method builds an algorithm or transformation name from
 * the caller's enum values, obtains the engine, initializes it, runs one operation and rethrows
 * checked provider exceptions as SpCryptoException. The only shared state is one SecureRandom,
 * created by the private constructor of the single instance that Holder keeps; only getRandom uses
 * it. EC private keys move as a byte blob: a 4 marker byte, then X, Y and the private scalar, each
 * padded to the curve's coordinate size. generateECKeyPair produces that blob and ecdsaSign
 * consumes it, while ecdsaVerify takes the shorter marker-X-Y blob.
 */
package com.cyvatro.android.spcrypto;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.TextUtil;

public class JavaProviderCallback {

    private static final String m_AESAlg = "AES";
    private static final String m_RSAAlg = "RSA/None";
    /**
     * Prefix joined with the HashingAlg name to form the SecretKeyFactory algorithm that pbkdf2
     * looks up.
     */
    private static final String m_PBKDF2Alg = "PBKDF2WithHmac";
    /**
     * Prefix joined with the HashingAlg name to form both the Mac algorithm and the key algorithm
     * in computeHMAC.
     */
    private static final String m_HMACAlg = "Hmac";

    /**
     * Assigned once in the constructor and read by every getRandom call on the single instance.
     */
    private SecureRandom m_RandomGenerator;

    /**
     * The JVM runs Holder's static initializer once, when Holder is first used, so the instance is
     * built lazily on the first instance() or getInstance() call.
     */
    public static final class Holder {
        private static final JavaProviderCallback INSTANCE;

        static {
            try {
                INSTANCE = new JavaProviderCallback();
            }
            catch (SpCryptoException e) {
                // A constructor failure surfaces as ExceptionInInitializerError on first access,
                // and the JVM then refuses later uses of Holder instead of retrying.
                throw new ExceptionInInitializerError(e);
            }
        }

        private Holder() {}

        public static JavaProviderCallback getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private, so Holder is the only place an instance can be created.
     */
    private JavaProviderCallback() throws SpCryptoException {
        try {
            // The generator is requested by name, and a runtime without that algorithm fails
            // construction with SpCryptoException.
            m_RandomGenerator = SecureRandom.getInstance("SHA1PRNG");
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException("Unable to initialize secure random", e);
        }
    }

    public static JavaProviderCallback instance() {
        return Holder.getInstance();
    }

    private byte[] aesCrypt(int opmode, byte[] key, byte[] data, byte[] iv, PrimitiveCreator.SymCryptoMode mode, PrimitiveCreator.SymCryptoPadding padding) throws SpCryptoException {
        // Transformation has the form AES/mode/padding; for example, a mode string of CBC and a
        // padding string of PKCS5Padding give AES/CBC/PKCS5Padding.
        final String transformation = "AES/" + mode.getMode() + "/" + padding.getFormatString();
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(transformation);
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new SpCryptoException(
                    TextUtil.concat("Cannot initialize cipher with ", transformation, " transformation."),
                    e
            );
        }
        // The raw key bytes are wrapped without a length check, so the provider rejects AES key
        // lengths other than 16, 24 or 32 bytes at init.
        Key secretKey = new SecretKeySpec(key, m_AESAlg);
        try {
            // An IV is always passed, so the chosen mode must accept one; null or unsuitable
            // IV/key errors from the provider become SpCryptoException.
            cipher.init(opmode, secretKey, new IvParameterSpec(iv));
        }
        catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new SpCryptoException("Unexpected parameters were used to initialize cipher.", e);
        }
        try {
            // The whole input is processed in one doFinal call; on decryption a wrong key or IV
            // usually shows up as BadPaddingException and gets the padding message.
            return cipher.doFinal(data);
        }
        catch (IllegalBlockSizeException | BadPaddingException e) {
            throw new SpCryptoException(
                    "Bad padding used to en/decrypt data (" + padding.getPadding() + ").",
                    e
            );
        }
    }

    /**
     * Same path as aesEncrypt, with only the opmode differing.
     */
    public byte[] aesDecrypt(byte[] key, byte[] data, byte[] iv, PrimitiveCreator.SymCryptoMode mode, PrimitiveCreator.SymCryptoPadding padding) throws SpCryptoException {
        return aesCrypt(Cipher.DECRYPT_MODE, key, data, iv, mode, padding);
    }

    public byte[] aesEncrypt(byte[] key, byte[] data, byte[] iv, PrimitiveCreator.SymCryptoMode mode, PrimitiveCreator.SymCryptoPadding padding) throws SpCryptoException {
        return aesCrypt(Cipher.ENCRYPT_MODE, key, data, iv, mode, padding);
    }

    /**
     * Computes the MAC in a single pass; if getAlgorithm returned SHA256, the Mac and the key
     * would both be named HmacSHA256.
     */
    public byte[] computeHMAC(byte[] key, PrimitiveCreator.HashingAlg algorithm, byte[] data) throws SpCryptoException {
        final String algStr = m_HMACAlg + algorithm.getAlgorithm();
        Mac mac;
        try {
            mac = Mac.getInstance(algStr);
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException(
                    TextUtil.concat("Unable to create HMAC with hashing algorithm ", algStr, "."),
                    e
            );
        }
        SecretKeySpec hmacKey;
        try {
            // SecretKeySpec throws IllegalArgumentException for a null or empty key, so an empty
            // key fails here before the Mac is initialized.
            hmacKey = new SecretKeySpec(key, algStr);
        }
        catch (IllegalArgumentException e) {
            throw new SpCryptoException(
                    TextUtil.concat("Unable to create HMAC key with hashing algorithm ", algStr, "."),
                    e
            );
        }
        try {
            mac.init(hmacKey);
        }
        catch (InvalidKeyException e) {
            throw new SpCryptoException("Unable to initialize HMAC with key.", e);
        }
        try {
            // doFinal processes all the data and resets the Mac, and no Mac object outlives the
            // call.
            return mac.doFinal(data);
        }
        catch (IllegalStateException e) {
            throw new SpCryptoException("HMAC object was not initialized.");
        }
    }

    /**
     * The HashingAlg name goes to MessageDigest unchanged, and a name the provider does not know
     * becomes SpCryptoException.
     */
    public byte[] computeMessageDigest(PrimitiveCreator.HashingAlg algorithm, byte[] data) throws SpCryptoException {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(algorithm.getAlgorithm());
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException("Unable to initialize message digest.", e);
        }
        return messageDigest.digest(data);
    }

    private byte[] rsaCrypt(int opmode, Key key, byte[] data, PrimitiveCreator.AsymCryptoPadding padding) throws SpCryptoException {
        // The transformation always has the form RSA/None/padding, and only the padding comes from
        // the caller.
        final String transformation = "RSA/None/" + padding.getFormatString();
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(transformation);
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new SpCryptoException(
                    TextUtil.concat("Cannot initialize cipher with ", transformation, " transformation."),
                    e
            );
        }
        try {
            // No SecureRandom is passed, so any randomness the padding needs comes from the
            // provider's default source.
            cipher.init(opmode, key);
        }
        catch (InvalidKeyException e) {
            // The opmode value (ENCRYPT_MODE is 1, DECRYPT_MODE is 2) goes into the message, so it
            // shows which direction was rejected.
            throw new SpCryptoException(
                    TextUtil.appendInt(opmode, "Invalid key used to initialize RSA cipher. Mode"),
                    e
            );
        }
        try {
            // RSA handles one block, so input longer than the key and padding allow raises
            // IllegalBlockSizeException, which is reported with the padding message.
            return cipher.doFinal(data);
        }
        catch (IllegalBlockSizeException | BadPaddingException e) {
            throw new SpCryptoException(
                    "Bad padding used to en/decrypt data (" + padding.getPadding() + ").",
                    e
            );
        }
    }

    /**
     * The PublicKey parameter type means only public keys reach the encrypt path.
     */
    public byte[] rsaEncrypt(PublicKey key, byte[] data, PrimitiveCreator.AsymCryptoPadding padding) throws SpCryptoException {
        return rsaCrypt(Cipher.ENCRYPT_MODE, key, data, padding);
    }

    /**
     * The PrivateKey parameter type means only private keys reach the decrypt path.
     */
    public byte[] rsaDecrypt(PrivateKey key, byte[] data, PrimitiveCreator.AsymCryptoPadding padding) throws SpCryptoException {
        return rsaCrypt(Cipher.DECRYPT_MODE, key, data, padding);
    }

    /**
     * The parameters arrive exponent first, but RSAPublicKeySpec takes the modulus first, so the
     * order is swapped below; both arrays are read as unsigned big-endian magnitudes.
     */
    public PublicKey importPublicKey(byte[] publicExponent, byte[] modulus) throws SpCryptoException {
        RSAPublicKeySpec keySpec;
        try {
            keySpec = new RSAPublicKeySpec(
                    new BigInteger(1, modulus),
                    new BigInteger(1, publicExponent)
            );
        }
        catch (NumberFormatException e) {
            throw new SpCryptoException("Invalid exponent/modulus format.", e);
        }
        KeyFactory keyFactory;
        try {
            // A new KeyFactory is looked up on each call, and none is cached.
            keyFactory = KeyFactory.getInstance("RSA");
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException("Cannot instantiate RSA KeyFactory.", e);
        }
        try {
            return keyFactory.generatePublic(keySpec);
        }
        catch (InvalidKeySpecException e) {
            throw new SpCryptoException("Invalid key specification.", e);
        }
    }

    /**
     * Each array is an unsigned big-endian magnitude; the spec needs them ordered modulus, public
     * exponent, private exponent, p, q, dP, dQ, qInv, so the first two parameters swap places. An
     * empty array gives zero.
     */
    public PrivateKey importPrivateKey(byte[] publicExponent,
                                              byte[] modulus,
                                              byte[] privateExponent,
                                              byte[] p,
                                              byte[] q,
                                              byte[] dP,
                                              byte[] dQ,
                                              byte[] qInv) throws SpCryptoException {
        RSAPrivateCrtKeySpec keySpec;
        try {
            keySpec = new RSAPrivateCrtKeySpec(
                    new BigInteger(1, modulus),
                    new BigInteger(1, publicExponent),
                    new BigInteger(1, privateExponent),
                    new BigInteger(1, p),
                    new BigInteger(1, q),
                    new BigInteger(1, dP),
                    new BigInteger(1, dQ),
                    new BigInteger(1, qInv)
            );
        }
        catch (NumberFormatException e) {
            throw new SpCryptoException("Invalid number format.", e);
        }
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException("Cannot instantiate RSA KeyFactory.", e);
        }
        try {
            return keyFactory.generatePrivate(keySpec);
        }
        catch (InvalidKeySpecException e) {
            throw new SpCryptoException("Invalid key specification.", e);
        }
    }

    /**
     * PBEKeySpec rejects a null salt with NullPointerException and an empty salt or a non-positive
     * count or length with IllegalArgumentException; these unchecked exceptions pass through as
     * they are. The short keySize is widened to int before the multiply, so 32 bytes become 256
     * bits without overflow.
     */
    public byte[] pbkdf2(String password, byte[] salt, PrimitiveCreator.HashingAlg hashAlg, int iterationCount, short keySize) throws SpCryptoException {
        KeySpec keySpec = new PBEKeySpec(password.toCharArray(),
                salt,
                iterationCount,
                keySize * 8); // key size needs to be specified in bits
        // If getAlgorithm returned SHA256, the factory name would be PBKDF2WithHmacSHA256.
        final String pbeAlg = m_PBKDF2Alg + hashAlg.getAlgorithm();
        SecretKeyFactory keyFactory;
        try {
            keyFactory = SecretKeyFactory.getInstance(pbeAlg);
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException(
                    TextUtil.concat("Cannot initialize ", pbeAlg, " algorithm."),
                    e
            );
        }
        byte[] derived;
        try {
            derived = keyFactory.generateSecret(keySpec).getEncoded();
        }
        catch (InvalidKeySpecException e) {
            throw new SpCryptoException(
                    TextUtil.concat("Cannot derive key using ", pbeAlg, " algorithm. (Invalid specification)."),
                    e
            );
        }
        // getEncoded may return null when a key does not support encoding, so the null check stops
        // null from reaching the caller as a key.
        if (null == derived) {
            throw new SpCryptoException("Generated key does not support encoding.");
        }
        return derived;
    }

    /**
     * The returned container holds JCA key objects plus the byte length of the fixed public
     * exponent.
     */
    public RSAKeyContainer generateRSAKeyPair(AsymmetricCryptor.RSAKeySize keySize) throws SpCryptoException {
        KeyPairGenerator keyPairGenerator;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException("Cannot instantiate RSA key generator.", e);
        }
        // F4 is 65537.
        final BigInteger kPublicExponent = RSAKeyGenParameterSpec.F4;
        try {
            // RSAKeyGenParameterSpec takes the modulus size in bits, so the getSize() value is
            // used as a bit count.
            keyPairGenerator.initialize(new RSAKeyGenParameterSpec(keySize.getSize(), kPublicExponent));
        }
        catch (InvalidAlgorithmParameterException e) {
            throw new SpCryptoException("Unexpected parameters were used to initialize RSA key generator.", e);
        }
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        // 65537.toByteArray() is 01 00 01, so the third argument is always 3.
        return new RSAKeyContainer(
                keyPair.getPublic(),
                keyPair.getPrivate(),
                (short)kPublicExponent.toByteArray().length
        );
    }

    /**
     * The algorithm name is the hash name followed by the encoding string; initSign, update and
     * sign must run in that order, and each step's failure gets its own SpCryptoException.
     */
    public byte[] rsaSign(PrivateKey key, byte[] data, PrimitiveCreator.SignatureEncMethod signatureEnc, PrimitiveCreator.HashingAlg hashAlg) throws SpCryptoException {
        String sigAlg = hashAlg.getAlgorithm() + signatureEnc.getFormatString();
        Signature signature;
        try {
            signature = Signature.getInstance(sigAlg);
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException(
                    TextUtil.concat("Cannot initialize signature with ", sigAlg, " transformation."),
                    e
            );
        }
        try {
            signature.initSign(key);
        }
        catch (InvalidKeyException e) {
            throw new SpCryptoException("Signature was initialized with invalid key.");
        }
        try {
            signature.update(data);
        }
        catch (SignatureException e) {
            throw new SpCryptoException("Signature was not initialized properly.");
        }
        try {
            return signature.sign();
        }
        catch (SignatureException e) {
            throw new SpCryptoException("Signature was not initialized properly.");
        }
    }

    /**
     * Only a failed algorithm lookup or a bad key throws; every SignatureException ends as a false
     * result.
     */
    public boolean rsaVerify(PublicKey key, byte[] signedData, byte[] hSignature, PrimitiveCreator.SignatureEncMethod signatureEnc, PrimitiveCreator.HashingAlg hashAlg) throws SpCryptoException {
        String sigAlg = hashAlg.getAlgorithm() + signatureEnc.getFormatString();
        Signature signature;
        try {
            signature = Signature.getInstance(sigAlg);
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException(
                    TextUtil.concat("Cannot initialize signature with ", sigAlg, " transformation."),
                    e
            );
        }
        try {
            signature.initVerify(key);
        }
        catch (InvalidKeyException e) {
            throw new SpCryptoException("Signature was initialized with invalid key.", e);
        }
        try {
            signature.update(signedData);
        }
        catch (SignatureException e) {
            // nothing; we'll catch the exception during verification
        }

        try {
            // A malformed or wrong-length signature makes verify throw SignatureException instead
            // of returning false, so it is caught and reported as false.
            return signature.verify(hSignature);
        }
        catch (SignatureException e) {
            return false;
        }
    }

    /**
     * A numBytes of zero returns an empty array, and a negative numBytes fails with
     * NegativeArraySizeException before the generator is used.
     */
    public byte[] getRandom(int numBytes) {
        final byte[] result = new byte[numBytes];
        m_RandomGenerator.nextBytes(result);
        return result;
    }

    /**
     * Resolves a named curve into the explicit ECParameterSpec that ECPrivateKeySpec and
     * ECPublicKeySpec require; any exception, checked or not, becomes SpCryptoException.
     */
    private ECParameterSpec getECParameterSpec(KeyCreator.ECCurve curve) throws SpCryptoException {
        try {
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec(curve.getJcaName()));
            return parameters.getParameterSpec(ECParameterSpec.class);
        }
        catch (Exception e) {
            throw new SpCryptoException("Cannot create EC parameters.", e);
        }
    }

    /**
     * toByteArray gives the shortest two's-complement form, which can be one byte longer than size
     * (a sign byte) or shorter (leading zeros dropped). For size 32, a value with its top bit set
     * gives 33 bytes starting with 0, and the slice keeps the last 32; the value 0x1234 gives 2
     * bytes, padded to 32 on the left with 30 zeros.
     */
    private byte[] bigIntegerToSizedBytes(BigInteger value, int size) throws SpCryptoException {
        byte[] bytes = value.toByteArray();
        if (bytes.length == size) {
            return bytes;
        }
        else if (bytes.length == size + 1 && bytes[0] == 0) {
            // if bit length is multiple of 8, BigInteger.toByteArray() may align bytes to 8-bit boundary by inserting zero byte
            byte[] aligned = new byte[size];
            System.arraycopy(bytes, 1, aligned, 0, size);
            return aligned;
        }
        else if (bytes.length > size) {
            // Reached only when the array is still too long after the sign-byte case, meaning the
            // value does not fit in size bytes.
            throw new SpCryptoException("EC coordinate is larger than expected.", Result.INVALID_ARGS_ERR);
        }
        byte[] padded = new byte[size];
        // Right-aligns the magnitude so it stays big-endian with leading zero bytes.
        System.arraycopy(bytes, 0, padded, size - bytes.length, bytes.length);
        return padded;
    }

    /**
     * The casts assume the key pair came from an EC generator. For P256 (32 bytes) the blob is 97
     * bytes: 4 at index 0, X at 1 to 32, Y at 33 to 64 and the scalar at 65 to 96.
     */
    private byte[] createX963PrivateKey(KeyPair keyPair, KeyCreator.ECCurve curve) throws SpCryptoException {
        ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
        ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
        int numBytes = curve.getCoordinateSize();
        byte[] x = bigIntegerToSizedBytes(publicKey.getW().getAffineX(), numBytes); // pad to appropriate number of bytes according to curve
        byte[] y = bigIntegerToSizedBytes(publicKey.getW().getAffineY(), numBytes);
        byte[] s = bigIntegerToSizedBytes(privateKey.getS(), numBytes);
        byte[] blob = new byte[1 + 3 * numBytes];
        // 4 is the uncompressed-point marker of the X9.63 point encoding, so the first 1 + 2 *
        // numBytes bytes form an uncompressed public point.
        blob[0] = 4;
        System.arraycopy(x, 0, blob, 1, numBytes);
        System.arraycopy(y, 0, blob, 1 + numBytes, numBytes);
        System.arraycopy(s, 0, blob, 1 + 2 * numBytes, numBytes);
        return blob;
    }

    /**
     * Returns the marker-X-Y-scalar blob rather than a KeyPair, and no key object outlives the
     * call.
     */
    public byte[] generateECKeyPair(KeyCreator.ECCurve curve) throws SpCryptoException {
        KeyPairGenerator keyPairGenerator;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance("EC");
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException("Cannot instantiate EC key generator.", e);
        }
        try {
            // The curve is chosen by its standard JCA name, for example secp256r1 for P256.
            keyPairGenerator.initialize(new ECGenParameterSpec(curve.getJcaName()));
        }
        catch (InvalidAlgorithmParameterException e) {
            throw new SpCryptoException("Unexpected parameters were used to initialize EC key generator.", e);
        }
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        return createX963PrivateKey(keyPair, curve);
    }

    /**
     * Checks only the blob's size and marker and rebuilds the key from the scalar alone; the X and
     * Y bytes are not read.
     */
    private PrivateKey importECPrivateKey(KeyCreator.ECCurve curve, byte[] blob) throws SpCryptoException {
        int numBytes = curve.getCoordinateSize();
        // The null test runs first and the length test before blob[0] is read, so a null or empty
        // blob fails with SpCryptoException rather than a runtime exception. P256 needs exactly 97
        // bytes.
        if (null == blob || 1 + 3 * numBytes != blob.length || 4 != blob[0]) {
            throw new SpCryptoException("Invalid EC private key blob.", Result.INVALID_ARGS_ERR);
        }
        byte[] s = new byte[numBytes];
        System.arraycopy(blob, 1 + 2 * numBytes, s, 0, numBytes);
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance("EC");
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException("Cannot instantiate EC KeyFactory.", e);
        }
        try {
            return keyFactory.generatePrivate(
                    new ECPrivateKeySpec(
                            new BigInteger(1, s),
                            getECParameterSpec(curve)
                    )
            );
        }
        catch (InvalidKeySpecException e) {
            throw new SpCryptoException("Invalid EC private key specification.", e);
        }
    }

    /**
     * Expects the marker plus X and Y, 1 + 2 * numBytes bytes (65 for P256), which is exactly the
     * first part of the private blob from generateECKeyPair.
     */
    private PublicKey importECPublicKey(KeyCreator.ECCurve curve, byte[] blob) throws SpCryptoException {
        int numBytes = curve.getCoordinateSize();
        if (null == blob || 1 + 2 * numBytes != blob.length || 4 != blob[0]) {
            throw new SpCryptoException("Invalid EC public key blob.", Result.INVALID_ARGS_ERR);
        }
        byte[] x = new byte[numBytes];
        byte[] y = new byte[numBytes];
        System.arraycopy(blob, 1, x, 0, numBytes);
        System.arraycopy(blob, 1 + numBytes, y, 0, numBytes);
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance("EC");
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException("Cannot instantiate EC KeyFactory.", e);
        }
        try {
            return keyFactory.generatePublic(
                    new ECPublicKeySpec(
                            new ECPoint(
                                    new BigInteger(1, x),
                                    new BigInteger(1, y)
                            ),
                            getECParameterSpec(curve)
                    )
            );
        }
        catch (InvalidKeySpecException e) {
            throw new SpCryptoException("Invalid EC public key specification.", e);
        }
    }

    /**
     * key is the private blob from generateECKeyPair; if getAlgorithm returned SHA256, the
     * algorithm would be SHA256withECDSA. Blob errors from importECPrivateKey propagate as their
     * own SpCryptoException.
     */
    public byte[] ecdsaSign(KeyCreator.ECCurve curve, byte[] key, byte[] data, PrimitiveCreator.HashingAlg hashAlg) throws SpCryptoException {
        final String algStr = hashAlg.getAlgorithm() + "withECDSA";
        Signature signature;
        try {
            signature = Signature.getInstance(algStr);
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException(
                    TextUtil.concat("Cannot initialize signature with ", algStr, " transformation."),
                    e
            );
        }
        try {
            signature.initSign(importECPrivateKey(curve, key));
            signature.update(data);
            return signature.sign();
        }
        catch (InvalidKeyException e) {
            throw new SpCryptoException("Signature was initialized with invalid key.", e);
        }
        catch (SignatureException e) {
            throw new SpCryptoException("Signature was not initialized properly.", e);
        }
    }

    /**
     * key must be the public blob (marker, X, Y), not the longer private blob; taking the first 1
     * + 2 * numBytes bytes of the private blob gives a valid one.
     */
    public boolean ecdsaVerify(KeyCreator.ECCurve curve, byte[] key, byte[] signedData, byte[] hSignature, PrimitiveCreator.HashingAlg hashAlg) throws SpCryptoException {
        final String algStr = hashAlg.getAlgorithm() + "withECDSA";
        Signature signature;
        try {
            signature = Signature.getInstance(algStr);
        }
        catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException(
                    TextUtil.concat("Cannot initialize signature with ", algStr, " transformation."),
                    e
            );
        }
        try {
            signature.initVerify(importECPublicKey(curve, key));
            signature.update(signedData);
            return signature.verify(hSignature);
        }
        catch (InvalidKeyException e) {
            throw new SpCryptoException("Signature was initialized with invalid key.", e);
        }
        catch (SignatureException e) {
            // Malformed signatures, for example ones that are not valid DER, end here and are
            // reported as false.
            return false;
        }
    }

}
