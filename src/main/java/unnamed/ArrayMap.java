/*
 * Map that keeps its entries in HashMapBase storage and hands out key, entry and values views,
 * each built on first request and cached in a public field so later calls return the same object.
 * The copy constructor starts with zero capacity, then copies the source map into it.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends HashMapBase implements Map {
    public KeySetView keys; public EntrySetViewControl entries; public ValuesView values;

    public ArrayMap(ArrayMap sourceMap) {
        super(0);
        copyFrom(sourceMap);
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public final Set entrySet() {
        EntrySetViewControl entriesSetView = entries;
        if (entriesSetView == null) {
            entriesSetView = new EntrySetViewControl(0, this);
            entries = entriesSetView;
        }
        return entriesSetView;
    }

    public final Set keySet() {
        KeySetView keysView = keys;
        if (keysView == null) {
            keysView = new KeySetView(this);
            keys = keysView;
        }
        return keysView;
    }

    /**
     * Checks each key through the base lookup and stops at the first miss. An empty collection
     * returns true.
     */
    public final boolean containsAllKeys(Collection keys) {
        for (Object o : keys) {
            if (!super.containsKey(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports change by comparing sizes: with size 3, removing {a, x} where only a is present
     * leaves size 2, so the result is true. Absent keys change nothing.
     */
    public final boolean removeAllKeys(Collection keysToBeRemoved) {
        int oldSize = size;
        for (Object key : keysToBeRemoved) {
            super.remove(key);
        }
        return oldSize != size;
    }

    public final void putAll(Map map) {
        // Grows once for the combined size before inserting. This is an upper bound, because keys
        // already present replace values without adding entries.
        ensureCapacity(size + map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public final Collection values() {
        ValuesView typedValues = values;
        if (typedValues == null) {
            typedValues = new ValuesView(this);
            values = typedValues;
        }
        return typedValues;
    }
}
