/*
 * Decides whether two URLs count as the same site by building a bit mask of which URL parts to
 * compare and passing it to the native WebCore comparison. getUrlSupportedBitmask asks WebCore for
 * a mask for one URL. getLinkCompare trims that mask with the site-exception filter, or falls back
 * to a second-level-domain mask. compareUrls, matchesUrlBySupportedDomain and matchesUrl pass such
 * masks to AccWeb_CompareUrls, and matchesUrl first rewrites both URLs into a common form through
 * normalizeUrl. prepareUrl reads the same bits to build a string key from scheme, chosen host
 * labels, path and file.
 */
package com.selvalix.spdb.iface.constants;

import android.text.TextUtils;

import com.selvalix.spdb.iface.data.WLong;
import com.cyvatro.android.logging.SpLog;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import unnamed.NameUtils;
import com.cyvatro.android.misc.UrlUtils;
import unnamed.WebCore;

public class LinkCompare {
	
	/**
	 * Domain bits take 25 to 30, so DOMAIN2 is 0x02000000 and DOMAIN7 is 0x40000000; each DOMAINn
	 * flag keeps the nth host label counted from the right.
	 */
	public static final long SPDB_WEBCM_DOMAIN2 = 0b00000000000000000000000000000010 << 24;
	public static final long SPDB_WEBCM_DOMAIN3 = 0b00000000000000000000000000000100 << 24;
	public static final long SPDB_WEBCM_DOMAIN4 = 0b00000000000000000000000000001000 << 24;
	public static final long SPDB_WEBCM_DOMAIN5 = 0b00000000000000000000000000010000 << 24;
	public static final long SPDB_WEBCM_DOMAIN6 = 0b00000000000000000000000000100000 << 24;
	public static final long SPDB_WEBCM_DOMAIN7 = 0b00000000000000000000000001000000 << 24;
	/**
	 * IGNORE_PAGE, IGNORE_PATH and IGNORE_PORT take bits 20 to 22; PAGE takes bit 23 and PATH bit
	 * 24.
	 */
	public static final long SPDB_WEBCM_IGNORE_PAGE = 0b00000000000000000000000000010000 << 16;
	public static final long SPDB_WEBCM_IGNORE_PATH = 0b00000000000000000000000000100000 << 16;
	public static final long SPDB_WEBCM_IGNORE_PORT = 0b00000000000000000000000001000000 << 16;
	public static final long SPDB_WEBCM_PAGE = 0b00000000000000000000000010000000 << 16;
	public static final long SPDB_WEBCM_PATH = 0b00000000000000000000000100000000 << 16;
	/**
	 * The L suffix makes this bit 31 positive as a long, so every mask built here stays a positive
	 * value below 2^32.
	 */
	public static final long SPDB_WEBCM_SCHEME = 0b10000000000000000000000000000000L;
	/**
	 * Sets bits 20 to 22 and 24 to 31.
	 */
	public static final long SPDB_WEBCM_ALL = 0b11111111011100000000000000000000L;
	/**
	 * Keeps SCHEME and DOMAIN2 through DOMAIN6, and drops DOMAIN7 and every path, page and ignore
	 * bit from a WebCore mask.
	 */
	public static final long SPDB_WEBCM_SITE_EXCEPTION_FILTER = 0b10111110000000000000000000000000L;
	public static final long SPDB_WEBCM_FIND_ALL_ENTRY_TYPE_BITMASK = 0b00000000000000000000000000000000;  // look for all entry types, regardless of type
	/**
	 * Covers the same bits 20 to 22 that the IGNORE_* flags use.
	 */
	public static final long SPDB_WEBCM_FIND_ENTRY_TYPE_BITMASK = 0b00000000011100000000000000000000;

	/**
	 * Levels 3 to 6 give DOMAIN2 up to DOMAINlevel, so level 4 gives 0x0E000000; any other level,
	 * including 2, 7 or a negative value, gives DOMAIN2 alone.
	 */
	public static long getComparisonMask(int level) {
        switch(level) {
            case 3:
                return SPDB_WEBCM_DOMAIN3 | SPDB_WEBCM_DOMAIN2;
            case 4:
                return SPDB_WEBCM_DOMAIN4 | SPDB_WEBCM_DOMAIN3 | SPDB_WEBCM_DOMAIN2;
            case 5:
                return SPDB_WEBCM_DOMAIN5 | SPDB_WEBCM_DOMAIN4 | SPDB_WEBCM_DOMAIN3 | SPDB_WEBCM_DOMAIN2;
            case 6:
                return SPDB_WEBCM_DOMAIN6 | SPDB_WEBCM_DOMAIN5 | SPDB_WEBCM_DOMAIN4 | SPDB_WEBCM_DOMAIN3 | SPDB_WEBCM_DOMAIN2;
            default:
                return SPDB_WEBCM_DOMAIN2;
        }
    }

	public static long getUrlSupportedBitmask(String url) {
		if (TextUtils.isEmpty(url))
			return 0;
		WLong val = new WLong();
		// A WebCore result of 0 means success and the mask is in val; any other result, like an
		// empty URL, yields 0, meaning no supported mask.
		if (WebCore.instance.GetUrlSupportedBitmask(url, val) == 0) {
			return val.getValue();
		} else
			return 0;
	}
	
	public static long getLinkCompare(String url) {
		long b = getUrlSupportedBitmask(url);
		b = (b & SPDB_WEBCM_SITE_EXCEPTION_FILTER);
		// A nonzero filtered WebCore mask wins; otherwise a non-web URL also compares the scheme
		// (0x82000000) and a web URL compares only the second-level domain.
		if ((b) != 0) {
			return b;
		} else if (!UrlUtils.isWebUrl(url)) {
			return SPDB_WEBCM_DOMAIN2 | SPDB_WEBCM_SCHEME;
		} else {
			return SPDB_WEBCM_DOMAIN2;
		}
	}

	public static boolean compareUrls(String url1, String url2, long mask) {
		// AccWeb_CompareUrls returns 0 for a match under the given mask.
		return (WebCore.instance.AccWeb_CompareUrls(url1, url2, mask) == 0);
	}

	public static boolean matchesUrlBySupportedDomain(String url1, String url2) {
		if (TextUtils.isEmpty(url1))
			return false;
		if (TextUtils.isEmpty(url2))
			return false;
		// Only the second URL's supported mask is used; when it has none of the filtered bits the
		// result is false and no comparison runs.
		long b = getUrlSupportedBitmask(url2);
		b = (b & SPDB_WEBCM_SITE_EXCEPTION_FILTER);
		if (b == 0) {
			return false;
		} else {
			return compareUrls(url1, url2, b);
		}
	}

	public static String getScheme(String url) {
		try {
			if (TextUtils.isEmpty(url))
				return "";
			else if (!UrlUtils.isWebUrl(url)) {
				return "";
			} else {
				URI uri = new URI(url);
				// URI.getScheme returns null for a URI without a scheme, and callers test the
				// result with TextUtils.isEmpty, so null and "" act alike.
				return uri.getScheme();
			}
		} catch (Exception ex) {
			SpLog.logError(url, ex);
			return "";
		}
	}

	private static String normalizeUrl(String url) {
        if(TextUtils.isEmpty(LinkCompare.getScheme(url))){
            if(url.contains("://")){
                return "http" + url.substring(url.indexOf("://"), url.length());
            } else {
                return "http://" + url;
            }
        } else {
            return url;
        }
    }

    /**
     * Builds a comparison key: the protocol when SCHEME is set, then the host labels the DOMAIN
     * bits keep, then the path and file when PATH and PAGE are set.
     */
    private static String prepareUrl(String url, long compareMask){
        url = normalizeUrl(url);
        try {
            URL cUrl = new URL(url);
            StringBuilder sb = new StringBuilder();
            if((compareMask & SPDB_WEBCM_SCHEME) != 0){
                sb.append(cUrl.getProtocol());
            }
            String[] parts = NameUtils.split(cUrl.getHost(), ".");
            // Each guard skips a label position the host lacks; the last label is always cleared,
            // and labels more than seven from the right are never cleared.
            if(0 <= parts.length - (1) && parts.length - (1) < parts.length)
                parts[parts.length - (1)] = "";
            // For "a.b.example.com" with DOMAIN2|DOMAIN3, "com" is cleared, "example" and "b" stay
            // and "a" is cleared, so the host becomes "b.example".
            if((compareMask & SPDB_WEBCM_DOMAIN2) == 0) {
                if(0 <= parts.length - (2) && parts.length - (2) < parts.length)
                    parts[parts.length - (2)] = "";
            }
            if((compareMask & SPDB_WEBCM_DOMAIN3) == 0) {
                if(0 <= parts.length - (3) && parts.length - (3) < parts.length)
                    parts[parts.length - (3)] = "";
            }
            if((compareMask & SPDB_WEBCM_DOMAIN4) == 0) {
                if(0 <= parts.length - (4) && parts.length - (4) < parts.length)
                    parts[parts.length - (4)] = "";
            }
            if((compareMask & SPDB_WEBCM_DOMAIN5) == 0) {
                if(0 <= parts.length - (5) && parts.length - (5) < parts.length)
                    parts[parts.length - (5)] = "";
            }
            if((compareMask & SPDB_WEBCM_DOMAIN6) == 0) {
                if(0 <= parts.length - (6) && parts.length - (6) < parts.length)
                    parts[parts.length - (6)] = "";
            }
            if((compareMask & SPDB_WEBCM_DOMAIN7) == 0) {
                if(0 <= parts.length - (7) && parts.length - (7) < parts.length)
                    parts[parts.length - (7)] = "";
            }

            // Cleared labels are skipped, and a dot goes only between kept labels, so no leading
            // or doubled dots appear.
            StringBuilder hostBuilder = new StringBuilder();
            for(String item : parts){
                if(!TextUtils.isEmpty(item)){
                    if(hostBuilder.length() > 0)
                        hostBuilder.append(".");
                    hostBuilder.append(item);
                }
            }
            sb.append(hostBuilder.toString());

            if((compareMask & SPDB_WEBCM_PATH) != 0){
                sb.append(cUrl.getPath());
            }
            // URL.getFile is the path plus any query.
            if((compareMask & SPDB_WEBCM_PAGE) != 0){
                sb.append(cUrl.getFile());
            }
            return sb.toString();
        } catch (MalformedURLException e) {
            SpLog.logError(url, e);
            return url;
        }
    }

    public static boolean matchesUrl(String url1, String url2) {
		if (TextUtils.isEmpty(url1))
			return false;
		if (TextUtils.isEmpty(url2))
			return false;

		try {
            url1 = url1.toLowerCase();
            url2 = url2.toLowerCase();

            url2  = normalizeUrl(url2);
            url1  = normalizeUrl(url1);
            URL cURL = new URL(url1);
            URL cURL2 = new URL(url2);

            if(!cURL.getProtocol().equals(cURL2.getProtocol()))
            {
                cURL = new URL(cURL2.getProtocol(), cURL.getHost(), cURL.getPort(), cURL.getFile());
            }

            boolean hasMPrefix = cURL.getHost().startsWith("m.") || cURL2.getHost().startsWith("m.");
            boolean hasWWWPrefix = cURL.getHost().startsWith("www.") || cURL2.getHost().startsWith("www.");

            if(hasMPrefix) {
                if(cURL.getHost().startsWith("m.")) {
                    cURL = new URL(cURL.getProtocol(), cURL.getHost().substring(2), cURL.getPort(), cURL.getFile());
                } else if(cURL2.getHost().startsWith("m.")) {
                    cURL2 = new URL(cURL2.getProtocol(), cURL2.getHost().substring(2), cURL2.getPort(), cURL2.getFile());
                }
            }

            if(hasWWWPrefix) {
                if(cURL.getHost().startsWith("www.")) {
                    cURL = new URL(cURL.getProtocol(), cURL.getHost().substring(4), cURL.getPort(), cURL.getFile());
                } else if(cURL2.getHost().startsWith("www.")) {
                    cURL2 = new URL(cURL2.getProtocol(), cURL2.getHost().substring(4), cURL2.getPort(), cURL2.getFile());
                }
            }

            url1 = cURL.toExternalForm();
            url2 = cURL2.toExternalForm();
		} catch (Throwable ex) {
		    // After any failure, the comparison goes on with the strings as far as they were
		    // rewritten.
		    SpLog.logException(ex);
        }
        long _link1 = getLinkCompare(url1);
        long _link2 = getLinkCompare(url2);
        // Math.min is a numeric choice, not a bitwise AND: a web URL (0x02000000) against a
        // non-web URL (0x82000000) gives 0x02000000, so the scheme is not compared.
        long _l = Math.min(_link1, _link2);
		return compareUrls(url1, url2, _l);
	}

}
