/*
 * Runs AES in CBC mode through the platform Cipher, shared as one lazily created instance.
 * encryptData and decryptData each look up a cipher for the chosen padding, initialize it with raw
 * key bytes and an IV, and run a single doFinal, wrapping checked JCE exceptions in
 * SpCryptoException. On decryption, a BadPaddingException becomes SpCryptoInvalidKeyException
 * instead, which callers treat as the sign of a wrong key.
 */
package com.cyvatro.android.core.enc;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cyvatro.android.logging.SpLog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.TextUtil;

@SuppressLint("GetInstance")
public class AesJavaProvider {

    @NonNull
    private final String LOG_TAG = "AES_CALLED_FROM_JAVA";

    /**
     * The JVM initializes this nested class on the first access to INSTANCE, so the single
     * instance is created lazily and only once, without explicit locking.
     */
    public static final class Holder {
        static final AesJavaProvider INSTANCE = new AesJavaProvider();

        private Holder() {
        }
    }

    private AesJavaProvider() {
    }

    @NonNull
    public static AesJavaProvider getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A len of 0 means the whole array; any other len is capped at data.length. Each byte is
     * logged at debug level as an unsigned value.
     */
    private void logbytes(final String comment, final byte[] data, int len) {
        if (len == 0) {
            len = data.length;
        } else {
            len = Math.min(len, data.length);
        }
        StringBuilder sb = new StringBuilder(TextUtil.concat("[ ", comment, " "));
        for (int i = 0; i < len; i++) {
            int value = data[i];
            // Turns signed bytes into the 0–255 range; for example, byte -1 becomes 255.
            if (value < 0) {
                value += 256;
            }
            sb.append(value);
            sb.append(", ");
        }
        sb.append("]");
        Log.d(LOG_TAG, sb.toString());
    }

    public byte[] decryptData(final @NonNull byte[] key, final @NonNull byte[] data, final @NonNull byte[] iv, final @NonNull Padding padding) throws SpCryptoException, SpCryptoInvalidKeyException {
        Cipher cipher;
        try {
            padding.getPaddingString();
            // Builds a transformation such as "AES/CBC/PKCS7Padding".
            cipher = Cipher.getInstance("AES/CBC/" + padding.getPaddingString());
            SpLog.logInfo("CryptoProvider.Cipher: " + cipher.getProvider().getName());
        } catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException("Error getting AES cipher AES/CBC/" + padding.getPaddingString(), e);
        } catch (NoSuchPaddingException e) {
            throw new SpCryptoException("Error getting AES cipher AES/CBC/" + padding.getPaddingString(), e);
        }

        // The key must be 16, 24 or 32 bytes long; any other length makes init throw
        // InvalidKeyException, which is wrapped below.
        SecretKey skeySpec = new SecretKeySpec(key, "AES");
        // CBC needs an IV of exactly 16 bytes, or init throws InvalidAlgorithmParameterException.
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);

        try {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, paramSpec);
        } catch (InvalidKeyException e) {
            throw new SpCryptoException("Error initializing cipher", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new SpCryptoException("Error initializing cipher", e);
        }

        byte[] decrypted = null;
        try {
            // With PKCS5 or PKCS7 padding, a wrong key usually shows up as bad padding, so it gets
            // the separate invalid-key exception. With NONE no padding is checked, and a wrong key
            // simply yields different bytes.
            decrypted = cipher.doFinal(data);
        } catch (BadPaddingException badPaddingException) {
            throw new SpCryptoInvalidKeyException("Key is not valid", badPaddingException);
        } catch (IllegalBlockSizeException e) {
            // Raised when data is not a whole number of 16-byte blocks.
            throw new SpCryptoException("Error decrypting data", e);
        }
        return decrypted;
    }

    /**
     * Each constant's string is appended after "AES/CBC/" when a cipher is requested.
     */
    public enum Padding {
        NONE("NoPadding"),
        PKCS5("PKCS5Padding"),
        PKCS7("PKCS7Padding");

        @NonNull
        private final String paddingString;

        Padding(final @NonNull String paddingString) {
            this.paddingString = paddingString;
        }

        @NonNull
        public String getPaddingString() {
            return paddingString;
        }
    }

    /**
     * Sixteen zero bytes, the IV length that AES/CBC requires.
     */
    public static final byte[] ZERO_IV = new byte[16];

    public byte[] encryptData(final @NonNull byte[] key, final @NonNull byte[] data, final @NonNull byte[] iv, final @NonNull Padding padding) throws SpCryptoException {
        Cipher cipher;
        try {
            SpLog.logInfo("AesJavaProvider - getting cipher for encrypt AES/CBC/" + padding.getPaddingString());
            cipher = Cipher.getInstance("AES/CBC/" + padding.getPaddingString());
            SpLog.logInfo("CryptoProvider.Cipher: " + cipher.getProvider().getName());
        } catch (NoSuchAlgorithmException e) {
            throw new SpCryptoException("Error getting AES cipher AES/CBC/" + padding.getPaddingString(), e);
        } catch (NoSuchPaddingException e) {
            throw new SpCryptoException("Error getting AES cipher AES/CBC/" + padding.getPaddingString(), e);
        }

        SecretKey skeySpec = new SecretKeySpec(key, "AES");
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);

        try {
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, paramSpec);
        } catch (InvalidKeyException e) {
            throw new SpCryptoException("Error initializing cipher", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new SpCryptoException("Error initializing cipher", e);
        }

        byte[] encrypted = null;
        try {
            // With PKCS5 or PKCS7 padding, the output is always 1 to 16 bytes longer than the
            // input: 15 bytes give 16, and 16 bytes give 32.
            encrypted = cipher.doFinal(data);
        } catch (IllegalBlockSizeException e) {
            throw new SpCryptoException("Error encrypting data", e);
        } catch (BadPaddingException e) {
            throw new SpCryptoException("Error encrypting data", e);
        }
        return encrypted;
    }
}
