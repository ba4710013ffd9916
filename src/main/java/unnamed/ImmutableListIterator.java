/*
 * Walks a ReadOnlyList in both directions from a start index with one cursor that sits between
 * elements. next reads at the cursor and then advances, while previous steps back and then reads.
 * add and set always throw, so the list cannot be changed through this iterator.
 */
package unnamed;

import java.util.ListIterator;

public final class ImmutableListIterator extends AbstractListIterator implements ListIterator {

    /**
     * Stays between 0 and end. nextIndex returns it and previousIndex returns it minus one, so at
     * 0 previousIndex is -1.
     */
    public int cursor;
    /**
     * Fixed to the list size at construction, so later size changes are not seen by hasNext.
     */
    public final int end;
    public final ReadOnlyList list;

    public final Object itemAt(int index) {
        return list.get(index);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return cursor < end;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return itemAt(cursor++);
        }
        Preconditions.failNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return itemAt(--cursor);
        }
        Preconditions.failNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    /**
     * index may equal size, which starts the iterator past the last element. For a list of 3,
     * index 3 is accepted and index 4 fails.
     */
    public ImmutableListIterator(ReadOnlyList list1, int index) {
        super(0);
        int size = list1.size();
        if (index < 0 || index > size) {
            Dispatcher.throwIndexOutOfBounds(MessageFormat.format(index, size, "index"));
            throw null;
        }
        end = size;
        cursor = index;
        list = list1;
    }
}
