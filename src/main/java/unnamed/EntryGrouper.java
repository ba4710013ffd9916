/*
 * Builds, for each NameStyle in the map it was given, a sorted list of entries inverted to (value,
 * key), and stores each list in entryValuesMap under its style. All kept lists are also merged
 * into one list stored under the null key. Both sort steps use EntryOrdering.comparator.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EntryGrouper {

    /**
     * Groups the entries of each style by value and sorts them; a style in which a value repeats is skipped.
     */
    public EntryGrouper(Map entriesByKey) {
        this.entriesByKey = entriesByKey;

        Map<NameStyle, List> entryValuesMap = new HashMap<NameStyle, List>();
        this.entryValuesMap = entryValuesMap;

        List entryValuesListAll = new ArrayList();
        styles:
        for (NameStyle ns : (Set<NameStyle>) entriesByKey.keySet()) {

            Map<?, ?> entries = (Map<?, ?>) entriesByKey.get(ns);
            Map<Object, Map.Entry> temp = new HashMap<Object, Map.Entry>();
            for (Map.Entry<?, ?> entry : entries.entrySet()) {
                // The put is keyed by the original value, so a non-null return means two keys in
                // this style share a value. The style's partial list is local to the loop, so
                // nothing from it reaches either map.
                if (temp.put(entry.getValue(), new AbstractMap.SimpleImmutableEntry(entry.getValue(), entry.getKey()))
                        != null) {
                    continue styles;
                }
            }

            // HashMap.values() has no defined order, so the sort is what fixes the list order.
            List entryValuesList = new ArrayList(temp.values());
            Collections.sort(entryValuesList, EntryOrdering.comparator);
            entryValuesMap.put(ns, entryValuesList);
            entryValuesListAll.addAll(entryValuesList);
            // The null key is written only after a style is kept. If the input is empty, or every
            // style has a repeated value, entryValuesMap gets no null entry.
            entryValuesMap.put(null, entryValuesListAll);
        }
        // The combined list is sorted once, after every style has been merged into it.
        Collections.sort(entryValuesListAll, EntryOrdering.comparator);
    }

    public final Map entriesByKey;

    public final Map<NameStyle, List> entryValuesMap;

}
