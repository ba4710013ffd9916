/*
 * A WebView subclass whose static block turns on whole-document drawing and turns off remote
 * content debugging once per class load, logging any failure instead of letting it stop class
 * initialization. The three standard constructors run setupWebView, which records the view in the
 * shared ScrollStateCache.views set, ensures an id and installs a DelegatingWebViewClient. Clients
 * set through setWebViewClient are wrapped in that type and kept in webViewClient, and destroy
 * undoes the registration before the platform teardown.
 */
package com.cyvatro.android.misc.webview.oreocompatible.internal;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvatro.android.logging.SpLog;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.WeakHashMap;

import unnamed.DelegatingWebViewClient;
import unnamed.ScrollStateCache;

/**
 * Custom WebView for Android 8 devices to avoid Oreo WebView render crashes.
 */
public class RenderCrashSafeWebView extends WebView {
    static {
        try {
            // These are process-wide static settings, and enableSlowWholeDocumentDraw only takes
            // effect if called before any WebView is created.
            WebView.enableSlowWholeDocumentDraw();
            WebView.setWebContentsDebuggingEnabled(false);
        } catch (Throwable t) {
            SpLog.logException(t);
        }
    }

    public RenderCrashSafeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWebView();

    }

    public RenderCrashSafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();

    }

    public RenderCrashSafeWebView(Context context) {
        super(context);
        setupWebView();
    }

    public final void setupWebView() {

        // A weak reference lets the shared set hold the view without keeping it alive; destroy
        // removes this entry.
        ScrollStateCache.views.add(new WeakReference<>(RenderCrashSafeWebView.this));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // For example, pid 4321 gives WebViewDir_pid4321; the platform throws once WebView
                // is already initialized in this process, so for later views the call fails and is
                // ignored.
                android.webkit.WebView.setDataDirectorySuffix("WebViewDir_pid" + android.os.Process.myPid());
            } catch (Throwable ex) {
            }
        }

        // Give the view an id if it has none
        if (RenderCrashSafeWebView.this.getId() <= 0) {
            setId(View.generateViewId());
        }

        setWebViewClient(new DelegatingWebViewClient());
    }

    @Override
    public final void destroy() {
        super.onPause();
        // Calling super bypasses the override, so the webViewClient field keeps its last wrapper.
        super.setWebViewClient(null);
        super.setWebChromeClient(null);
        RenderCrashSafeWebView.this.removeAllViews();
        RenderCrashSafeWebView.this.freeMemory();
        WeakReference<RenderCrashSafeWebView> targetWeakReference = null;
        HashSet<WeakReference<RenderCrashSafeWebView>> ss = ScrollStateCache.views;
        for(WeakReference<RenderCrashSafeWebView> rww : ss) {
            RenderCrashSafeWebView view = rww != null ? rww.get() : null;
            if (view != null && view.equals(RenderCrashSafeWebView.this)) {
                targetWeakReference = rww;
            }
        }
        if(targetWeakReference != null) {
            // Removing after the loop avoids a ConcurrentModificationException from changing the
            // HashSet during iteration.
            ss.remove(targetWeakReference);
        }
        super.destroy();
    }


    public DelegatingWebViewClient webViewClient;
    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client instanceof DelegatingWebViewClient) {
            webViewClient = (DelegatingWebViewClient) client;
        } else {
            webViewClient = new DelegatingWebViewClient(client);
        }
        super.setWebViewClient(webViewClient);
    }

    /**
     * Unlike the three constructors above, this one and the next do not call setupWebView, so the
     * view is not registered, gets no generated id and keeps the platform default client.
     */
    public RenderCrashSafeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RenderCrashSafeWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }
}
