/*
 * Hands out one UrlSecurityVerifier per normalized URL, so repeated lookups of equivalent URLs
 * reuse the verifier already checking them. Normalization drops the fragment and query, lowercases
 * the text, and rebuilds the URI with empty parts removed and an empty path set to "/". The result
 * keys a map created with a capacity of 50.
 */
package com.cyvatro.android.autofill.urls;

import android.text.TextUtils;

import com.cyvatro.android.misc.LRUMap;

import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class UrlSecurityVerifierManager {

    public static final Map<String, UrlSecurityVerifier> cache = Collections.synchronizedMap(new LRUMap<>(50));

    /*Returns always same instance for specific url*/
    public static UrlSecurityVerifier getUrlSecurityVerifier(String targetUrl) {
        try {
            int indexOfDir = targetUrl.indexOf("/");
            if (indexOfDir > 0 && indexOfDir < targetUrl.indexOf("#"))
                targetUrl = targetUrl.substring(0, targetUrl.indexOf("#"));

            if (indexOfDir > 0 && indexOfDir < targetUrl.indexOf("?"))
                targetUrl = targetUrl.substring(0, targetUrl.indexOf("?"));

            targetUrl = targetUrl.toLowerCase();

            final URL url = new URL(targetUrl);
            final URI uri = url.toURI();

            int port = uri.getPort();
            String scheme = !isEmptyPart(uri.getScheme()) ? uri.getScheme() : null;
            String host = !isEmptyPart(uri.getHost()) ? uri.getHost() : null;
            String userInfo = !isEmptyPart(uri.getUserInfo()) ? uri.getUserInfo() : null;
            String path = !isEmptyPart(uri.getPath()) ? uri.getPath() : "/";
            String query = !isEmptyPart(uri.getQuery()) ? uri.getQuery() : null;
            String fragment = !isEmptyPart(uri.getFragment()) ? uri.getFragment() : null;

            final URI relative = new URI(scheme, userInfo, host, port, path, query, fragment);
            targetUrl = relative.toString();
        } catch (Throwable throwable) {
            // keep the url as it is when it can't be normalized
        }

        // If normalization threw, any truncation or lowercasing done before the failure remains in
        // the key.
        if (cache.containsKey(targetUrl)) {
            return cache.get(targetUrl);
        }
        UrlSecurityVerifier realInstance = new UrlSecurityVerifier(targetUrl);
        cache.put(targetUrl, realInstance);
        return realInstance;
    }

    /**
     * Null, empty and "/" all count as empty.
     */
    public static boolean isEmptyPart(String strValue) {
        return TextUtils.isEmpty(strValue) || TextUtils.equals(strValue, "/");
    }
}
