/*
 * Loads the SPCrypto native library once for the class and checks each native primitive against
 * the same operation done in Java by JavaProviderCallback. The primitives covered are PBKDF2,
 * AES-CBC, RSA-OAEP, PKCS#1 v1.5 signatures, ECDSA on P-256, SHA-1 digests and HMAC-SHA256. Every
 * native object comes from PrimitiveCreator or KeyCreator and is released by the matching destroy
 * call at the end of its test. Failures come back as SpCryptoException, and the tests compare its
 * getErrCode with Result constants.
 */
package com.cyvatro.android.spcrypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SPCrypto natives against the app's own JCA bridge, JavaProviderCallback: what one side
 * makes, the other must read.
 */
@RunWith(RobolectricTestRunner.class)
public class SpCryptoTest {

    private static final byte[] DATA = "vault item payload".getBytes(StandardCharsets.UTF_8);

    @BeforeClass
    public static void load() {
        // Without the library on the library path, this fails and no test in the class runs.
        System.loadLibrary("SPCrypto");
    }

    @Test
    public void pbkdf2KeyMatchesJavaAndAesNeedsTheSameDeviceId() throws Exception {
        byte[] salt = RandomGenerator.generate(16);
        KeyDerivationFunction kdf = PrimitiveCreator.createPBKDF2(10000, PrimitiveCreator.HashingAlg.SHA256);
        // The KDF's serialized form must equal the string AlgStringCreator builds for the same
        // iteration count and hash.
        assertEquals(kdf.serialize(), AlgStringCreator.pbkdf2String(10000, PrimitiveCreator.HashingAlg.SHA256));
        SymmetricKey key = kdf.generateKey("master password", salt, (short) 32);
        // Both sides use the same password, salt, SHA-256, 10000 iterations and 32-byte length, so
        // the exported native key must equal the Java bytes.
        assertArrayEquals(JavaProviderCallback.instance().pbkdf2("master password", salt,
                PrimitiveCreator.HashingAlg.SHA256, 10000, (short) 32), key.export());

        SymmetricCryptor aes = PrimitiveCreator.createSymmetricCryptor(
                AlgStringCreator.aesString(PrimitiveCreator.SymCryptoMode.CBC, PrimitiveCreator.SymCryptoPadding.PKCS7));
        byte[] device = "device-1".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = aes.encrypt(key, DATA, device);
        assertArrayEquals(DATA, aes.decrypt(key, sealed, device));
        // A different third argument may either decrypt to other bytes or fail on padding, and the
        // test accepts both outcomes. Any other exception would fail the cast to
        // SpCryptoException.
        try {
            byte[] other = aes.decrypt(key, sealed, "device-2".getBytes(StandardCharsets.UTF_8));
            assertFalse(java.util.Arrays.equals(DATA, other));
        } catch (Exception e) {
            assertEquals(Result.INVALID_PADDING_ERR, ((SpCryptoException) e).getErrCode());
        }
        PrimitiveCreator.destroy(aes);
        PrimitiveCreator.destroy(kdf);
        SymmetricKey.destroy(key);
        // After SymmetricKey.destroy, exporting gives UNINITIALIZED_ERR. fail throws an
        // AssertionError, which is not an Exception, so it escapes the catch.
        try {
            key.export();
            fail();
        } catch (Exception e) {
            assertEquals(Result.UNINITIALIZED_ERR, ((SpCryptoException) e).getErrCode());
        }
    }

    @Test
    public void rsaExportImportsBackAndInteroperatesWithJava() throws Exception {
        KeyPair generated = KeyCreator.generateRSAKeyPair(AsymmetricCryptor.RSAKeySize.RSA_2048);
        assertEquals(AsymmetricCryptor.RSAKeySize.RSA_2048, generated.getKeySize());
        // The full pair survives export and import, as the equal moduli show.
        KeyPair kp = KeyCreator.importRSAKeyPair(generated.export());
        assertArrayEquals(generated.getModulus(), kp.getModulus());
        PublicKey pub = KeyCreator.importRSAPublicKey(kp.getPublicPart().export());

        AsymmetricCryptor rsa = PrimitiveCreator.createRSA(PrimitiveCreator.AsymCryptoPadding.OAEP_SHA256);
        byte[] sealed = rsa.encrypt(pub, DATA);
        JavaProviderCallback jca = JavaProviderCallback.instance();
        // Java rebuilds the private key from the CRT components read out of the native pair, then
        // decrypts what the native code encrypted with the reimported public part.
        java.security.PrivateKey priv = jca.importPrivateKey(kp.getPublicExponent(), kp.getModulus(),
                kp.getPrivateExponent(), kp.getPrimeP(), kp.getPrimeQ(), kp.getCRTExponentP(), kp.getCRTExponentQ(),
                kp.getCoeff());
        assertArrayEquals(DATA, jca.rsaDecrypt(priv, sealed, PrimitiveCreator.AsymCryptoPadding.OAEP_SHA256));
        // Native decryption of the same ciphertext with the imported pair must give the same
        // bytes.
        assertArrayEquals(DATA, rsa.decrypt(kp, sealed));

        Signature sig = PrimitiveCreator.createRSASignature(PrimitiveCreator.SignatureEncMethod.PKCS1_v1_5_S,
                PrimitiveCreator.HashingAlg.SHA256);
        // A native PKCS#1 v1.5 signature must verify in Java under a public key built from the
        // pair's exponent and modulus.
        assertTrue(jca.rsaVerify(jca.importPublicKey(kp.getPublicExponent(), kp.getModulus()), DATA, sig.sign(kp, DATA),
                PrimitiveCreator.SignatureEncMethod.PKCS1_v1_5_S, PrimitiveCreator.HashingAlg.SHA256));
        PrimitiveCreator.destroy(sig);
        PrimitiveCreator.destroy(rsa);
        PublicKey.destroy(pub);
        KeyPair.destroy(kp);
        KeyPair.destroy(generated);
    }

    @Test
    public void ecdsaSignatureVerifiesInJavaAndAForeignPointIsRefused() throws Exception {
        ECKeyPair kp = KeyCreator.generateECKeyPair(KeyCreator.ECCurve.P256);
        byte[] blob = kp.export();
        // The export size is pinned at 97 bytes, and the corruption below flips a bit of byte 64
        // inside it.
        assertEquals(97, blob.length);
        ECDSASignature sig = PrimitiveCreator.createECDSASignature(PrimitiveCreator.HashingAlg.SHA256);
        // The signature is made with a pair reimported from the blob and verified against the
        // original pair's public part, which shows the blob carries the same key.
        byte[] signature = sig.sign(KeyCreator.importECKeyPair(blob), DATA);
        ECPublicKey pub = kp.getPublicPart();
        assertTrue(JavaProviderCallback.instance().ecdsaVerify(KeyCreator.ECCurve.P256, pub.export(), DATA, signature,
                PrimitiveCreator.HashingAlg.SHA256));

        blob[64] ^= 1; // Y no longer lies on the curve
        try {
            // Import must check the point and refuse it with INVALID_ARGS_ERR; fail's
            // AssertionError would pass through the catch.
            KeyCreator.importECKeyPair(blob);
            fail();
        } catch (Exception e) {
            assertEquals(Result.INVALID_ARGS_ERR, ((SpCryptoException) e).getErrCode());
        }
        PrimitiveCreator.destroy(sig);
        ECPublicKey.destroy(pub);
        ECKeyPair.destroy(kp);
    }

    @Test
    public void digestAndHmacMatchJava() throws Exception {
        Digest digest = PrimitiveCreator.createDigest(PrimitiveCreator.HashingAlg.SHA1);
        assertArrayEquals(JavaProviderCallback.instance().computeMessageDigest(PrimitiveCreator.HashingAlg.SHA1, DATA),
                digest.computeMessageDigest(DATA));
        byte[] raw = RandomGenerator.generate(32);
        // The native key is imported from the same 32 raw bytes the Java HMAC gets, so the two
        // MACs must match.
        SymmetricKey key = KeyCreator.importSymmetricKey(raw);
        HMAC hmac = PrimitiveCreator.createHMAC(AlgStringCreator.hmacString(PrimitiveCreator.HashingAlg.SHA256));
        assertArrayEquals(JavaProviderCallback.instance().computeHMAC(raw, PrimitiveCreator.HashingAlg.SHA256, DATA),
                hmac.computeHMAC(key, DATA));
        try {
            // A KDF string outside what the natives support is refused at creation with
            // UNSUPPORTED_ERR.
            PrimitiveCreator.createKDF("PBKDF2/SHA512/1000");
            fail();
        } catch (Exception e) {
            assertEquals(Result.UNSUPPORTED_ERR, ((SpCryptoException) e).getErrCode());
        }
        PrimitiveCreator.destroy(hmac);
        PrimitiveCreator.destroy(digest);
        SymmetricKey.destroy(key);
    }
}
