/*
 * Collection view over an IndexedMap that acts as its entry set when kind is 0 and as its key set
 * for any other value. Size, emptiness and clear go straight to the map, and iteration builds a
 * CollectionIterator with code 0 or 1 to match the kind. Adding is always refused with
 * UnsupportedOperationException. Single removals call ensureMutable on the map, locate the index
 * with findKey and then call removeAt, so changes made through the view change the map.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapCollectionView extends AbstractMapView {
    /**
     * 0 selects entry behaviour; every other value selects key behaviour, including in iterator,
     * which then passes 1.
     */
    public final int kind;
    public final IndexedMap map;

    public MapCollectionView(IndexedMap indexedMap, int i) {
        super(0);
        this.kind = i;
        this.map = indexedMap;
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                return this.map.count;
            default:
                return this.map.count;
        }
    }

    @Override
    public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                ((Map.Entry) obj).getClass();
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                // getClass makes a null collection fail with NullPointerException before the
                // unsupported-operation error.
                collection.getClass();
                throw new UnsupportedOperationException();
            default:
                collection.getClass();
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // An entry counts as contained only when findKey locates its key and nx1.e accepts
                // the stored value at that index together with the entry's value. Non-entry
                // objects are never contained.
                boolean z = obj instanceof Map.Entry;
                IndexedMap indexedMap = this.map;
                if (z) {
                    Map.Entry entry = (Map.Entry) obj;
                    indexedMap.getClass();
                    int j = indexedMap.findKey(entry.getKey());
                    if (j >= 0) {
                        return nx1.e(indexedMap.valuesArray[j], entry.getValue());
                    }
                }
                return false;
            default:
                // Key behaviour defers entirely to the map's containsKey.
                return this.map.containsKey(obj);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (this.kind) {
            case 0:
                collection.getClass();
                // Entry behaviour hands the whole collection to containsAllEntries, while key
                // behaviour falls back to the inherited check.
                return this.map.containsAllEntries(collection);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                IndexedMap indexedMap = this.map;
                indexedMap.getClass();
                return new CollectionIterator(indexedMap, 0);
            default:
                IndexedMap indexedMap2 = this.map;
                indexedMap2.getClass();
                return new CollectionIterator(indexedMap2, 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    IndexedMap indexedMap = this.map;
                    indexedMap.getClass();
                    // ensureMutable runs before the lookup, so whatever check it makes applies
                    // even when nothing would be removed.
                    indexedMap.ensureMutable();
                    int j = indexedMap.findKey(entry.getKey());
                    // Both the key and the value must match. A found key with a different value
                    // leaves the map unchanged and returns false.
                    if (j < 0 || !nx1.e(indexedMap.valuesArray[j], entry.getValue())) {
                        return false;
                    }
                    indexedMap.removeAt(j);
                    return true;
                }
                return false;
            default:
                IndexedMap indexedMap2 = this.map;
                indexedMap2.ensureMutable();
                // Key behaviour removes by key alone, whatever value the key is mapped to.
                int j2 = indexedMap2.findKey(obj);
                if (j2 < 0) {
                    return false;
                }
                indexedMap2.removeAt(j2);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                collection.getClass();
                IndexedMap indexedMap = this.map;
                // ensureMutable runs once up front, before the inherited bulk removal does the
                // work.
                indexedMap.ensureMutable();
                return super.removeAll(collection);
            default:
                collection.getClass();
                IndexedMap indexedMap2 = this.map;
                indexedMap2.ensureMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                collection.getClass();
                IndexedMap indexedMap = this.map;
                // As with removeAll, mutability is checked once up front and the inherited
                // retainAll then does the filtering.
                indexedMap.ensureMutable();
                return super.retainAll(collection);
            default:
                collection.getClass();
                IndexedMap indexedMap2 = this.map;
                indexedMap2.ensureMutable();
                return super.retainAll(collection);
        }
    }
}
