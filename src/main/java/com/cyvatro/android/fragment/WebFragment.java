/*
 * Hosts one browser tab: a WebView inside a swipe-to-refresh layout, configured in onCreateView
 * and wired to StickyWebClient for navigation, request filtering and error pages, and to
 * StickyChromeClient for titles, progress, popups and JavaScript dialogs. Each finished web page
 * runs two scripts. One sends the page HTML back through CssJavaScriptInterface so
 * parseThemeColors can derive a tab color; the other injects autofill code chosen by domain. The
 * client callbacks write shared state such as lasturl, lasttitle, error, the tab colors and
 * atLeastOnceLoaded, which the hosting WebActivity and the dialogs read. The host must be a
 * WebActivity, since it is cast to one throughout, and the fragment is retained so its cached view
 * and WebView outlive activity re-creation.
 */
package com.cyvatro.android.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.WebActivity;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.callbacks.CallbackInterface;
import com.cyvatro.android.callbacks.JSInterface;
import com.cyvatro.android.callbacks.LegacyJSAutofil;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.extensions.ExtensionIconProviderKt;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.ClipboardUtils;
import com.cyvatro.android.misc.ColorUtil;
import com.cyvatro.android.misc.CustomStringSplitter;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SafetyNetImpl;
import com.cyvatro.android.misc.SortKt;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.UrlUtils;
import com.cyvatro.android.misc.UserAgentUtils;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;
import com.cyvatro.android.misc.webview.MyWebChromeClient;
import com.cyvatro.android.misc.webview.MyWebView;
import com.cyvatro.android.misc.webview.MyWebViewClient;
import com.cyvatro.android.misc.webview.oreocompatible.OreoCompatibleWebView;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Fragment that owns the WebView and also listens for refreshes on its own SwipeRefreshLayout, so
 * onRefresh fires when the user pulls down while checkScroll has refreshing enabled.
 */
public class WebFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled in onAttach by the app injector; the clients that use it are installed in
     * onCreateView, which always follows onAttach in the fragment lifecycle.
     */
    @Inject public AndroidAppUtils androidAppUtils;
    /**
     * Also injected in onAttach; used to reach the autolock before a URL is handed to another app.
     */
    @Inject public SpAppManager spAppManager;

    /**
     * Bridge object exposed to page scripts under the name CssJavaScriptInterface; onPageFinished
     * calls it with the document's serialized html element.
     */
    public class CssJavaScriptInterface {

        /**
         * WebView calls JavascriptInterface methods on its bridge thread, not the UI thread, which
         * is why setActiveTabColor posts its activity updates through runOnUi.
         */
        @JavascriptInterface
        public void processHTML(final String html) {
            parseThemeColors(html);
        }

    }

    /**
     * WebView client that adds request headers, applies the activity's ad blocker, routes non-web
     * schemes to other apps, gates web navigations on a SafetyNetImpl verdict and turns load
     * failures into a stored message plus a toast.
     */
    public class StickyWebClient extends MyWebViewClient {

        public final Locale locale;
        public final WebActivity webActivity;

        // region Webview client
        private StickyWebClient() {
            // The locale used for scheme tests and the hosting activity are captured once here;
            // the client is built inside onCreateView, so getActivity() is attached and must be a
            // WebActivity.
            super();
            locale = CyvaTroApp.getLocale();
            webActivity = (WebActivity) getActivity();
        }

        /**
         * String-URL variant of request interception, used by older WebView versions; it resolves
         * the URL, applies the ad blocker and otherwise defers to MyWebViewClient.
         */
        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Accept-Encoding", "gzip, deflate, compress");
            extraHeaders.put("Accept", "text/html, application/xhtml+xml, application/xml;q=0.9, image/webp, image/jpg, */*;q=0.8");

            if (webActivity.incognitoMode) {
                extraHeaders.put("DNT", "1");
                extraHeaders.put("Referer", "");
                extraHeaders.put("Referrer-Policy", "no-referrer");
            }

            if (!Uri.parse(url).isAbsolute()) {
                try {
                    URI uri = new URI(webView.getUrl());
                    url = uri.resolve(url).toString();
                } catch (Exception ex) {
                    SpLog.logException(ex);
                }
            }

            // With ad blocking on, a URL the activity's adblock rejects is answered with an empty
            // WebResourceResponse (null MIME type, encoding and body), so the resource is replaced
            // by nothing instead of being fetched.
            if (webActivity.adblockEnabled) {
                boolean isRequestAccepted = webActivity.adblock.isUrlAcceptable(url, getActivity());
                if (!isRequestAccepted) {
                    log("shouldInterceptRequestOld: ADBLOCK, blocked URL " + url);
                    return new WebResourceResponse(null, null, null);
                }
            }

            log("shouldInterceptRequestOld: accepted URL " + url);

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Request-object variant for Lollipop and later. It resolves the URL the same way, but
         * writes the extra headers straight into the map returned by request.getRequestHeaders(),
         * and only when that map is non-null.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
            String url = request.getUrl().toString();

            if (!Uri.parse(url).isAbsolute()) {
                try {
                    URI uri = new URI(webView.getUrl());
                    url = uri.resolve(url).toString();
                } catch (Exception ex) {
                    SpLog.logException(ex);
                }
            }

            // In incognito mode DNT 1, an empty Referer and a no-referrer policy are added before
            // the common Accept and Accept-Encoding entries.
            if (request.getRequestHeaders() != null){
                if (webActivity.incognitoMode) {
                    request.getRequestHeaders().put("DNT", "1");
                    request.getRequestHeaders().put("Referer", "");
                    request.getRequestHeaders().put("Referrer-Policy", "no-referrer");
                }
                request.getRequestHeaders().put("Accept","text/html, application/xhtml+xml, application/xml;q=0.9, image/webp, image/jpg, */*;q=0.8");
                request.getRequestHeaders().put("Accept-Encoding", "gzip, deflate, compress");
            }

            // Same adblock rule as the string variant; the filter sees the resolved absolute URL,
            // not the raw request URL.
            if (webActivity.adblockEnabled) {
                boolean isRequestAccepted = webActivity.adblock.isUrlAcceptable(url, getActivity());
                if (!isRequestAccepted) {
                    log("shouldInterceptRequestOld: ADBLOCK, blocked URL " + url);
                    return new WebResourceResponse(null, null, null);
                }
            }

            log("shouldInterceptRequest: accepted URL " + url);

            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Lollipop entry point for navigations: resolves the URL and adds headers as above, then
         * hands the resolved string to the legacy overload so all scheme routing lives in one
         * method.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            String url = request.getUrl().toString();

            if (!Uri.parse(url).isAbsolute()) {
                try {
                    URI uri = new URI(webView.getUrl());
                    url = uri.resolve(url).toString();
                } catch (Exception ex) {
                    SpLog.logException(ex);
                }
            }

            if (request.getRequestHeaders() != null){
                if (webActivity.incognitoMode) {
                    request.getRequestHeaders().put("DNT", "1");
                    request.getRequestHeaders().put("Referer", "");
                    request.getRequestHeaders().put("Referrer-Policy", "no-referrer");
                }
                request.getRequestHeaders().put("Accept","text/html, application/xhtml+xml, application/xml;q=0.9, image/webp, image/jpg, */*;q=0.8");
                request.getRequestHeaders().put("Accept-Encoding", "gzip, deflate, compress");
            }

            return shouldOverrideUrlLoading(view, url);
        }

        /**
         * Routes by URL scheme. Web and javascript: URLs do not return early: a background feed
         * probe starts and control continues to the SafetyNetImpl gate below, which ends with
         * true. mailto:, intent:, android-app: and any other scheme not starting with about go to
         * other apps and also return true. Only about URLs return false, so the WebView loads them
         * itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            log("shouldOverrideUrlLoading: URL " + url);

            if (UrlUtils.isWebUrl(url) || url.toLowerCase(locale).startsWith("javascript:")) {
                // Feed detection runs on a computation thread with a 10-second timeout value
                // passed to MiscMethods.createConnection, so the network GET never holds up this
                // callback.
                AsyncUtils.startOnComputation(() -> {
                    try {
                        HttpURLConnection conn = MiscMethods.createConnection(url, (int) TimeUnit.SECONDS.toMillis(10));
                        conn.setRequestMethod("GET");

                        conn.connect();

                        // Only a 200 response is inspected. The first Content-Type value is
                        // lowercased and matched by substring, so text/xml; charset=utf-8 matches
                        // text/xml. Any exception in the probe is caught and logged, leaving the
                        // page as it loaded.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                                if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("Content-Type")) {
                                    String content = entry.getValue().get(0).toLowerCase(CyvaTroApp.getLocale());

                                    String[] rssstring = new String[]{
                                            "application/rss+xml",
                                            "application/rdf+xml",
                                            "application/atom+xml",
                                            "application/xml",
                                            "text/rss+xml",
                                            "text/rdf+xml",
                                            "text/atom+xml",
                                            "text/xml",
                                    };

                                    for (String s : rssstring) {
                                        if (content.contains(s)) {
                                            final Intent rssIntent = new Intent(Intent.ACTION_VIEW);
                                            rssIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            rssIntent.setDataAndType(Uri.parse(url), "application/rss+xml");
                                            // When some app can open the feed, the hand-off runs
                                            // on the UI thread: the autolock is suspended for five
                                            // seconds, a chooser titled open_with starts, and the
                                            // WebView steps back from the feed URL. The return
                                            // after the first matching type ends the probe whether
                                            // or not an app was found.
                                            if (androidAppUtils.intentCanBeResolved(
                                                    rssIntent)) {
                                                runOnUi(() -> {
                                                    spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(5);
                                                    getActivity().startActivity(androidAppUtils.startActivityIntent(rssIntent, getString(R.string.open_with)));
                                                    webView.goBack();
                                                });
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        SpLog.logException(ex);
                    }
                });
            }else if (MailTo.isMailTo(url)) {
                // Subject and body default to empty strings when the mailto URL has none; the
                // recipient is passed exactly as parsed.
                final MailTo mailTo = MailTo.parse(url);
                androidAppUtils.mailClientPicker(getActivity(), null, mailTo.getTo(), mailTo.getSubject() != null ? mailTo.getSubject() : "", mailTo.getBody() != null ? mailTo.getBody() : "");
                return true;
            }else if (url.toLowerCase(locale).startsWith("intent:") || url.toLowerCase(locale).startsWith("android-app:")) {
                final Intent intent;
                try {
                    // intent: URLs are parsed with URI_INTENT_SCHEME and android-app: URLs with
                    // URI_ANDROID_APP_SCHEME; the null branch keeps the final variable assigned on
                    // every path.
                    if (url.toLowerCase(locale).startsWith("intent:")) {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } else if (url.toLowerCase(locale).startsWith("android-app:")) {
                        intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                    } else {
                        intent = null;
                    }
                    if (intent != null) {
                        // Adding CATEGORY_BROWSABLE and clearing the component and selector means
                        // a page-supplied intent can only reach activities whose filters accept
                        // browsable links, never a component it names directly.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                    }
                    if (intent != null && androidAppUtils.intentCanBeResolved(intent)) {
                        spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(5);
                        getActivity().startActivity(androidAppUtils.startActivityIntent(intent, getString(R.string.open_with)));
                    }
                } catch (URISyntaxException ex) {
                    SpLog.logException(ex);
                }
                // The navigation counts as handled even when parsing failed or no app matched, so
                // the WebView never tries to render an intent: URL as a page.
                return true;
            }else if (!url.toLowerCase(locale).startsWith("about")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (androidAppUtils.intentCanBeResolved(intent)) {
                    spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(5);
                    getActivity().startActivity(androidAppUtils.startActivityIntent(intent, getString(R.string.open_with)));
                }
                return true;
            }else{
                return false;
            }

            // Reached only from the web and javascript: branch. javascript: URLs skip the check
            // and end at the final return true, so they are consumed without being loaded here.
            // For other web URLs, SafetyNetImpl's callbacks fill isOkUrl, where null means no
            // verdict yet.
            if (!url.toLowerCase(locale).startsWith("javascript:")) {
                final MiscMethods.SimpleWrap<Boolean> isOkUrl = new MiscMethods.SimpleWrap<>(null);
                SafetyNetImpl.checkUrl(url, () -> isOkUrl.setValue(true),
                        () -> isOkUrl.setValue(false));

                // Wait for the check for a short while; treat the URL as safe on timeout
                final long currentTimeMillis = System.currentTimeMillis();
                // The calling thread spins until a verdict arrives or 750 ms pass, so a navigation
                // can be delayed by up to that long.
                while (isOkUrl.getValue() == null) {
                    if (System.currentTimeMillis() - currentTimeMillis > 750) {
                        isOkUrl.setValue(true);
                        break;
                    }
                }

                // An accepted URL is loaded by this client with the same Accept, encoding and
                // incognito headers used for subresources, and true tells the WebView not to load
                // it a second time.
                if (isOkUrl.getValue()) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Accept-Encoding", "gzip, deflate, compress");
                    extraHeaders.put("Accept", "text/html, application/xhtml+xml, application/xml;q=0.9, image/webp, image/jpg, */*;q=0.8");
                    if (((WebActivity) getActivity()).incognitoMode) {
                        extraHeaders.put("DNT", "1");
                        extraHeaders.put("Referer", "");
                        extraHeaders.put("Referrer-Policy", "no-referrer");
                    }
                    view.loadUrl(url, extraHeaders);
                    return true;
                }else{
                    String clearUrl;
                    try {
                        URL base = new URL(url);
                        String host = base.getProtocol() + "://" + base.getHost();
                        String path = base.getFile() != null ? base.getFile() : "";
                        if (url.length() > host.length() + path.length() + 3)
                            clearUrl = host + "..." + path;
                        else
                            clearUrl = url;
                    } catch (Exception ex) {
                        SpLog.logException(ex);
                        clearUrl = url;
                    }

                    // A rejected URL leaves a blank page, shows the shortened URL with the
                    // webview_error_unsafe_resource text, and is reported through
                    // SpLog.logException so it reaches the exception log.
                    webView.loadUrl("about:blank");
                    SpDialogs.showToast(getActivity(), clearUrl + " - " + getString(R.string.webview_error_unsafe_resource), false, SpDialogs.ToastStyle.ERROR);
                    SpLog.logException(new Exception("SafetyNetImpl detect malicious URL: " + url));
                    return true;
                }
            }

            return true;
        }

        /**
         * Marks the start of a navigation. Because of the tag test, the refresh spinner appears
         * only for loads begun by a pull-to-refresh.
         */
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (Boolean.TRUE.equals(mSwipeRefreshLayout.getTag()))
                mSwipeRefreshLayout.setRefreshing(true);

            // The rest needs an attached fragment and a web URL, so local or about: pages never
            // show the progress bar or touch lasturl.
            if (getActivity() == null)
                return;

            if (TextUtils.isEmpty(url))
                return;

            if (!UrlUtils.isWebUrl(url))
                return;

            progressBar.setVisibility(View.VISIBLE);

            // A repeated start for the URL already recorded does not notify the activity again;
            // only a new web URL is stored and passed to notifyUrlStarted.
            if (url.equals(getLastUrl()))
                return;

            setLastUrl(url);

            if (getActivity() != null)
                ((WebActivity) getActivity()).notifyUrlStarted(url, WebFragment.this);

        }

        /**
         * Runs for every finished load, including about:blank and local asset pages. The flag set
         * first lets reload() call WebView.reload instead of asking the activity to load a URL.
         */
        @Override
        public void onPageFinished(final WebView view, final String url){
            atLeastOnceLoaded = true;

            try {
                super.onPageFinished(view, url);

                // Pull-to-refresh is disabled first; checkScroll then re-enables it only if the
                // page sits at the top. Both calls also stop a running spinner.
                removeRefreshListener();

                checkScroll();

                progressBar.setVisibility(View.GONE);

                if (getActivity() == null)
                    return;

                if (TextUtils.isEmpty(url))
                    return;

                // The WebView starts transparent (see onCreateView) and gets a white background
                // only once some page has finished.
                getWebView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

                if (!UrlUtils.isWebUrl(url)) {
                    // The local empty page shows either the acc_enter_link prompt or the message
                    // left in error by onReceivedError; the field is cleared after use so each
                    // message appears once.
                    if (url.equals("file:///android_asset/empty.html")) {
                        String error = getString(R.string.acc_enter_link);
                        if (!TextUtils.isEmpty(WebFragment.this.error)) {
                            error = WebFragment.this.error;
                            WebFragment.this.error = null;
                        }

                        // Newlines become spaces and double spaces collapse until none remain, so
                        // a newline followed by two spaces between two words ends up as one space.
                        error = error.replace("\n", " ").trim();
                        while (error.contains("  ")) {
                            error = error.replace("  ", " ").trim();
                        }
                        // Keep the text a valid JS string literal
                        error = error.replace("\\", "\\\\").replace("\"", "\\\"");
                        // The text replaces the innerHTML of the element with id text_input in the
                        // asset page.
                        webView.evaluateJavascript("document.getElementById('text_input').innerHTML =\"" + error + "\";", null);
                    }
                    return;
                }

                // Web pages update lasturl again here, so the stored URL reflects where any
                // redirects finally landed.
                setLastUrl(url);

                SpLog.log("PAGE FINISHED: " + url);

                // Asks the page to send its whole html element, rebuilt as a string, to
                // CssJavaScriptInterface.processHTML, which feeds parseThemeColors; the tab color
                // is therefore recomputed after every finished web page.
                webView.evaluateJavascript("window.CssJavaScriptInterface.processHTML('<html>'+"+
                        "document.getElementsByTagName('html')[0].innerHTML+'</html>');", null);

                if (getActivity() != null)
                    ((WebActivity) getActivity()).notifyTabAdapter();

                // The extension icon is embedded in the injected script as a base64 PNG data URL
                // held in the variable logo.
                final String logo = ExtensionIconProviderKt.getExtensionIconBase64();

                try {
                    // Orders matching script keys so the most specific comes first. Of two
                    // different URLs, a host ending with the other host sorts first (m.example.com
                    // before example.com); when hosts give no order, a path starting with the
                    // other path sorts first (/login/step before /login). TreeMap treats keys
                    // comparing as 0 as one key, so a later put replaces the value while the first
                    // key stays.
                    TreeMap<String, String> scriptMap = new TreeMap<>(new Comparator<String>() {

                        public final Collator collator = SortKt.getCollator();

                        public final int compareHosts(URL d1, URL d2) {
                            String h1 = d1.getHost();
                            String h2 = d2.getHost();
                            if (collator.compare(h1, h2) != 0) {
                                if (h1.endsWith(h2)) {
                                    return -1;
                                } else if (h2.endsWith(h1)) {
                                    return 1;
                                }
                            }
                            return 0;
                        }

                        public final int comparePaths(URL d1, URL d2) {
                            String h1 = d1.getPath();
                            String h2 = d2.getPath();
                            if (collator.compare(h1, h2) != 0) {
                                if (h1.startsWith(h2)) {
                                    return -1;
                                } else if (h2.startsWith(h1)) {
                                    return 1;
                                }
                            }
                            return 0;
                        }

                        // Identical strings, pairs that give no host or path order, and URLs that
                        // fail to parse all compare as 0; parse exceptions are logged.
                        @Override
                        public int compare(String u1, String u2) {
                            try {
                                URL d1 = new URL(u1);
                                URL d2 = new URL(u2);
                                if (collator.compare(u1, u2) != 0) {
                                    int hostC = compareHosts(d1, d2);
                                    if (hostC != 0) {
                                        return hostC;
                                    } else {
                                        int pathC = comparePaths(d1, d2);
                                        if (pathC != 0) {
                                            return pathC;
                                        } else {
                                            return 0;
                                        }
                                    }
                                } else {
                                    return 0;
                                }
                            } catch (Exception ex) {
                                SpLog.logException(ex);
                                return 0;
                            }
                        }
                    });

                    URL myUrl = new URL(webView.getUrl());
                    for (String javascript_url : LegacyJSAutofil.DOMAIN_SCRIPTS.keySet()) {
                        String scriptUrl = javascript_url;
                        if (!UrlUtils.isWebUrl(scriptUrl))
                            scriptUrl = "http://" + scriptUrl;
                        URL theirUrl = new URL(scriptUrl);
                        if (myUrl.getHost().endsWith(theirUrl.getHost()) && myUrl.getPath().startsWith(theirUrl.getPath()))
                            scriptMap.put(scriptUrl, LegacyJSAutofil.DOMAIN_SCRIPTS.get(javascript_url));
                    }
                    // With no match the generic lib_generic.js is used; otherwise the script of
                    // the first, most specific key.
                    String webStr = scriptMap.isEmpty() ? "lib_generic.js" : scriptMap.get(scriptMap.firstKey());
                    // The pieces are joined into one script in fixed order and stickyStart is
                    // called at its end, after every piece has been evaluated. An exception during
                    // selection or assembly skips the injection but still lets this method
                    // continue to the notifyTabAdapter call below.
                    String javascript =
                            LegacyJSAutofil.LIB_ANDROID_JS + "\n " +
                                    LegacyJSAutofil.LIB_CALLBACK_JS + "\n " +
                                    "var logo=\"data:image/png;base64," + logo + "\";\n " +
                                    LegacyJSAutofil.getAutoFillFileAsText(getActivity(), webStr) + "\n " +
                                    LegacyJSAutofil.LIB_JS + "\n" +
                                    " stickyStart(\"\", \"\", \"false\");";

                    webView.evaluateJavascript(javascript, null);
                } catch (Exception ex) {
                    SpLog.logException(ex);
                }
            } catch (Exception ex) {
                SpLog.logException(ex);
            }

            // Reached after a normal finish or a caught exception, but not after the early returns
            // above.
            if (getActivity() != null)
                ((WebActivity) getActivity()).notifyTabAdapter();
        }

        /**
         * Subresource errors, meaning requests that are not the main frame and not the page URL
         * itself, are only logged with their headers and passed to the superclass. Main-document
         * errors go to the legacy overload, which replaces the page with an error state.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, final WebResourceError error){
            if ((!request.isForMainFrame() && !view.getUrl().equals(request.getUrl().toString()))) {
                SpLog.logError("onReceivedError: Request: `" + request.getMethod() + ":" + request.getUrl() + ":" + mapToString(
                        request.getRequestHeaders()) + "` Error: `" + error.getErrorCode() + ":" + error.getDescription() + "`");
                super.onReceivedError(view, request, error);
                return;
            }

            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        /**
         * Renders each entry as [key=value] followed by a comma and a space, with null keys or
         * values as empty text; a map of Accept to text/html gives [Accept=text/html], including
         * the trailing separator. The map must be non-null.
         */
        public final String mapToString(final Map<String, String> map) {
            StringBuilder sb  = new StringBuilder();
            for(String key : map.keySet()) {
                String value = map.get(key);
                sb.append("[");
                sb.append(key != null ? key : "");
                sb.append("=");
                sb.append(value != null ? value : "");
                sb.append("], ");
            }
            return sb.toString();
        }

        /**
         * HTTP error statuses are only logged, with status, reason phrase and both header maps;
         * the page stays as the server sent it.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(final WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            SpLog.logError("onReceivedHttpError: Request: `" + request.getMethod() + ":" + request.getUrl() + ":" + mapToString(
                    request.getRequestHeaders()) + "` Response: `" + errorResponse.getStatusCode() + ":" + errorResponse.getReasonPhrase() +
                                   ":" + mapToString(errorResponse.getResponseHeaders()) + "`");
            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * Main-frame failure handler: stops refresh and progress, replaces the page with
         * about:blank, stores a readable message in error as shortened URL plus the text chosen by
         * errorCode, and shows it as a toast. The message stays in error until onPageFinished
         * consumes it on the local empty page.
         */
        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, String failingUrl) {
            removeRefreshListener();

            checkScroll();

            progressBar.setVisibility(View.GONE);

            webView.loadUrl("about:blank");

            String clearUrl;
            try {
                URL base = new URL(failingUrl);
                String host = base.getProtocol() + "://" + base.getHost();
                String path = base.getFile() != null ? base.getFile() : "";
                // Same shortening rule as the rejected-URL path in shouldOverrideUrlLoading.
                if (failingUrl.length() > host.length() + path.length() + 3)
                    clearUrl = host + "..." + path;
                else
                    clearUrl = failingUrl;
            } catch (Exception ex) {
                SpLog.logException(ex);
                clearUrl = failingUrl;
            }

            // The codes are the ERROR_ constants this client inherits from WebViewClient; any code
            // not listed falls back to webview_error_general.
            switch (errorCode) {
                case ERROR_CONNECT:
                    WebFragment.this.error = getString(R.string.webview_error_connection);
                    break;
                case ERROR_HOST_LOOKUP:
                    WebFragment.this.error = getString(R.string.webview_error_host_lookup);
                    break;
                case ERROR_UNSUPPORTED_AUTH_SCHEME:
                    WebFragment.this.error = getString(R.string.webview_error_unsupported_auth_scheme);
                    break;
                case ERROR_AUTHENTICATION:
                    WebFragment.this.error = getString(R.string.webview_error_auth);
                    break;
                case ERROR_PROXY_AUTHENTICATION:
                    WebFragment.this.error = getString(R.string.webview_error_proxy_auth);
                    break;
                case ERROR_FILE:
                    WebFragment.this.error = getString(R.string.webview_error_file);
                    break;
                case ERROR_FILE_NOT_FOUND:
                    WebFragment.this.error = getString(R.string.webview_error_file_not_found);
                    break;
                case ERROR_IO:
                    WebFragment.this.error = getString(R.string.webview_error_io);
                    break;
                case ERROR_REDIRECT_LOOP:
                    WebFragment.this.error = getString(R.string.webview_error_redirect_loop);
                    break;
                case ERROR_UNSUPPORTED_SCHEME:
                    WebFragment.this.error = getString(R.string.webview_error_unsupported_scheme);
                    break;
                case ERROR_FAILED_SSL_HANDSHAKE:
                    WebFragment.this.error = getString(R.string.webview_error_ssl_handshake);
                    break;
                case ERROR_BAD_URL:
                    WebFragment.this.error = getString(R.string.webview_error_bad_url);
                    break;
                case ERROR_TIMEOUT:
                    WebFragment.this.error = getString(R.string.webview_error_timeout);
                    break;
                case ERROR_TOO_MANY_REQUESTS:
                    WebFragment.this.error = getString(R.string.webview_error_too_many_requests);
                    break;
                case ERROR_UNSAFE_RESOURCE:
                    WebFragment.this.error = getString(R.string.webview_error_unsafe_resource);
                    break;
                default:
                    WebFragment.this.error = getString(R.string.webview_error_general);
                    break;
            }

            WebFragment.this.error = clearUrl + " - " + WebFragment.this.error;

            SpDialogs.showToast(getActivity(), WebFragment.this.error, false, SpDialogs.ToastStyle.ERROR);
        }

        public final void log(final String msg) {
        }
        // endregion
    }

    /**
     * Chrome client that logs console output, keeps the last page title, drives the progress bar,
     * turns popup windows into new tabs and shows the page's JavaScript dialogs with SPDialog.
     */
    public class StickyChromeClient extends MyWebChromeClient {
        // region Webchrome client

        public StickyChromeClient(final View nonVideoLayout, final ViewGroup videoLayout, final View loadingView, final MyWebView webView) {
            super(nonVideoLayout, videoLayout, loadingView, webView);
        }

        /**
         * Returning true marks every console message as handled here. ERROR level goes to
         * SpLog.logError and all other levels to SpLog.log, with message, source and line number
         * in one string.
         */
        @Override
        public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
            String coincolon = "JSConsole: { Level:" + consoleMessage.messageLevel() + "; Message: " + consoleMessage.message() + "; Source: " +
                                   consoleMessage.sourceId() + "; Line:" + consoleMessage.lineNumber();
            switch (consoleMessage.messageLevel()) {
                case ERROR:
                    logErrorMessage(coincolon);
                    break;
                default:
                    logInfoMessage(coincolon);
                    break;
            }
            return true;
        }

        public final void logInfoMessage(final String mesage) {
            SpLog.log(mesage);
        }

        public final void logErrorMessage(final String mesage) {
            SpLog.logError(mesage);
        }

        /**
         * Only titles of web pages are kept in lasttitle, which the JavaScript dialogs use as
         * their heading; titles of local or blank pages are ignored.
         */
        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);

            if (getActivity() == null)
                return;

            if (TextUtils.isEmpty(view.getUrl()))
                return;

            if (!UrlUtils.isWebUrl(view.getUrl()))
                return;

            lasttitle = title;

            if (getActivity() != null)
                ((WebActivity) getActivity()).notifyTabAdapter();
        }

        // region JS window method call

        @Override
        public void onProgressChanged(final WebView view, final int progress) {
            // Progress from local or blank pages is ignored; for web pages the bar shows the 0 to
            // 100 value and hides at exactly 100.
            if (getActivity() == null)
                return;

            if (TextUtils.isEmpty(view.getUrl()))
                return;

            if (!UrlUtils.isWebUrl(view.getUrl()))
                return;

            progressBar.setProgress(progress);

            if (progress == 100)
                progressBar.setVisibility(View.GONE);
            else
                progressBar.setVisibility(View.VISIBLE);

            super.onProgressChanged(view, progress);
        }

        /**
         * Overridden with an empty body, so favicons are never passed on to MyWebChromeClient.
         */
        @Override
        public void onReceivedIcon(final WebView view, final Bitmap icon) {
        }

        /**
         * Window requests from page scripts get a separate MyWebView, which this code places in no
         * layout; its client turns the first navigation into a new tab via openNewTab and reports
         * it handled. Its inner WebView goes back through the WebViewTransport in resultMsg,
         * sendToTarget completes the request, and true tells WebView a window was supplied.
         */
        @Override
        public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final android.os.Message resultMsg) {
            final WebActivity webActivity = (WebActivity) getActivity();

            final OreoCompatibleWebView newWebView = new MyWebView(webActivity);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url){

                    webActivity.openNewTab(url);

                    return true;
                }
            });

            final WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            transport.setWebView(newWebView.getWebView());
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * A JavaScript dialog blocks the page until its JsResult is confirmed or cancelled, so
         * every way out (OK, close, or cancel by dismissal) resolves result. Returning true tells
         * WebView this client shows the dialog.
         */
        @Override
        public boolean onJsBeforeUnload(final WebView view, String url, String message, final JsResult result) {
            final SPDialog alertDialog = new SPDialog(getActivity());
            alertDialog.setUseSPIcon(true);
            alertDialog.setStyle(3);
            alertDialog.setTitle(getLastTitle());
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton(getString(R.string.ok), view1 -> result.confirm());
            alertDialog.setNeutralButton(getString(R.string.close), view1 -> result.cancel());
            alertDialog.setOnCancelListener(dialog -> result.cancel());
            alertDialog.show();
            return true;
        }

        /**
         * Alerts reuse the before-unload layout; close cancels rather than confirms, and for an
         * alert either answer lets the script continue.
         */
        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            final SPDialog alertDialog = new SPDialog(getActivity());
            alertDialog.setUseSPIcon(true);
            alertDialog.setStyle(3);
            alertDialog.setTitle(getLastTitle());
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton(getString(R.string.ok), view1 -> result.confirm());
            alertDialog.setNeutralButton(getString(R.string.close), view1 -> result.cancel());
            alertDialog.setOnCancelListener(dialog -> result.cancel());
            alertDialog.show();
            return true;
        }

        /**
         * OK maps to confirm(), so the script's confirm returns true; close or dismissal map to
         * cancel(), so it returns false.
         */
        @Override
        public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
            final SPDialog confirmDialog = new SPDialog(getActivity());
            confirmDialog.setUseSPIcon(true);
            confirmDialog.setStyle(1);
            confirmDialog.setTitle(getLastTitle());
            confirmDialog.setMessage(message);
            confirmDialog.setPositiveButton(getString(R.string.ok), view1 -> result.confirm());
            confirmDialog.setNeutralButton(getString(R.string.close), view1 -> result.cancel());
            confirmDialog.setOnCancelListener(dialog -> result.cancel());
            confirmDialog.show();
            return true;
        }

        //Handle javascript prompt popup
        @Override
        public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
            // The prompt edits one field, prefilled and hinted with defaultValue. The keyboard's
            // done action or OK confirms with the field text, and the done path dismisses the
            // dialog itself since it bypasses the buttons. Close or dismissal cancel, which gives
            // the script null.
            final SPDialog promptDialog = new SPDialog(getActivity());
            promptDialog.setUseSPIcon(true);
            promptDialog.setStyle(0);
            promptDialog.setTitle(getLastTitle());
            promptDialog.setMessage(message);
            final AssetsFontEditText field = new AssetsFontEditText(getActivity());
            field.setBackgroundResource(0);
            field.setCustomHint(defaultValue);
            field.setText(defaultValue);
            promptDialog.addWidgetView(field);
            EditTextFocus.requestFocus(field);
            field.setImeOptions(EditorInfo.IME_ACTION_DONE);
            field.setOnEditorActionListener((v, actionId, event) -> {
                if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                    promptDialog.dismiss();
                    result.confirm(field.getText().toString());
                    return true;
                }
                return false;
            });
            promptDialog.setPositiveButton(getString(R.string.ok), view1 -> result.confirm(field.getText().toString()));
            promptDialog.setNeutralButton(getString(R.string.close), view1 -> result.cancel());
            promptDialog.setOnCancelListener(dialog -> result.cancel());
            promptDialog.show();
            return true;
        }
        // endregion
    }


    /**
     * Window-request message from another page, set before this fragment's view exists.
     * onCreateView attaches the new WebView to its WebViewTransport and sends it; onDestroy
     * recycles it if that never happened.
     */
    public Message webViewMessage = null;
    public void setWebViewMessage(Message msg){
        webViewMessage = msg;
    }

    /**
     * Bridge exposed to pages as StickyInterface, built with handler; destroyWebView removes it
     * and detaches its callback.
     */
    public JSInterface jsInterface;
    public MyWebView webView;
    public ProgressBar progressBar;
    /**
     * Last URL that passed UrlUtils.isWebUrl in setLastUrl; other URLs never overwrite it.
     */
    public String lasturl;
    public StickyWebClient webClient;
    public StickyChromeClient chromeClient;
    /**
     * Set by the first onPageFinished; until then reload() asks the activity to load its URL,
     * since the WebView has no page to reload.
     */
    public boolean atLeastOnceLoaded = false;
    /**
     * Root view cached across onCreateView calls of the retained fragment.
     */
    public View view = null;

    /**
     * Callback given to JSInterface. Its methods may run off the UI thread, so every WebView
     * access is posted to the WebView.
     */
    public final CallbackInterface handler = new CallbackInterface() {
        @Override
        public void inject(final String inject) {
            // The javascript: prefix is stripped because evaluateJavascript takes plain script
            // text.
            getWebView().post(() -> getWebView().evaluateJavascript(inject.replace("javascript:", ""), null));
        }

        // Posts a read of the URL to the UI thread and polls every 50 ms until it has run, then
        // returns the value. It must not be called on the UI thread, because the posted read could
        // not run while this loop holds that thread.
        @Override
        public String getUrl() {
            final MiscMethods.SimpleWrap<Boolean> mySet = new MiscMethods.SimpleWrap<>(false);
            final MiscMethods.SimpleWrap<String> valueWrap = new MiscMethods.SimpleWrap<>(null);

            getWebView().post(() -> {
                valueWrap.setValue(getWebView().getUrl());
                mySet.setValue(true);
            });

            while (!mySet.getValue()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    SpLog.logException(e);
                }
            }

            return valueWrap.getValue();
        }

        // Same post-and-poll handshake as getUrl, reading the page title instead.
        @Override
        public String getTitle() {
            final MiscMethods.SimpleWrap<Boolean> mySet = new MiscMethods.SimpleWrap<>(false);
            final MiscMethods.SimpleWrap<String> valueWrap = new MiscMethods.SimpleWrap<>(null);

            getWebView().post(() -> {
                valueWrap.setValue(getWebView().getTitle());
                mySet.setValue(true);
            });

            while (!mySet.getValue()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    SpLog.logException(e);
                }
            }

            return valueWrap.getValue();
        }
    };

    /**
     * Steps back in history only when canGoBack allows it; callers get no signal whether anything
     * happened.
     */
    public void onBack(){
        if (canGoBack())
            webView.goBack();
    }

    /**
     * chromeClient.onBackPressed() is called first, so asking this also lets the chrome client
     * consume the back press; history is considered only when it returns false.
     */
    public boolean canGoBack() {
        return !chromeClient.onBackPressed() && webView.canGoBack();
    }

    public WebFragment() {
    }

    /**
     * Injection happens here, before onCreateView installs the clients that use androidAppUtils
     * and spAppManager.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        InjectorKt.getAppInjector(context).inject(this);
    }

    /**
     * The retained instance keeps view, webView and the per-tab fields through activity
     * re-creation instead of rebuilding them.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
    }

    /**
     * Its tag is the pull-to-refresh marker: onRefresh sets it to true, and setRefreshListener and
     * removeRefreshListener reset it to null.
     */
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * On a repeat call the cached view is detached from its old parent, which loses all its
     * children, and returned unchanged so the WebView keeps its page. The first call inflates
     * without a parent, sets up the WebView from the incognito flag and shared preferences,
     * installs listeners and delivers any pending window message.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        if(view != null) {
            if (view.getParent() != null && view.getParent() instanceof ViewGroup)
                ((ViewGroup) view.getParent()).removeAllViews();
            return view;
        }

        view = inflater.inflate(R.layout.fragment_web, null);
        final View nonVideoLayout = view.findViewById(R.id.nonVideoLayout);
        final ViewGroup videoLayout = view.findViewById(R.id.videoLayout);
        progressBar = view.findViewById(R.id.progressBar);

        mSwipeRefreshLayout = view.findViewById(R.id.refresh);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.accent));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Refresh starts disabled; checkScroll enables it once the page is known to be at the top.
        removeRefreshListener();

        webView = view.findViewById(R.id.webView);
        // Every scroll re-evaluates whether pull-to-refresh may be active.
        webView.getWebView().getViewTreeObserver().addOnScrollChangedListener(() -> checkScroll());

        // Initialize the WebView
        final WebSettings settings = webView.getSettings();

        final SharedPreferences sp = SharedPreferencesProvider.getCustomSharedPreferences(getActivity());
        // Incognito tabs save neither passwords nor form data.
        if(((WebActivity) getActivity()).incognitoMode) {
            settings.setSavePassword(false);
            settings.setSaveFormData(false);
        } else {
            settings.setSavePassword(true);
            settings.setSaveFormData(true);
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // Multiple windows together with automatic window opening route window.open calls to
        // onCreateWindow.
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);

        chromeClient = new StickyChromeClient(nonVideoLayout, videoLayout, null, webView);

        //inicializacia WebView
        webView.setWebChromeClient(chromeClient);
        webClient = new StickyWebClient();
        webView.setWebViewClient(webClient);

        chromeClient.setOnToggledFullscreen(new MyWebChromeClient.ToggledFullscreenCallback() {

            public boolean isNavbarHidden = false;

            // Entering fullscreen records whether the navigation bar was already hidden and hides
            // it only if it was not. Leaving shows it again only in that same case, so a bar that
            // was hidden before stays hidden. The screen is kept on only while fullscreen, and any
            // failure is logged.
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                try {
                    WebActivity mainActivity = (WebActivity) getActivity();

                    final Window window = mainActivity.getWindow();
                    if (fullscreen) {
                        isNavbarHidden = mainActivity.isNavbarHidden();
                        if (!isNavbarHidden) {
                            mainActivity.forcedHideNavBar();
                        }

                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        if (!isNavbarHidden) {
                            mainActivity.showNavBar();
                        }

                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } catch (Throwable ex) {
                    SpLog.logException(ex);
                }
            }
        });

        // A long press on an image offers download, new tab and copy; on a link or linked image it
        // offers new tab and copy, using the URL from getHitTestResult().getExtra(). Other hit
        // types return false, so the WebView's default long-press handling runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult result = webView.getHitTestResult();
                final String linkurl = result.getExtra();

                int type = result.getType();

                switch (type) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                        final SPDialog d = new SPDialog(getActivity());
                        d.setUseSPIcon(true);
                        d.setStyle(0);
                        // URLs longer than 30 characters keep their first 31 characters plus an
                        // ellipsis, so a 40-character URL shows as 31 characters and three dots.
                        d.setTitle(linkurl.length() > 30 ? linkurl.substring(0, 31) + "..." : linkurl);
                        d.setItems(new CharSequence[]{getString(R.string.download_image), getString(R.string.open_link_in_new_tab),
                                getString(R.string.copy_link_url)}, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        download(linkurl);
                                        break;
                                    case 1:
                                        ((WebActivity)getActivity()).openNewTab(linkurl);
                                        break;
                                    case 2:
                                        ClipboardUtils.copySimple(linkurl, getActivity());
                                        break;
                                }
                            }
                        });
                        d.setNeutralButton(getString(R.string.close), null);
                        d.show();
                        return true;

                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                    case WebView.HitTestResult.ANCHOR_TYPE:

                        final SPDialog linkDialog = new SPDialog(getActivity());
                        linkDialog.setUseSPIcon(true);
                        linkDialog.setStyle(0);
                        linkDialog.setTitle(linkurl.length() > 30 ? linkurl.substring(0, 31) + "..." : linkurl);
                        linkDialog.setItems(new CharSequence[]{getString(R.string.open_link_in_new_tab),
                                getString(R.string.copy_link_url)}, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        ((WebActivity)getActivity()).openNewTab(linkurl);
                                        break;
                                    case 1:
                                        ClipboardUtils.copySimple(linkurl, getActivity());
                                        break;
                                }
                            }
                        });
                        linkDialog.setNeutralButton(getString(R.string.close), null);
                        linkDialog.show();
                        return true;
                }

                return false;
            }
        });

        ((WebActivity)getActivity()).setSwipeListener(webView);

        // Every download a page starts goes to download() with only its URL; user agent, content
        // disposition, MIME type and length are dropped.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                download(url);
            }
        });

        // A pending window message is completed only now, when this fragment's WebView exists, and
        // cleared so onDestroy does not recycle a sent message.
        if (webViewMessage != null){
            ((WebView.WebViewTransport) webViewMessage.obj).setWebView(webView.getWebView());
            webViewMessage.sendToTarget();
            webViewMessage = null;
        }


        jsInterface = new JSInterface(getActivity(), handler);
        webView.addJavascriptInterface(jsInterface, "StickyInterface");
        webView.addJavascriptInterface(new CssJavaScriptInterface(), "CssJavaScriptInterface");

        // The force_desktop_version preference switches to a desktop user agent with wide viewport
        // and overview mode; otherwise the mobile agent is used and both stay off.
        boolean defaultui = sp.getBoolean("force_desktop_version", false);
        if (defaultui) {
            settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");
        } else {
            settings.setUserAgentString(UserAgentUtils.USER_AGENT_MOBILE);
        }

        settings.setUseWideViewPort(defaultui);
        settings.setLoadWithOverviewMode(defaultui);

        // Third-party cookies are accepted for this WebView whether or not the tab is incognito.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView.getWebView(), true);

        // reader_mode turns off automatic image loading and blocks network images.
        if (sp.getBoolean("reader_mode", false)) {
            settings.setLoadsImagesAutomatically(false);
            settings.setBlockNetworkImage(true);
        } else {
            settings.setLoadsImagesAutomatically(true);
            settings.setBlockNetworkImage(false);
        }

        settings.setDefaultTextEncodingName("UTF-8");
        webView.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getWebView() != null) {
            getWebView().onResume();
        }

    }

    /**
     * Pauses the WebView along with the fragment and asks it to free memory; the null check covers
     * the time after destroyWebView.
     */
    @Override
    public void onPause() {
        if(getWebView() != null) {
            getWebView().onPause();
            getWebView().freeMemory();
        }

        super.onPause();
    }

    /**
     * Pull-to-refresh is allowed only while the page is scrolled no more than one dp (converted by
     * MiscMethods.dip2px) from the top; further down the swipe is left to the page. Errors are
     * logged and ignored.
     */
    public final void checkScroll() {
        try {
            if(webView != null && webView.getWebView() != null){
                if(webView.getWebView().getScrollY() <= MiscMethods.dip2px(getActivity(),1))
                    setRefreshListener();
                else
                    removeRefreshListener();
            }
        } catch (Throwable ex) {
            SpLog.logException(ex);
        }
    }

    /**
     * Both this and removeRefreshListener stop any spinner and clear the pull marker, differing
     * only in whether the layout stays enabled.
     */
    public final void setRefreshListener(){
        // enable refresh
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setTag(null);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    public final void removeRefreshListener(){
        // disable refresh
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setTag(null);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Marks the load as user-started so onPageStarted shows the spinner, then reloads.
     */
    @Override
    public void onRefresh(){
        mSwipeRefreshLayout.setTag(true);
        reload();
    }

    public final void download(final String urlOfFileToDownload){
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlOfFileToDownload));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            String filename = urlOfFileToDownload;

            try {
                int last = filename.lastIndexOf('/');
                if (last != -1)
                    filename = filename.substring(last + 1);
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                request.setTitle(filename);
            } catch (Exception ex) {
                SpLog.logException(ex);
            }

            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Activity.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            SpDialogs.showToast(getActivity(), getString(R.string.download_started), false, SpDialogs.ToastStyle.INFO);
        } catch (Exception ex) {
            SpLog.logException(ex);
        }
    }

    public MyWebView getWebView() {
        return webView;
    }

    /**
     * Before any page has finished, the activity is asked to load its URL, because WebView.reload
     * would have nothing to repeat.
     */
    public void reload() {
        if(atLeastOnceLoaded) {
            webView.reload();
        } else {
            ((WebActivity) getActivity()).loadUrl();
        }
    }

    public StickyWebClient getWebClient() {
        return webClient;
    }

    /**
     * An unsent window message is recycled before the WebView is torn down.
     */
    @Override
    public void onDestroy() {
        if(webViewMessage != null){
            webViewMessage.recycle();
            webViewMessage = null;
        }
        destroyWebView();
        super.onDestroy();
    }

    /**
     * Teardown order: the StickyInterface bridge and its callback go first so page scripts stop
     * reaching the fragment; incognito tabs wipe cache, form data, history and SSL choices;
     * listeners are dropped and the page blanked; and the WebView leaves its parent before
     * destroy(). webView is nulled only at the end, so an exception part way leaves it set, and
     * the exception is logged.
     */
    public void destroyWebView(){
        if(webView != null) {
            try {
                webView.removeJavascriptInterface("StickyInterface");
                jsInterface.nullCallback();

                if (((WebActivity) getActivity()).incognitoMode) {
                    webView.clearCache(true);
                    webView.clearFormData();
                    webView.clearHistory();
                    webView.clearSslPreferences();
                }
                webView.setDownloadListener(null);
                webView.setOnLongClickListener(null);
                webView.loadUrl("about:blank");
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.getWebView().destroy();
                webView = null;
            } catch (Throwable ex) {
                SpLog.logException(ex);
            }
        }
    }

    public String getLastUrl() {
        return lasturl;
    }

    /**
     * Ignores calls while detached and any empty or non-web URL, so lasturl only ever holds an
     * address that passed UrlUtils.isWebUrl.
     */
    public void setLastUrl(final String url) {
        if (getActivity() == null)
            return;

        //pametaj si len http adresy
        if (TextUtils.isEmpty(url))
            return;

        if (!UrlUtils.isWebUrl(url))
            return;

        this.lasturl = url;
    }

    /**
     * Title of the last web page, set by onReceivedTitle and used as the heading of JavaScript
     * dialogs.
     */
    public String lasttitle = null;

    public String getLastTitle() {
        return lasttitle;
    }

    /**
     * Message built by onReceivedError and consumed once by onPageFinished on the local empty
     * page.
     */
    public String error = null;

    /**
     * Tab colors taken from the page's meta tags; null means no theme color, and both are cleared
     * before each parse.
     */
    public Integer colorBG = null;
    public Integer colorText = null;

    public Integer getActiveTabColorBg() {
        return colorBG;
    }

    public Integer getActiveTabColorText() {
        return colorText;
    }

    /**
     * Clears both colors, then, only when the activity has themes enabled and a color is given,
     * parses it into colorBG. The text color is textColor when ColorUtil.trueDarkColor reports
     * true, otherwise textColor_blue. The activity refreshes its action bar and URL entry on the
     * UI thread, since this runs from the JavaScript bridge; a null or empty color just clears
     * without notifying.
     */
    public final void setActiveTabColor(final String color) {
        colorBG = null;
        colorText = null;

        if (((WebActivity) getActivity()).themesEnabled && !TextUtils.isEmpty(color)) {
            colorBG = Color.parseColor(color);
            colorText = ContextCompat.getColor(getActivity(), ColorUtil.trueDarkColor(colorBG) ? R.color.textColor : R.color.textColor_blue);

            runOnUi(() -> {
                WebActivity mainActivity = (WebActivity) getActivity();

                if (mainActivity != null) {
                    mainActivity.updateActionBar();
                    mainActivity.notifyUrlStarted(webView.getUrl(), WebFragment.this);
                }
            });
        }
    }

    /**
     * Normalizes a CSS-style color to #RRGGBB before setActiveTabColor. hsl(120, 100%, 50%) gives
     * hue 120, saturation 1.0 and lightness 0.5, which becomes #00FF00; rgb(255, 0, 0) becomes
     * #FF0000; three-digit #f0f doubles each digit to #ff00ff; a bare name like red is looked up
     * as the Color field RED and becomes #FF0000.
     */
    public final void setColorTabsColor(String color) {
        if (color.startsWith("hsl(")) {
            final int openParen = color.indexOf("(");
            String b = color.substring(openParen + 1, color.indexOf(")", openParen + 1)).trim();
            String[] hsl = CustomStringSplitter.splitString(b, ",");
            float h = Float.valueOf(hsl[0]);
            float s = Float.valueOf(hsl[1].trim().replace("%", "")) / 100f;
            float l = Float.valueOf(hsl[2].trim().replace("%", "")) / 100f;
            // Masking off the alpha byte keeps the value within six hex digits for %06X.
            int rgb = ColorUtils.HSLToColor(new float[]{h, s, l}) & 0x00ffffff;
            color = String.format("#%06X", rgb);
        } else if (color.startsWith("rgb(")) {
            final int openParen = color.indexOf("(");
            String b = color.substring(openParen + 1, color.indexOf(")", openParen + 1)).trim();
            String[] rgbString = CustomStringSplitter.splitString(b, ",");
            int red = Integer.valueOf(rgbString[0].trim());
            int green = Integer.valueOf(rgbString[1].trim());
            int blue = Integer.valueOf(rgbString[2].trim());
            int rgb = Color.rgb(red, green, blue) & 0x00ffffff;
            color = String.format("#%06X", rgb);
        } else if (color.startsWith("#")) {
            if (color.length() == 4) { // #f0f
                StringBuilder tmp = new StringBuilder();
                for (char c : color.toCharArray()) {
                    if (c != '#') {
                        tmp.append(c);
                        tmp.append(c);
                    } else {
                        tmp.append('#');
                    }
                }
                color = tmp.toString();
            }
        } else { // RED, GREEN ...
            try {
                int rgb = ((Integer) Color.class.getField(color.toUpperCase()).get(null)) & 0x00ffffff;
                color = String.format("#%06X", rgb);
            } catch (Throwable ignore) {
                // Doesn't matter
            }
        }
        // parseColor throws IllegalArgumentException for anything still unusable, so no color is
        // set and the caller's catch moves on to the next meta tag.
        Color.parseColor(color); // If exception not thrown, color is OK.
        setActiveTabColor(color);
    }

    /**
     * Scans only the head of the lowercased HTML, with single quotes turned into double quotes so
     * attribute tests need one form. It clears the tab colors, then tries theme-color,
     * msapplication-navbutton-color and apple-mobile-web-app-status-bar-style in that order. The
     * first value setColorTabsColor accepts wins, an exception moves on to the next tag, and a
     * page with none keeps no color.
     */
    public final void parseThemeColors(String html) {
        html = html.toLowerCase().replace("'", "\"");

        if (!html.contains("<head>"))
            return;

        // The head text runs from just after <head>, whose length is 6, to the first </head> after
        // it.
        html = html.substring(html.indexOf("<head>") + 6, html.indexOf("</head>", html.indexOf("<head>")+6));

        setActiveTabColor(null);
        if (html.contains("name=\"theme-color\"")) {
            try {
                // The value starts after the first content= (8 characters) that follows the name
                // attribute and ends at the next >. Quotes and slashes are then removed, so
                // content="#3367d6" /> yields #3367d6 after trimming.
                int indexOfMsColor = html.indexOf("content=", html.indexOf("name=\"theme-color\"")) + 8;
                String colorStr = html.substring(indexOfMsColor, html.indexOf(">", indexOfMsColor));
                colorStr = colorStr.replace("\"", "").replace("/", "").trim();
                SpLog.log("ChromeColor: " + colorStr);
                setColorTabsColor(colorStr);
                return;
            } catch (Exception ex) {
                SpLog.logException(ex);
            }
        }

        if (html.contains("name=\"msapplication-navbutton-color\"")) {
            try {
                int indexOfMsColor = html.indexOf("content=", html.indexOf("name=\"msapplication-navbutton-color\"")) + 8;
                String colorStr = html.substring(indexOfMsColor, html.indexOf(">", indexOfMsColor));
                colorStr = colorStr.replace("\"", "").replace("/", "").trim();
                SpLog.log("MsColor: " + colorStr);
                setColorTabsColor(colorStr);
                return;
            } catch (Exception ex) {
                SpLog.logException(ex);
            }
        }

        if (html.contains("name=\"apple-mobile-web-app-status-bar-style\"")) {
            try {
                int indexOfColor = html.indexOf("content=", html.indexOf("name=\"apple-mobile-web-app-status-bar-style\"")) + 8;
                String colorStr = html.substring(indexOfColor, html.indexOf(">", indexOfColor));
                colorStr = colorStr.replace("\"", "").replace("/", "").trim();
                SpLog.log("iOSColor: " + colorStr);
                setColorTabsColor(colorStr);
                return;
            } catch (Exception ex) {
                SpLog.logException(ex);
            }
        }
    }

    /**
     * Does nothing until onCreateView has created the JSInterface.
     */
    public void startTest() {
        if (jsInterface != null) {
            jsInterface.test();
        }
    }

    /**
     * Posts to the current activity's UI thread; with no activity attached the runnable is
     * silently dropped.
     */
    public void runOnUi(final Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
