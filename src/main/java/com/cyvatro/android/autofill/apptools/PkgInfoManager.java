/*
 * Works out and caches per-package facts for autofill: browser, game and system-app flags, an ID
 * tied to the installed APK files, and a URL to stand for the app. getPkgInfo first derives the
 * ID, then returns the cached PkgInfo under that ID or builds and caches a new one.
 * getUrlForPackageName builds on getPkgInfo to pick a URL. Both caches are static, so they are
 * shared by every instance and last for the process. The three @Inject fields must be set before
 * any method that uses them is called.
 */
package com.cyvatro.android.autofill.apptools;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import androidx.core.os.BuildCompat;

import com.cyvatro.android.apps.MyDataHelper;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.urls.AppRelatedUrlManager;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.LRUMap;
import com.cyvatro.android.misc.MiscMethods;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class PkgInfoManager {
    /**
     * Keyed by the unique ID, not the package name, so a package whose files or uid change gets a
     * new entry.
     */
    public static final Map<String, PkgInfo> pkgInfoHashMap = Collections.synchronizedMap(new LRUMap<String, PkgInfo>(50));
    /**
     * Maps a package name to its ID; once stored, the ID is reused without checking the files
     * again.
     */
    public static final Map<String, String> pkgNameToUniqueIdCache = Collections.synchronizedMap(new LRUMap<String, String>(50));

    @Inject Application ctx;
    @Inject PackageManager packageManager;
    @Inject PackageManagerHelper packageManagerHelper;

    @Inject
    public PkgInfoManager() {
    }

    /**
     * Checks the preloaded browser list first, then falls back to the compatibility-browser check.
     */
    public final boolean isBrowser(final String pakName) {
        final List<AndroidAppInfo> preloadBrowserList = packageManagerHelper.getPreloadBrowsersList();
        for (AndroidAppInfo preloadBrowser : preloadBrowserList) {
            if (preloadBrowser.getPackageName().equals(pakName)) {
                return true;
            }
        }
        return packageManagerHelper.isCompatibilityBrowser(pakName);
    }

    public final boolean isGame(final String pakName) {
        try {
            final ApplicationInfo appInfo = packageManager.getApplicationInfo(pakName, 0);
            // From O onward the app category also marks a game; before that only the FLAG_IS_GAME
            // bit is checked.
            if (BuildCompat.isAtLeastO()) {
                return ApplicationInfo.CATEGORY_GAME == appInfo.category ||
                        (ApplicationInfo.FLAG_IS_GAME == (appInfo.flags & ApplicationInfo.FLAG_IS_GAME));
            } else {
                return ApplicationInfo.FLAG_IS_GAME == (appInfo.flags & ApplicationInfo.FLAG_IS_GAME);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }

        return false;
    }

    /**
     * Updated system apps count too; an unknown package gives false rather than throwing.
     */
    public boolean isSystemApp(final String pakName) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pakName, 0);
            final int flags = applicationInfo.flags;
            return (flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }
        return false;
    }

    public PkgInfo getPkgInfo(String pakName) {
        final String uniquePkgId = getUniquePkgId(pakName);

        if (pkgInfoHashMap.containsKey(uniquePkgId)) {
            return pkgInfoHashMap.get(uniquePkgId);
        }

        // A cache miss makes three separate getApplicationInfo calls, through the isBrowser,
        // isGame and isSystemApp checks.
        final PkgInfo pkgInfo = new PkgInfo(pakName, isBrowser(pakName), isGame(pakName), isSystemApp(pakName), uniquePkgId);
        pkgInfoHashMap.put(uniquePkgId, pkgInfo);
        return pkgInfo;
    }

    /**
     * Builds an ID as name, date of the newest APK file, and a SHA-256 hash of the APK path list
     * joined with the uid.
     */
    public final String getUniquePkgId(String pkgName) {

        String uniquePkgId = pkgNameToUniqueIdCache.get(pkgName);
        if (uniquePkgId != null)
            return uniquePkgId;
        else {
            // These defaults are kept when lookup fails, and the result is still cached.
            String uid = "[0]";
            String dateStr = null;
            String apksString = null;
            try {
                // Throws NameNotFoundException for an uninstalled package before any field is
                // read, leaving the defaults.
                packageManager.getPackageInfo(pkgName, 0);

                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
                uid = String.valueOf(applicationInfo.uid);

                List<String> apks = ApkFileTool.getAPKs(ctx, pkgName);
                apksString = apks.toString();
                dateStr = DateFormat.getDateFormat(ctx).format(new Date(getLastUpdated(apks)));
            } catch (Exception e) {
                SpLog.logException(e);
            }
            // For a failed lookup of "a.b" this gives "a.b-null-" plus the hash of "null-[0]".
            uniquePkgId = pkgName + "-" + dateStr + "-" + MiscMethods.getSHA256Hash(apksString + "-" + uid);

            pkgNameToUniqueIdCache.put(pkgName, uniquePkgId);
            return uniquePkgId;
        }
    }

    /**
     * Returns the newest modification time among the paths, or 0 for an empty list; missing files
     * report 0 and so never win.
     */
    public final long getLastUpdated(List<String> apks) {
        long last = 0;
        for (String path : apks) {
            long lastModified = new File(path).lastModified();
            if (lastModified > last)
                last = lastModified;
        }

        return last;
    }


    /**
     * Uses the first related URL in the set's iteration order, or a link built from the package
     * name when there are none or an error occurs.
     */
    public String getUrlForPackageName(String pakName) {
        try {
            final Set<String> packageUrls = AppRelatedUrlManager.getAppRelatedUrl(getPkgInfo(pakName)).getPkgUrls();
            final String url;
            if (packageUrls.size() == 0) {
                url = MyDataHelper.packageToLink(pakName);
            } else {
                url = packageUrls.iterator().next();
            }
            SpLog.debug("getUrlForPackageName: using URL: " + url + " for packageName: " + pakName);
            return url;
        } catch (Exception e) {
            SpLog.logException("getUrlForPackageName: Error getting URL for packageName: " + pakName, e);
            return MyDataHelper.packageToLink(pakName);
        }
    }
}
