/*
 * Normalizes user-entered URLs, preferring https. After preprocessing, a web URL on a connected
 * device is probed at its scheme and host, first as https and then as http. If the reachable
 * scheme differs from the preprocessed one, only the scheme is swapped before postprocessing.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Pattern;

public abstract class UrlUtils {
    public static final Pattern webUrlPattern = Patterns.WEB_URL;

    public static String normalizeUrl(String url) {
        // url must be non-null since trim is called on it. Blank input returns an empty string
        // without any network work.
        if (!TextUtils.isEmpty(url.trim())) {
            String urlToRet = FileCopier.preprocessUrl(url.trim());
            url = urlToRet.trim();
            if (UrlUtils.isWebUrl(url) && ((ConnectivityChecker) VisibilityPropagation.getAppComponent().connectionProvider.get()).isConnected()) {
                try {
                    String secureUrl = url.replace("http://", "https://");
                    // Each failed probe is logged and falls through. If both fail, url stays equal
                    // to urlToRet, so the original scheme is kept.
                    UrlUtils.verifyReachable(secureUrl);
                    url = secureUrl;
                } catch (Exception ex) {
                    SpLog.logError(url, ex);
                    try {
                        String plainUrl = url.replace("https://", "http://");
                        UrlUtils.verifyReachable(plainUrl);
                        url = plainUrl;
                    } catch (Exception retryEx) {
                        SpLog.logError(url, retryEx);
                    }
                }
            }
            if (!TextUtils.isEmpty(url) && !url.equals(urlToRet)) {
                String toScheme = LinkCompare.getScheme(url);
                String fromScheme = LinkCompare.getScheme(urlToRet);
                if (!fromScheme.equals(toScheme)) {
                    return FileCopier.postprocessUrl(urlToRet.replace(fromScheme.concat("://"), toScheme + "://"));
                }
            }
            return FileCopier.postprocessUrl(urlToRet);
        }
        return "";
    }

    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String urlLowerCase = url.toLowerCase(CyvaTroApp.getAppLocale());
        if (urlLowerCase.indexOf("/") > 0 && urlLowerCase.indexOf("/") < urlLowerCase.indexOf("?")) {
            urlLowerCase = urlLowerCase.substring(0, urlLowerCase.indexOf("?"));
        }
        return (urlLowerCase.startsWith("http://") || urlLowerCase.startsWith("https://")) && webUrlPattern.matcher(urlLowerCase).matches();
    }

    /**
     * Only the scheme and host are requested, with the path dropped and 10000 passed to
     * openConnection as its first argument. It succeeds only on a 2xx response whose final URL,
     * after redirects, kept the requested protocol; an https request redirected to http counts as
     * a failure.
     */
    public static void verifyReachable(String url) throws IOException, URISyntaxException {
        Uri uri = Uri.parse(url);
        HttpURLConnection con = FileCopier.openConnection(10000, new URL(uri.getScheme(), uri.getHost(), "").toURI().toString());
        con.setInstanceFollowRedirects(true);
        con.connect();
        int responseCode = con.getResponseCode();
        if (((url.startsWith("https://") && con.getURL().getProtocol().equals("https")) || (url.startsWith("http://") && con.getURL().getProtocol().equals("http"))) && responseCode >= 200 && responseCode < 300) {
            return;
        }
        CompatAdapter.throwIoException("Unable to connect to ".concat(url));
    }
}
