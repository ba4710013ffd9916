/*
 * URL helpers that check whether a string is a web URL and find out whether a site answers over
 * https or http by making a live request to its root.
 */
package com.cyvatro.android.misc;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Pattern;

public class UrlUtils {

    public static final Pattern WEB = Patterns.WEB_URL;

    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;

        url = url.toLowerCase(CyvaTroApp.getLocale());

        // Drop the query string
        int firstSlash = url.indexOf("/");
        int lastQuestionMark = url.indexOf("?");
        if (firstSlash > 0 && firstSlash < lastQuestionMark) {
            url = url.substring(0, url.indexOf("?"));
        }
        return (url.startsWith("http://") || url.startsWith("https://")) && WEB.matcher(url).matches();
    }

    // Probes the URL and switches its scheme to the one that answered
    public static String fixUrlScheme(String url) {
        // url must be non-null because trim is called first; blank input returns "".
        if (!TextUtils.isEmpty(url.trim())) {
            String machineUrl = MiscMethods.getMachineReadableUrl(url.trim());
            String fixedUrl = testAndFixUrl(machineUrl);
            // The scheme changes only when the probe returned a different, non-empty URL. Only the
            // scheme prefix is replaced, so the path and query stay as they were.
            if (!TextUtils.isEmpty(fixedUrl) && !fixedUrl.equals(machineUrl)) {
                final String scheme = LinkCompare.getScheme(fixedUrl);
                final String schemeOrig = LinkCompare.getScheme(machineUrl);
                if (!schemeOrig.equals(scheme)) {
                    machineUrl = machineUrl.replace(schemeOrig + "://", scheme + "://");
                }
            }
            return MiscMethods.getHumanReadableUrl(machineUrl);
        }
        return "";
    }

    public static String testAndFixUrl(String url) {
        String ret = url.trim();
        // Probing happens only for web URLs while a connection is reported. https is tried first,
        // and http only if the https probe throws. A non-2xx answer returns null without throwing,
        // so the result can be null, which fixUrlScheme treats as no change.
        if (isWebUrl(ret) && InjectorKt.getLegacyInjector().getConnection().isConnection()) {
            final String httpUrl = ret.replace("http://", "https://");
            try {
                ret = pingLink(httpUrl);
            } catch (Exception e) {
                SpLog.logException(ret, e);
                final String httpsUrl = ret.replace("https://", "http://");
                try {
                    ret = pingLink(httpsUrl);
                } catch (Exception ee) {
                    SpLog.logException(ret, ee);
                }
            }
        }
        return ret;
    }

    public static String pingLink(String fullUrl) throws IOException, URISyntaxException {
        final Uri uri = Uri.parse(fullUrl);
        // Only the scheme, host and port are requested, and the path is dropped; a port of -1 from
        // a URL without one means the scheme's default port.
        HttpURLConnection connection = MiscMethods.createConnection(new URL(uri.getScheme(), uri.getHost(), uri.getPort(), "").toURI().toString(), 10000);
        connection.setInstanceFollowRedirects(true);
        connection.connect();
        final int code = connection.getResponseCode();
        // Success needs a 2xx code and a final protocol that matches the requested scheme, so a
        // redirect to the other scheme counts as a failure.
        if ((fullUrl.startsWith("https://") && connection.getURL().getProtocol().equals("https")
                || fullUrl.startsWith("http://") && connection.getURL().getProtocol().equals("http"))
                && code >= 200 && code < 300) {
            return fullUrl;
        }
        SpLog.log("Unable to connect to " + fullUrl);
        return null;
    }
}
