/*
 * Turns a saved web archive back into a loaded page. readWebArchive maps each ArchiveResource that
 * has a url to its XML element and picks the main resource. loadToWebView works only after that
 * has succeeded: it loads the main bytes and installs a client that answers mapped URLs from the
 * map and passes every other request to the delegate.
 */
package com.cyvatro.android.misc.webarchive;

import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.MyWebView;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a web archive written by WebView.saveWebArchive (an XML Archive whose ArchiveResource
 * entries hold a url, mimeType, textEncoding and base64 data) and shows it in a web view: the main
 * resource is loaded as the page, and the page's requests for the other resources are answered
 * from the archive. onFinished runs when the page has loaded.
 */
public abstract class WebArchiveReader {
    /**
     * May be null; unmatched requests then go to the network, and page starts are not passed on.
     */
    private final WebViewClient delegate;
    /**
     * Keyed by the exact url text; a later entry with the same url replaces an earlier one.
     */
    private final Map<String, Element> resources = new HashMap<>();
    private Element mainResource;

    public WebArchiveReader(WebViewClient delegate) {
        this.delegate = delegate;
    }

    public abstract void onFinished(MyWebView wv);

    /**
     * Parses the archive. False when it holds no main resource or cannot be read.
     */
    public boolean readWebArchive(InputStream is) {
        try {
            final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
            // Searches the whole tree, so the main resource and subresources at any depth are all
            // mapped.
            final NodeList all = doc.getElementsByTagName("ArchiveResource");
            for (int i = 0; i < all.getLength(); i++) {
                final Element res = (Element) all.item(i);
                final String url = text(res, "url");
                if (url != null) {
                    resources.put(url, res);
                }
            }
            final NodeList main = doc.getElementsByTagName("mainResource");
            if (main.getLength() > 0) {
                // Only the first mainResource and the first ArchiveResource inside it count.
                final NodeList inner = ((Element) main.item(0)).getElementsByTagName("ArchiveResource");
                if (inner.getLength() > 0) {
                    mainResource = (Element) inner.item(0);
                }
            }
            return mainResource != null;
        } catch (Exception e) {
            SpLog.logException(e);
            return false;
        }
    }

    /**
     * Loads the main resource under its own URL, or under baseUrl when one is given; historyUrl is
     * the URL the history shows (the base URL when null).
     */
    public boolean loadToWebView(final MyWebView wv, String baseUrl, String historyUrl) {
        if (mainResource == null) {
            return false;
        }
        // Relative links in the page resolve against this URL, so with a baseUrl the stored
        // subresources match only if their links resolve to the same text.
        final String url = baseUrl != null ? baseUrl : text(mainResource, "url");
        final String mimeType = orDefault(text(mainResource, "mimeType"), "text/html");
        final String encoding = orDefault(text(mainResource, "textEncoding"), "UTF-8");
        final byte[] data = data(mainResource);
        // Replaces any client the view had; the delegate sees only the callbacks passed on here.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                final Element res = resources.get(request.getUrl().toString());
                if (res == null) {
                    // Not in the archive: the delegate decides, or null lets WebView fetch the
                    // resource itself.
                    return delegate != null ? delegate.shouldInterceptRequest(view, request) : null;
                }
                // A missing textEncoding is passed as null, and a missing data element gives an
                // empty body.
                return new WebResourceResponse(orDefault(text(res, "mimeType"), "application/octet-stream"),
                        text(res, "textEncoding"), new ByteArrayInputStream(data(res)));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (delegate != null) {
                    delegate.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Uses the view given to loadToWebView and fires on every page finish in it, later
                // navigations included; the delegate's onPageFinished is not called.
                onFinished(wv);
            }
        });
        // An unknown encoding name makes Charset.forName throw before anything loads; with no
        // historyUrl, the base URL goes into history.
        wv.loadDataWithBaseURL(url, new String(data, java.nio.charset.Charset.forName(encoding)), mimeType, encoding,
                historyUrl != null ? historyUrl : url);
        return true;
    }

    private static String text(Element parent, String tag) {
        final NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : list.item(0).getTextContent();
    }

    private static byte[] data(Element res) {
        final String data = text(res, "data");
        // Base64.DEFAULT accepts the line breaks that stored base64 may hold; text that is not
        // base64 throws IllegalArgumentException.
        return data == null ? new byte[0] : Base64.decode(data.getBytes(StandardCharsets.US_ASCII), Base64.DEFAULT);
    }

    private static String orDefault(String value, String fallback) {
        // An empty element counts as missing, e.g. an empty mimeType gives the fallback.
        return value == null || value.isEmpty() ? fallback : value;
    }
}
