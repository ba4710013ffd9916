/*
 * Builds an iterator over source on each call, chosen by kind: 0 wraps an Object array, 1 invokes
 * a Provider4 and wraps the iterator it returns, and any other kind treats source as an
 * ItemIterable.
 */
package unnamed;

import java.util.Iterator;

public final class SourceIterable implements Iterable, IterableMarker {
    public final int kind;
    public final Object source;

    @Override
    public final Iterator iterator() {
        int i = kind;
        Object obj = source;
        switch (i) {
            case 0: return ViewUtils4.wrapArray((Object[]) obj);
            case 1: return new SkipOrIndexIterator((Iterator) ((Provider4) obj).invoke());
        }
        return ((ItemIterable) obj).iterator();
    }

    public SourceIterable(Object obj, int n) {
        this.kind = n;
        this.source = obj;
    }

}
