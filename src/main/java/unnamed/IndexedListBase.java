/*
 * Abstract random-access list base adding two capacity hooks: trimming to a length and ensuring a
 * capacity.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IndexedListBase extends ListBase implements RandomAccess, IndexedList {
    public abstract void trimToSize(int length);

    public abstract void ensureCapacity(int capacity);
}
