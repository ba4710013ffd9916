/*
 * Works out a user agent string once and caches it in USER_AGENT. When MiscMethods.isChromium() is
 * false, it tries the WebView default, appending the WebView package version when known, and then
 * a WebSettings built by reflection. After that it tries the http.agent system property and
 * finally a fixed string.
 */
package com.cyvatro.android.misc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.oreocompatible.OreoCompatibleWebView;

import java.lang.reflect.Constructor;

public class UserAgentUtils {
    /**
     * Has no initializer, so the value stored while USER_AGENT_MOBILE is being initialized
     * survives class setup.
     */
    public static String USER_AGENT;

    /**
     * Computing this at class load also fills the USER_AGENT cache, so later calls return at once.
     */
    public static final String USER_AGENT_MOBILE = getDefaultUserAgentString(CyvaTroApp.getAppContext());

    public static String getDefaultUserAgentString(final Context context) {
        if (!TextUtils.isEmpty(USER_AGENT)) {
            return USER_AGENT;
        }
        try {
            if (!MiscMethods.isChromium()) {
                try {
                    PackageInfo packageInfo = OreoCompatibleWebView.getCurrentWebViewPackage();
                    if (packageInfo != null) {
                        // For example, the default "X" with version "1.2" gives "X/1.2".
                        return USER_AGENT = WebSettings.getDefaultUserAgent(context) + "/" + packageInfo.versionName;
                    } else {
                        return USER_AGENT = WebSettings.getDefaultUserAgent(context);
                    }
                } catch (Throwable t) {
                    SpLog.logException(t);
                    Constructor<WebSettings> constructor;
                    try {
                        constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                        constructor.setAccessible(true);
                        try {
                            // Builds the settings with a null WebView only to read their default
                            // string; accessibility is reset in the finally block either way.
                            WebSettings settings = constructor.newInstance(context, null);
                            return USER_AGENT = settings.getUserAgentString();
                        } finally {
                            constructor.setAccessible(false);
                        }
                    } catch (Throwable tt) {
                        SpLog.logException(tt);
                    }
                }
            }
            if (!TextUtils.isEmpty(System.getProperty("http.agent"))) {
                return USER_AGENT = System.getProperty("http.agent");
            }
        } catch (Throwable tt) {
            SpLog.logException(tt);
        }
        USER_AGENT = "Mozilla/5.0 (iPhone; CPU iPhone OS 11_0 like Mac OS X) AppleWebKit/604.1.38 (KHTML, like Gecko) Version/11.0 Mobile/15A372 Safari/604.1";
        return USER_AGENT;
    }

}
