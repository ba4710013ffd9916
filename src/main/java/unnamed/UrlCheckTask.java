/*
 * A Rx Action over a UrlSecurityVerifier with two modes. Mode 0 hashes the URL and looks up a
 * stored verdict under "UrlHashDanger-" plus the hash, first in the LRU cache and then in prefs,
 * then sets safe. In both modes a known verdict is reported; otherwise DispatchRunnable4 mode 0
 * runs.
 */
package unnamed;

import com.cyvatro.android.misc.LRUMap;

import io.reactivex.functions.Action;

public final class UrlCheckTask implements Action {
    public final int kind;
    public final UrlSecurityVerifier task;

    public UrlCheckTask(UrlSecurityVerifier urlSecurityVerifier, int kind) {
        this.kind = kind;
        this.task = urlSecurityVerifier;
    }

    @Override
    public final void run() {
        int i2 = this.kind;
        UrlSecurityVerifier urlSecurityVerifier = this.task;
        switch (i2) {
            case 0:
                String hash = FileCopier.hash(urlSecurityVerifier.url);
                // The hash is lower-cased so the lookup key does not depend on the case of the
                // hash output.
                urlSecurityVerifier.urlKey = hash.toLowerCase();
                UrlListStore urlListStore = UrlListStore.instance;
                String str = urlSecurityVerifier.urlKey;
                urlListStore.getClass();
                String key = "UrlHashDanger-" + str;
                urlListStore.checkKey(key);
                LRUMap lruCache2 = urlListStore.cache;
                String value = (String) lruCache2.get(key);
                // On a cache miss, prefs is read and the result, which may be null, is stored in
                // the LRU map; a null hit leads to reading prefs again next time.
                if (value == null) {
                    value = urlListStore.prefs.getString(key, null);
                    lruCache2.put(key, value);
                }
                // Boolean.parseBoolean gives TRUE only for "true" in any case, so any other stored
                // text becomes FALSE; no entry gives null, meaning unknown.
                urlSecurityVerifier.safe = value == null ? null : Boolean.valueOf(Boolean.parseBoolean(value));
                if (urlSecurityVerifier.safe != null) {
                    urlSecurityVerifier.reportSafety();
                    return;
                } else {
                    // run() is called directly, so the fallback runs on the current thread before
                    // this action returns.
                    new DispatchRunnable4(urlSecurityVerifier, 0).run();
                    return;
                }
            default:
                // The default mode skips the lookup and uses whatever safe already holds.
                if (urlSecurityVerifier.safe != null) {
                    urlSecurityVerifier.reportSafety();
                    return;
                } else {
                    new DispatchRunnable4(urlSecurityVerifier, 0).run();
                    return;
                }
        }
    }
}
