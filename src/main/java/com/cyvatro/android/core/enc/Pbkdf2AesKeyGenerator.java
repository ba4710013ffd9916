/*
 * Derives 256-bit AES keys from a string, salt and iteration count with PBKDF2WithHmacSHA1,
 * sharing a single SecretKeyFactory. The public generateAesKey routes every derivation through the
 * app's AesKeyCache, so repeated requests with the same inputs reuse a cached key. When no cache
 * is given, or the cache throws SpCryptoException, the key is derived directly.
 */
package com.cyvatro.android.core.enc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import unnamed.DebugLog;

public class Pbkdf2AesKeyGenerator {
    public static final int IT_5000 = 5000;
    public static final int IT_10000 = 10000;

    private static final boolean USE_AES_CACHE = true;
    private static final int KEY_LENGTH = 256;
    private final SecretKeyFactory secretKeyFactory;

    public static final class Holder {
        static final Pbkdf2AesKeyGenerator INSTANCE = new Pbkdf2AesKeyGenerator();

        private Holder() {
        }
    }

    private Pbkdf2AesKeyGenerator() {
        try {
            // An exception here is thrown from the holder's static initializer. The first
            // getInstance caller receives it as ExceptionInInitializerError, and any later call
            // fails with NoClassDefFoundError.
            secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SpLog.logInfo("CryptoProvider.SecretKeyFactory: " + secretKeyFactory.getProvider().getName());
        } catch (NoSuchAlgorithmException e) {
            throw new SpUnexpectedStateException("Could not initialize PBKDF2 hash - Crypto error 1", e);
        }
    }

    @NonNull
    public static Pbkdf2AesKeyGenerator getInstance() {
        return Holder.INSTANCE;
    }

    @Nullable
    public byte[] generateAesKey(@NonNull String topLevelString, @NonNull byte[] salt, int iterationCount, @Nullable AesKeyCache cache) {
        if (cache != null) {
            try {
                // The lambda runs only on a cache miss, under the cache's per-name lock.
                return cache.getOrDerive(topLevelString, salt, iterationCount, () -> deriveAesKey(topLevelString, salt, iterationCount));
            } catch (SpCryptoException e) {
                SpLog.logException(e);
            }
        }
        // Reached when cache is null or when the cache threw; in both cases the key is derived
        // without being stored.
        return deriveAesKey(topLevelString, salt, iterationCount);
    }

    @Nullable
    private byte[] deriveAesKey(@NonNull String topLevelString, @NonNull byte[] salt, int iterationCount) {
            // KEY_LENGTH is in bits, so the encoded key is 32 bytes long.
            PBEKeySpec keySpec = new PBEKeySpec(topLevelString.toCharArray(), salt, iterationCount, KEY_LENGTH);
            byte[] aesKey = null;
            try {
                aesKey = secretKeyFactory.generateSecret(keySpec).getEncoded();
            } catch (InvalidKeySpecException e) {
                throw new SpUnexpectedStateException("Could not generate PBKDF2 hash - Crypto error 5", e);
            }
            if (aesKey == null) {
                DebugLog.log("Generated empty PBKDF2 hash - Crypto error 5");
            }
            return aesKey;
    }

    @Nullable
    public byte[] generateAesKey(@NonNull String topLevelString, @NonNull byte[] salt, int iterationCount) {
        long begin = System.currentTimeMillis();
        // Always goes through the app-wide AesKeyCache.
        final byte[] aesKey = generateAesKey(topLevelString, salt, iterationCount, CyvaTroApp.getInstance().getSpAppManager().getAesKeyCache());
        long end = System.currentTimeMillis();
        return aesKey;
    }
}
