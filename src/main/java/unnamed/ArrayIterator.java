/*
 * Read-only Iterator over an object array that forwards hasNext and next to an
 * ObjectArrayIterator, while remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterator implements Iterator, IterableMarker {

    public final ObjectArrayIterator iterator;

    public ArrayIterator(Object[] array) {
        // Calling getClass on a null array throws NullPointerException here, before the delegate
        // is built.
        array.getClass();
        iterator = new ObjectArrayIterator(array);
    }

    public final boolean hasNext() {
        return iterator.hasNext();
    }

    public final Object next() {
        return iterator.next();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
