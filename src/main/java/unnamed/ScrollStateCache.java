/*
 * Holds two shared static collections behind a private constructor, so the class is never
 * instantiated and both collections are reached only through its static fields.
 */
package unnamed;

import com.cyvatro.android.misc.webview.oreocompatible.internal.RenderCrashSafeWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

/** Process-wide state of the render-crash-safe web views: the live views and the saved states by URL. */
public final class ScrollStateCache {
    /**
     * Keyed by URL, so each URL keeps one saved state, and a second put for the same URL replaces
     * the first.
     */
    public static final HashMap<String, SavedViewState> states = new HashMap<>();
    /**
     * Weak references let views be garbage collected. A cleared reference stays in the set until
     * something removes it.
     */
    public static final HashSet<WeakReference<RenderCrashSafeWebView>> views = new HashSet<>();

    private ScrollStateCache() {
    }
}
