/*
 * Caches derived AES keys in memory and in a private preferences section, encrypting both entry
 * names and values under the key from SecureValuesAesKey. On construction, init checks that the
 * section is under 14 days old and that its stored check string decrypts to the section name. If
 * either check fails, reset wipes everything and writes a new check string, timestamp and random
 * salt. Names and values use AES/CBC/PKCS7 with the stored salt as IV, then FileCopier.encode.
 * Lookups try the static memory map, then preferences, then derivation, each name under its own
 * lock.
 */
package com.cyvatro.android.core.enc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.data.SpSecureValueInvalidKeyException;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FileCopier;

public class AesKeyCache {
    private static final String PREF_SECTION = "com.cyvatro.android.cache";

    /**
     * Fourteen days; init resets the whole cache once the last check is older than this.
     */
    private static final long MAX_AGE_MILLIS = 14 * DateUtils.DAY_IN_MILLIS;
    private static final String SECURE_CHECKSTRING_NAME = "secure_values_checkstring";
    private static final String USED_SALT = "used_salt";
    private static final String LAST_CHECK = "last_check";
    private static final long DEFAULT_TIMESTAMP = -1;
    //encrypted topLevelString + salt + iterationCount -> aesKey
    @NonNull
    private static final ConcurrentHashMap<String, XByteArr> cachedKeyMap = new ConcurrentHashMap<>();
    /**
     * Holds one lock object per entry name, created on demand by lockFor. Like cachedKeyMap it is
     * static, so all AesKeyCache instances share both maps.
     */
    @NonNull
    private static final ConcurrentHashMap<String, Object> derivationLocks = new ConcurrentHashMap<>();
    @NonNull
    private final SharedPreferences sharedPreferences;
    private SecureValuesAesKey secureValuesAesKey;

    public AesKeyCache(@NonNull SecureValuesAesKey secureValuesAesKey) throws SpCryptoException {
        this(secureValuesAesKey, SharedPreferencesProvider.getCustomSharedPreferences(CyvaTroApp.getInstance(), PREF_SECTION, Context.MODE_PRIVATE));
    }

    public AesKeyCache(@NonNull SecureValuesAesKey secureValuesAesKey, @NonNull SharedPreferences sharedPreferences) throws SpCryptoException {
        this.sharedPreferences = sharedPreferences;
        // init reads and may rewrite these preferences, so they must be assigned first.
        init(secureValuesAesKey);
    }

    @NonNull
    private byte[] decryptSecureValue(@NonNull String keyEnc) throws SpCryptoException, SpCryptoInvalidKeyException {
        byte[] key = FileCopier.decode(keyEnc);

        // The IV is the current stored salt; reset replaces the salt only after clearing every
        // entry, so stored entries always match it.
        return AesJavaProvider.getInstance().decryptData(secureValuesAesKey.getKey(), key, getUsedSalt(), AesJavaProvider.Padding.PKCS7);
    }

    @NonNull
    private String encryptSecureName(@NonNull String topLevelString, @NonNull byte[] salt, int iterationCount) throws SpCryptoException {
        byte[] s = topLevelString.getBytes(Charset.forName("UTF-8"));
        ByteBuffer bb = ByteBuffer.allocate(s.length + salt.length + 4);
        bb.put(s);
        bb.put(salt);
        bb.putInt(iterationCount);

        return encryptSecureValue(bb.array());
    }

    @NonNull
    private String encryptSecureValue(@NonNull byte[] key) throws SpCryptoException {
        final byte[] encData = AesJavaProvider.getInstance().encryptData(secureValuesAesKey.getKey(), key, getUsedSalt(), AesJavaProvider.Padding.PKCS7);
        return FileCopier.encode(encData);
    }

    @NonNull
    private Long getLastCheck() {
        return sharedPreferences.getLong(LAST_CHECK, DEFAULT_TIMESTAMP);
    }

    @NonNull
    private byte[] getUsedSalt() {
        final String salt = sharedPreferences.getString(USED_SALT, null);
        if (salt == null) {
            // Falls back to 16 zero bytes when no salt is stored or it cannot be decoded.
            return new byte[16];
        }
        try {
            return FileCopier.decode(salt);
        } catch (Exception e) {
            SpLog.logException(e);
            return new byte[16];
        }
    }

    private void init(@NonNull SecureValuesAesKey secureValuesAesKey) throws SpCryptoException {
        this.secureValuesAesKey = secureValuesAesKey;

        long now = System.currentTimeMillis();
        // DEFAULT_TIMESTAMP of -1 makes a file with no stored check always take the reset path,
        // because -1 plus 14 days is far in the past.
        if (getLastCheck() + MAX_AGE_MILLIS < now) {
            // too old - invalidate
            SpLog.logInfo("AesKeyCache is too old - invalidating");
            reset();

        } else {
            try {
                verifySecureValuesKey();
            } catch (SpSecureValueInvalidKeyException e) {
                // could not init
                SpLog.logInfo("Could not init AesKeyCache - invalid key - invalidating cache");
                SpLog.logException(e);
                reset();
            }
        }
    }

    @Nullable
    private byte[] loadFromMemoryOrPrefs(String encryptedKeyName) throws SpCryptoException {
        // The memory map is checked first, so preferences are decrypted at most once per name
        // while the map holds the entry.
        XByteArr memoryKey = cachedKeyMap.get(encryptedKeyName);

        if (memoryKey != null) {
            return memoryKey.getValue();
        }

        final String keyEnc = sharedPreferences.getString(encryptedKeyName, null);
        if (keyEnc == null) {
            return null;
        }
        try {
            byte[] key = decryptSecureValue(keyEnc);
            cachedKeyMap.put(encryptedKeyName, new XByteArr(key));
            return key;
        } catch (SpCryptoInvalidKeyException e) {
            // The check string was already verified in init, so a failing entry is turned into an
            // unchecked state error.
            throw new SpUnexpectedStateException("AesKeyCache - Fetching key failed", e);
        }
    }

    /**
     * Uses a plain get, then putIfAbsent. A thread that loses the race takes the lock already
     * stored, so all threads for one name synchronize on the same object.
     */
    private static Object lockFor(String encryptedKeyName) {
        Object lock = derivationLocks.get(encryptedKeyName);
        if (lock != null) return lock;
        lock = new Object();
        Object existing = derivationLocks.putIfAbsent(encryptedKeyName, lock);
        return existing != null ? existing : lock;
    }

    /**
     * clear also removes the check string, timestamp and salt. Those three are then written again,
     * so the next init on this file passes verification under the same key.
     */
    private void reset() throws SpCryptoException {
        clear();
        updateSecureValuesKey();
        setLastCheck(System.currentTimeMillis());
        // A fresh 16-byte salt, which later serves as the CBC IV for every entry.
        setUsedSalt(new SecureRandom().generateSeed(16));
    }

    private void setLastCheck(long checkTime) {
        sharedPreferences.edit().putLong(LAST_CHECK, checkTime).apply();
    }

    private void setUsedSalt(byte[] usedSalt) {
        if (usedSalt == null) {
            sharedPreferences.edit().remove(USED_SALT).apply();
        }

        String value = FileCopier.encode(usedSalt);
        sharedPreferences.edit().putString(USED_SALT, value).apply();
    }

    private void updateSecureValuesKey() throws SpCryptoException {
        // Encrypts the section name itself under a zero IV; verifySecureValuesKey decrypts it and
        // compares the result with PREF_SECTION.
        byte[] value = PREF_SECTION.getBytes(Charset.forName("UTF-8"));
        byte[] iv = new byte[16];
        byte[] keyCheckString = AesJavaProvider.getInstance().encryptData(secureValuesAesKey.getKey(), value, iv, AesJavaProvider.Padding.PKCS7);

        sharedPreferences.edit().putString(SECURE_CHECKSTRING_NAME, FileCopier.encode(keyCheckString)).apply();
    }

    private void verifySecureValuesKey() throws SpSecureValueInvalidKeyException {
        String keyCheckStringEnc = sharedPreferences.getString(SECURE_CHECKSTRING_NAME, null);
        if (keyCheckStringEnc == null) {
            throw new SpSecureValueInvalidKeyException("Check string not found");
        }

        byte[] keyCheckString = FileCopier.decode(keyCheckStringEnc);
        byte[] iv = new byte[16];
        try {
            byte[] value = AesJavaProvider.getInstance().decryptData(secureValuesAesKey.getKey(), keyCheckString, iv, AesJavaProvider.Padding.PKCS7);
            String decStr = new String(value, Charset.forName("UTF-8"));
            // Only an exact match passes. Bad padding, other crypto errors and a mismatch all fall
            // through to the exception below.
            if (PREF_SECTION.equals(decStr)) {
                return;
            }
        } catch (SpCryptoInvalidKeyException | SpCryptoException ignored) {
            SpLog.logException(ignored);
        }
        throw new SpSecureValueInvalidKeyException("Password for secure values is not valid");
    }

    /**
     * The maps are static, so this also clears entries held in memory for every other instance.
     */
    public void clear() {
        cachedKeyMap.clear();
        derivationLocks.clear();
        sharedPreferences.edit().clear().apply();
    }

    @Nullable
    public byte[] fetchKey(String top, byte[] salt, int it) throws SpCryptoException {
        String encryptedKeyName = encryptSecureName(top, salt, it);
        final XByteArr cacheEntry = cachedKeyMap.get(encryptedKeyName);

        if (cacheEntry != null) {
            return cacheEntry.getValue();
        } else {
            // synced to prevent races without stored entry
            synchronized (lockFor(encryptedKeyName)) {
                // Loads under the name's lock, so a thread that waited here picks up a value
                // another thread has just put in memory.
                return loadFromMemoryOrPrefs(encryptedKeyName);
            }
        }
    }


    public void storeKey(String top, byte[] salt, int it, byte[] key) throws SpCryptoException {
        String encryptedKeyName = encryptSecureName(top, salt, it);
        // Encrypted outside the lock; only the two writes need to happen together for a given
        // name.
        String derivedKeyEnc = encryptSecureValue(key);
        synchronized (lockFor(encryptedKeyName)) {
            cachedKeyMap.put(encryptedKeyName, new XByteArr(key));
            sharedPreferences.edit().putString(encryptedKeyName, derivedKeyEnc).apply();
        }
    }

    public interface KeyDeriver {
        byte[] derive();
    }

    /**
     * The first lookup takes no lock. On a miss, the name's lock makes concurrent callers with the
     * same inputs wait, so only the first one runs deriver and the rest find its key in memory. If
     * persisting fails, the error is logged and the key stays cached in memory only.
     */
    public byte[] getOrDerive(String top, byte[] salt, int it, KeyDeriver deriver) throws SpCryptoException {
        String encryptedKeyName = encryptSecureName(top, salt, it);
        final XByteArr cacheEntry = cachedKeyMap.get(encryptedKeyName);

        if (cacheEntry != null) {
            SpLog.logInfo("Pbkdf2AesKeyGenerator cache hit");
            return cacheEntry.getValue();
        } else {
            // synced to prevent races without stored entry
            synchronized (lockFor(encryptedKeyName)) {
                byte[] key = loadFromMemoryOrPrefs(encryptedKeyName);
                if (key == null) {
                    // cache miss -- generate and store
                    key = deriver.derive();
                    cachedKeyMap.put(encryptedKeyName, new XByteArr(key));
                    try {
                        SpLog.logInfo("Pbkdf2AesKeyGenerator push to cache");
                        sharedPreferences.edit().putString(encryptedKeyName, encryptSecureValue(key)).apply();
                    } catch (SpCryptoException e) {
                        SpLog.logException(e);
                    }
                    return key;
                }
                SpLog.logInfo("Pbkdf2AesKeyGenerator cache hit");
                return key;
            }
        }
    }
}
