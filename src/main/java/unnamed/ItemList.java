package unnamed;

import java.util.Iterator;

/**
 * Abstract indexed and iterable list. Subclasses supply the size, indexed access, per-entry
 * visiting and iteration.
 */
public abstract class ItemList implements Iterable, IterableMarker {
    public abstract int size();

    public abstract Object get(int i);

    public abstract void visit(int i, ListEntry entry);

    @Override
    public abstract Iterator iterator();
}
