/*
 * An iterable that holds a source and two callbacks. Each call to iterator returns a new
 * PairedIterator built on this object. Only first is null-checked, in the constructor.
 */
package unnamed;

import java.util.Iterator;

public final class PairedIterable implements ItemIterable {

    public final ItemIterable source;

    public final Callback3 first;

    public final Callback3 second;

    public PairedIterable(ItemIterable source, Callback3 first, Callback3 second) {
        this.source = source;
        first.getClass();
        this.first = first;
        this.second = second;
    }

    @Override
    public final Iterator iterator() {
        return new PairedIterator(this);
    }
}
