/*
 * Computes one user-agent string when the class is loaded and exposes it as USER_AGENT. It tries
 * the cached value, the WebView default user agent, a WebSettings instance built through
 * reflection, the http.agent system property and a fixed fallback, in that order, storing
 * whichever result it reaches in cachedUserAgent. Failures inside the lookup are logged and passed
 * on to the next source rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.oreocompatible.OreoCompatibleWebView;

import java.lang.reflect.Constructor;

public abstract class UserAgentProvider {

    /**
     * Caches the computed user agent
     */
    public static String cachedUserAgent = null;

    /**
     * Computed once at class initialization; later changes to cachedUserAgent do not change it.
     */
    public static final String USER_AGENT = getProvidedUserAgent();

    private static String getProvidedUserAgent() {
        CyvaTroApp cyvaTroApp = CyvaTroApp.getInstance();

        String userAgent;

        // Cached value is already computed
        if (!TextUtils.isEmpty(cachedUserAgent)) {
            userAgent = cachedUserAgent;
        } else {
            try {
                // When WebView is disabled, both WebView routes are skipped and the system
                // property is tried first.
                if (!ConnectionFactory.isWebViewDisabled()) {
                    try {
                        PackageInfo packageInfo = OreoCompatibleWebView.getCurrentWebViewPackage();
                        if (packageInfo != null ) {
                            // Appends the WebView package version, giving "<default
                            // agent>/<versionName>".
                            userAgent = WebSettings.getDefaultUserAgent(cyvaTroApp) + "/" + packageInfo.versionName;
                            cachedUserAgent = userAgent;
                        } else {
                            userAgent = WebSettings.getDefaultUserAgent(cyvaTroApp);
                            cachedUserAgent = userAgent;
                        }
                        return userAgent;
                    } catch (Throwable t) {
                        SpLog.logException(t);

                        // Fall back to creating WebSettings through its hidden constructor
                        try {
                            Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                            constructor.setAccessible(true);
                            try {
                                WebSettings settings = constructor.newInstance(cyvaTroApp, null);
                                userAgent = settings.getUserAgentString();
                                cachedUserAgent = userAgent;
                            } finally {
                                // Access is turned back off even when construction throws.
                                constructor.setAccessible(false);
                            }
                            // If reflection fails as well, control falls through to the system
                            // property check.
                            return userAgent;
                        } catch (Throwable reflectionError) {
                            SpLog.logException(reflectionError);
                        }
                    }
                }

                // The property is used only when non-empty; otherwise the fixed string below is
                // used.
                if (!TextUtils.isEmpty(System.getProperty("http.agent"))) {
                    userAgent = System.getProperty("http.agent");
                    cachedUserAgent = userAgent;
                } else {
                    userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 11_0 like Mac OS X) AppleWebKit/604.1.38 (KHTML, like Gecko) Version/11.0 Mobile/15A372 Safari/604.1";
                    cachedUserAgent = userAgent;
                }
            } catch (Throwable t) {
                SpLog.logException(t);
                userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 11_0 like Mac OS X) AppleWebKit/604.1.38 (KHTML, like Gecko) Version/11.0 Mobile/15A372 Safari/604.1";
                cachedUserAgent = userAgent;
            }
        }

        return userAgent;
    }
}
