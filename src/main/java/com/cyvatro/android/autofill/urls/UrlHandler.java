/*
 * Works out the website URL that autofill should associate with one app package. It combines URLs
 * reported from the app's web views, URLs that asset statements link to the package, titles
 * resolved through PageTitleToUrl, and author links read from the app's Play Store page. The
 * constructor loads the package URLs on an IO thread, while web view callbacks fill webUrls and
 * titles. getUrlInfo later picks one URL, waiting up to five seconds for the package URLs, and
 * caches the result per package and title. The volatile flags record whether the chosen URL came
 * only from a link generated from the package name.
 */
package com.cyvatro.android.autofill.urls;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.apps.MyDataHelper;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.autofill.windowtree.WebViewDataListener;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.JsonHelper;
import com.cyvatro.android.misc.LRUMap;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A facade class that contains the logic to retrieve and store the URLs associated with an app package.
 */
public class UrlHandler implements WebViewDataListener {
    /**
     * Keyed by package name plus title, so later handlers for the same package and title reuse the
     * UrlInfo without resolving it again.
     */
    public static final Map<TitleHolder, UrlInfo> urlInfoMap;
    public static final Map<String, PlayStoreInfo> playStoreInfoCache;
    /**
     * Guarded by its own monitor, because the constructor's IO task, onTitleUrlFound and
     * updateMainUrlFromPlayStoreInfo change it from different threads.
     */
    public final ArrayList<String> pkgUrlsList = new ArrayList<>();
    public UrlInfo urlInfo;
    public Set<String> webUrls = Collections.synchronizedSet(new HashSet<String>());
    public Set<String> title2url = Collections.synchronizedSet(new HashSet<String>());
    public PkgInfo pkgInfo;

    public Set<String> titles = Collections.synchronizedSet(new HashSet<String>());

    public boolean webViewBasedApp = false;
    /**
     * Set before a title lookup starts and cleared by onTitleUrlFound or onUrlFound.
     * onTitleUrlFound ignores any result that arrives while it is false.
     */
    public volatile boolean isTitle2UrlInProgress = false;
    public volatile boolean pkgRelatedUrlFromPackageToLink = false;
    public volatile boolean mainUrlFromPackageToLink = false;

    /**
     * A blocking network call. It returns the cached result for the package when there is one;
     * otherwise it downloads the English details page and scans its JSON-LD script blocks for the
     * app name and the author URL. Only results with at least one of the two values are cached, so
     * a failed fetch is tried again on the next call.
     */
    public PlayStoreInfo fetchUrlAndTitleFromGooglePlay() {
        String pkgName = pkgInfo.getPkgName();
        PlayStoreInfo cached = playStoreInfoCache.get(pkgName);
        if (cached != null) {
            return cached;
        }
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            String urlStr = "https://play.google.com/store/apps/details?id=" + pkgName + "&hl=en";
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) CyvaTro/1.0");

            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder html = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                html.append(line).append('\n');
            }

            String htmlStr = html.toString();
            Pattern jsonLdPattern = Pattern.compile("(?is)<script[^>]*type=[\"']application/ld\\+json[\"'][^>]*>(.*?)</script>");

            // One-element arrays act as out parameters, which the static extractor fills in place.
            String[] nameFound = new String[]{null};
            String[] urlFound = new String[]{null};

            Matcher matcher = jsonLdPattern.matcher(htmlStr);
            // Scanning stops once both values are found. Earlier blocks win, because the extractor
            // never overwrites a filled slot.
            while (matcher.find() && (nameFound[0] == null || urlFound[0] == null)) {
                String json = matcher.group(1);
                if (json == null) {
                    continue;
                }

                json = json.trim();
                if (json.isEmpty()) {
                    continue;
                }

                // A block that is not valid JSON is skipped, and scanning continues with the next
                // script element.
                try {
                    if (json.startsWith("[")) {
                        JSONArray array = new JSONArray(json);
                        for (int i = 0; i < array.length() && (nameFound[0] == null || urlFound[0] == null); i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item != null) {
                                extractPlayStoreInfoFromJsonLd(item, urlFound, nameFound);
                            }
                        }
                    } else {
                        JSONObject root = new JSONObject(json);
                        extractPlayStoreInfoFromJsonLd(root, urlFound, nameFound);
                    }
                } catch (Throwable ignored) {
                }
            }

            String name = nameFound[0];
            String foundUrl = urlFound[0];

            if (name == null && foundUrl == null) {
                return null;
            }

            String cleanedUrl = foundUrl;
            if (cleanedUrl != null) {
                try {
                    URL parsedUrl = new URL(cleanedUrl);
                    String protocol = parsedUrl.getProtocol();
                    String host = parsedUrl.getHost();
                    if (!StringTool.isEmpty(protocol) && !StringTool.isEmpty(host)) {
                        cleanedUrl = protocol + "://" + host;
                    }
                } catch (Throwable e) {
                }
            }

            PlayStoreInfo info = new PlayStoreInfo(cleanedUrl, name);
            playStoreInfoCache.put(pkgName, info);
            return info;
        } catch (Throwable e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Fills only empty slots: the name from the top-level "name" and the URL from "author.url". A
     * slot stays null when its value is missing or empty.
     */
    public static void extractPlayStoreInfoFromJsonLd(JSONObject root, String[] urlFound, String[] nameFound) {
        if (root == null || urlFound == null || nameFound == null) {
            return;
        }

        if (nameFound[0] == null) {
            String name = JsonHelper.getString(root, "name");
            if (!StringTool.isEmpty(name)) {
                nameFound[0] = name;
            }
        }

        if (urlFound[0] == null) {
            JSONObject author = JsonHelper.getJSONObject(root, "author");
            if (author != null) {
                String authorUrl = JsonHelper.getString(author, "url");
                if (!StringTool.isEmpty(authorUrl)) {
                    urlFound[0] = authorUrl;
                }
            }
        }
    }

    /**
     * Makes the Play Store URL the only package URL and the current urlInfo, and clears both
     * generated-link flags. If there is a title, it also adds the title and caches urlInfo under
     * it. Nothing changes when the info has no URL.
     */
    public void updateMainUrlFromPlayStoreInfo(PlayStoreInfo info) {
        if (info == null || StringTool.isEmpty(info.url)) {
            return;
        }

        String mainUrl = info.url;
        synchronized (pkgUrlsList) {
            pkgUrlsList.clear();
            pkgUrlsList.add(mainUrl);
        }
        pkgRelatedUrlFromPackageToLink = false;

        urlInfo = new UrlInfo(mainUrl.toLowerCase(),
                UrlSecurityVerifierManager.getUrlSecurityVerifier(mainUrl));

        if (!StringTool.isEmpty(info.title)) {
            titles.add(info.title);
            urlInfoMap.put(new TitleHolder(pkgInfo.getPkgName(), info.title), urlInfo);
        }

        mainUrlFromPackageToLink = false;
    }

    /**
     * Returns at once. pkgUrlsList stays empty until the IO task finishes, which is why
     * getPkgRelatedUrl polls for it.
     */
    public UrlHandler(PkgInfo pkgInfo) {
        this.pkgInfo = pkgInfo;
        AsyncUtils.startOnIo(() -> {
            AppRelatedUrl appRelatedUrlData = AppRelatedUrlManager.getAppRelatedUrl(pkgInfo);
            synchronized (pkgUrlsList) {
                pkgUrlsList.addAll(appRelatedUrlData.getPkgUrls());
                pkgRelatedUrlFromPackageToLink = appRelatedUrlData.isFromPackageToLink();
            }
        });
    }

    /**
     * titles is a hash set, so with several entries the one returned follows hash order, not
     * insertion order.
     */
    public String getTitle() {
        List<String> titleList = new ArrayList<>(titles);
        String ret = null;
        if (titleList.size() > 0)
            ret = titleList.get(0);
        return ret;
    }

    /**
     * Starts a title lookup only when no web URL has been reported yet. If no title has been
     * recorded, the app label read in the US locale is used instead.
     */
    public void checkAppTitle() {
        String title = getTitle();
        if (title == null && webUrls.isEmpty()) {
            title = getAppLabel();
            SpLog.log("UrlHandler: checkAppTitle - " + pkgInfo.getPkgName() + " -> " + title);
            if (title != null) {
                tryToLoadUrlInfo(title);
            }
        } else if (title != null && webUrls.isEmpty()) {
            tryToLoadUrlInfo(title);
        }
    }

    /**
     * Reuses a cached UrlInfo for this package and title. Otherwise the lookup runs on an IO
     * thread, and webViewBasedApp is passed as convertTitleToLink, so only WebView-based apps get
     * the search fallback.
     */
    public final void tryToLoadUrlInfo(String title) {
        SpLog.log("UrlHandler: tryToLoadUrlInfo - " + pkgInfo.getPkgName() + " -> " + title);
        urlInfo = urlInfoMap.get(new TitleHolder(pkgInfo.getPkgName(), title));
        if (urlInfo == null) {
            isTitle2UrlInProgress = true;
            AsyncUtils.startOnIo(() -> PageTitleToUrl.INSTANCE.checkUrl(title, webViewBasedApp, this));
        }
    }

    public boolean isTitle2UrlInProgress() {
        return isTitle2UrlInProgress;
    }

    /**
     * Computed once, then returned until it is replaced. Web URLs come before title-derived ones.
     * A WebView-based app uses the first of them, and falls back to the package URL when it has
     * none. Any other app always uses the package URL.
     */
    public UrlInfo getUrlInfo() {
        if (urlInfo == null) {
            String mainUrl = null;
            try {
                List<String> webList = new ArrayList<>(webUrls);
                webList.addAll(title2url);

                String url;
                if (webList.isEmpty())
                    url = null;
                else
                    url = webList.get(0);
                mainUrl = url;

                boolean usePkg = !webViewBasedApp || url == null;
                if (usePkg) {
                    url = getPkgRelatedUrl();
                }
                // True only when the package URL was used and that URL was generated from the
                // package name.
                mainUrlFromPackageToLink = usePkg && pkgRelatedUrlFromPackageToLink;
                SpLog.log("UrlHandler: UrlInfo - '" + url + "'");
                // Only a URL taken from the web view of a WebView-based app gets a security verifier
                urlInfo = new UrlInfo(url.toLowerCase(),
                   webViewBasedApp && mainUrl != null ? UrlSecurityVerifierManager.getUrlSecurityVerifier(url) : null);
                String title = getTitle();
                if (title != null) {
                    urlInfoMap.put(new TitleHolder(pkgInfo.getPkgName(), title), urlInfo);
                }
            } catch (Throwable t) {
                // On failure, a fresh UrlInfo built from the package URL is returned without being
                // stored, so the next call computes it again.
                SpLog.logException(t);
                String url = getPkgRelatedUrl();
                mainUrlFromPackageToLink = pkgRelatedUrlFromPackageToLink;
                return new UrlInfo(url.toLowerCase(),
                   webViewBasedApp && mainUrl != null ? UrlSecurityVerifierManager.getUrlSecurityVerifier(url) : null);
            }
        }
        return urlInfo;
    }

    public final String getPkgRelatedUrl() {
        // Wait up to 5 seconds for the package related URLs to be loaded
        long deadline = System.currentTimeMillis() + 5000L;
        while (true) {
            synchronized (pkgUrlsList) {
                if (!pkgUrlsList.isEmpty()) {
                    break;
                }
            }
            if (System.currentTimeMillis() >= deadline) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }

        List<String> candidates;
        synchronized (pkgUrlsList) {
            candidates = new ArrayList<>(pkgUrlsList);
        }
        if (candidates.isEmpty()) {
            pkgRelatedUrlFromPackageToLink = true;
            return MyDataHelper.packageToLink(pkgInfo.getPkgName());
        }

        ArrayList<String> sortedList = new ArrayList<>(candidates);
        sortedList.removeAll(webUrls);
        Collections.sort(sortedList);
        if (!sortedList.isEmpty())
            return sortedList.get(0);

        Collections.sort(candidates);
        return candidates.get(0);
    }

    @Override
    public void onUrlFound(String url) {
        if (StringTool.isEmpty(url)) {
            return;
        }

        if (url.toLowerCase().contains("://localhost") || url.contains("://127.0.0.1")) {
            return;
        }

        SpLog.log("UrlHandler: onUrlFound - " + pkgInfo.getPkgName() + " -> " + url);
        webUrls.add(url);
        // A reported web URL also ends any pending title lookup, so onTitleUrlFound ignores that
        // lookup's later result.
        isTitle2UrlInProgress = false;
    }

    @Override
    public void setWebViewBasedApp() {
        SpLog.log("UrlHandler: setWebViewBasedApp");
        webViewBasedApp = true;
    }

    @Override
    public boolean isWebViewBasedApp() {
        return webViewBasedApp;
    }

    @Override
    public void onTitleFound(String title) {
        if (StringTool.isEmpty(title)) {
            return;
        }

        if (title.toLowerCase().contains("localhost") || title.toLowerCase().contains("127.0.0.1")) {
            return;
        }

        // Only the first reported title is kept; later ones never replace it.
        if (titles.isEmpty()) {
            titles.add(title);
            SpLog.log("UrlHandler: onTitleFound - " + pkgInfo.getPkgName() + " -> " + title);
        }
    }

    /**
     * For a WebView-based app the result joins title2url, which getUrlInfo reads after the web
     * URLs. For other apps it replaces the package URLs. The in-progress flag is cleared for empty
     * results too, but it stays set when a loopback URL returns early.
     */
    public void onTitleUrlFound(String title2urlFound) {
        if (isTitle2UrlInProgress) {
            if (!StringTool.isEmpty(title2urlFound)) {

                if (title2urlFound.toLowerCase().contains("://localhost") || title2urlFound.contains("://127.0.0.1")) {
                    return;
                }

                SpLog.log("UrlHandler: onTitleUrlFound - " + pkgInfo.getPkgName() + " -> " + title2urlFound);
                if (webViewBasedApp) {
                    title2url.add(title2urlFound);
                } else {
                    synchronized (pkgUrlsList) {
                        pkgUrlsList.clear();
                        pkgUrlsList.add(title2urlFound);
                        pkgRelatedUrlFromPackageToLink = false;
                    }
                }
            }
            isTitle2UrlInProgress = false;
        }
    }

    /**
     * A helper method to get the package label.
     */
    public final String getAppLabel() {
        // Reads the label string through a US-locale configuration. If that fails, it returns the
        // non-localized label, or null when the package info itself could not be read.
        ApplicationInfo ai = null;
        try {
            Context appContext = CyvaTroApp.getAppContext();
            PackageManager pm = appContext.getPackageManager();
            ai = pm.getApplicationInfo(pkgInfo.getPkgName(), PackageManager.GET_META_DATA);

            Configuration GB = new Configuration();
            GB.locale = Locale.US;
            Resources resources = pm.getResourcesForApplication(pkgInfo.getPkgName());
            resources.updateConfiguration(GB, appContext.getResources().getDisplayMetrics());
            return resources.getString(ai.labelRes);
        } catch (Throwable e) {
            return ai == null ? null : ai.nonLocalizedLabel == null ? null : ai.nonLocalizedLabel.toString();
        }
    }

    public boolean isMainUrlFromPackageToLink() {
        return mainUrlFromPackageToLink;
    }

    static {
        // Both static caches are LRUMaps created with 10 and shared by all handlers.
        urlInfoMap = new LRUMap<>(10);
        playStoreInfoCache = new LRUMap<>(10);
    }

    public static class PlayStoreInfo {
        public final String url;
        public final String title;

        public PlayStoreInfo(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }
}
