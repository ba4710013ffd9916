/*
 * Works out the web URL for an Android app by combining several sources: titles and URLs reported
 * to the onTitleFound, onUrlFound and onTitleUrlFound callbacks, the app's English label, a store
 * details page read over HTTP, and a name-based fallback. Construction schedules work for the app
 * at once. checkAppTitle may start a title lookup, and its answer arrives in onTitleUrlFound.
 * getUrlInfo merges the results into one UrlInfo, which is kept on the instance and also cached
 * per package and title in static maps shared by all instances.
 */
package unnamed;

import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.autofill.urls.UrlSecurityVerifierManager;

import com.cyvatro.android.misc.LRUMap;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.logging.SpLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects the URLs and titles found for an application and resolves its URL info.
 */
public final class UrlHandler {

    /**
     * Maps a package name to the StringPair from fetchStoreInfo, so a cached package skips the
     * network.
     */
    public static final LRUMap storeInfoCache = new LRUMap(10);

    /**
     * Keyed by CacheKey(package name, title) and holding a UrlInfo, so a title seen again for
     * the same app skips the lookup.
     */
    public static final LRUMap urlInfoCache =
            new LRUMap(10);

    /**
     * Memoised result, set by getUrlInfo, applyStoreInfo or a cache hit in tryToLoadUrlInfo; null
     * until then.
     */
    public UrlInfo urlInfo;

    /**
     * getBestUrl and applyStoreInfo lock on this list itself when reading or replacing it.
     */
    public final ArrayList<String> urlCandidates = new ArrayList<String>();

    /**
     * onTitleFound keeps only the first title, but applyStoreInfo may add more.
     */
    public final Set<String> titles = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Filled only while preferTitle is set; getUrlInfo ranks these after urlsFound.
     */
    public final Set<String> titleUrls = Collections.synchronizedSet(new HashSet<String>());

    public final Set<String> urlsFound = Collections.synchronizedSet(new HashSet<String>());

    /**
     * When false, getUrlInfo always goes through getBestUrl, even if a URL was found.
     */
    public boolean preferTitle = false;

    /**
     * Set when a title lookup is scheduled; once it is cleared, late title answers are ignored.
     */
    public volatile boolean awaitingTitleUrl = false;

    /**
     * True after getBestUrl returned the package-name fallback; cleared when a real candidate is
     * installed.
     */
    public volatile boolean usedFallback = false;

    /**
     * Holds whether the last getUrlInfo result came from the package-name fallback.
     */
    public volatile boolean urlFromCache = false;

    public final PkgInfo appInfo;

    public UrlHandler(PkgInfo appInfo) {
        this.appInfo = appInfo;

        SourceUtils.execute(new MainThreadRunnable(22, this, appInfo));
    }

    public final UrlInfo getUrlInfo() {
        if (urlInfo == null) {
            String urlMatch = null;
            try {
                // Direct URLs are listed before title-lookup URLs, but within each HashSet the
                // first element is arbitrary.
                final List<String> allUrls = new ArrayList<String>(urlsFound);
                allUrls.addAll(titleUrls);
                urlMatch = allUrls.isEmpty() ? null : allUrls.get(0);
                // With preferTitle set and a URL found, that URL is used as it is; otherwise
                // getBestUrl runs and may block for up to five seconds.
                final boolean needBestUrl = !(preferTitle && urlMatch != null);
                String url = urlMatch;
                if (needBestUrl) {
                    url = getBestUrl();
                }
                urlFromCache = needBestUrl && usedFallback;
                SpLog.logInfo("UrlHandler: UrlInfo - '" + url + "'");

                // The URL is stored in lower case, and a security verifier is attached only when a
                // found URL was used directly.
                urlInfo = new UrlInfo(url.toLowerCase(),
                        preferTitle && urlMatch != null ? UrlSecurityVerifierManager.getUrlSecurityVerifier(url) : null);

                // Caching under the first title lets tryToLoadUrlInfo reuse this result for the
                // same app and title.
                final String title = getFirstTitle();
                if (title != null) {
                    urlInfoCache.put(new CacheKey(appInfo.getPkgName(), title), urlInfo);
                }
            } catch (final Throwable t) {
                // On failure the result is rebuilt from getBestUrl but not memoised, so the next
                // call tries again.
                SpLog.logException(t);

                String url = getBestUrl();
                urlFromCache = usedFallback;

                return new UrlInfo(url.toLowerCase(),
                        preferTitle && urlMatch != null ? UrlSecurityVerifierManager.getUrlSecurityVerifier(url) : null);
            }
        }

        return urlInfo;
    }

    public final void onTitleFound(String title) {
        if (StringUtils.isEmpty(title)) {
            return;
        }

        final String titleLower = title.toLowerCase();

        // Titles that mention the local machine anywhere are dropped.
        if (titleLower.contains("localhost") || titleLower.contains("127.0.0.1")) {
            return;
        }

        if (titles.isEmpty()) {
            titles.add(title);
            SpLog.logInfo("UrlHandler: onTitleFound - " + appInfo.getPkgName() + " -> " + title);
        }
    }

    public final void onTitleUrlFound(String url) {
        // Answers that arrive with no lookup pending, or after a direct URL was found, are
        // discarded.
        if (!awaitingTitleUrl) {
            return;
        }

        if (!StringUtils.isEmpty(url)) {
            final String urlLower = url.toLowerCase();
            // Loopback answers return before awaitingTitleUrl is cleared, so a later answer can
            // still be accepted.
            if (urlLower.contains("://localhost") || url.contains("://127.0.0.1")) {
                return;
            }
            SpLog.logInfo("UrlHandler: onTitleUrlFound - " + appInfo.getPkgName() + " -> " + url);

            // Without preferTitle the answer replaces every candidate, so getBestUrl will return
            // it.
            if (preferTitle) {
                titleUrls.add(url);
            } else {
                urlCandidates.clear();
                urlCandidates.add(url);
                usedFallback = false;
            }
        }

        // An empty answer still ends the wait.
        awaitingTitleUrl = false;
    }

    public final void onUrlFound(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (url.toLowerCase().contains("://localhost") || url.contains("://127.0.0.1")) {
            return;
        }

        SpLog.logInfo("UrlHandler: onUrlFound - " + appInfo.getPkgName() + " -> " + url);
        urlsFound.add(url);
        // A direct URL makes any pending title answer unneeded.
        awaitingTitleUrl = false;
    }

    public final String getBestUrl() {
        // Polls every 50 ms for up to 5 seconds until a candidate appears; an interrupt only cuts
        // one sleep short and the loop goes on.
        final long waitDeadline = System.currentTimeMillis() + (long) 5000;
        // Wait up to the deadline for a URL candidate to arrive
        while (true) {
            synchronized (urlCandidates) {
                if (!urlCandidates.isEmpty()) {
                    break;
                }
            }
            if (System.currentTimeMillis() >= waitDeadline) {
                break;
            }
            try {
                Thread.sleep((long) 50);
            } catch (final InterruptedException e) {
            }
        }

        final List<String> snapshot;
        synchronized (urlCandidates) {
            // Works on a copy taken under the lock, so later changes to the list do not affect
            // this result.
            snapshot = new ArrayList<String>(urlCandidates);
        }

        if (snapshot.isEmpty()) {
            usedFallback = true;
            return UrlFallback.fromPackageName(appInfo.getPkgName());
        }

        // Prefers candidates that were not reported directly, and takes the alphabetically
        // smallest. For example, candidates ["b", "a"] with "a" already found give "b". If every
        // candidate was found, the smallest of all is returned.
        final List<String> unseenUrls = new ArrayList<>(snapshot);
        unseenUrls.removeAll(urlsFound);
        unseenUrls.sort(null);

        if (!unseenUrls.isEmpty()) {
            return unseenUrls.get(0);
        }

        snapshot.sort(null);
        return snapshot.get(0);
    }

    public final String getFirstTitle() {
        // Copies the shared set before reading it; with several titles, which one is returned
        // depends on HashSet order.
        final List<String> visited = new ArrayList<String>(titles);
        return visited.size() > 0 ? visited.get(0) : null;
    }

    public final StringPair fetchStoreInfo() {
        final String packageName = appInfo.getPkgName();
        // Only successful lookups are cached, so a null result is fetched again next time.
        final StringPair cached = (StringPair) storeInfoCache.get(packageName);
        if (cached != null) {
            return cached;
        }

        HttpURLConnection connection = null;
        BufferedReader reader = null;

        try {
            // Asks for the English page of the package, with 5-second connect and read timeouts
            // and redirects followed.
            final String endpoint = "https://play.google.com/store/apps/details?id=" + packageName + "&hl=en";
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) SampleVault/1.0");

            final int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            final StringBuilder html = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                html.append(line).append('\n');
            }

            final String htmlString = html.toString();
            // Case-insensitive and dot-matches-newline; the lazy group captures the body of each
            // JSON-LD script tag up to its own closing tag.
            final Pattern jsonLdPattern = Pattern.compile(
                    "(?is)<script[^>]*type=[\"']application/ld\\+json[\"'][^>]*>(.*?)</script>");
            final String[] capturedUrl = new String[1];
            final String[] capturedName = new String[1];

            final Matcher matcher = jsonLdPattern.matcher(htmlString);
            // Stops once both url and name are set, and earlier blocks win; the one-element arrays
            // let parseJsonLd fill the values in place.
            while (matcher.find()) {
                if (capturedUrl[0] != null && capturedName[0] != null) {
                    break;
                }

                final String jsonLdBlock = matcher.group(1);
                if (jsonLdBlock == null) {
                    continue;
                }

                final String trimmedBlock = jsonLdBlock.trim();
                if (trimmedBlock.isEmpty()) {
                    continue;
                }

                try {
                    // A block may be an array of objects or a single object; array items that are
                    // not objects are skipped.
                    if (trimmedBlock.startsWith("[")) {
                        final JSONArray items = new JSONArray(trimmedBlock);
                        for (int i = 0; i < items.length(); i++) {
                            if (capturedUrl[0] != null && capturedName[0] != null) {
                                break;
                            }
                            final JSONObject item = items.optJSONObject(i);
                            if (item != null) {
                                parseJsonLd(item, capturedUrl, capturedName);
                            }
                        }
                    } else {
                        final JSONObject item = new JSONObject(trimmedBlock);
                        parseJsonLd(item, capturedUrl, capturedName);
                    }
                } catch (final Throwable t) {
                    // A malformed block is skipped instead of failing the whole lookup.
                    continue;
                }
            }

            final String resolvedUrl = capturedUrl[0];
            final String resolvedName = capturedName[0];

            // Either value alone is enough to produce a result.
            if (resolvedUrl == null && resolvedName == null) {
                return null;
            }

            String resolvedUrl2 = resolvedUrl;
            // Cuts the author URL down to scheme and host, dropping any path; if parsing fails,
            // the raw value is kept.
            if (resolvedUrl2 != null) {
                try {
                    final URL parsed = new URL(resolvedUrl2);
                    final String scheme = parsed.getProtocol();
                    final String host = parsed.getHost();
                    if (!StringUtils.isEmpty(scheme) && !StringUtils.isEmpty(host)) {
                        resolvedUrl2 = scheme + "://" + host;
                    }
                } catch (final Throwable ignored) {
                }
            }

            final StringPair result = new StringPair(resolvedUrl2, resolvedName);
            storeInfoCache.put(packageName, result);
            return result;
        } catch (final Throwable t) {
            // Any network or parsing failure gives null, and the finally block still closes the
            // reader and disconnects.
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (final Throwable ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Fills each holder only while it is still null: the name comes from the object, the url from
     * its author object.
     */
    public static void parseJsonLd(
            JSONObject jsonObject, String[] urlHolder, String[] nameHolder) {
        if (nameHolder[0] == null) {
            final String name = CloseUtils.optString(jsonObject, "name");
            if (!StringUtils.isEmpty(name)) {
                nameHolder[0] = name;
            }
        }

        if (urlHolder[0] == null) {
            JSONObject author = null;
            try {
                // getJSONObject throws when the key is missing or not an object, so each failure
                // is swallowed and the next spelling of the key is tried.
                author = jsonObject.getJSONObject("author");
            } catch (final Throwable ignored) {
            }
            if (author == null) {
                try {
                    author = jsonObject.getJSONObject("author".toUpperCase());
                } catch (final Throwable ignored) {
                }
            }
            if (author == null) {
                try {
                    author = jsonObject.getJSONObject("author".toLowerCase());
                } catch (final Throwable ignored) {
                }
            }
            if (author != null) {
                final String url = CloseUtils.optString(author, "url");
                if (!StringUtils.isEmpty(url)) {
                    urlHolder[0] = url;
                }
            }
        }
    }

    public final void applyStoreInfo(StringPair storeInfo) {
        final String url = storeInfo.first;
        // A result without a URL changes nothing, even if it carries a name.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        synchronized (urlCandidates) {
            urlCandidates.clear();
            urlCandidates.add(url);
        }
        usedFallback = false;

        // A store URL always gets a security verifier and replaces any memoised info.
        urlInfo = new UrlInfo(url.toLowerCase(), UrlSecurityVerifierManager.getUrlSecurityVerifier(url));

        final String title = storeInfo.second;
        // Caching under the store name lets a later tryToLoadUrlInfo with that title hit the
        // cache.
        if (!StringUtils.isEmpty(title)) {
            titles.add(title);
            urlInfoCache.put(new CacheKey(appInfo.getPkgName(), title), urlInfo);
        }
        urlFromCache = false;
    }

    public final void checkAppTitle() {
        final String title = getFirstTitle();
        final Set<String> urls = urlsFound;
        // The app label is read only when neither a title nor a direct URL has been seen.
        final boolean hasExplicitUrl = title != null || !urls.isEmpty();
        if (!hasExplicitUrl) {
            final PkgInfo info = appInfo;
            // Read the application's label in English
            String appTitle = null;
            ApplicationInfo applicationInfo = null;
            try {
                final Context context = CyvaTroApp.getInstance();
                final PackageManager packageManager = context.getPackageManager();

                applicationInfo = packageManager.getApplicationInfo(info.getPkgName(), PackageManager.GET_META_DATA);

                // Forcing a US locale on the app's resources makes labelRes resolve to the English
                // label.
                final Configuration configuration = new Configuration();
                configuration.locale = Locale.US;
                final Resources packageResources =
                        packageManager.getResourcesForApplication(info.getPkgName());
                packageResources.updateConfiguration(configuration, context.getResources()
                        .getDisplayMetrics());
                appTitle = packageResources.getString(applicationInfo.labelRes);
            } catch (final Throwable t) {
                // If the resource read fails, the non-localized label is used when present;
                // otherwise appTitle stays null.
                if (applicationInfo != null && applicationInfo.nonLocalizedLabel != null) {
                    appTitle = applicationInfo.nonLocalizedLabel.toString();
                }
            }
            SpLog.logInfo("UrlHandler: checkAppTitle - " + info.getPkgName() + " -> " + appTitle);

            tryToLoadUrlInfo(appTitle);
        } else if (title != null && urls.isEmpty()) {
            tryToLoadUrlInfo(title);
        }
    }

    public final void tryToLoadUrlInfo(String appTitle) {
        SpLog.logInfo("UrlHandler: tryToLoadUrlInfo - " + appInfo.getPkgName() + " -> " + appTitle);

        // The key pairs package and title, so the same title under another app misses.
        urlInfo = (UrlInfo) urlInfoCache.get(new CacheKey(appInfo.getPkgName(), appTitle));

        // Reuse the info cached for this app and title.
        if (urlInfo != null) {
            return;
        }

        // The lookup is marked pending before it is scheduled, so a quick answer is not dropped by
        // onTitleUrlFound.
        awaitingTitleUrl = true;
        SourceUtils.execute(new MainThreadRunnable(21, this, appTitle));
    }
}
