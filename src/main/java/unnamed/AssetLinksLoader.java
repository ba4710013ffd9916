/*
 * Resolves the web origins linked to an installed package and caches the result per PkgInfo. On a
 * miss it reads stored asset URLs from a preference store created on first use. If none are
 * stored, it reads the app's asset_statements manifest metadata, which is either a string resource
 * id or inline JSON, parses the URLs and writes them back. Each URL is reduced to scheme and host.
 * When no origin survives, a fallback built from the package name is used and flagged.
 */
package unnamed;

import com.cyvatro.android.misc.LRUMap;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.logging.SpLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public abstract class AssetLinksLoader {

    /**
     * Keyed by PkgInfo, so hits depend on its equals and hashCode; the synchronized wrapper guards
     * each single map call.
     */
    public static final Map cache = Collections.synchronizedMap(new LRUMap(50));

    public static AssetLinks getAssetLinks(PkgInfo manifest) {
        Map cache = AssetLinksLoader.cache;
        // A hit returns the cached instance itself, so callers share one AssetLinks and its
        // origins set.
        if (cache.containsKey(manifest)) {
            return (AssetLinks) cache.get(manifest);
        }

        // new AssetLinks
        AssetLinks assetLinks = new AssetLinks();
        assetLinks.origins = new HashSet();
        assetLinks.isFallback = false;

        // Creates the shared ComponentAdapter on first use, backing it with the store built for
        // the name autofill_verifiers.
        if (ComponentAdapter.instance == null) {
            ComponentAdapter componentAdapter = new ComponentAdapter(7, false);
            componentAdapter.delegate = AutofillUtils.createSecurityLog("autofill_verifiers");
            ComponentAdapter.instance = componentAdapter;
        }

        ComponentAdapter componentAdapter = ComponentAdapter.instance;
        PreferenceStore assetStorage = (PreferenceStore) componentAdapter.delegate;

        // The stored key is "assets-" plus the unique package id; for id abc the key is
        // "assets-abc", the same form used when writing below.
        String version = "-".concat(manifest.getUniquePkgId());
        String secKey = manifest.getUniquePkgId();
        String packageName = manifest.getPkgName();
        componentAdapter.clearStaleEntry("assets" + version);

        ArrayList assets = new ArrayList();
        try {
            String key = "assets" + "-" + secKey;
            assets.addAll(assetStorage.getStringSet(key, new HashSet()));
            assets.sort(null);

        } catch (NullPointerException e) {
            // A NullPointerException while reading resets the key to an empty set, so the method
            // goes on as if nothing was stored and falls through to the manifest lookup.
            String key = "assets" + "-" + secKey;
            HashSet hashSet = new HashSet();
            ((PreferenceStoreEditor) assetStorage.edit()).putStringSet(key, hashSet).apply();
        }

        HashSet assetsSet = new HashSet(assets);
        // An empty stored set triggers the manifest read, and the result is written back even when
        // empty, so a package without statements is re-read on every cache miss.
        if (assetsSet.isEmpty()) {

            try {
                PackageManager packageManager = CyvaTroApp.getInstance().getPackageManager();
                // 128 is PackageManager.GET_META_DATA; without it metaData is not filled in.
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 128);
                BaseBundle metaData = appInfo.metaData;

                if (metaData != null) {
                    Object result = metaData.get("asset_statements");

                    if (result != null) {
                        // An Integer is taken as a string resource id in the target app's
                        // resources; a String starting with { or [ is parsed as inline JSON; any
                        // other value is logged and adds nothing.
                        if (result instanceof Integer) {
                            String string = packageManager.getResourcesForApplication(packageName).getString(((Integer) result).intValue());
                            assetsSet.addAll(ParcelWriter.parseAssetUrls(string));
                        } else if (result instanceof String && (((String) result).startsWith("{") || ((String) result).startsWith("["))) {
                            assetsSet.addAll(ParcelWriter.parseAssetUrls((String) result));
                        } else {
                            String format = "The asset_statements for " + packageName + "  has type " + result.getClass() + " and value '" + result.toString() + "'";
                            SpLog.logException(new IllegalArgumentException(format));
                        }
                    }
                }

            } catch (Throwable e) {
                // Any failure, such as a missing package or resource or a parse error, is logged
                // and swallowed, keeping whatever assetsSet held by then.
                SpLog.logException(e);
            }

            if (ComponentAdapter.instance == null) {
                ComponentAdapter componentAdapter2 = new ComponentAdapter(7, false);
                componentAdapter2.delegate = AutofillUtils.createSecurityLog("autofill_verifiers");
                ComponentAdapter.instance = componentAdapter2;
            }

            ComponentAdapter adapter = ComponentAdapter.instance;
            ArrayList newAssets = new ArrayList(assetsSet);
            Objects.requireNonNull(adapter);

            String version2 = "-" + secKey;
            adapter.clearStaleEntry("assets" + version2);
            HashSet assets2 = new HashSet();
            Iterator iterator = newAssets.iterator();
            // Null entries are dropped before the set is stored.
            while (iterator.hasNext()) {
                String next = (String) iterator.next();
                if (next != null) assets2.add(next);
            }
            PreferenceStore assetStorage2 = (PreferenceStore) adapter.delegate;
            String key2 = "assets" + "-" + secKey;
            ((PreferenceStoreEditor) assetStorage2.edit()).putStringSet(key2, assets2).apply();
        }

        Iterator iterator2 = assetsSet.iterator();
        while (iterator2.hasNext()) {
            String next2 = (String) iterator2.next();
            try {
                // Only scheme and host are kept, so the port and path are dropped; a string that
                // is not a valid URL is skipped.
                URL url = new URL(next2);
                String str = url.getProtocol() + "://" + url.getHost();
                assetLinks.origins.add(str);
            } catch (Throwable e) {
                // Ignore invalid URL
            }
        }

        // With no valid origin, the package-name fallback is used and isFallback marks it for
        // callers.
        if (assetLinks.origins.isEmpty()) {
            assetLinks.origins.add(UrlFallback.fromPackageName(packageName));
            assetLinks.isFallback = true;
        }

        // Fallback results are cached too, so the manifest is not read again for this PkgInfo
        // while the entry stays in the cache.
        cache.put(manifest, assetLinks);

        return assetLinks;
    }
}
