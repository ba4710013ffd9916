/*
 * Keeps process-wide static records: a set of weak references to registered views, and a map from
 * a view's URL to its saved scroll position and scale. addRenderCrashSafeWebViewState saves state,
 * and getRenderCrashSafeWebViewState reads it back once, removing the entry it returns.
 */
package com.cyvatro.android.misc.webview.oreocompatible.internal;

import androidx.core.util.ObjectsCompat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RenderCrashHelper {

    /**
     * Weak references let registered views be garbage-collected. Cleared references stay in the
     * set, because removal skips them.
     */
    public static final Set<WeakReference<RenderCrashSafeWebView>> referenceWeakReference = new HashSet<>();
    /**
     * Keyed by URL, so two views on the same URL share one slot, and the later save overwrites the
     * earlier.
     */
    public static final Map<String, RenderCrashSafeWebViewState> stateMap = new HashMap<>();

    public static void addRenderCrashSafeWebView(RenderCrashSafeWebView webView) {
        referenceWeakReference.add(new WeakReference<>(webView));
    }

    public static void removeRenderCrashSafeWebView(RenderCrashSafeWebView webView) {

        WeakReference<RenderCrashSafeWebView> weakReference = null;

        // Scans the whole set. The last live reference whose view equals the argument is the one
        // removed.
        for (WeakReference<RenderCrashSafeWebView> reference: referenceWeakReference) {
            RenderCrashSafeWebView object = reference != null ? reference.get() : null;

            if (object == null)
                continue;

            if (ObjectsCompat.equals(object, webView))
                weakReference = reference;

        }

        if (weakReference != null)
            referenceWeakReference.remove(weakReference);

    }

    public static RenderCrashSafeWebViewState getRenderCrashSafeWebViewState(RenderCrashSafeWebView renderCrashSafeWebView) {
        // One-shot read: a found entry is removed, so a second call for the same URL returns null.
        RenderCrashSafeWebViewState retVal = stateMap.get(renderCrashSafeWebView.getUrl());
        if (retVal != null) {
            stateMap.remove(renderCrashSafeWebView.getUrl());
        }
        return retVal;

    }

    public static void addRenderCrashSafeWebViewState(RenderCrashSafeWebView renderCrashSafeWebView) {
        // Stores the scroll position in percent along with the view's X and Y scale.
        stateMap.put(renderCrashSafeWebView.getUrl(), new RenderCrashSafeWebViewState(
                WebViewLockUIExtensionsKt.getPositionInPercents(renderCrashSafeWebView),
                renderCrashSafeWebView.getScaleX(), renderCrashSafeWebView.getScaleY()));
    }


}
