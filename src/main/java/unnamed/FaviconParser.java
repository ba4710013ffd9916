/*
 * Finds a site's favicon from a page's HTML and loads its bytes. selectIcon scans <link> tags
 * whose rel is accepted against iconRels, resolves each href against the page URL, and tries the
 * candidates through fetchFavicon until one succeeds, then falls back to /favicon.ico.
 * fetchFavicon decodes data: URIs inline; for other valid URLs it reads a stored FaviconEntry from
 * faviconRepository's preferences or downloads through fallbackLoader, then requires the bytes to
 * decode to a bitmap with positive size. isRootUrl is a standalone check on a URL's path.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

public final class FaviconParser {
    /**
     * Group 1 is the text between "<link" and the nearest following ">".
     */
    public static final Pattern LINK_PATTERN = Pattern.compile("<link(.*?)>");
    /**
     * Width and height groups may each be empty, so a bare "x" matches with two empty groups.
     */
    public static final Pattern SIZE_PATTERN = Pattern.compile("(\\d*)[xX](\\d*)");
    /**
     * Only double-quoted values match, which is why selectIcon turns single quotes into double
     * quotes first.
     */
    public static final Pattern ATTRIBUTE_PATTERN = Pattern.compile("(\\w*?)=\"(.*?)\"");

    public final String[] iconRels;

    public final String pageUrl;

    public final ContentInfoWrapper fallbackLoader;

    public FaviconParser(String pageUrl, ContentInfoWrapper fallbackLoader) {
        this.pageUrl = pageUrl;
        this.fallbackLoader = fallbackLoader;
        this.iconRels = new String[]{"icon", "shortcut icon", "apple-touch-icon"};
    }

    public static boolean isRootUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String schemePrefix = url.substring(0, KotlinStringUtils.indexOfString(url, "://", 0, 6) + 3);
            int pathEnd = KotlinStringUtils.lastIndexOf(0, url, "/", 6) >= schemePrefix.length() ? KotlinStringUtils.lastIndexOf(0, url, "/", 6) : url.length();
            if (ol1.n0(url.substring(schemePrefix.length(), pathEnd), "/").length == 1) {
                return true;
            }
        }
        return false;
    }

    public final FetchResult fetchFavicon(String iconUrl) {
        RequestHelper response;
        byte[] result;
        if (wb4.t0(iconUrl, "data:", false)) {
            try {
                String lowerCase = iconUrl.toLowerCase(Locale.ROOT);
                // Skip past "base64," to the encoded payload
                String encoded = iconUrl.substring(KotlinStringUtils.indexOfString(lowerCase, "base64", 0, 6) + 7, iconUrl.length());
                result = Base64.decode(encoded, 0);
            } catch (Exception e) {
                SpLog.logException(e);
                // A malformed payload is logged and ends as FetchFailure(3) below.
                result = null;
            }
        } else {
            Context2 context2 = (Context2) this.fallbackLoader.cacheHolder;
            // URLs rejected here skip both cache and download and end as FetchFailure(3).
            if (Context2.isValidUrl(iconUrl)) {
                FaviconRepository faviconRepository = (FaviconRepository) context2.faviconRepository;
                if (faviconRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("faviconRepository");
                    throw null;
                }
                SpLog.logInfo("Favicon.getByIconUrl: " + iconUrl.hashCode());
                faviconRepository.ensureInitialized();
                SharedPreferences sharedPreferences = faviconRepository.preferences;
                // Entries are stored in preferences keyed by the icon URL itself.
                String stored = sharedPreferences.getString(iconUrl, null);
                FaviconEntry cachedEntry = faviconRepository.parseEntry(stored);
                if (cachedEntry == null) {
                    // Drop a record that could not be read back
                    faviconRepository.ensureInitialized();
                    try {
                        // Only an existing key is removed, and its stored value goes to
                        // deleteStoredIcon; errors here are only logged, so the download below
                        // still runs.
                        if (!TextUtils.isEmpty(iconUrl) && sharedPreferences.contains(iconUrl)) {
                            SpLog.logInfo("Favicon.deleteByIconUrl: " + iconUrl.hashCode());
                            String storedValue = sharedPreferences.getString(iconUrl, null);
                            sharedPreferences.edit().remove(iconUrl).apply();
                            faviconRepository.deleteStoredIcon(storedValue);
                        } else {
                            Log.e("SpLog", "Favicon.deleteByIconUrl: not found record");
                        }
                    } catch (Throwable th) {
                        SpLog.logException(th);
                    }
                }
                if (cachedEntry != null) {
                    String str = (String) cachedEntry.iconUrl;
                    Objects.requireNonNull(str);
                    response = new RequestHelper(20, str, (byte[]) Objects.requireNonNull(cachedEntry.data));
                } else {
                    // A cache miss or an unreadable record both fall through to a download through
                    // fallbackLoader.
                    response = this.fallbackLoader.download(iconUrl);
                }
            } else {
                response = null;
            }
            if (response != null) {
                byte[] bytes = (byte[]) response.second;
                // The URL carried by the response replaces the requested one and is what the
                // resulting entry records.
                iconUrl = (String) response.first;
                result = bytes;
            } else {
                result = null;
            }
        }
        // No bytes gives status 3; bytes that fail to decode or give a bitmap without positive
        // size reach the catch below and give status 4.
        if (result == null || result.length == 0) {
            return new FetchFailure(3);
        }
        try {
            if (result.length == 0) {
                throw new RuntimeException("Empty response " + iconUrl);
            }
            Bitmap bitmap = DrawableUtils.decodeBitmap(result);
            if (bitmap == null) {
                throw new RuntimeException("Cannot decode icon " + iconUrl);
            }
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            if (height <= 0 || width <= 0) {
                throw new RuntimeException("Wrong icons sizes " + iconUrl);
            }
            // The entry ties the bytes to both the final icon URL and this parser's page URL,
            // stamped with the current time.
            FaviconEntry faviconEntry = new FaviconEntry();
            faviconEntry.data = result;
            faviconEntry.iconUrl = iconUrl;
            faviconEntry.pageUrl = this.pageUrl;
            faviconEntry.timestamp = System.currentTimeMillis();
            return new FetchSuccess(faviconEntry);
        } catch (Throwable th2) {
            th2.getMessage();
            return new FetchFailure(4);
        }
    }

    public final FetchResult selectIcon(int minReasonableSizePx, String pageUrl, String pageContent) {
        // Normalizing quotes lets ATTRIBUTE_PATTERN read rel='icon' as well as rel="icon".
        String normalizedContent = pageContent.replace('\'', '"');
        ArrayList<IconCandidate> candidates = new ArrayList<>();
        Matcher matcher = LINK_PATTERN.matcher(normalizedContent);
        while (matcher.find()) {
            String linkAttributes = matcher.group(1);
            Matcher attributeMatcher = ATTRIBUTE_PATTERN.matcher(linkAttributes);
            LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
            while (attributeMatcher.find()) {
                String name = attributeMatcher.group(1);
                String value = attributeMatcher.group(2);
                // A repeated attribute name keeps its last value.
                attributes.put(name, value);
            }
            String rel = attributes.get("rel");
            IconCandidate candidate = null;
            // The loop stops at the first iconRel that wb4.o0 accepts against rel, so each link
            // yields at most one candidate.
            for (String iconRel : this.iconRels) {
                if (!wb4.o0(iconRel, rel)) {
                    continue;
                }
                String href = attributes.get("href");
                if (href != null && href.length() != 0) {
                    // Protocol-relative link: reuse the page's scheme
                    if (wb4.t0(href, "//", false)) {
                        href = StringConcat.concat(pageUrl.substring(0, KotlinStringUtils.indexOfString(pageUrl, "://", 0, 6)), ":", href);
                    }
                    if (!UrlUtils.isAbsoluteUrl(href)) {
                        // Strip a leading template placeholder such as "${...}"
                        if (wb4.t0(href, "${", false)) {
                            // "${base}/icon.png" becomes "/icon.png" before it is resolved against
                            // the page URL.
                            href = href.substring(KotlinStringUtils.indexOfChar(href, '}', 0, 6) + 1);
                        }
                        href = LifecycleBinder.resolveUrl(pageUrl, href);
                    }
                } else {
                    href = null;
                }
                if (href != null && href.length() != 0) {
                    String sizes = attributes.get("sizes");
                    Integer size = null;
                    if (sizes != null && sizes.length() != 0) {
                        // Take the first square size that parses
                        Matcher sizeMatcher = SIZE_PATTERN.matcher(sizes);
                        // For sizes "32x16 64x64" the first pair is skipped as non-square and size
                        // becomes 64; "any" matches nothing and leaves size null.
                        while (sizeMatcher.find()) {
                            String width = sizeMatcher.group(1);
                            String height = sizeMatcher.group(2);
                            if (width != null && width.equals(height)) {
                                // An empty pair such as "x" passes the equality test, but parseInt
                                // fails on it, so the scan moves on.
                                try {
                                    size = Integer.parseInt(width);
                                    break;
                                } catch (NumberFormatException e) {
                                    // not a number, try the next size
                                }
                            }
                        }
                    }
                    // A declared size above 1024 drops the link entirely, while links without a
                    // size are kept.
                    if (size == null || 1024 >= size.intValue()) {
                        candidate = new IconCandidate(href, size);
                    }
                }
                break;
            }
            if (candidate != null) {
                candidates.add(candidate);
            }
        }
        // Order: icons at least minReasonableSizePx, then smaller ones, then icons without a size
        ArrayList<IconCandidate> largeEnough = new ArrayList<>();
        for (IconCandidate candidate : candidates) {
            Integer size = candidate.squareSizePx;
            if (size != null && minReasonableSizePx <= size.intValue()) {
                largeEnough.add(candidate);
            }
        }
        List sortedLargeEnough = pa0.h1(largeEnough, new SortComparator(10));
        ArrayList<IconCandidate> tooSmall = new ArrayList<>();
        for (IconCandidate candidate : candidates) {
            Integer size = candidate.squareSizePx;
            if (size != null && size.intValue() < minReasonableSizePx) {
                tooSmall.add(candidate);
            }
        }
        ArrayList sized = pa0.b1(sortedLargeEnough, pa0.h1(tooSmall, new SortComparator(11)));
        ArrayList<IconCandidate> unsized = new ArrayList<>();
        for (IconCandidate candidate : candidates) {
            if (candidate.squareSizePx == null) {
                unsized.add(candidate);
            }
        }
        for (IconCandidate candidate : (ArrayList<IconCandidate>) pa0.b1(sized, unsized)) {
            // Candidates are tried one at a time; a non-zero status moves on to the next, and the
            // first status 0 result is returned.
            FetchResult fetched = fetchFavicon(candidate.href);
            if (fetched.status == 0) {
                return (FetchSuccess) fetched;
            }
        }
        // Fall back to /favicon.ico next to the page
        int hostStart = KotlinStringUtils.indexOfString(pageUrl, "://", 0, 6) + 3;
        int lastSlash = KotlinStringUtils.lastIndexOf(pageUrl.length(), pageUrl, "/", 4);
        FetchResult fallback = fetchFavicon(pageUrl.substring(0, lastSlash == -1 || lastSlash <= hostStart ? pageUrl.length() : lastSlash).concat("/favicon.ico"));
        if (fallback.status == 0) {
            return (FetchSuccess) fallback;
        }
        // Reaching here means every candidate and the fallback failed, reported with the same
        // status 3 as missing bytes.
        return new FetchFailure(3);
    }
}
