package unnamed;

import java.util.HashMap;
import java.util.Locale;

/**
 * Per-package autofill sessions: when a fill response was last delivered to each package. Callers
 * hold registryLock around lookup and the use of its entry.
 */
public final class SessionRegistry {
    public static final Object registryLock = new Object();
    private static final HashMap<String, Session> sessions = new HashMap<>();

    public static final class Session {
        public long lastUsed;
    }

    private SessionRegistry() {
    }

    /** The key a package name is filed under, or null when there is no name. */
    public static String normalizeKey(String packageName) {
        return packageName == null || packageName.isEmpty() ? null : packageName.toLowerCase(Locale.ROOT);
    }

    /** The session filed under the key, made on first use. */
    public static Session lookup(String key) {
        Session session = sessions.get(key);
        if (session == null) {
            session = new Session();
            sessions.put(key, session);
        }
        return session;
    }
}
