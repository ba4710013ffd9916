/*
 * Adapts one stored object into an iterator, and kind selects how the object is read. Kinds 0 to 3
 * cover an array, an Iterable, an existing Iterator and a single element. Any other kind hands
 * this wrapper to DelegatingIterator.
 */
package unnamed;

import java.util.Iterator;

public final class WrappingIterable implements ItemIterable {
    public final int kind;
    public final Object source;

    public WrappingIterable(Object o, int i) {
        kind = i;
        source = o;
    }

    @Override
    public final Iterator iterator() {
        int kind = this.kind;
        Object source = this.source;
        // Case 2 returns the stored iterator itself, so calling iterator() twice gives the same,
        // partly used iterator. Cases 0, 1 and 3 build a new one each time.
        switch (kind) {
            case 0: {
                Object[] array = (Object[]) source;
                return new ArrayIterator(array);
            }
            case 1: {
                return ((Iterable) source).iterator();
            }
            case 2: {
                return (Iterator) source;
            }
            case 3: {
                return new SingletonIterator(source, 0);
            }
            default: {
                return new DelegatingIterator(this);
            }
        }
    }
}
