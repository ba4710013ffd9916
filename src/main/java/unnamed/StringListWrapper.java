/*
 * Read-only list view over a BackingStringList. Reads, size and byte-string access delegate to the
 * backing list, and iteration goes through wrapped backing iterators. addFromBuilder throws
 * UnsupportedOperationException, and AbstractList's default write methods reject changes.
 * getSchema returns the wrapper itself.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Неизменяемое представление списка строк.
 */
public final class StringListWrapper extends AbstractList implements RandomAccess, ProtoListView {

    public final BackingStringList backing;

    public StringListWrapper(BackingStringList backing) {
        this.backing = backing;
    }

    @Override
    public final List getRawList() {
        // Collections.unmodifiableList gives a live view, so callers see later changes to
        // backing.items but cannot modify them through it.
        return Collections.unmodifiableList(this.backing.items);
    }

    @Override
    public final StringListWrapper getSchema() {
        return this;
    }

    @Override
    public final Object get(int i) {
        // The cast requires the element at i to be a String.
        return (String) this.backing.get(i);
    }

    @Override
    public final Iterator iterator() {
        WrappedIterator iterator = new WrappedIterator(0);
        // The wrapper gets its delegate right after construction, before it is returned.
        iterator.delegate = this.backing.iterator();

        return iterator;
    }

    @Override
    public final ListIterator listIterator(int i) {
        // Iteration starts at index i of the backing list, through a wrapped list iterator.
        WrappedListIterator listIterator = new WrappedListIterator(0);
        listIterator.delegate = this.backing.listIterator(i);

        return listIterator;
    }

    @Override
    public final ByteSequence getByteStringAt(int i) {
        return this.backing.getByteStringAt(i);
    }

    @Override
    public final void addFromBuilder(Piece piece) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return this.backing.size();
    }
}
