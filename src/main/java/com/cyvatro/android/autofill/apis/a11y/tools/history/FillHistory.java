/*
 * Keeps a process-wide record of recent autofills, keyed by package name and URL. addToHistory
 * stores the number of filled fields in an LRU map created with 1 as its size argument. Lookups
 * and removals scan the keys, matching the package exactly and the URL through
 * LinkCompare.matchesUrl instead of key equality.
 */
package com.cyvatro.android.autofill.apis.a11y.tools.history;

import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.autofill.HistoryFillEvent;
import com.cyvatro.android.misc.LRUMap;

import java.util.ArrayList;
import java.util.List;

public class FillHistory {

    public static LRUMap<HistoryHolder, HistoryFillEvent>
            pkgInfoIntegerWeakHashMap = new LRUMap<>(1);

    public static void addToHistory(String pckgName, String url, int filledFieldsCount) {
        pkgInfoIntegerWeakHashMap.put(
                new HistoryHolder(pckgName, url),
                new HistoryFillEvent(filledFieldsCount));
    }

    public static void removeFromHistory(String pckgName, String url) {
        // Matches are collected first and removed afterwards, so the key set is never changed
        // while it is being iterated.
        List<HistoryHolder> toRemove = new ArrayList<>();

        for (HistoryHolder holder : pkgInfoIntegerWeakHashMap.keySet()) {
            if (holder.getPkgName().equals(pckgName) && LinkCompare.matchesUrl(holder.getUrl(), url)) {
                toRemove.add(holder);
            }
        }

        for (HistoryHolder holder : toRemove) {
            pkgInfoIntegerWeakHashMap.remove(holder);
        }
    }

    public static void clear() {
        pkgInfoIntegerWeakHashMap.clear();
    }

    /**
     * Returns the event of the first matching key in the map's iteration order, or null when none
     * match.
     */
    public static HistoryFillEvent getFromHistory(String pckName, String url) {
        for (HistoryHolder holder : pkgInfoIntegerWeakHashMap.keySet()) {
            if (holder.getPkgName().equals(pckName) && LinkCompare.matchesUrl(holder.getUrl(), url)) {
                return pkgInfoIntegerWeakHashMap.get(holder);
            }
        }

        return null;
    }

}
