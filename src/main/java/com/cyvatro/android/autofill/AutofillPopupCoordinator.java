/*
 * Records, per app package, when the Oreo autofill popup was requested or shown and when the
 * accessibility popup was shown or dismissed, so the accessibility path can ask shouldSuppressA11y
 * before opening its own popup. Every note method normalizes the package name and then updates one
 * State under LOCK through getOrCreateLocked. That call also keeps a most-recently-used order and
 * drops states beyond 25 packages.
 */
package com.cyvatro.android.autofill;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Koordinuje zobrazení vlastního popupu SP (Oreo autofill UI) a A11y popupu,
 * aby se neřešily dvě UI najednou.
 *
 * Stav se drží per package.
 */
public final class AutofillPopupCoordinator {

    // Doba po vyžádání Oreo popupu, po kterou se A11y popup potlačí.
    private static final long SUPPRESS_A11Y_BEFORE_OREO_MS = 4000L;

    // Omezení počtu sledovaných balíčků (LRU)
    private static final int MAX_PKG_ENTRIES = 25;

    /**
     * Guards stateByPkg and lruPkgs together, since neither collection is synchronized, so any
     * code that reads or changes them must hold it.
     */
    public static final Object LOCK = new Object();
    public static final Map<String, State> stateByPkg = new HashMap<>();
    public static final Deque<String> lruPkgs = new ArrayDeque<>();

    private AutofillPopupCoordinator() {}

    public static final class State {
        public boolean oreoVisible;
        public long oreoRequestedAtUptimeMs;
        public long a11yShownAtUptimeMs;
        public boolean a11yVisible;
        public long a11yDismissedAtUptimeMs;

        private State() {}
    }

    /**
     * Empty names and the system package "android" become null, which callers read as "ignore this
     * event", or as "do not suppress" in shouldSuppressA11y.
     */
    public static String normalizePkg(final String pkgName) {
        if (TextUtils.isEmpty(pkgName) || "android".equals(pkgName)) {
            return null;
        }
        return pkgName;
    }

    /**
     * The caller must hold LOCK. Touching a package moves it to the front of lruPkgs. When a 26th
     * package arrives, the one touched longest ago is removed from both collections, so its
     * timestamps are lost and a later note starts from a fresh State.
     */
    public static State getOrCreateLocked(final String pkgName) {
        State state = stateByPkg.get(pkgName);
        if (state == null) {
            state = new State();
            stateByPkg.put(pkgName, state);
        }

        // LRU update
        lruPkgs.remove(pkgName);
        lruPkgs.addFirst(pkgName);

        // trim
        while (lruPkgs.size() > MAX_PKG_ENTRIES) {
            final String last = lruPkgs.removeLast();
            stateByPkg.remove(last);
        }

        return state;
    }

    public static void noteOreoPopupRequested(String pkgName) {
        pkgName = normalizePkg(pkgName);
        if (pkgName == null) return;
        synchronized (LOCK) {
            final State st = getOrCreateLocked(pkgName);
            st.oreoRequestedAtUptimeMs = SystemClock.uptimeMillis();
        }
    }

    public static void noteOreoPopupVisible(String pkgName, final boolean visible) {
        pkgName = normalizePkg(pkgName);
        if (pkgName == null) return;
        synchronized (LOCK) {
            final State st = getOrCreateLocked(pkgName);
            st.oreoVisible = visible;
            // Becoming visible also refreshes the request time, so after visibility is reported
            // false, suppression lasts up to 4 s from the latest request or visible report.
            if (visible) {
                st.oreoRequestedAtUptimeMs = SystemClock.uptimeMillis();
            }
        }
    }

    public static void noteA11yPopupShown(String pkgName) {
        pkgName = normalizePkg(pkgName);
        if (pkgName == null) return;
        synchronized (LOCK) {
            final State st = getOrCreateLocked(pkgName);
            st.a11yVisible = true;
            st.a11yShownAtUptimeMs = SystemClock.uptimeMillis();
        }
    }

    public static void noteA11yPopupDismissed(String pkgName) {
        pkgName = normalizePkg(pkgName);
        if (pkgName == null) return;
        synchronized (LOCK) {
            final State st = getOrCreateLocked(pkgName);
            st.a11yVisible = false;
            st.a11yDismissedAtUptimeMs = SystemClock.uptimeMillis();
        }
    }

    /**
     * True = auto-request pro A11y popup by měl být potlačen, protože Oreo autofill popup je buď
     * právě vidět, nebo byl nedávno požádán.
     */
    public static boolean shouldSuppressA11y(String pkgName) {
        pkgName = normalizePkg(pkgName);
        if (pkgName == null) return false;

        synchronized (LOCK) {
            // A plain lookup instead of getOrCreateLocked, so asking never creates a state or
            // changes the LRU order.
            final State st = stateByPkg.get(pkgName);
            if (st == null) return false;
            if (st.oreoVisible) return true;

            final long now = SystemClock.uptimeMillis();
            // The field starts at 0, so the > 0 check skips packages that were never requested.
            // Example: requested at uptime 10000 ms and queried at 14000 gives a gap of 4000, so
            // it is still suppressed; at 14001 it is not.
            return st.oreoRequestedAtUptimeMs > 0
                    && (now - st.oreoRequestedAtUptimeMs) <= SUPPRESS_A11Y_BEFORE_OREO_MS;
        }
    }
}
