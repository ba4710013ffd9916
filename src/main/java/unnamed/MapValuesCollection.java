/*
 * Exposes the values of an IndexedMap as a live Collection. Reads, size and clear go straight to
 * the map, and removals delete the matching map entry by index. Adding is refused because a value
 * cannot be inserted without a key. remove, removeAll and retainAll call checkIsMutable before
 * changing anything, and iteration uses a CollectionIterator built with 2 over the same map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

// Implements map values view
public final class MapValuesCollection extends AbstractCollection<Object> implements Collection<Object>, IterableMarker {
    public final IndexedMap map;

    public MapValuesCollection(IndexedMap indexedMap) {
        this.map = indexedMap;
    }

    @Override // java.util.Collection<java.lang.Object>
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection
    public final boolean addAll(Collection collection) {
        // The argument is dereferenced first, so a null collection throws NullPointerException
        // rather than UnsupportedOperationException.
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.AbstractCollection
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override // java.util.AbstractCollection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.AbstractCollection
    public final Iterator<Object> iterator() {
        IndexedMap indexedMap = this.map;
        indexedMap.getClass();
        return new CollectionIterator(indexedMap, 2);
    }

    @Override // java.util.AbstractCollection
    public final boolean remove(Object obj) {
        IndexedMap indexedMap = this.map;
        indexedMap.checkIsMutable();
        // Only the one entry found by indexOfValue is removed, even if the same value is stored
        // under several keys.
        int index = indexedMap.indexOfValue(obj);
        if (index < 0) {
            return false;
        }
        indexedMap.removeAt(index);
        return true;
    }

    @Override // java.util.AbstractCollection
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        // AbstractCollection.removeAll removes through this collection's iterator, so the
        // mutability check has to run before it starts.
        return super.removeAll(collection);
    }

    @Override // java.util.AbstractCollection
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        return super.retainAll(collection);
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        // Reads the map's size field directly; a value stored under several keys counts once per
        // key.
        return this.map.size;
    }
}
