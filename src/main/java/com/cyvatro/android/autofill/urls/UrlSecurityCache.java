/*
 * Keeps per-key string values in shared preferences with an in-memory map that is consulted first,
 * and forgets a key once its stored check timestamp is older than the validity window. Every read
 * and write calls checkExpired before touching either store. An expired value is therefore dropped
 * from both the map and preferences, and a fresh timestamp is written under "tsLastChecked-" plus
 * the key. The verifier stores URL-hash verdicts here as "true" or "false" strings.
 */
package com.cyvatro.android.autofill.urls;

import android.content.SharedPreferences;

import com.normevio.compat.utils.ContextProvider;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.LRUMap;

import java.util.Map;

import org.threeten.bp.Instant;

public class UrlSecurityCache {

    public static UrlSecurityCache INSTANCE = new UrlSecurityCache();

    public Map<String, String> cache = new LRUMap<>(10);
    public SharedPreferences preferences;

    private UrlSecurityCache() {
        preferences = ContextProvider.getCryptoPreferences("UrlSecurityCache");
    }

    /**
     * A key never seen before has no timestamp, so the default 0 plus the window lands fourteen
     * days after the epoch and the key counts as expired. That first pass removes nothing real but
     * starts the key's clock.
     */
    public final void checkExpired(String key) {
        // cached entries stay valid for 14 days
        Instant tsLastCheckPlusCacheValidity = Instant.ofEpochMilli(preferences.getLong("tsLastChecked-" + key, 0) + 1209600000L);
        if (Instant.now().isAfter(tsLastCheckPlusCacheValidity)) {
            SpLog.logError("UrlSecurityCache.clear storage - " + key);
            cache.remove(key);
            preferences.edit()
                    .remove(key)
                    .putLong("tsLastChecked-" + key, Instant.now().toEpochMilli())
                    .apply();
        }
    }

    /**
     * Returns null, not false, when nothing is stored, so callers can tell an unchecked URL from a
     * safe one.
     */
    public Boolean isDanger(String targetUrlSHA256Hash) {
        String strValue = getString("UrlHashDanger-" + targetUrlSHA256Hash);
        if (strValue != null)
            return Boolean.parseBoolean(strValue);
        return null;
    }

    public void putUrlHashDanger(String targetUrlSHA256Hash, boolean isVirus) {
        SpLog.logError("UrlSecurityCache.blackList: " + targetUrlSHA256Hash);
        putString("UrlHashDanger-" + targetUrlSHA256Hash, String.valueOf(isVirus));
    }

    public final String getString(String key) {
        checkExpired(key);

        String strValue = cache.get(key);

        // A miss falls through to preferences, and the result goes into the map even when it is
        // null.
        if (strValue == null) {
            strValue = preferences.getString(key, null);
            cache.put(key, strValue);
        }

        return strValue;
    }

    public final void putString(String key, String value) {
        checkExpired(key);
        cache.put(key, value);

        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }
}
