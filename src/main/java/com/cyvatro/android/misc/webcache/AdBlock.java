/*
 * Blocks web requests whose host appears in a set built from built-in entries and downloaded hosts
 * and filter lists, and keeps each downloaded list in an on-disk cache that is checked against
 * HTTP headers. loadList gathers country and language codes off the main thread, then fills the
 * provider URL list with general lists plus at most one regional group and calls loadDate.
 * loadDate seeds hostList and, when a connection is reported, starts one background task per
 * provider that fetches the list through load and parses it into host names. load returns a cached
 * copy when its stored headers allow it, revalidates it with conditional GETs, or fetches it anew
 * through fetchData, which stores responses that can be revalidated. isUrlAcceptable checks a
 * URL's host against hostList and counts hits, and clearDb persists that count and prunes the
 * cache.
 */
package com.cyvatro.android.misc.webcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.filechooser.FileUtils;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.UrlUtils;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AdBlock {

    /**
     * Provider URLs to download; empty until the task started by loadList finishes, and loadDate
     * reads it right after it is filled.
     */
    public final List<String> adblockListProviders = new ArrayList<>();
    /**
     * Name passed to every CachedFile call as the store to use, and also the cache subdirectory
     * that is deleted when the cache is dropped.
     */
    public final String realmDbName = "adBlock";
    /**
     * Lowercased host names to block; isUrlAcceptable only ever tests exact membership, so a
     * listed parent domain does not block its subdomains.
     */
    public final Set<String> hostList = new HashSet<>();
    public final Set<String> partsList = new HashSet<>();

    /**
     * Number of blocked lookups, incremented by isUrlAcceptable; clearDb folds it into the
     * persisted total and then leaves the total here.
     */
    public long counter = 0;

    /**
     * The context is ignored; nothing is loaded until loadList is called.
     */
    public AdBlock(Context context) {
    }

    /**
     * The whole load is asynchronous and returns at once: codes are gathered in doInBackground,
     * and onPostExecute then builds the provider list and triggers loadDate, so hostList holds
     * only entries added so far.
     */
    public void loadList(final Context context) {
        MiscMethods.executeTask(new AsyncTask<Void, Void, Void>() {

            // Mixed set of lowercase two-letter country codes and language codes from all sources;
            // because both kinds share one set, a regional test below can be satisfied by either a
            // country or a language.
            public final HashSet<String> codes = new HashSet<>();

            @Override
            public Void doInBackground(Void... params) {
                // The remote lookup is attempted only when the injected connection reports one;
                // any failure, including a non-200 response or a missing field, is swallowed and
                // the local sources still fill the set.
                if (InjectorKt.getLegacyInjector().getConnection().isConnection()) {
                    try {
                        HttpURLConnection urlConnection = MiscMethods.createConnection("http://freegeoip.net/json/", 30000);
                        urlConnection.setRequestMethod("GET");
                        urlConnection.connect();
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream is = urlConnection.getInputStream();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            MiscMethods.fastCopy(is, baos);
                            is.close();
                            byte[] jsonData = baos.toByteArray();
                            JSONObject jsonObj = new JSONObject(new String(jsonData, "UTF-8"));
                            // getString throws when the field is absent, which the empty catch
                            // absorbs, so no code is added from this source in that case.
                            String countryCode = jsonObj.getString("country_code");
                            codes.add(countryCode.toLowerCase(Locale.US));
                        }
                    } catch (Exception e) {}
                }
                // Local sources are added whether or not the lookup worked: SIM or network
                // country, then device locales, then the app's own locale country and language.
                codes.addAll(getUserCountry(context));
                // Locale.getCountry returns an empty string for a locale with no country, so an
                // empty entry can land in the set; it matches none of the tests below.
                String myCountry = CyvaTroApp.getLocale().getCountry().toLowerCase(Locale.US);
                String myLang = CyvaTroApp.getLocale().getLanguage().toLowerCase(Locale.US);
                codes.add(myCountry);
                codes.add(myLang);
                return null;
            }

            // Exact, case-sensitive lookup; every entry was lowercased with Locale.US, so callers
            // must pass lowercase codes.
            public final boolean isMatched(String code) {
                return codes.contains(code);
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // General lists are always added; onPostExecute runs on the main thread, so these
                // adds happen after doInBackground has finished filling codes.
                adblockListProviders.add("https://raw.githubusercontent.com/StevenBlack/hosts/master/alternates/fakenews-gambling-porn/hosts");
                adblockListProviders.add("https://adaway.org/hosts.txt");
                adblockListProviders.add("http://pgl.yoyo.org/adservers/serverlist.php?hostformat=hosts&showintro=0&mimetype=plaintext");
                adblockListProviders.add("http://hosts-file.net/ad_servers.txt");
                adblockListProviders.add("https://raw.githubusercontent.com/notracking/hosts-blocklists/master/hostnames.txt");
                adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylist.txt");
                adblockListProviders.add("https://easylist-downloads.adblockplus.org/abpindo+easylist.txt");
                adblockListProviders.add("https://easylist-downloads.adblockplus.org/advblock.txt");
                adblockListProviders.add("https://easylist-downloads.adblockplus.org/easyprivacy+easylist.txt");
                adblockListProviders.add("https://easylist-downloads.adblockplus.org/easyprivacy.txt");
                adblockListProviders.add("http://adblock.gardar.net/is.abp.txt");
                adblockListProviders.add("http://www.void.gr/kargig/void-gr-filters.txt");
                adblockListProviders.add("http://adblock.dajbych.net/adblock.txt");
                adblockListProviders.add("http://gurud.ee/ab.txt");
                adblockListProviders.add("http://pgl.yoyo.org/adservers/serverlist.php?hostformat");
                adblockListProviders.add("https://adblock.dk/block.csv");
                adblockListProviders.add("http://noads.it/filtri.txt");
                adblockListProviders.add("https://raw.githubusercontent.com/yous/YousList/master/youslist.txt");
                adblockListProviders.add("https://easylist-downloads.adblockplus.org/antiadblockfilters.txt");
                adblockListProviders.add("https://easylist-downloads.adblockplus.org/adwarefilters.txt");
                adblockListProviders.add("https://easylist-downloads.adblockplus.org/fanboy-annoyance.txt");
                adblockListProviders.add("http://www.kiboke-studio.hr/i-dont-care-about-cookies/abp/");
                adblockListProviders.add("https://easylist-downloads.adblockplus.org/malwaredomains_full.txt");
                adblockListProviders.add("https://raw.github.com/liamja/Prebake/master/obtrusive.txt");
                adblockListProviders.add("https://raw.githubusercontent.com/Dawsey21/Lists/master/adblock-list.txt");
                // The chain is else-if, so only the first matching region adds lists; for codes
                // {"us", "en", "fr", "de"} only the two French lists are added, since "fr" is
                // tested before "de".
                if (isMatched("fr")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/liste_fr+easylist.txt");
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/liste_fr.txt");
                } else if (isMatched("it")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistitaly+easylist.txt");
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistitaly.txt");
                } else if (isMatched("id")) {
                    adblockListProviders.add("https://raw.githubusercontent.com/ABPindo/indonesianadblockrules/master/subscriptions/abpindo.txt");
                } else if (isMatched("bg")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/bulgarian_list+easylist.txt");
                    adblockListProviders.add("http://stanev.org/abp/adblock_bg.txt");
                } else if (isMatched("cn")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistchina+easylist.txt");
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistchina.txt");
                } else if (isMatched("cz") || isMatched("sk")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistczechslovak+easylist.txt");
                    adblockListProviders.add("https://raw.github.com/tomasko126/easylistczechandslovak/master/filters.txt");
                } else if (isMatched("nl")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistdutch+easylist.txt");
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistdutch.txt");
                } else if (isMatched("de")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistgermany+easylist.txt");
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistgermany.txt");
                } else if (isMatched("il")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/israellist+easylist.txt");
                    adblockListProviders.add("https://raw.githubusercontent.com/ABPIsrael/EasyListHebrew/master/EasyListHebrew.txt");
                } else if (isMatched("lt")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistlithuania+easylist.txt");
                    adblockListProviders.add("http://margevicius.lt/easylistlithuania.txt");
                } else if (isMatched("lv")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/latvianlist+easylist.txt");
                    adblockListProviders.add("https://notabug.org/latvian-list/adblock-latvian/raw/master/lists/latvian-list.txt");
                } else if (isMatched("ar")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/liste_ar+liste_fr+easylist.txt");
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/Liste_AR.txt");
                } else if (isMatched("ro")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/rolist+easylist.txt");
                    adblockListProviders.add("http://www.zoso.ro/pages/rolist.txt");
                } else if (isMatched("ru")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/ruadlist+easylist.txt");
                } else if (isMatched("es")) {
                    adblockListProviders.add("https://easylist-downloads.adblockplus.org/easylistspanish.txt");
                    adblockListProviders.add("http://abp.mozilla-hispano.org/nauscopio/filtros.txt");
                } else if (isMatched("jp")) {
                    adblockListProviders.add("https://raw.githubusercontent.com/k2jp/abp-japanese-filters/master/abpjf.txt");
                } else if (isMatched("hu")) {
                    adblockListProviders.add("https://raw.githubusercontent.com/szpeter80/hufilter/master/hufilter.txt");
                }
                // Called only after the provider list is complete, so each download task started
                // there sees every URL added above.
                loadDate(context);
            }
        });
    }

    /**
     * Returns a set of lowercase country and language codes; telephony lookups that throw, for
     * example when the service is absent and tm is null, are swallowed, and the locale codes are
     * still added.
     */
    public Set<String> getUserCountry(Context context) {
        Set<String> out = new HashSet<>();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            // A SIM country is used only if it is exactly two characters; otherwise the network
            // country is tried, except on CDMA phones, where it is not consulted.
            if (simCountry != null && simCountry.length() == 2) {
                out.add(simCountry.toLowerCase(Locale.US));
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                //network
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    out.add(networkCountry.toLowerCase(Locale.US));
                }
            }
        } catch (Exception e) {}
        // From API level N onward every configured locale contributes both its country and its
        // language; older versions expose only the single configuration locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            for (int i = 0; i < locales.size(); i++) {
                out.add(locales.get(i).getCountry().toLowerCase(Locale.US));
                out.add(locales.get(i).getLanguage().toLowerCase(Locale.US));
            }
        } else {
            out.add(context.getResources().getConfiguration().locale.getCountry().toLowerCase(Locale.US));
            out.add(context.getResources().getConfiguration().locale.getLanguage().toLowerCase(Locale.US));
        }
        // Duplicates collapse in the set, so a device with SIM "de" and locale de_DE yields
        // {"de"}.
        return out;
    }

    /**
     * Persists the blocked-hit count, empties hostList, and then either drops the cache directory
     * or walks each cached list, deleting entries that expired or changed on the server.
     */
    public void clearDb(Context context) {
        SharedPreferences prefs = SharedPreferencesProvider.getCustomSharedPreferences(context);
        // Example: a stored total of 10 and counter 3 write 13 back, and counter becomes 13 rather
        // than being reset to zero.
        long oldCount = prefs.getLong("adblock_count", 0);
        long newCount = oldCount + counter;
        prefs.edit().putLong("adblock_count", newCount).apply();
        counter = newCount;

        // hostList is emptied here and is refilled only when loadDate runs again.
        hostList.clear();
        // Compares the length reported for the cache directory with a fixed threshold; above it
        // the list cache directory is deleted and pruning is skipped entirely.
        if (context.getCacheDir().length() > 26214400L) {
            try {
                File oldDir = new File(context.getCacheDir(), realmDbName);
                if (oldDir.exists()) {
                    // File.delete removes only an empty directory or a file and returns false
                    // otherwise; the result is not checked.
                    oldDir.delete();
                }
                return;
            } catch (Exception e) {}
        }
        try {
            // Every cached list is examined in turn; a Throwable anywhere outside the per-step
            // catches ends the walk and drops the whole cache below.
            List<CachedFile> caches = CachedFile.getAll(context, realmDbName);
            for (CachedFile f : caches) {
                if (f == null) continue;
                String url;
                long time;
                HashMap<String, String> headers = new HashMap<>();
                boolean fileChanged = false;
                String headersData;
                headersData = f.headers;
                time = f.time;
                url = f.url;
                try {
                    // Headers were stored as a JSON object of name to value; unreadable JSON
                    // leaves the map empty, so only the age check at the end can remove the entry.
                    JSONObject headersObj = new JSONObject(headersData);
                    Iterator<String> keys = headersObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        headers.put(key, headersObj.getString(key));
                    }
                } catch (Exception e) {}

                String cacheControl = headers.get("Cache-Control");
                if (!TextUtils.isEmpty(cacheControl)) {
                    try {
                        // Splitting on spaces leaves trailing commas on tokens, so for "public,
                        // max-age=3600," the token "max-age=3600," yields "3600," after the split
                        // on "=".
                        String[] controls = CustomStringSplitter.splitString(cacheControl.trim(), " ");
                        for (String c : controls) {
                            if (c.startsWith("max-age")) {
                                String result = CustomStringSplitter.splitString(c, "=")[1].trim();
                                // A value that is not all digits loses its last character, turning
                                // "3600," into "3600"; a value with other extra characters makes
                                // parseLong throw and ends this check.
                                if (!TextUtils.isDigitsOnly(result)) {
                                    result = result.substring(0, result.length() - 1);
                                }
                                long ttlInSeconds = Long.parseLong(result);
                                long endtime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime().getTime();
                                // Example: stored at time 1,000,000 ms with max-age 3600, the
                                // entry expires at 1,000,000 + 3,600,000 = 4,600,000 ms and is
                                // deleted once the UTC clock reaches that.
                                if (endtime >= time + 1000 * ttlInSeconds) {
                                    fileChanged = true;
                                    CachedFile.deleteByUrl(context, realmDbName, url);
                                }
                            }
                        }
                    } catch (Exception e) {}
                }

                if (!fileChanged) {
                    // Reads a header named "Expired" and parses it with the pattern below; text
                    // that does not match the pattern throws and is ignored, leaving the entry in
                    // place.
                    final String expired = headers.get("Expired");
                    if (!TextUtils.isEmpty(expired)) {
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MM yyyy HH:mm:ss zzz", Locale.US);
                            Date expiredDate = formatter.parse(expired);
                            // getTimezoneOffset returns minutes, so it is multiplied by 60 * 1000
                            // to shift the current time into milliseconds before comparing with
                            // the parsed date.
                            long currentTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime().getTime() + (expiredDate.getTimezoneOffset() * 60 * 1000);
                            if (currentTime > expiredDate.getTime()) {
                                fileChanged = true;
                                CachedFile.deleteByUrl(context, realmDbName, url);
                            }
                        } catch (Exception e) {}
                    }
                }

                // Conditional requests run only for entries not already removed by the two expiry
                // checks above.
                if (!fileChanged) {
                    final String lastModif = headers.get("Last-Modified");
                    if (!TextUtils.isEmpty(lastModif)) {
                        try {
                            HttpURLConnection urlConnection = MiscMethods.createConnection(url, 30000);
                            urlConnection.setRequestMethod("GET");
                            // Sends the stored Last-Modified value back; a 304 means the cached
                            // list is still current, and a 200 means it changed, so the entry is
                            // removed and the next load fetches it again.
                            urlConnection.setRequestProperty("if-Modified-Since", lastModif);
                            urlConnection.connect();
                            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                // On 304 the fresh response headers replace the stored ones, so
                                // later max-age checks count from values the server just sent.
                                JSONObject headObj = readHeaders(urlConnection);
                                CachedFile file = CachedFile.getByUrl(context, realmDbName, url);
                                if (file != null) {
                                    file.headers = headObj.toString();
                                }
                                // The entry is saved whether or not getByUrl found it, so file may
                                // be null here; any exception from that is absorbed by the catch.
                                CachedFile.saveAsJson(context, realmDbName, file);
                            } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                CachedFile.deleteByUrl(context, realmDbName, url);
                            }
                        } catch (Exception e) {}
                    }
                    // Looks up both capitalisations of the ETag header name; this block runs even
                    // if the Last-Modified request above already deleted or refreshed the entry.
                    final String etag = headers.containsKey("ETag") ? headers.get("ETag") : headers.get("Etag");
                    if (!TextUtils.isEmpty(etag)) {
                        try {
                            HttpURLConnection urlConnection = MiscMethods.createConnection(url, 30000);
                            urlConnection.setRequestMethod("GET");
                            // If-None-Match carries the stored tag; the 304 and 200 handling
                            // mirrors the Last-Modified branch.
                            urlConnection.setRequestProperty("If-None-Match", etag);
                            urlConnection.connect();
                            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                JSONObject headObj = readHeaders(urlConnection);
                                CachedFile file = CachedFile.getByUrl(context, realmDbName, url);
                                if (file != null) {
                                    file.headers = headObj.toString();
                                }
                                CachedFile.saveAsJson(context, realmDbName, file);
                            } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                CachedFile.deleteByUrl(context, realmDbName, url);
                            }
                        } catch (Exception e) {}
                    }
                    // 14 * 24 * 60 * 60 * 1000 is 1,209,600,000, which fits in an int before
                    // widening to long, so the product does not overflow.
                    long MAX_ALIVE_TIME = 14 * 24 * 60 * 60 * 1000;
                    try {
                        long now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime().getTime();
                        // drop entries older than the maximum alive time
                        if (now > time + MAX_ALIVE_TIME) {
                            CachedFile.deleteByUrl(context, realmDbName, url);
                        }
                    } catch (IllegalStateException e) {}
                }
            }
        } catch (Throwable r) {
            // Any unexpected failure while walking the cache is logged, then the cache directory
            // is dropped so the next loads start from fresh downloads.
            SpLog.logException(r);

            // delete the whole cache directory
            try {
                File oldDir = new File(context.getCacheDir(), realmDbName);
                if (oldDir.exists()) {
                    oldDir.delete();
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Returns the body of url as text, from cache or network, or null when the entry has expired,
     * the request fails, the body is empty, or a cached entry has no usable header; headers may be
     * null and are sent only on network requests.
     */
    public String load(Context context, String url, Map<String, String> headers) {
        CachedFile realmFile = CachedFile.getByUrl(context, realmDbName, url);
        // One-element array used as a mutable flag that is true only when a stored entry exists
        // for the url.
        final boolean[] hasCache = {false};
        final HashMap<String, String> aHeaders = new HashMap<>();
        if (realmFile != null) {
            hasCache[0] = true;
            try {
                String headersData = realmFile.headers;
                // Stored headers are parsed into aHeaders; malformed JSON leaves the map empty,
                // which makes every check below skip and the method return null at the end.
                JSONObject headersObj = new JSONObject(headersData);
                Iterator<String> keys = headersObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    aHeaders.put(key, headersObj.getString(key));
                }
            } catch (Exception e) {}
        }
        if (hasCache[0]) {
            final String cacheControl = aHeaders.get("Cache-Control");
            boolean changed = false;

            if (!TextUtils.isEmpty(cacheControl)) {
                try {
                    // Unlike clearDb, no trailing character is stripped, so a token such as
                    // "max-age=3600," makes parseLong throw; the catch then abandons the max-age
                    // check and the later checks decide.
                    String[] controls = CustomStringSplitter.splitString(cacheControl.trim(), " ");
                    for (String c : controls) {
                        if (c.startsWith("max-age")) {
                            long ttlInSeconds = Long.parseLong(CustomStringSplitter.splitString(c, "=")[1]);
                            long endtime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime().getTime();
                            // An expired entry is deleted and null is returned, so the caller gets
                            // no list text for this load, and the next call fetches it afresh.
                            if (endtime >= realmFile.time + 1000 * ttlInSeconds) {
                                changed = true;
                                CachedFile.deleteByUrl(context, realmDbName, url);
                                return null;
                            }
                        }
                    }
                } catch (Exception e) {}
            }

            if (!changed) {
                final String expired = aHeaders.get("Expired");
                if (!TextUtils.isEmpty(expired)) {
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MM yyyy HH:mm:ss zzz", Locale.US);
                        Date expiredDate = formatter.parse(expired);
                        long currentTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime().getTime() + (expiredDate.getTimezoneOffset() * 60 * 1000);
                        // When the parsed date is still in the future the cached bytes are
                        // returned at once, without any conditional request.
                        if (currentTime > expiredDate.getTime()) {
                            changed = true;
                            try {
                                CachedFile.deleteByUrl(context, realmDbName, url);
                            } catch (Exception e) {}
                            return null;
                        } else return new String(realmFile.data, "UTF-8");
                    } catch (Exception e) {}
                }
            }
            if (!changed) {
                // Last modified
                final String lastModif = aHeaders.get("Last-Modified");
                if (!TextUtils.isEmpty(lastModif)) {
                    try {
                        HttpURLConnection urlConnection = MiscMethods.createConnection(url, 30000);
                        urlConnection.setRequestMethod("GET");
                        if (headers != null) {
                            for (String key : headers.keySet()) {
                                // Caller-supplied headers are set first, so the conditional header
                                // set afterwards wins if the caller passed one under the same
                                // name.
                                urlConnection.setRequestProperty(key, headers.get(key));
                            }
                        }
                        urlConnection.setRequestProperty("if-Modified-Since", lastModif);
                        urlConnection.connect();
                        // 304 returns the cached body after refreshing its stored headers; 200
                        // returns the new body; any other status falls through to the ETag check.
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            try {
                                JSONObject headObj = readHeaders(urlConnection);
                                realmFile.headers = headObj.toString();
                                CachedFile.saveAsJson(context, realmDbName, realmFile);
                            } catch (Exception e) {}
                            // If saving the refreshed headers fails, the cached body is still
                            // returned, since that catch sits inside this branch.
                            return new String(realmFile.data, "UTF-8");
                        } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            // fetchData stores only when no entry exists for the url, so the
                            // existing cached entry is not replaced by this fresh body.
                            return fetchData(context, url, urlConnection);
                        }
                    } catch (Exception e) {
                        // Any network or parsing failure during revalidation yields null rather
                        // than the cached copy.
                        return null;
                    }
                }
                // ETag
                final String etag = aHeaders.containsKey("ETag") ? aHeaders.get("ETag") : aHeaders.get("Etag");
                if (!TextUtils.isEmpty(etag)) {
                    try {
                        HttpURLConnection urlConnection = MiscMethods.createConnection(url, 30000);
                        urlConnection.setRequestMethod("GET");
                        if (headers != null) {
                            for (String key : headers.keySet()) {
                                urlConnection.setRequestProperty(key, headers.get(key));
                            }
                        }
                        urlConnection.setRequestProperty("If-None-Match", etag);
                        urlConnection.connect();
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            // Not modified, return the cached data
                            try {
                                JSONObject headObj = readHeaders(urlConnection);
                                realmFile.headers = headObj.toString();
                                CachedFile.saveAsJson(context, realmDbName, realmFile);
                            } catch (Exception e) {}
                            return new String(realmFile.data, "UTF-8");
                        } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            // As with Last-Modified, a 200 returns the fresh body but keeps the
                            // earlier stored entry in place.
                            return fetchData(context, url, urlConnection);
                        }
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        } else {
            // No cached entry: a plain GET with the caller's headers, and only a 200 produces a
            // result.
            try {
                HttpURLConnection urlConnection = MiscMethods.createConnection(url, 30000);
                urlConnection.setRequestMethod("GET");
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        urlConnection.setRequestProperty(key, headers.get(key));
                    }
                }
                urlConnection.connect();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Fetch data
                    return fetchData(context, url, urlConnection);
                }
            } catch (Exception e) {
                return null;
            }
        }
        // Reached when a cached entry had no validator that produced an answer, or the uncached
        // GET returned a non-200 status.
        return null;
    }

    /**
     * Reads the whole response body, stores it as a new cache entry when the headers allow, and
     * returns it decoded as UTF-8; an empty body throws, which load turns into null.
     */
    public final String fetchData(Context context, String url, HttpURLConnection urlConnection) throws Exception {
        InputStream is = urlConnection.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The stream is copied fully into memory before anything is checked, so a large list is
        // held entirely in the byte array.
        MiscMethods.fastCopy(is, baos);
        is.close();
        byte[] data = baos.toByteArray();
        if (data == null || data.length == 0) {
            throw new RuntimeException("Empty response");
        }

        boolean noCache = false;
        // Any occurrence of no-cache or no-store in Cache-Control prevents storing, even though
        // the body is still returned.
        if (!TextUtils.isEmpty(urlConnection.getHeaderField("Cache-Control"))
                && (urlConnection.getHeaderField("Cache-Control").contains("no-cache") || urlConnection.getHeaderField("Cache-Control").contains("no-store"))) {
            noCache = true;
        }
        // only responses that can be revalidated later are stored
        boolean hasValidators = !TextUtils.isEmpty(urlConnection.getHeaderField("Expired"))
                || !TextUtils.isEmpty(urlConnection.getHeaderField("Etag"))
                || !TextUtils.isEmpty(urlConnection.getHeaderField("Last-Modified"));
        // A new entry is written only if none exists for the url yet, so an entry is never
        // overwritten here; the stored time is the current UTC time in milliseconds.
        if (!noCache && hasValidators && CachedFile.getByUrl(context, realmDbName, url) == null) {
            CachedFile newRealmFile = new CachedFile();
            newRealmFile.data = data;
            newRealmFile.url = url;
            newRealmFile.time = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
            try {
                JSONObject headObj = readHeaders(urlConnection);
                // If header capture fails the entry is saved with headers left as they are, and
                // later loads then find no usable header for it.
                newRealmFile.headers = headObj.toString();
            } catch (Exception e) {}
            CachedFile.saveAsJson(context, realmDbName, newRealmFile);
        }
        return new String(data, "UTF-8");
    }

    /**
     * Seeds hostList with fixed entries, then starts a download-and-parse task for each provider
     * URL; both the set and the provider list must be ready before isUrlAcceptable gives full
     * results.
     */
    public final void loadDate(Context context) {
        // predefined
        hostList.add("coin-hive.com");
        // Adding an entry that is already present leaves the set unchanged, so the repeated first
        // name has no extra effect.
        hostList.add("azvjudwr.info");
        hostList.add("cnhv.co");
        hostList.add("coin-hive.com");
        hostList.add("gus.host");
        hostList.add("jroqvbvw.info");
        hostList.add("jsecoin.com");
        hostList.add("jyhfuqoh.info");
        hostList.add("kdowqlpt.info");
        hostList.add("listat.biz");
        hostList.add("lmodr.biz");
        hostList.add("mataharirama.xyz");
        hostList.add("minecrunch.co");
        hostList.add("minemytraffic.com");
        hostList.add("miner.pr0gramm.com");
        hostList.add("reasedoper.pw");
        hostList.add("xbasfbno.info");


        // load from internet
        for (String url : adblockListProviders) {
            // One task per provider, each calling load, so a provider whose cache is still valid
            // is served from disk without downloading.
            AsyncTask caller = new AsyncTask<Void, Void, Void>() {
                @Override public Void doInBackground(Void... params) {
                    try {
                        // A null or empty result, such as an expired cache entry, skips this
                        // provider for this round; the next call to loadDate downloads it again.
                        String listText = load(context, url, null);
                        if (TextUtils.isEmpty(listText)) return null;
                        String[] allElements = CustomStringSplitter.splitString(listText.toLowerCase()
                                .replace("127.0.0.1", "")
                                .replace("0.0.0.0", "")
                                .replace("255.255.255.255", "")
                                .replace("\t", "\n")
                                .replace("\r", "\n"), "\n");

                        // Each remaining token is trimmed and then filtered; only tokens that pass
                        // every test and look like a web host are added.
                        for (String host : allElements) {
                            if (TextUtils.isEmpty(host)) {
                                continue;
                            }
                            host = host.trim();
                            if (TextUtils.isEmpty(host)) {
                                continue;
                            }
                            if (host.startsWith("#")) {
                                // skip comments
                                continue;
                            }
                            if (host.startsWith("!")) {
                                // skip comments
                                continue;
                            }
                            if (host.startsWith("localhost")) {
                                continue;
                            }
                            // IPv6 loopback lines are skipped wherever "::1" appears in the token.
                            if (host.contains("::1")) {
                                continue;
                            }
                            // Filter-syntax domain rules starting with "||" are skipped rather
                            // than converted, so filter-format lists add only lines that are bare
                            // host names.
                            if (host.startsWith("||")) {
                                continue;
                            }
                            if (UrlUtils.isWebUrl("http://" + host.toLowerCase())) {
                                hostList.add(host);
                            }
                        }
                    } catch (Throwable th) {
                        // A failure for one provider is logged with its URL and does not affect
                        // the other providers' tasks.
                        SpLog.logError("FAILED TO LOAD ADBLOCK TXT FOR " + url);
                    }
                    return null;
                }
            };
            // Tasks are started only while a connection is reported; a provider skipped here is
            // not retried until loadDate runs again.
            if (InjectorKt.getLegacyInjector().getConnection().isConnection()) {
                MiscMethods.executeTask(caller);
            }
        }
    }

    /**
     * Returns false only when the URL passes isAccepted and its lowercased host is in hostList;
     * every other outcome, including a parse failure, allows the URL.
     */
    public boolean isUrlAcceptable(String url, Context context) {
        try {
            // A URL that fails isAccepted is allowed without a host lookup, so only URLs with a
            // resolvable MIME type are ever checked against hostList.
            if (!isAccepted(url)) return true;
            String host = new URL(url).getHost().toLowerCase();
            boolean found = hostList.contains(host);
            // Each blocked lookup raises counter, which clearDb later adds to the persisted total.
            if (found) counter++;
            return !found;
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isAccepted(String url) {
        // True only for a non-empty, valid URL for which FileUtils.getMimeType returns a value.
        return !(TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url) || FileUtils.getMimeType(url) == null);
    }

    /**
     * The response's headers by name. Index 0 may be the status line, with a null key, which is
     * skipped; the list ends where both key and value are null.
     */
    private static JSONObject readHeaders(HttpURLConnection urlConnection) throws JSONException {
        JSONObject headObj = new JSONObject();
        // Header indexes are read in order from 0 until both key and value come back null.
        int i = 0;
        while (true) {
            String key = urlConnection.getHeaderFieldKey(i);
            String value = urlConnection.getHeaderField(i);
            if (key == null && value == null) break;
            // Entries with an empty key or value are skipped, and a repeated header name
            // overwrites the earlier value, so the last one read wins.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) headObj.put(key, value);
            i++;
        }
        return headObj;
    }
}
