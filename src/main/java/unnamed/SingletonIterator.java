/*
 * Iterator that yields one element and is then exhausted. Kinds 0 and 1 yield the stored value
 * itself. Any other kind yields the value field of a ValueBox, read when next is called. remove
 * throws for every kind.
 */
package unnamed;

import java.util.Iterator;

/**
 * An iterator over a collection or array which contains a single element.
 */
public final class SingletonIterator implements Iterator, IterableMarker {
    public final int kind;
    public final Object value;
    /**
     * Starts true and turns false on the first successful next. Nothing sets it back.
     */
    public boolean hasMore;

    public SingletonIterator(Object value, int kind) {
        this.kind = kind;
        this.value = value;
        hasMore = true;
    }

    @Override
    public boolean hasNext() {
        // Every kind gives the same answer, the current hasMore flag.
        switch (kind) {
            case 0:
            case 1:
                return hasMore;
            default:
                return hasMore;
        }
    }

    @Override
    public Object next() {
        switch (kind) {
            case 0:
            case 1:
                if (hasMore) {
                    hasMore = false;
                    return value;
                } else {
                    // Any call after the single element goes through failNoSuchElement, and the
                    // null return is reached only if that call returns.
                    Preconditions.failNoSuchElement();
                    return null;
                }
            default:
                if (hasMore) {
                    hasMore = false;
                    // For these kinds the value must be a ValueBox, or the cast throws
                    // ClassCastException.
                    return ((ValueBox) value).value;
                } else {
                    Preconditions.failNoSuchElement();
                    return null;
                }
        }
    }

    @Override
    public void remove() {
        // Kind 1 throws without a message, while kind 0 and the other kinds throw with the
        // read-only message.
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
