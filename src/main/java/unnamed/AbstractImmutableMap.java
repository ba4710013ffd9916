/*
 * Provides a read-only Map base: clear, put, putAll and remove all throw
 * UnsupportedOperationException, while lookups, equality, hashing and formatting are built from
 * get, size and a lazily created entry set. Several methods cast this to ArrayBackedMap, so a
 * concrete instance of any other type fails with ClassCastException there. The entry set is
 * computed on first request and cached in a transient field. containsKey relies on get, so a key
 * mapped to null reads as absent.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractImmutableMap implements Map, Serializable {
    public static final Map.Entry[] EMPTY_ENTRIES = new Map.Entry[0];
    /**
     * Filled by the first entrySet call and reused afterwards; being transient, it is empty after
     * deserialization and is rebuilt on demand.
     */
    public transient EntrySetType entrySetCache;

    @Override
    public final EntrySetType entrySet() {
        EntrySetType entrySetType = this.entrySetCache;
        if (entrySetType != null) {
            return entrySetType;
        }
        ArrayBackedMap map = (ArrayBackedMap) this;
        // Every empty map shares the EmptyEntrySet singleton instead of allocating its own view.
        EntrySetType entries = map.isEmpty() ? EmptyEntrySet.INSTANCE : new EntrySetView(map);
        this.entrySetCache = entries;
        return entries;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key present with a null value reports false, because presence is inferred only from
        // get returning non-null.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return ((ArrayBackedMap) this).values.contains(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Map)) {
            return false;
        }
        // Compares entry sets rather than classes, so any Map holding the same mappings is equal
        // to this one.
        return ((ArrayBackedMap) this).entrySet().equals(((Map) obj).entrySet());
    }

    @Override
    public abstract Object get(Object obj);

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        Object obj3 = get(obj);
        return obj3 != null ? obj3 : obj2;
    }

    @Override
    public final int hashCode() {
        // Hashing the same entry set that equals compares keeps equal maps at equal hash codes.
        return SetHashing.hashCodeOf(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        return ((ArrayBackedMap) this).size() == 0;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        ArrayBackedMap map = (ArrayBackedMap) this;
        int size = map.size();
        // A negative size reports through ExceptionThrower.fail, and null is returned if that call
        // comes back.
        if (size < 0) {
            ExceptionThrower.fail(StringFormatter.format(size, "size cannot be negative but was: "));
            return null;
        }
        // Reserves about 8 characters per entry, capped at 2^30; size 10 gives capacity 80, and
        // the long multiply keeps huge sizes from overflowing int.
        StringBuilder sb = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        sb.append('{');
        Iterator it = ((Map) map).entrySet().iterator();
        // Marks the first entry so no separator precedes it, giving output like {a=1, b=2}.
        boolean z = true;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!z) {
                sb.append(", ");
            }
            z = false;
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
        }
        sb.append('}');
        return sb.toString();
    }
}
