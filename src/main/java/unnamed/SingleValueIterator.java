/*
 * Iterator over the single element held by a ModTrackedCollection. It yields that element once.
 * next and remove throw ConcurrentModificationException if the owner's count has changed since
 * construction. remove clears the owner.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class SingleValueIterator implements Iterator {
    public boolean consumed;
    public final ModTrackedCollection owner;
    public final int expectedModCount;

    public SingleValueIterator(ModTrackedCollection modTrackedCollection) {
        this.owner = modTrackedCollection;
        this.expectedModCount = ModTrackedCollection.modCountOf(modTrackedCollection);
    }

    public final void checkModCount() {
        if (ModTrackedCollection.currentModCount(owner) != expectedModCount) {
            throw new ConcurrentModificationException("ModCount: " + ModTrackedCollection.modCount(owner) + "; expected: " + expectedModCount);
        }
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        // The flag is set before the check, so a failed check still counts the element as
        // consumed.
        if (!consumed) {
            consumed = true;
            checkModCount();
            return owner.element;
        }
        Preconditions.failNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        checkModCount();
        owner.clear();
    }
}
