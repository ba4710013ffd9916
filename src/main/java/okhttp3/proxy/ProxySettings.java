/*
 * Saves proxy credentials per URL in a SharedPreferences file named proxy_pref, with a
 * synchronized in-memory map in front of it. Lookups check the map first and fall back to the
 * preferences. Misses are cached as null, so a URL with no stored entry is read from preferences
 * only once until it is saved again.
 */
package okhttp3.proxy;

import android.content.SharedPreferences;

import com.normevio.compat.utils.ContextProvider;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.LRUMap;

import java.net.PasswordAuthentication;
import java.util.Collections;
import java.util.Map;

public class ProxySettings {

    private SharedPreferences preferences;

    /**
     * Null values mean "known absent". The LRUMap is created with 100.
     */
    private Map<String, PasswordAuthentication> authenticationCache = Collections.synchronizedMap(new LRUMap<String, PasswordAuthentication>(100));

    public ProxySettings() {
        preferences = ContextProvider.getCryptoPreferences("proxy_pref");
    }

    /**
     * Passing null deletes both stored keys for the URL and caches the absence.
     */
    public void saveAuthentication(String url, PasswordAuthentication passwordAuthentication) {
        SpLog.logError("ProxySettings.saveAuthentication() - " + url);
        authenticationCache.put(url, passwordAuthentication);

        if (passwordAuthentication != null) {
            try {
                // Keys are the URL plus a suffix; for example "host:8080" is stored as
                // "host:8080--login" and "host:8080--pass". The char[] password is stored as a
                // String.
                preferences.edit()
                        .putString(url + "--login", passwordAuthentication.getUserName())
                        .putString(url + "--pass", new String(passwordAuthentication.getPassword()))
                        .apply();
            } catch (Exception e) {
                SpLog.logException(e);
            }
        } else {
            preferences.edit().remove(url + "--login").remove(url + "--pass").apply();
        }
    }

    public PasswordAuthentication getAuthentication(String url) {
        SpLog.logError("ProxySettings.getAuthentication() - " + url);
        // Uses containsKey rather than a null check on get, so a cached null short-circuits
        // without reading preferences.
        if (authenticationCache.containsKey(url)) {
            return authenticationCache.get(url);
        } else {
            try {
                String login = preferences.getString(url + "--login", null);
                String pass = preferences.getString(url + "--pass", null);
                // Both values must be present; if only one is stored, the URL is treated as having
                // no credentials.
                if (login != null && pass != null) {
                    PasswordAuthentication passwordAuthentication = new PasswordAuthentication(login, pass.toCharArray());
                    authenticationCache.put(url, passwordAuthentication);
                    return passwordAuthentication;
                }
            } catch (Exception e) {
                SpLog.logException(e);
            }

            // Reached after a miss or a read failure; later calls return null from the cache until
            // saveAuthentication replaces it.
            authenticationCache.put(url, null);
        }

        return null;
    }

}
