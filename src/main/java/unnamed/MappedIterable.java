package unnamed;

import java.util.Iterator;

/**
 * Presents the source's items through a transform, lazily. Each call to iterator starts a fresh
 * MappedIterator over this pair.
 */
public final class MappedIterable implements ItemIterable {
    public final ItemIterable source;
    public final Callback3 transform;

    public MappedIterable(ItemIterable source, Callback3 transform) {
        // Rejects a null transform with a NullPointerException; the source is not checked.
        transform.getClass();
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        return new MappedIterator(this);
    }
}
