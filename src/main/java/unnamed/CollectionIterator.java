/*
 * Walks an IndexedMap by position and yields entries, keys or values depending on kind. It fails
 * when the map's modification count changes during iteration.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator extends ArrayIteratorBase implements Iterator, IterableMarker {
    /**
     * 0 yields ListEntry views, 1 yields keys, and any other value yields values.
     */
    public final int kind;

    public CollectionIterator(IndexedMap map, int kind) {
        this.kind = kind;
        map.getClass();
        super(0);
        this.map = map;
        // -1 marks that no element has been returned yet, and expectedModCount records the map's
        // state so later checks can detect changes made during iteration.
        this.lastIndex = -1;
        this.expectedModCount = map.modCount;
        this.initNext();
    }

    @Override
    public Object next() {
        Object obj;
        int i;
        switch (this.kind) {
            case 0: {
                checkForComodification();
                i = this.index;
                IndexedMap entryMap = (IndexedMap)this.map;
                // Example: with length 3 and index 2, this returns position 2 and leaves index at
                // 3, so the next call goes to failNoSuchElement.
                if(i < entryMap.length) {
                    this.index = i + 1;
                    this.lastIndex = i;
                    obj = new ListEntry(entryMap, i);
                    initNext();
                    return obj;
                }

                IterationErrors.failNoSuchElement();
                obj = null;
                return obj;
            }
            case 1: {
                checkForComodification();
                i = this.index;
                IndexedMap keyMap = (IndexedMap)this.map;
                if(i < keyMap.length) {
                    this.index = i + 1;
                    this.lastIndex = i;
                    obj = keyMap.keysArray[i];
                    initNext();
                    return obj;
                }

                IterationErrors.failNoSuchElement();
                obj = null;
                return obj;
            }
            default: {
                checkForComodification();
                i = this.index;
                IndexedMap valueMap = (IndexedMap)this.map;
                if(i < valueMap.length) {
                    this.index = i + 1;
                    this.lastIndex = i;
                    Object[] objs = valueMap.valuesArray;
                    objs.getClass();
                    // lastIndex equals i at this point, so this reads the value at the position
                    // just claimed.
                    obj = objs[this.lastIndex];
                    initNext();
                    return obj;
                }
                IterationErrors.failNoSuchElement();
                obj = null;
                return obj;
            }
        }
    }
}
