package com.cyvatro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.WebIconDatabase;

import androidx.webkit.WebViewFeature;

import com.cyvatro.android.Start;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The in-app browser, started as Android starts it for a link the user opens. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityJobTest {

    /** Robolectric has no WebView APK, so none of the optional WebView features is there. */
    @Implements(WebViewFeature.class)
    public static class ShadowWebViewFeature {
        @Implementation
        protected static boolean isFeatureSupported(String feature) {
            return false;
        }
    }

    /** Robolectric has no WebView provider: WebIconDatabase.getInstance() gets an icon store that keeps nothing. */
    @Implements(WebIconDatabase.class)
    public static class ShadowWebIconDatabase {
        @Implementation
        protected static WebIconDatabase getInstance() {
            return new WebIconDatabase() {
                @Override public void open(String path) {}
                @Override public void close() {}
                @Override public void removeAllIcons() {}
                @Override public void requestIconForPageUrl(String url, IconListener listener) {}
                @Override public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {}
                @Override public void retainIconForPageUrl(String url) {}
                @Override public void releaseIconForPageUrl(String url) {}
            };
        }
    }

    @Test
    public void aViewIntentWithAnHttpUrlLoadsThePageInTheBrowser() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page.html", exchange -> {
            byte[] body = "<html><title>Local page</title></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);

            WebActivity activity = Robolectric.buildActivity(WebActivity.class, view).setup().get();
            Start.settle();

            assertEquals(url, activity.addressEdit.getText().toString());
            assertEquals(url, shadowOf(activity.getCurrentWebFragment().getWebView().getWebView()).getLastLoadedUrl());
        } finally {
            server.stop(0);
        }
    }
}
