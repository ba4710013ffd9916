/*
 * Builds and caches a status record (ManifestRef) for an installed package. It first derives a
 * cache key from the package name, the newest APK modification date and a hash of the APK paths
 * and uid, and remembers the key per name. The record then gets a supported flag, taken from the
 * settings' registry list or a single lookup, else from compatibility packages parsed once from an
 * XML resource. PackageManager supplies the game and system-app flags. getUrlForPackage feeds that
 * record to the asset-link loader and picks a URL.
 */
package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;

import com.cyvatro.android.misc.LRUMap;

import com.cyvatro.android.R;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PackageStatusCache {
    /**
     * Static, so every instance shares it. Maps a computed key to its ManifestRef in an LRUMap
     * created with 50, wrapped for synchronized access.
     */
    public static final Map statusCache = Collections.synchronizedMap(new LRUMap(50));
    /**
     * Maps a package name to its computed key, so the file scan and hashing run only when the name
     * has no entry.
     */
    public static final Map keyCache = Collections.synchronizedMap(new LRUMap(50));
    public Application application;
    public PackageManager packageManager;
    public AppSettings settings;

    public final ManifestRef getPackageStatus(String str) {
        Map map = PackageStatusCache.keyCache;
        String key = (String) map.get(str);
        if (key == null) {
            // These defaults stand if a lookup fails. The exception is logged and a key is still
            // built, e.g. "pkg-null-" followed by the hash of "null-[0]".
            String uid = "[0]";
            String lastModifiedDate = null;
            String apkPaths = null;
            try {
                // Throws for a package that is not installed, which jumps to the catch with the
                // defaults still in place.
                this.packageManager.getPackageInfo(str, 0);
                uid = String.valueOf(this.packageManager.getApplicationInfo(str, 0).uid);
                ArrayList packageApkPaths = CompatUtils.getPackageApkPaths(this.application, str);
                apkPaths = packageApkPaths.toString();
                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.application);
                Iterator it = packageApkPaths.iterator();
                // Keeps the latest lastModified over all APK files. A missing file reports 0, so
                // with no readable file the date formats epoch 0.
                long newest = 0;
                while (it.hasNext()) {
                    long lastModified = new File((String) it.next()).lastModified();
                    if (lastModified > newest) {
                        newest = lastModified;
                    }
                }
                lastModifiedDate = dateFormat.format(new Date(newest));
            } catch (Exception e) {
                SpLog.logException(e);
            }
            // Because the date and the path/uid hash are part of the key, the same name with
            // different files or uid maps to a separate record.
            key = str + "-" + lastModifiedDate + "-" + FileCopier.hash(apkPaths + "-" + uid);
            map.put(str, key);
        }
        Map map2 = PackageStatusCache.statusCache;
        // A record already cached for this key skips every check below.
        if (map2.containsKey(key)) {
            return (ManifestRef) map2.get(key);
        }
        AppSettings appSettings = this.settings;
        appSettings.getClass();
        str.getClass();

        // When this list is null, findByPackage decides instead of a scan. An empty list leaves
        // the package unsupported before the fallback.
        List items = appSettings.registry.entries.items;

        boolean isSupported = false;
        if (items != null) {
            if (!items.isEmpty()) {
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    if (((AndroidAppInfo) it.next()).getPackageName().equals(str)) {
                        isSupported = true;
                        break;
                    }
                }
            }
        } else if (appSettings.findByPackage(str) != null) {
            isSupported = true;
        }

        if (!isSupported) {
            // Fall back to the packages listed as compatible in the autofill configuration
            if (appSettings.compatPackages == null) {
                // Parsed only once, because the set is stored on appSettings. A parse error keeps
                // whatever names were collected before it.
                HashSet packages = new HashSet();
                try {
                    XmlResourceParser xml = appSettings.getContext().getResources().getXml(R.xml.autofill_oreo_config);
                    xml.getClass();
                    // These are XmlPullParser event codes: 1 is END_DOCUMENT and 2 is START_TAG.
                    // Each compatibility-package start tag contributes its android:name attribute.
                    for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
                        if (eventType == 2 && Intrinsics.areEqual(xml.getName(), "compatibility-package")) {
                            String attributeValue = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
                            // Null or empty names are skipped.
                            if (attributeValue != null && attributeValue.length() != 0) {
                                packages.add(attributeValue);
                            }
                        }
                    }
                } catch (Exception e2) {
                    SpLog.logException(e2);
                }
                appSettings.compatPackages = packages;
            }
            HashSet compatPackages = appSettings.compatPackages;
            compatPackages.getClass();

            isSupported = compatPackages.contains(str);
        }

        boolean isGame;
        try {
            ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(str, 0);
            // Category 0 is CATEGORY_GAME and 33554432 is FLAG_IS_GAME. Either one marks the
            // package as a game, and an uninstalled package gets false.
            isGame = applicationInfo.category == 0 || (applicationInfo.flags & 33554432) == 33554432;
        } catch (PackageManager.NameNotFoundException unused) {
            isGame = false;
        }

        boolean isSystemApp;
        try {
            int flags = this.packageManager.getApplicationInfo(str, 0).flags;
            // Flag 1 is FLAG_SYSTEM and 128 is FLAG_UPDATED_SYSTEM_APP, so updated system apps
            // also count as system apps.
            isSystemApp = (flags & 1) != 0 || (flags & 128) != 0;
        } catch (PackageManager.NameNotFoundException unused2) {
            isSystemApp = false;
        }

        ManifestRef manifestRef = new ManifestRef(str, isSupported, key, isGame, isSystemApp);
        // Stored under the key, not the package name, so a new key for the same name later
        // produces a new record.
        PackageStatusCache.statusCache.put(key, manifestRef);
        return manifestRef;
    }

    public final String getUrlForPackage(String str) {
        try {
            HashSet urls = AssetLinksLoader.getAssetLinks(getPackageStatus(str)).urls;
            // Takes the first URL in HashSet iteration order. An empty set or any exception falls
            // back to UrlFallback for the package.
            return urls.isEmpty() ? UrlFallback.fallbackUrl(str) : (String) urls.iterator().next();
        } catch (Exception e) {
            SpLog.logError("getUrlForPackageName: Error getting URL for packageName: " + str, e);
            return UrlFallback.fallbackUrl(str);
        }
    }
}
