/*
 * Builds WebActivity from view intents the way Android does when the user opens a link.
 * Robolectric's WebView shadow records the URLs asked for instead of fetching them. The @Before
 * step makes a vault present on the device. The two inner classes give WebViewFeature and
 * WebIconDatabase answers that need no WebView provider. The tests cover four cases: a page served
 * from a local HTTP server, a second link opening in a new tab, the message shown when offline,
 * and tabs restored after the activity is torn down and rebuilt. windowTexts reads every window
 * rather than just the activity's own.
 */
package com.cyvatro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebIconDatabase;

import androidx.webkit.WebViewFeature;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Start;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** The in-app browser, started as Android starts it for a link the user opens. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityJobTest {

    /** A vault on the device, so the browser runs (with none, every protected screen gives way to the first run). */
    @Before
    public void aVaultIsOnTheDevice() throws Exception {
        // Only an empty file is made at the vault's path; the tests rely on it existing, not on
        // its content.
        new File(SPDBManager.getPath(RuntimeEnvironment.getApplication())).createNewFile();
    }

    /** Robolectric has no WebView APK, so none of the optional WebView features is there. */
    @Implements(WebViewFeature.class)
    public static class ShadowWebViewFeature {
        @Implementation
        protected static boolean isFeatureSupported(String feature) {
            // Every feature name gives false, so any code that checks a feature takes its path for
            // an unsupported one.
            return false;
        }
    }

    /** Robolectric has no WebView provider: WebIconDatabase.getInstance() gets an icon store that keeps nothing. */
    @Implements(WebIconDatabase.class)
    public static class ShadowWebIconDatabase {
        @Implementation
        protected static WebIconDatabase getInstance() {
            // Every method is empty: nothing is stored and no IconListener is ever called.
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
        // Port 0 makes the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html><title>Local page</title></html>".getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the client reads the body in full and then sees it
            // end.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The port is read from the bound address, since it was chosen at bind time.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);

            WebActivity activity = Robolectric.buildActivity(WebActivity.class, view).setup().get();
            // The address is probed first on https at the same port, which this plain-HTTP server
            // answers only when that probe times out.
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                    && shadowOf(activity.getCurrentWebFragment().getWebView().getWebView()).getLastLoadedUrl() == null; ) {
                // Each settle gives about 10 s of looper time and 1 s of wall time; the loop ends
                // once a URL is recorded or 30 s of wall time have passed.
                Start.settle();
            }

            assertFalse(activity.isFinishing());
            // The address bar must show the original http URL, not the https form that was probed.
            assertEquals(url, activity.addressEdit.getText().toString());
            assertEquals(url, shadowOf(activity.getCurrentWebFragment().getWebView().getWebView()).getLastLoadedUrl());
        } finally {
            // Stopping in finally, with no delay, frees the port even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void aSecondLinkOpensInANewTabAndKeepsTheFirstPage() throws Exception {
        // No server is started for these addresses; the shadow WebView only records which URL was
        // asked for.
        String first = "http://127.0.0.1:8/first.html";
        String second = "http://127.0.0.1:8/second.html";
        ActivityController<WebActivity> controller =
                Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(first))).setup();
        Start.settle();

        // newIntent delivers the second link to the running instance instead of building another
        // activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(second)));
        Start.settle();

        WebActivity activity = controller.get();
        // Two tabs: the first link's tab and the new one, with the first still holding its own
        // URL.
        assertEquals(2, activity.webAdapter.getCount());
        assertEquals(first, shadowOf(activity.webAdapter.getItem(0).getWebView().getWebView()).getLastLoadedUrl());
        assertEquals(second, shadowOf(activity.getCurrentWebFragment().getWebView().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void withoutANetworkTheLinkIsNotLoadedAndTheUserIsTold() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, getActiveNetworkInfo reports the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8/page.html"))).setup().get();
        // One second of looper time lets the activity react and show its message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(shadowOf(activity.getCurrentWebFragment().getWebView().getWebView()).getLastLoadedUrl());
        assertTrue(windowTexts().contains("You are not connected to the internet"));
    }

    @Test
    public void withRestoreTabsOnAnEmptyFirstTabAndAPageInTheSecondComeBackOnReopening() throws Exception {
        String page = "http://127.0.0.1:8/second.html";
        // commit writes synchronously, so the setting is in place before the activity is built and
        // reads it.
        SharedPreferencesProvider.getCustomSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("restore_tabs", true).commit();
        // ACTION_MAIN carries no URL, so the browser opens with an empty first tab.
        Intent open = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), WebActivity.class);
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, open).setup();
        WebActivity activity = controller.get();
        Start.settle();

        // "+" opens a second tab; the user types the address there, and the page loads.
        activity.addTab.performClick();
        Start.settle();
        // The shadow calls no WebViewClient callbacks by itself, so the new tab's page load is
        // reported to the client here.
        shadowOf(activity.getCurrentWebFragment().getWebView().getWebView()).performSuccessfulPageLoadClientCallbacks();
        activity.addressEdit.setText(page);
        // IME_ACTION_DONE acts like the user confirming the typed address from the keyboard.
        activity.addressEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Start.settle();
        assertEquals(page, activity.webAdapter.getItem(1).getLastUrl());

        // The reopened activity can bring back only what this full pause, stop, destroy sequence
        // leaves behind.
        controller.pause().stop().destroy();
        WebActivity reopened = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        Start.settle();

        // The empty tab and the page's tab are back, the page's address in the address bar.
        assertEquals(2, reopened.webAdapter.getCount());
        assertEquals(page, reopened.addressEdit.getText().toString());
    }

    /** The texts of every window the app shows (SpDialogs puts its snackbars in a window of their own). */
    public static List<String> windowTexts() {
        List<String> texts = new ArrayList<>();
        // WindowManagerGlobal's private mViews field, read by reflection, holds the root view of
        // every window added in the process, dialogs and separate snackbar windows included.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            texts.addAll(Start.visibleTexts(root));
        }
        return texts;
    }
}
