/*
 * Applies one fixed web policy on top of the forwarding container. Each constructor ends in
 * configureSettings, which tunes the attached child web view. The invalidate, measure and touch
 * overrides share lastInvalidateTime, so touches redraw the view at most once per 250 ms. The two
 * constructors with an extra argument build their own child through container constructors that
 * attach none. They attach it before configureSettings, since every settings call reaches the
 * child through getChildAt(0).
 */
package com.cyvatro.android.misc.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvatro.android.misc.webview.oreocompatible.OreoCompatibleWebView;
import com.cyvatro.android.misc.webview.oreocompatible.internal.RenderCrashSafeWebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import unnamed.FindInPageCallback;
import unnamed.KeyboardUtils;

public class MyWebView extends OreoCompatibleWebView {
    /**
     * Wall-clock milliseconds of the last invalidate; set by invalidate and onTouchEvent, and read
     * by the touch throttle.
     */
    public long lastInvalidateTime;

    /**
     * Follows getBaseContext recursively until an Activity appears; gives null when the context is
     * null or the chain ends in a context that is neither an Activity nor a wrapper.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public MyWebView(Context context) {
        super(context);
        configureSettings();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
    }


    /**
     * Builds the child itself so privateBrowsing can reach it; attaching must come before
     * configureSettings, or getSettings would find no child.
     */
    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, 0);

        final RenderCrashSafeWebView webView = new RenderCrashSafeWebView(context, attrs, defStyleAttr,
                privateBrowsing);
        webView.setupWebView();
        attachWebView(webView);
        configureSettings();
    }


    public MyWebView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes, 0);

        final RenderCrashSafeWebView webView = new RenderCrashSafeWebView(context, attrs, defStyleAttr,
                defStyleRes);
        webView.setupWebView();
        attachWebView(webView);
        configureSettings();
    }

    public final void configureSettings() {
        setLayerType(LAYER_TYPE_HARDWARE, null);

        setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, true);
        final WebSettings settings = getSettings();

        if (WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_ENABLE)) {
            settings.setSafeBrowsingEnabled(true);
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            // Pages are darkened while the app shows its night theme.
            final boolean darkeningAllowed = (getContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            // On API 30 a WebSettingsWrapper cannot be converted to the Chromium settings, and
            // the call has no effect on that instance.
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, darkeningAllowed);
        }

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getContext().getCacheDir().getPath());

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setEnableSmoothTransition(true);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setPluginState(WebSettings.PluginState.ON);
        getWebView().removeJavascriptInterface("accessibility");
        getWebView().removeJavascriptInterface("accessibilityTraversal");

        // Built with the enclosing activity, which may be null, and this view; the reference is
        // not stored.
        new FindInPageCallback(getActivity(getContext()), this);
    }

    @Override
    public final void invalidate() {
        super.invalidate();
        // Stamped after every invalidate, including the one in onMeasure, so layout passes also
        // reset the touch throttle.
        lastInvalidateTime = System.currentTimeMillis();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Runs on every touch before the event is handled; requestFocus() ends in the forwarded
        // requestFocus(int, Rect) and so focuses the child.
        KeyboardUtils.hideKeyboard(getActivity(getContext()));
        requestFocus();

        long currentTime = System.currentTimeMillis();

        // With the last invalidate at 1000 ms, a touch at 1200 (200 elapsed) skips it, and one at
        // 1300 (300 elapsed) redraws.
        if (currentTime - lastInvalidateTime >= 250) {
            invalidate();
            lastInvalidateTime = System.currentTimeMillis();
        }

        int pointer = event.getAction() & MotionEvent.ACTION_MASK;
        switch (pointer) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom is on only for a down event with two or more pointers, so a second finger
                // enables pinch zoom while a new single-finger ACTION_DOWN turns it off.
                if (event.getPointerCount() > 1) {
                    getSettings().setSupportZoom(true);
                } else {
                    getSettings().setSupportZoom(false);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // JavaScript is enabled before the client is set, for any client passed including null,
        // and nothing here turns it off again.
        getSettings().setJavaScriptEnabled(true);
        super.setWebChromeClient(client);
    }
}
