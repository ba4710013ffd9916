/*
 * Walks the entries of an ArrayBackedSortedMap. It first reads the map's entryList by position,
 * then reads overflowEntries through that map's entry-set iterator, which is created on first need
 * and reused after that. The shared index and hasCurrent state let remove() tell which of the two
 * stores the last returned entry came from.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
    public Iterator entryIterator;
    public boolean hasCurrent;
    public final ArrayBackedSortedMap owner;
    /**
     * Starts at -1 so that the first next() reads position 0.
     */
    public int index;

    public EntryIterator(ArrayBackedSortedMap owner) {
        this.owner = owner;
        this.index = -1;
    }

    public final Iterator getEntryIterator() {
        if (this.entryIterator == null) {
            this.entryIterator = this.owner.overflowEntries.entrySet().iterator();
        }
        return this.entryIterator;
    }

    @Override
    public final boolean hasNext() {
        ArrayBackedSortedMap map = this.owner;
        if (this.index + 1 < map.entryList.size() || getEntryIterator().hasNext()) {
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        this.hasCurrent = true;
        int i = this.index + 1;
        this.index = i;
        ArrayBackedSortedMap map = this.owner;
        if (i < map.entryList.size()) {
            return (Map.Entry) map.entryList.get(this.index);
        }
        return (Map.Entry) getEntryIterator().next();
    }

    @Override
    public final void remove() {
        // hasCurrent is cleared here, so a second remove() without a next() in between goes to the
        // failure branch.
        if (this.hasCurrent) {
            this.hasCurrent = false;
            ArrayBackedSortedMap map = this.owner;
            map.checkMutable();
            if (this.index < map.entryList.size()) {
                int removedIndex = this.index;
                // Stepping back by one makes the next call to next() read the same position again
                // once the array entry there has been removed.
                this.index = removedIndex - 1;
                map.removeArrayEntryAt(removedIndex);
            } else {
                getEntryIterator().remove();
            }
        } else {
            ErrorLog.fail("remove() was called before next()");
            return;
        }
    }
}
