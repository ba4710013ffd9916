/*
 * Keeps one AppRelatedUrl per PkgInfo in a shared LRUMap created with 50, so the asset-statement
 * lookup in its constructor runs once per cached package.
 */
package com.cyvatro.android.autofill.urls;

import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.misc.LRUMap;

import java.util.Collections;
import java.util.Map;

/**
 * A centralized place to get the AppRelatedUrl instance.
 */
public class AppRelatedUrlManager {
    public static final Map<PkgInfo, AppRelatedUrl> pkgInfoHashMap;

    public static AppRelatedUrl getAppRelatedUrl(PkgInfo pkgInfo) {
        if (pkgInfoHashMap.containsKey(pkgInfo)) {
            return pkgInfoHashMap.get(pkgInfo);
        } else {
            // On a miss the instance is built on the calling thread, which also performs the
            // asset-statement lookup.
            AppRelatedUrl data = new AppRelatedUrl(pkgInfo);
            pkgInfoHashMap.put(pkgInfo, data);
            return data;
        }
    }

    static {
        pkgInfoHashMap = Collections.synchronizedMap(new LRUMap<PkgInfo, AppRelatedUrl>(50));
    }
}
