/*
 * Normalizes a URL string and returns a UrlSecurityVerifier cached for it. The first time a
 * normalized URL is seen, it creates a verifier and starts a background UrlCheckTask for it. The
 * shared cache is a synchronized LRUMap built with a size of 50, and every caller goes through it.
 */
package unnamed;

import com.cyvatro.android.misc.LRUMap;

import android.text.TextUtils;

import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public abstract class UrlResolver
{
    public static final Map cache = Collections.synchronizedMap(new LRUMap(50));
    
    public static UrlSecurityVerifier resolveUrl(String url)
    {
        String cleanUrl = url;

        try {
			// Handle anchor links - remove everything after #
			int slashIndex = url.indexOf("/");
			String strippedUrl = url;
			
			// if the URL contains "/" and the # is after the first /, treat it as anchor
			if (slashIndex > 0 && slashIndex < url.indexOf("#")) {
				strippedUrl = url.substring(0, url.indexOf("#"));
			}

			// Handle query parameters - remove everything after ? if this isn't a query-only URL
			if (slashIndex > 0 && slashIndex < strippedUrl.indexOf("?")) {
				strippedUrl = strippedUrl.substring(0, strippedUrl.indexOf("?"));
			}

			// The whole string is lowercased, path included, so "/A" and "/a" share a cache entry.
			URL url1 = new URL(strippedUrl.toLowerCase());
			URI uri = url1.toURI();

			int port = uri.getPort();
			String scheme = uri.getScheme();

			String host = uri.getHost();
			String userInfo = uri.getUserInfo();
			String path = uri.getPath();
			String query = uri.getQuery();
			String fragment = uri.getFragment();

			// Create URI using the constructor that handles encoding automatically
			URI normalizedUri = new URI(
			    !isEmptyPath(scheme) ? scheme : null,          // scheme
			    !isEmptyPath(userInfo) ? userInfo : null,      // userInfo
			    !isEmptyPath(host) ? host : null,             // host
			    port,                                         // port
			    !isEmptyPath(path) ? path : "/",             // path
			    !isEmptyPath(query) ? query : null,          // query
			    !isEmptyPath(fragment) ? fragment : null      // fragment
			);
			cleanUrl = normalizedUri.toString();
		} catch (Throwable throwable) {}

        // If any parsing step throws, cleanUrl keeps the raw input and is cached under that
        // string.
        Map resolved = UrlResolver.cache;
        if (resolved.containsKey(cleanUrl))
            return (UrlSecurityVerifier)resolved.get(cleanUrl);

        // The new verifier starts with a 10-second retry delay and no listener, and it is handed
        // to UrlCheckTask before it is stored, so later calls with the same key get this same
        // object.
        UrlSecurityVerifier urlsecurityverifier = new UrlSecurityVerifier();
        urlsecurityverifier.blacklisted = null;
        urlsecurityverifier.retryDelaySec = 10;
        urlsecurityverifier.resolved = true;
        urlsecurityverifier.listener = null;
        urlsecurityverifier.url = cleanUrl;
        SourceUtils.runInBackground(new UrlCheckTask(urlsecurityverifier, 0));
        resolved.put(cleanUrl, urlsecurityverifier);
        return urlsecurityverifier;
    }

    public static boolean isEmptyPath(String url)
    {
        // Treats null, an empty string and a lone "/" as empty.
        return TextUtils.isEmpty(url) || TextUtils.equals(url, "/");
    }

}
