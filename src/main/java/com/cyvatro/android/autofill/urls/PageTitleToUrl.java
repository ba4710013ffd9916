/*
 * Resolves a page title to a website URL in two stages: first by probing any URL-like text in the
 * title with HTTP requests, then optionally by searching Google for the title and taking a result
 * link whose heading contains it. Results are cached in memory and in the Title2Url shared
 * preferences, keyed by the trimmed title. Each key's stored value is cleared once its last check
 * is more than two weeks old. checkUrl is the entry point and reports back through
 * UrlHandler.onTitleUrlFound. It makes blocking network calls, and UrlHandler runs it on an IO
 * thread.
 */
package com.cyvatro.android.autofill.urls;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.normevio.compat.utils.ContextProvider;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.LRUMap;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.UrlUtils;
import com.cyvatro.android.misc.favicons.UrlUtilsKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.threeten.bp.Instant;

class PageTitleToUrl {
    /**
     * A single shared instance, so its caches and in-progress markers span every UrlHandler and
     * every package.
     */
    public static PageTitleToUrl INSTANCE = new PageTitleToUrl();

    public Map<String, String> urlCache;
    /**
     * Maps a title to the state of its search: a running marker while convertTitleToLink works,
     * then the finished result, which later callers reuse.
     */
    public Map<String, InProgress> runningTasks;
    public SharedPreferences sharedPreferences;

    private PageTitleToUrl() {
        urlCache = Collections.synchronizedMap(new LRUMap<String, String>(50));
        runningTasks = Collections.synchronizedMap(new LRUMap<String, InProgress>(50));
        sharedPreferences = ContextProvider.getCryptoPreferences("Title2Url");
    }

    /**
     * Expiry counts from the tsLastChecked timestamp, not from when the value was stored. A key
     * that was never checked reads 0, which puts expiresAt two weeks after the epoch, already in
     * the past. So the first call for any key clears it and stamps it.
     */
    public final void checkExpired(String key) {
        // Stored entries expire two weeks after the last check
        Instant expiresAt = Instant.ofEpochMilli(sharedPreferences.getLong("tsLastChecked-" + key, 0L) + 1209600000L);
        if (Instant.now().isAfter(expiresAt)) {
            SpLog.logError("PageTitleToUrl.clear storage - " + key);
            urlCache.remove(key);
            sharedPreferences.edit()
               .remove(key)
               .putLong("tsLastChecked-" + key, Instant.now().toEpochMilli())
               .apply();
        }
    }

    /**
     * Reads the memory cache first, then preferences. A null from preferences is also put in
     * memory, so the empty check sends the next call back to preferences.
     */
    public final String getString(String key) {
        checkExpired(key);
        String out = urlCache.get(key);
        if (!TextUtils.isEmpty(out)) {
            return out;
        }
        out =  sharedPreferences.getString(key, null);
        urlCache.put(key, out);
        return out;
    }

    /**
     * checkExpired runs first so that a stale key gets a fresh timestamp before the new value is
     * written to both layers.
     */
    public final void setString(String key, String string) {
        checkExpired(key);
        urlCache.put(key, string);
        sharedPreferences.edit().putString(key, string).apply();
    }

    public final String findUrlInTitle(String title) {
        if (TextUtils.isEmpty(title))
            return null;

        title = title.toLowerCase();
        Matcher matcher = Patterns.WEB_URL.matcher(title);
        while (matcher.find()) {
            String url = pingLink("https://" + matcher.group(0));
            if (url != null)
                return url;

            url = pingLink("http://" + matcher.group(0));
            if (url != null)
                return url;
        }
        return null;
    }

    /**
     * The order matters. An empty title, a cached hit or a missing connection each answer at once
     * with no network call. Only after those checks are the title's own URLs probed, and a search
     * runs only when convertTitleToLink is set and probing found nothing. Each return path calls
     * onTitleUrlFound, passing null when nothing was found, and only non-empty results are stored.
     */
    public void checkUrl(String pageTitleIncludesFaultyUrls, boolean convertTitleToLink, UrlHandler urlHandler) {
        String pageTitle = MiscMethods.trimString(pageTitleIncludesFaultyUrls);
        if (StringTool.isEmpty(pageTitle)) {
            urlHandler.onTitleUrlFound(null);
            return;
        }
        String cachedTitle = getString(pageTitle);
        if (!StringTool.isEmpty(cachedTitle)) {
            urlHandler.onTitleUrlFound(cachedTitle);
            return;
        }

        if (!CyvaTroApp.getAppContext().connection.isConnection()) {
            urlHandler.onTitleUrlFound(null);
            return;
        }

        String linkFound = findUrlInTitle(pageTitle);
        if (convertTitleToLink && linkFound == null) {
            try {
                linkFound = convertTitleToLink(pageTitle);
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }
        if (!StringTool.isEmpty(linkFound)) {
            setString(pageTitle, linkFound);
        }
        urlHandler.onTitleUrlFound(linkFound);
    }

    /**
     * Deduplicates lookups for the same title. A caller that finds an entry polls every 50 ms
     * until it is no longer running, then returns its result. A finished entry, even a null one,
     * is returned without searching again while it stays in the map. If the entry is evicted
     * during the wait, a new search starts.
     */
    public final String convertTitleToLink(String pageTitle) {
        InProgress running = runningTasks.get(pageTitle);
        if (running != null) {
            do {
                try {
                    Thread.sleep(50);
                } catch (Throwable e) {
                    SpLog.logException(e);
                }
                running = runningTasks.get(pageTitle);
            } while (running != null && running.isRunning);

            if (running != null)
                return running.result;
        }
        // Marks the title as running before the request, so other callers wait instead of
        // searching as well.
        runningTasks.put(pageTitle, new InProgress());
        String link = "https://www.google.com/search?q=" + URLEncoder.encode(pageTitle);
        String result = getResult(link);
        if (result != null) {
            org.jsoup.nodes.Document docParsed = Jsoup.parse(result);
            Element body = docParsed.body();

            Elements divs = body.getElementsByTag("div");

            // An anchor counts only if it has a ping attribute and an h3 heading whose text
            // contains the title. The title is not lowercased here, so the match is case
            // sensitive. The first matching anchor in document order wins.
            for (int divPing = 0; divPing < divs.size(); divPing++) {
                Elements links = divs.get(divPing).getElementsByTag("a");
                for (int linkIt = 0; linkIt < links.size(); linkIt++) {
                    Element element = links.get(linkIt);
                    String pingUrl = element.attr("ping");
                    Elements h3 = element.getElementsByTag("h3");
                    if (!TextUtils.isEmpty(pingUrl) && h3.size() != 0) {
                        String title = h3.text().trim();
                        String url = element.attr("href");
                        if (!TextUtils.isEmpty(url) && title.contains(pageTitle)) {
                            runningTasks.put(pageTitle, new InProgress(url));
                            return url;
                        }
                    }
                }
            }
        }
        // Recording the failure as a finished null result lets waiting callers stop and return
        // null.
        runningTasks.put(pageTitle, new InProgress(null));
        return null;
    }

    /**
     * Probes only the scheme and host, without following redirects. A 2xx answer returns the
     * original url unchanged. A 3xx answer with a Location header returns that target, resolved
     * against url when it is not a full web URL. Anything else, including any exception, returns
     * null.
     */
    public final String pingLink(String url) {
        try {
            String readableUrl = MiscMethods.getHumanReadableUrl(url);
            Uri uri = Uri.parse(readableUrl);
            String urlHost = new URL(uri.getScheme(), uri.getHost(), "").toURI().toString();

            HttpURLConnection urlConnection = MiscMethods.createConnection(urlHost, 10000);
            urlConnection.setInstanceFollowRedirects(false);

            int responseCode = urlConnection.getResponseCode();

            if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE)
                return url;

            if (responseCode >= HttpURLConnection.HTTP_MULT_CHOICE && responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                String redirectUrl = urlConnection.getHeaderField("Location");
                if (redirectUrl != null) {
                    if (UrlUtils.isWebUrl(redirectUrl))
                        return redirectUrl;
                    return UrlUtilsKt.resolveUrl(url, redirectUrl);
                }
            }
        } catch (Throwable t) {
            SpLog.logException(t);
        }
        return null;
    }

    /**
     * Returns the body of a 2xx response as UTF-8 text, or null for any other code or failure. The
     * thrown IOException only routes non-2xx codes into the same logging catch.
     */
    public final String getResult(String linkToDashlaneServer) {
        HttpURLConnection connection = null;
        try {
            connection = MiscMethods.createConnection(linkToDashlaneServer, 10_000);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");
            int responseCode = connection.getResponseCode();
            if (responseCode < HttpURLConnection.HTTP_OK || responseCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                throw new IOException("Unable to connect to URL. ResponseCode: " + responseCode + " happens for " + linkToDashlaneServer);
            }

            SpLog.log("PageTitleToUrl: ResponseCode: " + responseCode + " happens for " + linkToDashlaneServer);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream is = connection.getInputStream();
            MiscMethods.fastCopy(is, baos);
            is.close();

            byte[] response = baos.toByteArray();
            baos.close();

            String result = new String(response, Charset.forName("UTF-8"));
            // Every single quote in the page becomes a double quote, including those inside
            // visible text and attribute values, before jsoup parses it.
            return result.replace('\'', '"');
        } catch (Throwable e) {
            SpLog.logException("PageTitleToUrl", e);
        } finally {
            // The connection is disconnected on every path, including the null return after a
            // failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Has two states: the no-argument constructor marks a lookup in progress, and the one-argument
     * constructor marks a finished lookup whose result may be null.
     */
    public class InProgress {
        public final String result;
        public final boolean isRunning;

        public InProgress(String result) {
            this.result = result;
            isRunning = false;
        }

        public InProgress() {
            result = null;
            isRunning = true;
        }
    }
}
