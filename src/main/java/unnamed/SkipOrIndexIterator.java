/*
 * Iterator with two modes chosen by the constructor. Mode 0 lazily skips the first count elements
 * of a dropping sequence on the first hasNext or next call. Mode 1 pairs each element with its
 * zero-based index in an IndexedEntry. Both modes are read-only, so remove throws in each.
 */
package unnamed;

import java.util.Iterator;

public final class SkipOrIndexIterator implements Iterator, IterableMarker {
    public final Iterator source;
    /**
     * In mode 0, the number of elements still to skip; in mode 1, the index given to the next
     * element.
     */
    public int position;
    public final int mode;

    public SkipOrIndexIterator(Iterator iterator) {
        this.mode = 1;
        this.source = iterator;
    }

    public SkipOrIndexIterator(DroppingSequence sequence) {
        this.mode = 0;
        this.source = sequence.source.iterator();
        this.position = sequence.count;
    }

    public boolean hasNext() {
        switch(mode) {
            case 0: {
                Iterator source = this.source;
                // With count 2 over a, b, c, the first call discards a and b and leaves position
                // at 0, so later calls skip nothing; a shorter source simply leads to false.
                while(position > 0 && source.hasNext()) {
                    source.next();
                    position -= 1;
                }
            }
            // falls through once the leading elements are skipped
            default:
                return source.hasNext();
        }
    }

    public Object next() {
        switch(mode) {
            case 0: {
                Iterator source = this.source;
                // next repeats the skip so that calling it without hasNext still drops the leading
                // elements.
                while(position > 0 && source.hasNext()) {
                    source.next();
                    position -= 1;
                }
                return source.next();
            }
            default: {
                int checkedIncrement = position;
                // After Integer.MAX_VALUE the counter wraps negative, and this check throws
                // instead of returning a wrong index.
                position = checkedIncrement + 1;
                if (checkedIncrement < 0) {
                    ArrayUtils.throwIndexOverflow();
                    throw null;
                }
                Object item = source.next();
                return new IndexedEntry(checkedIncrement, item);
            }
        }
    }

    public void remove() {
        switch(this.mode) {
            case 0: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            default: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
    }
}
