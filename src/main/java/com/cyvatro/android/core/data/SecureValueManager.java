/*
 * Keeps secret strings in a dedicated preferences section, each encrypted with the current
 * SecureValuesAesKey using PKCS7 padding and stored as text through FileCopier.encode. Reads try
 * cacheMap, then the decrypted preference, then tempMap, which keeps every value set since the
 * last flush. The expected order is: set values while no key is known, call setSecureValuesAesKey,
 * which tests the key against a stored checkstring, then writeTempRecords to store the
 * checkstring, salt and pending values. changeSecureValuesKey re-encrypts every stored entry under
 * a new key.
 */
package com.cyvatro.android.core.data;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvatro.android.core.enc.AesJavaProvider;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.core.enc.SpCryptoException;
import com.cyvatro.android.core.enc.SpCryptoInvalidKeyException;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DebugLog;
import unnamed.FileCopier;
import unnamed.KeyParameters;
import unnamed.Strings;

/**
 * Secure value manager is used for storing secure values. The values are encrypted
 * using secureValuesAesKey.
 *
 * If no key is set then in-memory-map is used.
 */
public class SecureValueManager {

    public static final String KEY_USER_ID = "user_id";

    /**
     * Stamped into PREF_VERSION when no checkstring exists yet; getVersion reads a store without a
     * stamp as version 1.
     */
    private static final int CURRENT_VERSION = 2;

    private static final String PREF_SECTION_NAME = "SECURE_VALUES";
    private static final String PREF_VERSION = "secure_values_version";
    private static final String PREF_KEY_SALT = "secure_values_key_salt";

    private final SharedPreferences sharedPreferences;
    /**
     * Decrypted values keyed by their "secure_"-prefixed name, cleared whenever the key is set,
     * changed or reset.
     */
    private final Map<String, XString> cacheMap = new HashMap<>();
    /**
     * Every value passed to setSecureValue since the last writeTempRecords, kept even when it was
     * also written to preferences, so values set before a key is known are not lost.
     */
    private final Map<String, XString> tempMap = new HashMap<>();

    private SecureValuesAesKey secureValuesAesKey;

    private final static String DEFAULT_SALT = "00000000000000000000000000000000";
    private final static String SECURE_CHECKSTRING_NAME = "secure_values_checkstring";
    /**
     * Entries that are never encrypted; re-encryption and clearAll skip them.
     */
    private final static String[] PLAIN_KEYS = {PREF_VERSION, PREF_KEY_SALT};

    public SecureValueManager(Application application){
        this.sharedPreferences = KeyParameters.getPreferences(application, PREF_SECTION_NAME);
    }

    // Use this only if you have used proper key for decryption!
    private String getSecureValueFromSharedPreferences(String preferenceKey){
        // Uses the current key; an invalid-key failure is rethrown as an unchecked
        // SpUnexpectedStateException, so callers of this overload need not handle it.
        if(secureValuesAesKey != null){
            try {
                return getSecureValueFromSharedPreferences(preferenceKey, secureValuesAesKey);
            } catch (SpCryptoInvalidKeyException e) {
                throw new SpUnexpectedStateException("secureValues AES key is not valid", e);
            }
        }else{
            DebugLog.warn("AesKey is not set");
            return null;
        }
    }

    // Use this only if you have used proper key for encryption!
    private void setSecureValueToSharedPreferences(String preferenceKey, String value){
        setSecureValueToSharedPreferences(preferenceKey, value, secureValuesAesKey);
    }

    private String getSecureValueFromSharedPreferences(String preferenceKey, SecureValuesAesKey aesKey) throws SpCryptoInvalidKeyException {
        if(aesKey != null){

            String stringValue = sharedPreferences.getString(preferenceKey, null);
            // Missing and empty entries both read as null.
            if(TextUtils.isEmpty(stringValue))
                return null;

            byte[] encryptedValue = FileCopier.decode(stringValue);
            byte[] decryptedValue;
            try
            {
                decryptedValue = AesJavaProvider.getInstance().decryptData(
                        aesKey.getKey(),
                        encryptedValue,
                        new byte[16],
                        AesJavaProvider.Padding.PKCS7);
            }
            catch (SpCryptoException e)
            {
                // Other crypto failures also become an unchecked SpUnexpectedStateException that
                // propagates to the caller.
                throw new SpUnexpectedStateException("Could not decrypt secure values", e);
            }

            return new String(decryptedValue, Charset.forName("UTF-8"));

        }else{
            DebugLog.warn("AesKey is not set");
            return null;
        }
    }

    private void setSecureValueToSharedPreferences(String preferenceKey,
            String value, SecureValuesAesKey aesKey){
        if(aesKey != null){

            // A null or empty value removes the entry, so empty strings read back as null.
            if(TextUtils.isEmpty(value)) {
                sharedPreferences.edit().remove(preferenceKey).apply();
                return;
            }

            byte[] encryptedValue;
            try
            {
                encryptedValue = AesJavaProvider.getInstance().encryptData(
                        aesKey.getKey(),
                        value.getBytes(Charset.forName("UTF-8")),
                        new byte[16],
                        AesJavaProvider.Padding.PKCS7);
            }
            catch (SpCryptoException e)
            {
                throw new SpUnexpectedStateException("Could not encrypt secure values", e);
            }

            String encryptedString = FileCopier.encode(encryptedValue);
            sharedPreferences.edit().putString(preferenceKey, encryptedString).apply();

        }else{
            DebugLog.warn("AesKey is not set");
        }
    }


    private void storeKeySalt(byte[] salt){
        sharedPreferences.edit().putString(PREF_KEY_SALT, FileCopier.encode(salt)).apply();
    }

    /**
     * Accepts the key when the stored checkstring decrypts to "SECURE_VALUES" or when no
     * checkstring exists yet, so any key passes on a fresh store; any other plaintext or an
     * invalid-key failure raises SpSecureValueInvalidKeyException.
     */
    private void verifySecureValuesKey(SecureValuesAesKey secureValuesAesKey) throws SpSecureValueInvalidKeyException {

        String value = null;
        try {
            value = getSecureValueFromSharedPreferences(SECURE_CHECKSTRING_NAME, secureValuesAesKey);
        } catch (SpCryptoInvalidKeyException e) {
            throw new SpSecureValueInvalidKeyException("Password for secure values is not valid");
        }
        if(value != null && !"SECURE_VALUES".equals(value))
            throw new SpSecureValueInvalidKeyException("Password for secure values is not valid");
    }

    /**
     * This method change key for encryption of secure values.
     *
     * @param secureValuesAesKey new key for encryption of Secure value.
     */
    public void changeSecureValuesKey(SecureValuesAesKey secureValuesAesKey){

        SpLog.logInfo("Changing secure values key");
        // The new salt, the key's IV, is saved before re-encryption, so the stored salt belongs to
        // the key the values end up under.
        storeKeySalt(secureValuesAesKey.getIv());

        // Reencrypt all secure values by the new key
        List<String> plainKeys = Arrays.asList(PLAIN_KEYS);
        for (String preferenceKey : sharedPreferences.getAll().keySet()) {

            if(plainKeys.contains(preferenceKey))
                continue;

            // Each entry is read with the old key still in this.secureValuesAesKey and written
            // with the new one; with no old key set, the read yields null and the write removes
            // the entry.
            String value = getSecureValueFromSharedPreferences(preferenceKey);
            setSecureValueToSharedPreferences(preferenceKey, value, secureValuesAesKey);
        }
        // The key is swapped only after every entry is rewritten, because the reads above must
        // still decrypt with the old key; the cache is then dropped.
        this.secureValuesAesKey = secureValuesAesKey;
        cacheMap.clear();
    }

    /**
     * Removes every non-plain entry, committing each removal synchronously; version and salt stay,
     * and cacheMap and tempMap are not touched, so getSecureValue can still return cached or
     * pending values.
     */
    public void clearAll() {
        // Remove all secure values, plain keys are kept
        List<String> plainKeys = Arrays.asList(PLAIN_KEYS);
        for (String preferenceKey : sharedPreferences.getAll().keySet()) {

            if(plainKeys.contains(preferenceKey))
                continue;

            sharedPreferences.edit().remove(preferenceKey).commit();
        }
    }

    public byte[] getKeySalt() {
        // When no salt was stored, the DEFAULT_SALT constant is decoded instead.
        String hexa = sharedPreferences.getString(PREF_KEY_SALT, DEFAULT_SALT);
        return FileCopier.decode(hexa);
    }

    /**
     * Prefixes the key with "secure_", then tries cacheMap, the encrypted preference when a key is
     * set, and finally tempMap; only a non-null result is cached, so an absent value is looked up
     * again next time.
     */
    public String getSecureValue(String key) {
        String secKey = Strings.concatTwo("secure_", key);

        if(cacheMap.containsKey(secKey))
            return cacheMap.get(secKey).toString();

        String value = secureValuesAesKey != null ?
                getSecureValueFromSharedPreferences(secKey) : null;

        // We have temp value so use it
        if(value == null) {
            XString xValue = tempMap.get(secKey);
            value = xValue != null ? xValue.toString() : null;
        }

        if(value != null)
            cacheMap.put(secKey, new XString(value));

        return value;
    }

    public String getUsername(){
        // Reads "secure_user_id" straight from encrypted preferences, bypassing cacheMap and
        // tempMap, so it returns null while no key is set even if setSecureValue stored a user id.
        return getSecureValueFromSharedPreferences("secure_" + KEY_USER_ID);
    }

    /**
     * Also writes: a store with no checkstring is stamped as CURRENT_VERSION before returning.
     */
    public int getVersion(){
        String testValue = sharedPreferences.getString(SECURE_CHECKSTRING_NAME, null);
        if (testValue == null) {
            // nemame v storageach checkstring
            sharedPreferences.edit().putInt(PREF_VERSION, CURRENT_VERSION).apply();
            return CURRENT_VERSION; // nove pouzivame CURRENT VERSION nastavenou jako 2
        }
        return sharedPreferences.getInt(PREF_VERSION, 1); // verze = 1 default value
    }


    /**
     * Forgets the key and both in-memory maps, including temp values not yet written; encrypted
     * preferences stay as they are.
     */
    public void resetSecureValuesAesKey(){
        secureValuesAesKey = null;
        cacheMap.clear();
        tempMap.clear();
    }

    public void setSecureValue(String key, String value){
        if (KEY_USER_ID.equals(key)) {
            SpLog.logInfo("Setting " + KEY_USER_ID + " to " + value.hashCode());
        }

        String secKey = Strings.concatTwo("secure_", key);
        // The cache and tempMap are always updated; preferences are written only when a key is
        // set, otherwise the value waits in tempMap for writeTempRecords.
        cacheMap.put(secKey, new XString(value));

        if(secureValuesAesKey != null)
            setSecureValueToSharedPreferences(secKey, value);

        tempMap.put(secKey, new XString(value));
    }

    /**
     * This method sets a new key for secure values (the key is used for encryption of those values).
     */
    public void setSecureValuesAesKey(SecureValuesAesKey secureValuesAesKey) throws SpSecureValueInvalidKeyException{

        // A null key skips verification and returns the manager to memory-only mode, with tempMap
        // kept.
        if(secureValuesAesKey != null){
            verifySecureValuesKey(secureValuesAesKey);
        }

        // Assigned only after verification succeeds, so a rejected key leaves the previous key and
        // cache in place.
        this.secureValuesAesKey = secureValuesAesKey;
        cacheMap.clear();
    }

    public void writeTempRecords(){
        // Without a key nothing is written and tempMap is kept. With one, the version is stamped
        // if no checkstring exists, the checkstring and salt are written, then each tempMap entry
        // is encrypted and tempMap is emptied.
        if(secureValuesAesKey != null){

            String testValue = sharedPreferences.getString(SECURE_CHECKSTRING_NAME, null);
            if (testValue == null) {
                // Pokud verze ukladanych dat jeste neexistuje, tady ji vlozime jako 2
                sharedPreferences.edit().putInt(PREF_VERSION, CURRENT_VERSION).apply();
            }
            setSecureValueToSharedPreferences(SECURE_CHECKSTRING_NAME, "SECURE_VALUES");
            storeKeySalt(secureValuesAesKey.getIv());

            for (Map.Entry<String, XString> keyValuePair : tempMap.entrySet()) {
                setSecureValueToSharedPreferences(keyValuePair.getKey(), keyValuePair.getValue().toString());
            }
            tempMap.clear();
        }
        else
            DebugLog.warn("Unable to sync Temp records - master password is not set");
    }

}
