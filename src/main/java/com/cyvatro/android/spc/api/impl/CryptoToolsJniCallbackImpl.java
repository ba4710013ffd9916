/*
 * Supplies the cryptographic operations behind CryptoToolsJniCallback: RSA encrypt and decrypt
 * with PKCS#1 padding, AES with either a password-derived key or a raw key and IV, output-size
 * estimates, RSA key generation and random bytes. Every failure from the JCA or AesJavaProvider is
 * rethrown as SpcException with code 6, so callers see a single error type. The only state is a
 * SecureRandom used by getRandomBytes. Each encrypt method pairs with the matching decrypt method
 * because both derive the key and IV the same way.
 */
package com.cyvatro.android.spc.api.impl;

import com.cyvatro.android.core.enc.AesJavaProvider;
import com.cyvatro.android.core.enc.Pbkdf2AesKeyGenerator;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.CryptoToolsJniCallback;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcRsaPrivateKey;
import com.cyvatro.android.spc.api.ifc.SpcRsaPublicKey;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CryptoToolsJniCallbackImpl implements CryptoToolsJniCallback {
    private final SecureRandom random = new SecureRandom();

    @Override
    public byte[] decryptBufferRsa(byte[] message, SpcRsaPrivateKey key) throws SpcException {
        try {
            // Keeps NoSuchProviderException valid in the catch clause below.
            if (false) {
                throw (NoSuchProviderException) null;
            }

            // The transformation must match the one in encryptBufferRsa so that ciphertext
            // produced there decrypts here; a provider without it fails with
            // NoSuchAlgorithmException, which becomes SpcException.
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");

            SpLog.logInfo("CryptoProvider.Cipher: " + cipher.getProvider().getName());

            cipher.init(Cipher.DECRYPT_MODE, key.toRsaKey());

            return cipher.doFinal(message);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException | InvalidKeySpecException | IllegalStateException | NoSuchProviderException e) {
            throw new SpcException(6, e);
        }
    }

    @Override
    public byte[] decryptBufferSharedKey(byte[] data, String key) throws SpcException {
        // One 16-byte array serves as both the PBKDF2 salt (5000 iterations) and the AES IV, and
        // encryptBufferSharedKey builds it the same way, so the password string alone decides the
        // key and IV.
        byte[] salt = new byte[16];
        byte[] seed = Pbkdf2AesKeyGenerator.getInstance().generateAesKey(key, salt, 5000);

        try {
            return AesJavaProvider.getInstance().decryptData(seed, data, salt, AesJavaProvider.Padding.PKCS7);
        } catch (Exception e) {
            throw new SpcException(6, e);
        }
    }

    @Override
    public byte[] decryptBufferSymmetricKey(byte[] data, byte[] key, byte[] iv) throws SpcException {
        try {
            // An empty IV is replaced by a 16-byte array, the AES block size; a null iv throws
            // NullPointerException inside the try and is wrapped like any other failure.
            if (iv.length == 0) {
                iv = new byte[16];
            }

            // Uses PKCS5 padding, unlike the shared-key pair, which uses PKCS7; the data must come
            // from encryptBufferSymmetricKey with the same key and IV.
            return AesJavaProvider.getInstance().decryptData(key, data, iv, AesJavaProvider.Padding.PKCS5);
        } catch (Exception e) {
            throw new SpcException(6, e);
        }
    }

    @Override
    public byte[] encryptBufferRsa(byte[] message, SpcRsaPublicKey key) throws SpcException {
        try {
            // Keeps NoSuchProviderException valid in the catch clause below.
            if (false) {
                throw (NoSuchProviderException) null;
            }

            SpLog.logInfo("AesJavaProvider - getting cipher for encrypt RSA/None/PKCS1Padding");

            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");

            SpLog.logInfo("CryptoProvider.Cipher: " + cipher.getProvider().getName());

            cipher.init(Cipher.ENCRYPT_MODE, key.toRsaKey());

            return cipher.doFinal(message);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException | InvalidKeySpecException | NoSuchProviderException e) {
            throw new SpcException(6, e);
        }
    }

    @Override
    public byte[] encryptBufferSharedKey(byte[] data, String key) throws SpcException {
        // Mirrors decryptBufferSharedKey: the salt array and the iteration count must stay
        // identical there, or data already written no longer decrypts.
        byte[] salt = new byte[16];
        byte[] seed = Pbkdf2AesKeyGenerator.getInstance().generateAesKey(key, salt, 5000);

        try {
            return AesJavaProvider.getInstance().encryptData(seed, data, salt, AesJavaProvider.Padding.PKCS7);
        } catch (Exception e) {
            throw new SpcException(6, e);
        }
    }

    @Override
    public byte[] encryptBufferSymmetricKey(byte[] data, byte[] key, byte[] iv) throws SpcException {
        try {
            if (iv.length == 0) {
                iv = new byte[16];
            }

            return AesJavaProvider.getInstance().encryptData(key, data, iv, AesJavaProvider.Padding.PKCS5);
        } catch (Exception e) {
            throw new SpcException(6, e);
        }
    }

    @Override
    public long getEncryptBufferRsaLength(long dataLen) {
        // Always 256 bytes, the ciphertext size for the 2048-bit modulus that getNewKeyPair
        // produces; dataLen is ignored.
        return 256;
    }

    @Override
    public long getEncryptBufferSharedKeyLength(long dataLen) {
        // Padding always adds 1 to 16 bytes: 20 bytes gives (1+1)*16 = 32, while exactly 32 bytes
        // gives (2+1)*16 = 48, because a full padding block is appended.
        return ((dataLen / 16) + 1) * 16;
    }

    @Override
    public long getEncryptBufferSymmetricKeyLength(long dataLen) {
        return ((dataLen / 16) + 1) * 16;
    }

    /**
     * Generate a new 2048-bit RSA key pair and return its private key.
     * @return         Created key.
     * @throws SpcException
     */
    @Override
    public SpcRsaPrivateKey getNewKeyPair() throws SpcException {
        KeyPairGenerator keyPairGenerator;

        try {
            keyPairGenerator = KeyPairGenerator.getInstance("RSA");

            SpLog.logInfo("CryptoProvider.KeyPairGenerator: " + keyPairGenerator.getProvider().getName());
        } catch (NoSuchAlgorithmException e) {
            throw new SpcException(6, e);
        }

        // Uses the provider's default randomness; the 2048-bit size is what keeps the fixed 256 in
        // getEncryptBufferRsaLength correct.
        keyPairGenerator.initialize(2048);

        KeyPair pair = keyPairGenerator.genKeyPair();

        // Only the private key is returned, and the cast relies on the provider producing RSA
        // private keys in CRT form.
        return SpcRsaPrivateKey.fromRsaKey((RSAPrivateCrtKey) pair.getPrivate());
    }

    @Override
    public byte[] getRandomBytes(int len) {
        // A len of zero gives an empty array; a negative len throws NegativeArraySizeException.
        byte[] data = new byte[len];

        random.nextBytes(data);

        return data;
    }
}
